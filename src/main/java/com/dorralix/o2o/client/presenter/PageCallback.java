package com.dorralix.o2o.client.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.utils.ToastUtil;

/**
 * Parses a list reply as a {@link Page} of rows and hands it to the main thread; a failure, or a
 * page without rows, is toasted there instead and then {@link #stopRefresh()} is called.
 */
public abstract class PageCallback<T> implements Api.ApiCallbackJSON2 {

    private Context context;
    private Class<T> rowType;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PageCallback(Context context, Class<T> rowType) {
        this.context = context;
        this.rowType = rowType;
    }

    /** On the main thread, with a page whose rows are not null. */
    protected abstract void showPage(Page<T> result);

    /** On the main thread, after a failure has been toasted. */
    protected abstract void stopRefresh();

    @Override
    public void doSuccess(String data) {
        try {
            // TypeToken builds the type Page<rowType>, so the rows come out as T. Parsing runs on
            // the caller's thread; only the result goes to the main thread.
            final Page<T> result = new Gson().fromJson(data, TypeToken.getParameterized(Page.class, rowType).getType());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // This check runs on the main thread, so showPage only ever gets a page whose
                    // rows are set.
                    if (result == null || result.rows == null) {
                        failNow(context.getString(R.string.data_error));
                    } else {
                        showPage(result);
                    }
                }
            });
        } catch (JsonSyntaxException e) {
            // A malformed body is posted like any other failure, so the toast and stopRefresh
            // always run on the main thread.
            fail(context.getString(R.string.data_error));
        }
    }

    @Override
    public void doError(String message) {
        fail(message);
    }

    @Override
    public void connErr() {
        fail(context.getString(R.string.conn_error));
    }

    private void fail(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                failNow(message);
            }
        });
    }

    /**
     * Must run on the main thread: it toasts and then lets the screen stop its refresh.
     */
    private void failNow(String message) {
        ToastUtil.showMessage(context, message);
        stopRefresh();
    }
}
