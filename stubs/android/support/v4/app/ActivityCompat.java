package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

/**
 * Stand-in for the Android support library's ActivityCompat (not served on reachable registries):
 * hands the runtime-permission calls on to the platform Activity (API 23 and up; below that,
 * permissions are granted at install and nothing is asked).
 */
public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 no result callback follows, unlike the library.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }
}
