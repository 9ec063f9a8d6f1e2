/*
 * Reads the app's runtime permissions and ad ID state and turns them into a LocationPermission
 * value or plain integer codes. Every permission check goes through checkPermission, which asks
 * ContextCompat and logs the outcome. The API level decides which permissions are consulted.
 */
package jp.valnerio.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import jp.valnerio.enumurate.LocationPermission

class PermissionUtil {

    companion object {
        private const val TAG = "PermissionUtil"

        fun getLocationPermission(context: Context): LocationPermission {
            // From API 29, background location is a separate grant, so fine plus background gives
            // ALWAYS, and fine alone gives USING_APP.
            if (Build.VERSION.SDK_INT >= 29) {
                val backgroundGranted = checkPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION")
                val fineGranted = checkPermission(
                    context,
                    "android.permission.ACCESS_FINE_LOCATION"
                )
                if (backgroundGranted && fineGranted) {
                    return LocationPermission.ALWAYS
                } else if (fineGranted) {
                    return LocationPermission.USING_APP
                }
            } else {
                // Below API 29 there is no separate background grant, so fine location alone
                // counts as ALWAYS.
                if (checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                    return LocationPermission.ALWAYS
                }
            }
            // Reached when fine location is missing, for example background granted without fine
            // on API 29+.
            return LocationPermission.NOT
        }

        /**
         * Returns 1 only on API 31 or higher when fine location is not granted; below API 31 it is
         * always 0.
         */
        fun getPreciseLocationCode(context: Context): Int {
            if (Build.VERSION.SDK_INT >= 31) {
                if (!checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                    return 1
                }
            }
            return 0
        }

        fun getAdidEnabledCode(context: Context): Int {
            // A non-empty ad ID gives 3; an empty one gives 2.
            if (LibraryUtil.getAdId(context).isNotEmpty()) {
                return 3
            }
            return 2
        }

        private fun checkPermission(context: Context, permission: String): Boolean {
            LogUtil.d(
                TAG,
                "checkLocationPermission"
            )
            // Any result other than PERMISSION_GRANTED, including denied, counts as not granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.d(
                    TAG,
                    "権限なし(${permission})"
                )
                return false
            }
            LogUtil.d(
                TAG,
                "権限あり(${permission})"
            )
            return true
        }
    }
}
