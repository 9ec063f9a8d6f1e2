// Stand-in for the Nautilus SDK's maintenance check (com.seldedex.ma2.maintenance), which no registry serves.
package com.seldedex.ma2.maintenance

enum class NautilusMaintenanceStatus {
    /** The whole service is down: the app can't be used. */
    SYSTEM_MAINTENANCE,

    /** Part of the service is down: the app may be used once the notice is read. */
    INDIVIDUAL_MAINTENANCE,
}
