// Stand-in for the Nautilus SDK's app navigation (com.seldedex.ma2.appnavigation), which no registry serves:
// what the version check found.
package com.seldedex.ma2.appnavigation

enum class NautilusAppUpdateType {
    REQUIRED,
    AVAILABLE,
}
