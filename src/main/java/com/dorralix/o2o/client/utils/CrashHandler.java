package com.dorralix.o2o.client.utils;

import android.content.Context;
import android.util.Log;

/**
 * Default handler of uncaught exceptions: logs the crash, then hands it to the handler that was
 * installed before, so the process still ends as usual. Creating it again replaces the earlier
 * CrashHandler instead of stacking on it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // A second CrashHandler chains to the handler that came before the first one, so a crash
        // is logged once, not twice.
        if (previous instanceof CrashHandler) {
            previous = ((CrashHandler) previous).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        LogUtil.e(TAG, context.getPackageName() + " crashed in " + thread.getName() + "\n"
                + Log.getStackTraceString(e));
        // null when no handler was installed before; then the crash is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
