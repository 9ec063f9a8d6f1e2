// Stand-in for the Nautilus SDK's server clock (com.seldedex.ma2.server_time), which no registry serves. The
// stand-in's backend runs on this device, so its time is the device's; null until NautilusApp has started.
package com.seldedex.ma2.server_time

import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

object NautilusServerTime {
    @JvmStatic
    fun now(): NautilusZonedDateTime? =
        if (NautilusApp.isInitialized) DatetimeUtil.convertNautilusZonedDateTime(DatetimeUtil.now()) else null
}
