// Stand-in for the Nautilus SDK's version check (com.seldedex.ma2.appversioning), which no registry serves: the
// backend's answer when the versions it names can't be used.
package com.seldedex.ma2.appversioning

data class VersioningApiError(val errorMessage: String?)
