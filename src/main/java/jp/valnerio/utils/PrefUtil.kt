/*
 * Thin wrappers that read and write single string or int values in a private SharedPreferences
 * file named by the caller, reopening it by name on every call.
 */
package jp.valnerio.utils

import android.content.Context
import android.content.SharedPreferences

class PrefUtil {
    companion object {
        fun getString(context: Context, fileName: String, key: String): String {
            // A missing key, or a stored null, comes back as an empty string, so callers can't
            // tell it from a stored empty value.
            return getPreference(context, fileName).getString(key, "") ?: ""
        }

        fun getInt(context: Context, fileName: String, key: String): Int {
            // A missing key reads as 0.
            return getPreference(context, fileName).getInt(key, 0)
        }

        fun setString(context: Context, fileName: String, key: String, value: String) {
            // apply() writes to disk asynchronously, but a getString straight after on the same
            // file already sees the new value.
            getPreference(context, fileName).edit().putString(key, value).apply()
        }

        fun setInt(context: Context, fileName: String, key: String, value: Int) {
            getPreference(context, fileName).edit().putInt(key, value).apply()
        }

        private fun getPreference(context: Context, fileName: String): SharedPreferences {
            return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
    }
}
