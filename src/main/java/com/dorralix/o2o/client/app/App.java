/*
 * Gives code without a Context the app's private "em" SharedPreferences through Application's
 * static context. That context is only set in Application.onCreate, so this must not run before
 * it.
 */
package com.dorralix.o2o.client.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application-wide access to the app's "em" preferences.
 */
public class App {

    private static final App INSTANCE = new App();

    public static App me() {
        return INSTANCE;
    }

    public SharedPreferences getSharedPreferences() {
        return Application.getContext().getSharedPreferences("em", Context.MODE_PRIVATE);
    }
}
