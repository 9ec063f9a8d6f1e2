// Stand-in for PermissionsDispatcher (org.permissionsdispatcher:permissionsdispatcher), which no
// registry here serves: the check of the permissions granted to the app.
package permissions.dispatcher;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasSelfPermissions(@NonNull Context context, @NonNull String... permissions) {
        for (String permission : permissions) {
            // Every permission is checked here, unlike PermissionsDispatcher, which treats
            // permissions the device's SDK level does not define as granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
