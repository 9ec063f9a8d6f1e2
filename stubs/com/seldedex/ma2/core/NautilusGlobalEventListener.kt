// Stand-in for the Nautilus SDK (com.seldedex.ma2.core), which no registry serves: how NautilusApp reports the
// end of its start-up.
package com.seldedex.ma2.core

interface NautilusGlobalEventListener {
    fun onNautilusInitialized()
    fun onNautilusInitializeFailed(throwable: Throwable)
}
