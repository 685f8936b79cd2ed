package com.dorralix.o2o.client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorralix.o2o.client.app.Application;

/**
 * Foreground state of the app and phone calls.
 */
public class Utils {

    /**
     * True when no activity of the app is visible, so a push must become a notification.
     */
    public static boolean isRunningInBackground(Context context) {
        // The context's application must be this app's Application class, or the cast throws.
        return ((Application) context.getApplicationContext()).isInBackground();
    }

    /**
     * The full class name of the activity on top; "" when there has been none, never null.
     */
    public static String getCurrentActivityName(Context context) {
        return ((Application) context.getApplicationContext()).getCurrentActivityName();
    }

    /**
     * Opens the dialer with the number; the user has already confirmed the call.
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer; the user places the call, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
