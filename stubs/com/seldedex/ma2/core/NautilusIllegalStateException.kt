// Stand-in for the Nautilus SDK (com.seldedex.ma2.core), which no registry serves: the start-up failure that
// restricts the app, raised when the backend's data can't be had or used.
package com.seldedex.ma2.core

class NautilusIllegalStateException(message: String, cause: Throwable? = null) : IllegalStateException(message, cause)
