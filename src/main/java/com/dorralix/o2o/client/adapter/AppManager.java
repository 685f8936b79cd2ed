package com.dorralix.o2o.client.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the app: BaseActivity adds itself when created and removes itself when
 * destroyed, so other screens can close every instance of a screen by its class.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live instance of exactly this class; nothing happens when there is none.
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so the list can change while activities are finished (BaseActivity
        // removing itself) without breaking the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: instances of a subclass of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
