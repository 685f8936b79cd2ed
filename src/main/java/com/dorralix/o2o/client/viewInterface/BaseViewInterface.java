package com.dorralix.o2o.client.viewInterface;

import android.content.Context;

/**
 * What BaseActivity offers every presenter: the loading dialog, messages and closing the screen.
 */
public interface BaseViewInterface {

    /**
     * Callers match each call with hideLoading on every result path, failures included.
     */
    void showLoading(Context context);

    void hideLoading(Context context);

    void showMessage(Context context, String msg);

    void finishActivity();
}
