/*
 * Turns any throwable from a request into a message to show the user and a numeric code. The
 * message is chosen by checking the throwable's runtime type in a fixed order. Most branches read
 * a string resource through the application context. Only a DataException supplies its own text
 * and code.
 */
package com.dorralix.o2o.client.exception;

import com.google.gson.JsonSyntaxException;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.app.Application;
import com.dorralix.o2o.client.utils.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionUtil {

    private static final String TAG = "ExceptionUtil";

    /**
     * Every throwable is first printed as a stack trace. HTTP and data errors are also logged with
     * their code and message. Timeouts, refused connections and parse failures each get their own
     * resource, and any type not matched falls back to the net-error text.
     */
    public static String message(Throwable e) {
        String msg;
        e.printStackTrace();

        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            LogUtil.e(TAG, error.code() + "," + error.message());
            msg = Application.getContext().getString(R.string.net_error);
        } else if (e instanceof DataException) {
            DataException error = (DataException) e;
            LogUtil.e(TAG, error.code() + "," + error.message());
            msg = error.message();
        } else if (e instanceof SocketTimeoutException) {
            msg = Application.getContext().getString(R.string.connect_time_out);
        } else if (e instanceof ConnectException) {
            msg = Application.getContext().getString(R.string.connect_fail);
        } else if (e instanceof JsonSyntaxException || e instanceof UnsupportedOperationException) {
            msg = Application.getContext().getString(R.string.data_error);
        } else {
            msg = Application.getContext().getString(R.string.net_error);
        }

        return msg;
    }

    /**
     * Only a DataException contributes a code of its own; every other throwable gets the fixed
     * value below.
     */
    public static int getCode(Throwable e) {
        int code;
        if (e instanceof DataException) {
            DataException error = (DataException) e;
            code = error.code();
        } else {
            // generic code for errors that carry no server code
            code = -998;
        }
        return code;
    }

}
