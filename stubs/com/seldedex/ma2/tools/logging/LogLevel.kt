// Stand-in for the Nautilus SDK's logging (com.seldedex.ma2.tools.logging), which no registry serves: the least
// severe level that Plank still writes.
package com.seldedex.ma2.tools.logging

import android.util.Log

enum class LogLevel(internal val priority: Int) {
    Verbose(Log.VERBOSE),
    Debug(Log.DEBUG),
    Info(Log.INFO),
    Warn(Log.WARN),
    Error(Log.ERROR),
    None(Int.MAX_VALUE),
}
