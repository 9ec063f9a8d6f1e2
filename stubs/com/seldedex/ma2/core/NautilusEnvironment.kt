// Stand-in for the Nautilus SDK (com.seldedex.ma2.core), which no registry serves: the backend environment the
// SDK talks to. The stand-in's backend is the data file of NautilusBackend in every environment.
package com.seldedex.ma2.core

enum class NautilusEnvironment {
    DEVELOPMENT,
    STAGING,
    PRODUCTION,
}
