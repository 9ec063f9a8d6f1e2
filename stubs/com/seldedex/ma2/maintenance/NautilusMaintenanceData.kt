// Stand-in for the Nautilus SDK's maintenance check (com.seldedex.ma2.maintenance), which no registry serves:
// the notice of the maintenance under way.
package com.seldedex.ma2.maintenance

data class NautilusMaintenanceData(
    val maintenanceTitle: String?,
    val maintenanceMessage: String?,
)
