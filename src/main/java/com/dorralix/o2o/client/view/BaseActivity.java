/*
 * Base activity whose subclasses inherit a shared reaction to in-app broadcasts about new notices,
 * new activities and order state changes. While started, it answers each broadcast with an alert
 * dialog that sends the user to the matching order, message, login or agreement screen. Receivers
 * are created and registered in onStart and unregistered in onStop, so the dialogs appear only on
 * an activity that is visible; onCreate and onDestroy likewise add and remove the activity in
 * AppManager. The accept, arrive, confirm and finished receivers share the alertDialog field and
 * dismiss the previous dialog before showing their own. It also provides a reusable loading HUD, a
 * snackbar helper, the private "em" preferences and a runtime-permission helper.
 */
package com.dorralix.o2o.client.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.AppManager;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.app.App;
import com.dorralix.o2o.client.app.Application;
import com.dorralix.o2o.client.data.ShenBuOrder;
import com.dorralix.o2o.client.snackbar.SnackBar;
import com.dorralix.o2o.client.utils.CrashHandler;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.utils.Utils;
import com.dorralix.o2o.client.viewInterface.BaseViewInterface;
import com.dorralix.o2o.client.widget.ProgressHUD;

/**
 * Implements BaseViewInterface through showLoading, hideLoading, showMessage and finishActivity,
 * and SnackBar.OnMessageClickListener through onMessageClick, so presenters and snackbars built
 * here can call back into any subclass.
 */
public class BaseActivity extends FragmentActivity implements BaseViewInterface, SnackBar.OnMessageClickListener {
    /**
     * Each action string is registered with exactly one receiver in onStart. ORDER_FINISHED is
     * handled by OrderPayCompleteReceiver, not by a receiver named after it.
     */
    public static final String ORDER_ACCEPT = "com.dorralix.o2o.client.view.activity.ORDER_ACCEPT";
    public static final String ORDER_ARRIVE = "com.dorralix.o2o.client.view.activity.ORDER_ARRIVE";
    public static final String ORDER_CONFIRM = "com.dorralix.o2o.client.view.activity.ORDER_CONFIRM";
    public static final String ORDER_FINISHED = "com.dorralix.o2o.client.view.activity.ORDER_FINISHED";
    public static final String NEW_NOTICE_ARRIVED = "com.dorralix.o2o.client.view.activity.NEW_NOTICE_ARRIVED";
    public static final String NEW_ACTIVITY_ARRIVED = "com.dorralix.o2o.client.view.activity.NEW_ACTIVITY_ARRIVED";
    public static final String ORDER_CANCEL = "com.dorralix.o2o.client.view.activity.ORDER_CANCEL";

    /**
     * These fields are reassigned with fresh instances on every onStart. onStop unregisters
     * through the same fields, so they must still hold the instances that were registered.
     */
    protected NewNoticeBroadcastReceiver newNoticeReceiver;
    protected NewActivityBroadcastReceiver newActivityReceiver;
    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;
    protected OrderPayCompleteReceiver orderPayCompleteReceiver;

    protected Application mApp;
    /**
     * Holds the most recent dialog shown by the accept, arrive, confirm or pay-complete receivers,
     * so a newer order event can dismiss a dialog that is still open. The cancel, notice and
     * new-activity receivers do not store their dialogs here.
     */
    AlertDialog alertDialog;
    private ShenBuOrder mOder;
    SnackBar snackBar;

