package com.dorralix.o2o.client.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dorralix.o2o.client.utils.CrashHandler;

/**
 * The app's Application: offers the application context to code that has none, installs the
 * crash handler, and follows the activities' lifecycles so utils.Utils can tell whether the app
 * is in the foreground and which screen is on top.
 */
public class Application extends android.app.Application {

    /**
     * Set in onCreate; until then getContext returns null.
     */
    private static Application instance;

    private int startedActivities;
    private String currentActivityName = "";

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the crash handler and the callbacks are installed, so both can already
        // use getContext.
        instance = this;
        new CrashHandler(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counted on start and stop: when switching screens, the next activity starts
                // before the previous one stops. The count goes 1, 2, 1 and reaches 0 only in the
                // background.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set on resume, so it names the screen in front. Nothing clears it on pause, so
                // after going to the background it still names the last one.
                currentActivityName = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * True while no activity of the app is started (visible).
     */
    public boolean isInBackground() {
        return startedActivities <= 0;
    }

    /**
     * The class name of the activity resumed last, "" before any.
     */
    public String getCurrentActivityName() {
        return currentActivityName;
    }
}
