// Stand-in for the Nautilus SDK's maintenance check (com.seldedex.ma2.maintenance), which no registry serves.
// checkMaintenance() looks through the "maintenance" list of the backend data for windows under way now, each
// {"type": "system"|"individual", "start": ISO time or absent, "end": ISO time or absent, "title", "message"};
// a system window wins over an individual one. The listener set last hears the outcome on the main thread.
package com.seldedex.ma2.maintenance

import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import org.json.JSONObject

object NautilusMaintenance {
    @Volatile
    private var listener: CheckMaintenanceListener? = null

    @JvmStatic
    fun setCheckMaintenanceListener(listener: CheckMaintenanceListener?) {
        this.listener = listener
    }

    @JvmStatic
    fun checkMaintenance() {
        val context = NautilusApp.application
        NautilusApp.background({
            val now = System.currentTimeMillis()
            val windows = NautilusBackend.data(context).optJSONArray("maintenance")
            val current = (0 until (windows?.length() ?: 0)).map { windows!!.getJSONObject(it) }
                .filter { isUnderWay(it, now) }
            current.firstOrNull { status(it) == NautilusMaintenanceStatus.SYSTEM_MAINTENANCE } ?: current.firstOrNull()
        }) { result ->
            val target = listener ?: return@background
            result.onSuccess { window ->
                if (window == null) {
                    target.onCheckMaintenance(null, null)
                } else {
                    target.onCheckMaintenance(
                        status(window),
                        NautilusMaintenanceData(window.optString("title").ifEmpty { null }, window.optString("message").ifEmpty { null }),
                    )
                }
            }.onFailure { target.onError(it) }
        }
    }

    private fun status(window: JSONObject): NautilusMaintenanceStatus = when (val type = window.getString("type")) {
        "system" -> NautilusMaintenanceStatus.SYSTEM_MAINTENANCE
        "individual" -> NautilusMaintenanceStatus.INDIVIDUAL_MAINTENANCE
        else -> throw IllegalArgumentException("Unknown maintenance type $type")
    }

    private fun isUnderWay(window: JSONObject, now: Long): Boolean {
        status(window)
        val start = window.optString("start").ifEmpty { null }?.let { NautilusZonedDateTime(it).toEpochMilli() }
        val end = window.optString("end").ifEmpty { null }?.let { NautilusZonedDateTime(it).toEpochMilli() }
        return (start == null || start <= now) && (end == null || now < end)
    }

    interface CheckMaintenanceListener {
        fun onCheckMaintenance(status: NautilusMaintenanceStatus?, maintenanceData: NautilusMaintenanceData?)
        fun onError(throwable: Throwable)
    }
}