    /**
     * Created on the first showLoading call and then reused. showLoading and hideLoading only show
     * and dismiss it; they never clear the reference.
     */
    ProgressHUD dialog;
    String message = "";
    /**
     * Builds a new SnackBar on each call and overwrites the snackBar field, so onMessageClick can
     * only clear and hide the latest one. This activity is its click listener.
     */
    public void snackBarShow(String message) {
        snackBar = new SnackBar.Builder(this)
                .withOnClickListener(this)
                .withMessage(message)
                .withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd)
                .withDuration((short) 2000)
                .show();

    }

    // Translucent status bar; the content root keeps clear of it
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        // TargetApi only silences lint, so the runtime check is still needed to skip the window
        // flag on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Child 0 of the content frame is the layout passed to setContentView. If this runs
            // before setContentView, the child is null and only the translucent flag is applied,
            // with no fitsSystemWindows.
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removeActivity in onDestroy, so AppManager tracks every
        // BaseActivity for as long as it exists.
        AppManager.getAppManager().addActivity(this);

        // The cast requires the object returned by Application.getContext() to be the app's own
        // Application subclass. Otherwise this line throws ClassCastException during onCreate.
        mApp = (Application) Application.getContext();
        new CrashHandler(mApp);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Every onStart registers all seven receivers, and onStop removes them. Each started
        // BaseActivity therefore holds its own set, and a broadcast sent while two of them are
        // started reaches both.
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        registerOwnReceiver(newNoticeReceiver, new IntentFilter(NEW_NOTICE_ARRIVED));
        newActivityReceiver = new NewActivityBroadcastReceiver();
        registerOwnReceiver(newActivityReceiver, new IntentFilter(NEW_ACTIVITY_ARRIVED));
        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        registerOwnReceiver(orderAcceptReceiver, new IntentFilter(ORDER_ACCEPT));
        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        registerOwnReceiver(orderArriveReceiver, new IntentFilter(ORDER_ARRIVE));
        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        registerOwnReceiver(orderConfirmBroadcastReceiver, new IntentFilter(ORDER_CONFIRM));
        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        registerOwnReceiver(orderCancelBroadcastReceiver, new IntentFilter(ORDER_CANCEL));
        orderPayCompleteReceiver = new OrderPayCompleteReceiver();
        registerOwnReceiver(orderPayCompleteReceiver, new IntentFilter(ORDER_FINISHED));

    }

    // These broadcasts come only from this app's own push handling, so no other app may send them:
    // not exported from Android 13 on, and behind the app's signature permission before it.
    private void registerOwnReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // With no handler given, onReceive runs on the main thread on both branches. The receivers
        // depend on this, because they build and show dialogs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, "com.dorralix.o2o.client.permission.OWN_BROADCAST", null);
        }
    }

    // type: 0 daijia, 1 zhuanche, 2 freight, 3 errand
    private void findOnOrder(long orderId, int type) {
        if (type == 0) {
            findOne("http://wx.vendor-host.example/api/daijia/findOne?", orderId, type);
        } else if (type == 1) {
            findOne("http://wx.vendor-host.example/api/zhuanche/findOne?", orderId, type);
        } else if (type == 2) {
            findOne("http://wx.vendor-host.example/api/freight/findByOrderId?", orderId, type);
        } else if (type == 3) {
            findOne("http://wx.vendor-host.example/api/errand/v2/orders/findOne?", orderId, type);
        }
    }

    private void findOne(String urlHost, long orderId, final int type) {
        showLoading(this);

        Api.getInstance().findOne(urlHost, orderId, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson = new Gson();
                mOder = gson.fromJson(data, ShenBuOrder.class);
                mOder.setType(type);
            }

            @Override
            public void doError(String message) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = message;
            }

            @Override
            public void connErr() {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(
                        R.string.conn_error);
            }
        });
    }

    /**
     * Private preference file "em". The notice and new-activity receivers read its "login" and
     * "isAgreed" flags from here.
     */
    public SharedPreferences getMyPreferences() {
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    /**
     * The editor is returned without being committed, which is why the lint warning is suppressed.
     * Callers must call apply or commit themselves, or the edits are lost.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }

    @Override
    public void showLoading(Context context) {
        // Skips the dialog when the activity is finishing, because a window attached to a closing
        // activity can fail to show.
        if (!isFinishing()) {
            // The context argument is used only when the HUD is first created. Later calls reuse
            // that first dialog whatever context they pass.
            if (dialog == null) {
                dialog = ProgressHUD.show(context, getResources().getString(R.string.please_wait),
                        false, true, null);
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void hideLoading(Context context) {
        // The HUD is only hidden and never released, so a later showLoading can show it again.
        // Calls made while finishing are ignored.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessage(Context context, String msg) {
        ToastUtil.showMessage(context, msg);
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void onMessageClick(Parcelable token) {
        if (snackBar != null) {
            snackBar.clear();
            snackBar.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // These calls mirror the registrations in onStart, one for each of the seven receivers.
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so any
        // receiver added in onStart needs its matching line here and the reverse.
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);

    }

    @Override
    protected void onDestroy() {
        // Removed from AppManager before super.onDestroy, matching the addActivity call in
        // onCreate.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Takes a View, so a layout's onClick attribute can bind a back button straight to finish.
     */
    public void backAction(View v) {
        finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void myCheckPermission(final String[] permissions, final String shouldShowStr,
                                     String refuseStr, final int requestCode, View rootView, PermissionCallback callback) {
        // Checks every permission. canNext stays true only if all of them are granted. For
        // example, with CAMERA granted and LOCATION denied, the second check turns canNext false,
        // and the request path below is taken.
        int[] permissionInt = new int[permissions.length];
        boolean canNext = true;
        for (int i = 0; i < permissions.length; i++) {
            permissionInt[i] = ContextCompat.checkSelfPermission(BaseActivity.this, permissions[i]);
            canNext = canNext & (permissionInt[i] == PackageManager.PERMISSION_GRANTED);

        }
        if (canNext) {
            // perAccept runs only when everything is already granted. A grant obtained through the
            // requests below arrives in the subclass's onRequestPermissionsResult for requestCode,
            // not through this callback.
            callback.perAccept();

        } else {

            // The rationale decision looks only at the first permission in the array, even when
            // several are requested together.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale
                    (this, permissions[0]);
            Log.e("shouldShow", shouldShow + "");
            if (shouldShow) {
                // The snackbar action requests the whole array again with the same requestCode.
                // Nothing is requested until the user taps the action.
                Snackbar.make(rootView, shouldShowStr, Snackbar.LENGTH_LONG).setAction(R.string.ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                    }
                }).show();
            } else {
                // The first-request flag lives in App's shared preferences, not in the "em" file.
                // Its key includes requestCode, so requestCode 3 uses "notFirstLocPer3" and each
                // request code is tracked separately.
                SharedPreferences preferences = App.me().getSharedPreferences();
                SharedPreferences.Editor edit = preferences.edit();

                // After the first request, a denial sends the user to the app's settings page
                boolean notFirstShow = preferences.getBoolean("notFirstLocPer" + requestCode, false);
                // This branch is reached when a request has already been made and the system
                // reports that no rationale should be shown. Here the user gets the refusal text
                // and a shortcut to this app's details page in system settings.
                if (notFirstShow) {
                    Snackbar.make(rootView, refuseStr, Snackbar.LENGTH_LONG).setAction(R.string.ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PackageManager packageManager = getPackageManager();
                            String packageName = "";
                            try {
                                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                packageName = packageInfo.packageName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Builds a "package:" URI, which ACTION_APPLICATION_DETAILS_SETTINGS
                            // needs to open this app's own settings page.
                            Uri packageURI = Uri.parse("package:" + packageName);
                            Intent permissionSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(permissionSettings);
                        }
                    }).show();
                } else {
                    // This is the Activity method, available from API 23, which is why the method
                    // carries TargetApi M.
                    requestPermissions(permissions, requestCode);
                    // The flag is set as soon as the request is sent, before any result arrives.
                    // The next call with the same requestCode, if still denied and without a
                    // rationale, therefore goes to the settings branch.
                    edit.putBoolean("notFirstLocPer" + requestCode, true);
                    edit.apply();
                }

            }
        }
    }

    /**
     * Callers pass this to myCheckPermission. It is called synchronously, and only when every
     * listed permission is already granted.
     */
    public interface PermissionCallback {
        void perAccept();
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch. Confirming opens
     * MyOrderActivity with the broadcast's serviceType, or refreshes it in place when this
     * activity already is MyOrderActivity. Cancelling only closes the dialog.
     */
    class OrderCancelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final String serviceType = intent.getStringExtra("serviceType");

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The current activity name is read when the button is clicked, not when the
                    // broadcast arrives.
                    String currentName = Utils.getCurrentActivityName(context);
                    if (!(BaseActivity.this instanceof MyOrderActivity)) {
                        Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("serviceType", serviceType);
                        startActivity(intent);
                    }else{
                        MyOrderActivity activity = (MyOrderActivity) BaseActivity.this;
                        activity.onRefresh();
                    }
                    // finish closes this activity, the one whose receiver showed the dialog,
                    // whenever the reported name matches the running-order screen. This happens
                    // after the order list has been started or refreshed.
                    if (currentName.equals("com.dorralix.o2o.client.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();


                }
            });

            builder.show();
        }
    }

    /**
     * Handles ORDER_FINISHED. It replaces any open shared dialog with one that stays cancelable,
     * and confirming opens OrderDetailReview with the order id and type from the broadcast.
     */
    class OrderPayCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // A missing extra gives orderId 0 and orderType 0, and these values are passed on
            // unchanged.
            Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    // No new review screen is started when the user is already on the review or
                    // post-paid screen, so confirming there only closes the dialog.
                    if (!currentName.equals("com.dorralix.o2o.client.view.OrderDetailReview") && !currentName.equals("com.dorralix.o2o.client.view.PostPaid")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailReview.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    }
                }
            });

            alertDialog = builder.show();


        }
    }

    /**
     * Non-cancelable dialog for a confirmed order. Confirming opens PostPaid with the order id and
     * type unless PostPaid is already current. Both buttons finish this activity when the current
     * screen is OrderDetailRunning.
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final long orderId = intent.getLongExtra("orderId", 0);
            final int orderType = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    // For example, on OrderDetailRunning the positive button starts PostPaid and
                    // then finishes this activity. On PostPaid it starts nothing, and finishes
                    // nothing either.
                    if (!currentName.equals("com.dorralix.o2o.client.view.PostPaid")) {
                        Intent intent = new Intent(context, PostPaid.class);
                        intent.putExtra("orderId", orderId);

                        intent.putExtra("orderType", orderType);
                        startActivity(intent);
                    }

                    if (currentName.equals("com.dorralix.o2o.client.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    if (currentName.equals("com.dorralix.o2o.client.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });

            alertDialog = builder.show();
        }
    }

    /**
     * Replaces any open shared dialog with one that opens OrderDetailRunning for the arrived
     * order. It is handled the same way as OrderAcceptBroadcastReceiver.
     */
    class OrderArriveBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    // Both branches start OrderDetailRunning with the same extras. When the
                    // running screen is already current, this activity is finished first, so the
                    // order screen is reopened with the new id and type instead of being stacked
                    // on top.
                    if (!currentName.equals("com.dorralix.o2o.client.view.OrderDetailRunning")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    } else {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderId);
                        orderAcceptIntent.putExtra("orderType", type);
                        finish();
                        startActivity(orderAcceptIntent);

                    }
                }
            });

            alertDialog = builder.show();


        }
    }

    /**
     * Order-accepted dialog. Like the arrive receiver, it dismisses the shared dialog first and
     * routes to OrderDetailRunning, finishing this activity first when that screen is already
     * current.
     */
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // Declared final because the click listener captures it. A missing "orderId" extra
            // yields 0.
            final Long orderID = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    if (!currentName.equals("com.dorralix.o2o.client.view.OrderDetailRunning")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderID);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    } else {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderID);
                        orderAcceptIntent.putExtra("orderType", type);
                        finish();
                        startActivity(orderAcceptIntent);

                    }
                }
            });

            alertDialog = builder.show();
        }
    }

    /**
     * Shows the broadcast's title and message without storing the dialog. Confirming routes by the
     * "em" preferences, and the positive button is the only way to act on the dialog.
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    // Agreement is checked before login. Without "isAgreed" the user always goes
                    // to AgreementActivity, even when logged in. With it, a logged-in user opens
                    // the message screen with "message" false, and others go to LoginActivity.
                    if (isAgreed) {
                        if (isLogin) {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            intent.putExtra("message", false);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();

        }
    }

    /**
     * Identical routing to NewActivityBroadcastReceiver. The only difference is that the message
     * screen is opened with "message" true.
     */
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    if (isAgreed) {
                        if (isLogin) {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            intent.putExtra("message", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }

                }
            }).show();

        }
    }
}
