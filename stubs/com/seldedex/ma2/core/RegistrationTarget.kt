// Stand-in for the Nautilus SDK (com.seldedex.ma2.core), which no registry serves: whom a push registration
// is for.
package com.seldedex.ma2.core

sealed class RegistrationTarget {
    data class PId(val pId: String) : RegistrationTarget()
}
