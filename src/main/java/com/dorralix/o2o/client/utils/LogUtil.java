/*
 * Thin wrappers over android.util.Log for error and debug messages.
 */
package com.dorralix.o2o.client.utils;

import android.util.Log;

/**
 * The app's log calls.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
