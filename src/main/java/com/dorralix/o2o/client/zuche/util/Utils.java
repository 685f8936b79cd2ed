/*
 * Static helpers for the screens: a package-directory check, a coordinate conversion, Snackbar
 * prompts for permissions, view id generation, option fee totals and splitting of comma-separated
 * photo paths. The fee total reads the pass-day count and cap fee from the RentData singleton, so
 * its result depends on what that singleton holds when called.
 */
package com.dorralix.o2o.client.zuche.util;

import android.app.Activity;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.RentFee;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
  public static boolean isInstallByread(String packagename) {
    // Checks only that the app's data directory exists at that path; no package manager query is
    // made.
    return new File("/data/data/" + packagename).exists();
  }

  /**
   * Returns the result as {lat, lon}, the same order as the arguments.
   */
  public static double[] bd_decrypt(double bd_lat, double bd_lon) {
    final double X_PI = Math.PI * 3000.0 / 180.0;
    // Works in polar form. It subtracts fixed offsets, corrects the radius and angle by small sine
    // and cosine terms of the other axis, then converts back with cos and sin.
    double x = bd_lon - 0.0065, y = bd_lat - 0.006;
    double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
    double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
    double gg_lon = z * Math.cos(theta);
    double gg_lat = z * Math.sin(theta);
    double[] latlon = { gg_lat, gg_lon };
    return latlon;
  }

  /**
   * Shows an indefinite Snackbar whose confirm action opens this app's settings screen. Does
   * nothing if view or activity is null.
   */
  public static void handleDenied(final Activity activity, View view, int tipResId) {
    if (view == null || activity == null) return;
    Snackbar.make(view, tipResId, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.ensure, new View.OnClickListener() {
        @Override public void onClick(View v) {
          SysUtil.toAppSetting(activity);
        }
      })
      .show();
  }

  /**
   * Same prompt, but the action requests the given permissions again, so the outcome reaches the
   * activity's permission callback with requestCode.
   */
  public static void handleRationale(final Activity activity, View view, int tipResId,
    final String[] permissions, final int requestCode) {
    if (view == null || activity == null) return;
    Snackbar.make(view, tipResId, Snackbar.LENGTH_INDEFINITE)
      .setAction(R.string.ensure, new View.OnClickListener() {
        @Override public void onClick(View v) {
          ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
      })
      .show();
  }

  /**
   * On API 17 and later this delegates to the platform. Earlier versions hand out ids from
   * sNextGeneratedId within 1..0x00FFFFFF. The compare-and-set loop retries when another thread
   * moved the counter, so two callers never get the same value. Example: with the counter at
   * 0x00FFFFFF, that value is returned and the counter becomes 1.
   */
  public static int generateViewId() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return View.generateViewId();
    } else {
      for (;;) {
        final int result = sNextGeneratedId.get();
        int newValue = result + 1;
        if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
        if (sNextGeneratedId.compareAndSet(result, newValue)) return result;
      }
    }
  }

  private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

  /**
   * 汇总所有可选项的总金额
   *
   * @return 返回可选项的总金额
   */
  public static double getOptionsFee(List<RentFee> rentFees) {
    // Null or empty input yields 0, and items that are not open or have tags outside 1 to 5 add
    // nothing. Tags 1 and 5 add itemMoney once, tags 2 and 3 multiply it by passDay, and tag 4
    // multiplies by passDay but caps the result at capFee. Example: itemMoney 30 with passDay 5
    // adds 150, or only 100 under tag 4 if capFee is 100.
    double allFee = 0;
    if (rentFees != null && !rentFees.isEmpty()) {
      final int passDay = RentData.getInstance().getPassDay();
      RentFee rentFee;
      for (int i = 0, size = rentFees.size(); i < size; i++) {
        rentFee = rentFees.get(i);
        if (rentFee.isOpen) {
          switch (rentFee.tag) {
            case 1:
              allFee += rentFee.itemMoney;
              break;
            case 2:
              allFee += rentFee.itemMoney * passDay;
              break;
            case 3:
              allFee += rentFee.itemMoney * passDay;
              break;
            case 4:
              double ensure = rentFee.itemMoney * passDay;
              double capFee = RentData.getInstance().getCapFee();
              allFee += ensure < capFee ? ensure : capFee;
              break;
            case 5:
              allFee += rentFee.itemMoney;
              break;
          }
        }
      }
    }
    return allFee;
  }

  /**
   * Returns the text before the first comma of the comma-separated paths, or null for null or
   * empty input.
   */
  public static String getRentFirstPhoto(String property) {
    if (!TextUtils.isEmpty(property)) {
      String[] photoPath = getPhotoPath(property);
      return  photoPath == null ? null : photoPath[0];
    }
    return null;
  }

  public static String[] getPhotoPath(String property) {
    return TextUtils.isEmpty(property) ? null : property.split(",");
  }
}
