/*
 * Debug and info logging wrappers that pass to android.util.Log only when isDebugMode is true;
 * with it false, as here, every call does nothing.
 */
package jp.valnerio.utils

import android.util.Log

class LogUtil {
    companion object {
        private val isDebugMode = false

        internal fun d(tag: String, text: String) {
            if (isDebugMode) {
                Log.d(tag, text)
            }
        }

        internal fun i(tag: String, text: String) {
            if (isDebugMode) {
                Log.i(tag, text)
            }
        }
    }
}
