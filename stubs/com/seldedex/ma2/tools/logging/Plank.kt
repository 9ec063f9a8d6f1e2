// Stand-in for the Nautilus SDK's logger (com.seldedex.ma2.tools.logging), which no registry serves: writes to
// logcat at or above the level NautilusApp.setLogLevel sets.
package com.seldedex.ma2.tools.logging

import android.util.Log

object Plank {
    private const val TAG = "Nautilus"

    @JvmStatic
    var logLevel: LogLevel = LogLevel.Debug

    @JvmStatic
    fun d(message: String) = write(Log.DEBUG, TAG, message, null)

    @JvmStatic
    fun d(tag: String, message: String) = write(Log.DEBUG, tag, message, null)

    @JvmStatic
    fun i(message: String) = write(Log.INFO, TAG, message, null)

    @JvmStatic
    fun e(throwable: Throwable) = write(Log.ERROR, TAG, throwable.message ?: throwable.toString(), throwable)

    private fun write(priority: Int, tag: String, message: String, throwable: Throwable?) {
        if (priority < logLevel.priority) return
        Log.println(priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }
}
