package com.dorralix.o2o.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.dorralix.o2o.client.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Network state, number and date formatting, and the rental day count.
 */
public class SysUtil {

    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * HOUR;

    /**
     * Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK, where 1 means Sunday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // This tells whether a network is connected, not whether the server can be reached.
        return info != null && info.isConnected();
    }

    /**
     * Formats with a DecimalFormat pattern, e.g. 12.5 with "0.00" gives "12.50".
     */
    public static String d2s(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * Rounds half up to the given number of decimals, e.g. 3.145 to 2 gives 3.15.
     */
    public static double df(double value, int scale) {
        // valueOf uses the double's shortest decimal text, so 3.145 is rounded as written rather
        // than as its binary value.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String dateFormat(long millis, String pattern) {
        return DateFormatUtils.format(millis, pattern);
    }

    /**
     * The day of the week of a millisecond time, "周一" to "周日".
     */
    public static String getWeekDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Uses the default time zone.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The rental length as text, whole days and the hours left over, e.g. "2天3小时".
     */
    public static String getPassDay(Context context, long startMillis, long endMillis) {
        long d = endMillis - startMillis;
        // For example, 2 days and 3 hours passes 2 and 3. Leftover minutes are dropped.
        return context.getString(R.string.pass_day, d / DAY, (d % DAY) / HOUR);
    }

    /**
     * The days a rental is charged for, on RentData.getRentFee's rule: one per full 24 h, and one
     * more when at least half an hour is left over. For example 2 days 3 h gives 3, 2 days 20 min
     * gives 2.
     */
    public static int getRentPassDay(long startMillis, long endMillis) {
        long d = endMillis - startMillis;
        int days = (int) (d / DAY);
        // For example, 2 days 30 min gives 3 and 2 days 29 min gives 2. A span under 30 min gives
        // 0.
        if (d % DAY >= HOUR / 2) {
            days++;
        }
        return days;
    }

    /**
     * Opens the system settings page of this app, where its permissions are granted.
     */
    public static void toAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
