// Stand-in for the Nautilus SDK's version check (com.seldedex.ma2.appversioning), which no registry serves.
// checkVersion() compares the app's version with the "versions" object of the backend data, {"required":
// "1.2.0", "latest": "1.3.0"}: below required an update is required, below latest one is available. Versions are
// compared number by number (1.10 > 1.9). The callback hears the outcome on the main thread.
package com.seldedex.ma2.appversioning

import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusBackend

object NautilusVersioning {

    private enum class Outcome { NONE, REQUIRED, AVAILABLE }

    private class UnusableVersion(message: String) : Exception(message)

    @JvmStatic
    fun checkVersion(callback: Callback) {
        val context = NautilusApp.application
        NautilusApp.background({
            val versions = NautilusBackend.data(context).optJSONObject("versions")
            val current = parse(AppSettings.appVersion(context))
            val required = versions?.optString("required").orEmpty().ifEmpty { null }?.let(::parse)
            val latest = versions?.optString("latest").orEmpty().ifEmpty { null }?.let(::parse)
            when {
                required != null && compare(current, required) < 0 -> Outcome.REQUIRED
                latest != null && compare(current, latest) < 0 -> Outcome.AVAILABLE
                else -> Outcome.NONE
            }
        }) { result ->
            result.onSuccess {
                when (it) {
                    Outcome.NONE -> callback.onNoUpdateAvailable()
                    Outcome.REQUIRED -> callback.onAppUpdateRequired()
                    Outcome.AVAILABLE -> callback.onAppUpdateAvailable()
                }
            }.onFailure {
                if (it is UnusableVersion) {
                    callback.onApiProcessFailureCheckAppVersion(VersioningApiError(it.message))
                } else {
                    callback.onFailureCheckAppVersion(it as? Exception ?: Exception(it))
                }
            }
        }
    }

    private fun parse(version: String): List<Int> =
        version.split('.').map { it.trim().toIntOrNull() ?: throw UnusableVersion("Not a version: $version") }

    private fun compare(a: List<Int>, b: List<Int>): Int {
        for (i in 0 until maxOf(a.size, b.size)) {
            val c = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    interface Callback {
        fun onNoUpdateAvailable()
        fun onAppUpdateRequired()
        fun onAppUpdateAvailable()
        fun onApiProcessFailureCheckAppVersion(error: VersioningApiError)
        fun onFailureCheckAppVersion(exception: Exception)
    }
}
