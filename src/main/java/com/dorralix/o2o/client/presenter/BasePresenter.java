package com.dorralix.o2o.client.presenter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the callback-style presenters.
 */
public class BasePresenter {

    /**
     * The "em" preferences, the same file as BaseActivity.getMyPreferences().
     */
    public SharedPreferences getMyPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app. The list presenters read memberID from the
        // same file.
        return context.getSharedPreferences("em", Context.MODE_PRIVATE);
    }
}
