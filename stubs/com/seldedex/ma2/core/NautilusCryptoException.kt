// Stand-in for the Nautilus SDK (com.seldedex.ma2.core), which no registry serves: the start-up failure that
// makes the app unavailable, raised when the SDK's stored device identity can't be read back.
package com.seldedex.ma2.core

class NautilusCryptoException(message: String, cause: Throwable? = null) : Exception(message, cause)
