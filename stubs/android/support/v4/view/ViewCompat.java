package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the Android support library's ViewCompat (not served on reachable registries):
 * hands on to the platform View.
 */
public class ViewCompat {

    public static void setFitsSystemWindows(View view, boolean fitSystemWindows) {
        view.setFitsSystemWindows(fitSystemWindows);
    }
}
