package com.dorralix.o2o.client.utils;

import android.content.SharedPreferences;

/**
 * Gives the adapter through which preference edits are saved.
 */
public class ApiAdapterFactory {

    private static final ApiAdapter API_ADAPTER = new ApiAdapter();

    public static ApiAdapter getApiAdapter() {
        return API_ADAPTER;
    }

    public static class ApiAdapter {

        /**
         * Saves the edit in the background.
         */
        public void applyPreferenceChanges(SharedPreferences.Editor editor) {
            // apply changes the in-memory preferences at once and writes to disk later; it reports
            // no failure.
            editor.apply();
        }
    }
}
