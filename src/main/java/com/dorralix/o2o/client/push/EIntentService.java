/*
 * Receives push-service callbacks and turns them into stored flags, system notifications or in-app
 * broadcasts. When the SDK reports a client id, bindDevice registers it with the server along with
 * the stored phone number, and retries after each network failure until a reply with code 0 sets
 * the bindDevice flag. Each data message is parsed from JSON into a PushMessage and dispatched on
 * its type string by handlePushMessage, which does nothing unless the "em" preferences say the
 * user is logged in. Order events pass an order id and an order type number from 0 to 4 either to
 * a show*Notify method, when the app is in the background, or to a broadcast whose action names
 * the event, when it is in the foreground. Every notify method builds its notification the same
 * way and posts it under id 1, so each new one replaces the one before it.
 */
package com.dorralix.o2o.client.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.app.ApiService;
import com.dorralix.o2o.client.app.RetrofitUtils;
import com.dorralix.o2o.client.params.ApiResult;
import com.dorralix.o2o.client.params.PushMessage;
import com.dorralix.o2o.client.utils.ApiAdapterFactory;
import com.dorralix.o2o.client.utils.LogUtil;
import com.dorralix.o2o.client.utils.SecurityUtils;
import com.dorralix.o2o.client.utils.Utils;
import com.dorralix.o2o.client.view.AgreementActivity;
import com.dorralix.o2o.client.view.LoginActivity;
import com.dorralix.o2o.client.view.MessageNotifiActionActivity;
import com.dorralix.o2o.client.view.MyOrderActivity;
import com.dorralix.o2o.client.view.OrderDetailReview;
import com.dorralix.o2o.client.view.OrderDetailRunning;
import com.dorralix.o2o.client.view.PostPaid;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * All persistent state goes through the private SharedPreferences file "em". The keys login,
 * isAgreed and phone are read. The keys bindDevice, memberInBlackList, haveNewNotice and
 * notiMessage are written. The class keeps no fields of its own, so every decision is made from
 * the stored values at the moment a callback runs.
 */
public class EIntentService extends GTIntentService {


    /**
     * The process-id, online-state and command-result callbacks are accepted and ignored. Only
     * client-id and data-message callbacks cause any work here.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * The SDK calls this with this install's push client id. A null id is skipped, so no bind
     * request is sent until a non-null id arrives in a later callback.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e("datadata", "获取到了cid" + clientid);

        if (clientid != null) {
            // bindDevice checks the stored bindDevice flag before building any request. Once a
            // bind has succeeded, later client-id callbacks cost only a preference read and send
            // nothing.
            bindDevice(context, clientid);
        }
    }

    /**
     * Entry point for data messages. The payload bytes are expected to be the JSON body of a
     * PushMessage. A null payload is only logged and nothing else happens.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        byte[] payload = msg.getPayload();

        if (payload != null) {

            // The bytes are decoded with the platform default charset, which is UTF-8 on Android,
            // so the sender must encode the JSON the same way or non-ASCII titles and descriptions
            // will be garbled.
            String data = new String(payload);

            Gson gson = new Gson();

            // Gson fills PushMessage fields by matching JSON names. Only type, title, description
            // and data are read below. A fresh Gson is made per message, so no state carries over
            // from one message to the next.
            PushMessage pushMessage = gson.fromJson(data, PushMessage.class);

            LogUtil.e("datadata", "推送数据:" + pushMessage.type);

            // Handling is synchronous and nothing is queued. A message that arrives while the user
            // is logged out is dropped for good, not replayed after a later login.
            handlePushMessage(context, pushMessage);

        } else {
            LogUtil.e("datadata", "推送数据:" + "为空");
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    /**
     * 处理推送消息，仅在已登录时生效
     *
     * @param pushMessage
     */
    private void handlePushMessage(Context context, PushMessage pushMessage) {

        // The login flag and the notice and blacklist flags all live in the same "em" file.
        // Reading it on every message means a logout takes effect from the very next push.
        SharedPreferences mSp = context.getSharedPreferences("em", Context
                .MODE_PRIVATE);

        // 是否已经登录
        boolean mIsLogin = mSp.getBoolean("login", false);
        // Each branch calls equals on the constant with the message type as argument. A null type
        // therefore matches no branch, and unknown types also fall through, so such messages end
        // the method silently.
        if (mIsLogin) {
            // BLACK_LIST stores the membership state taken from data under memberInBlackList. The
            // value replaces any earlier one rather than being combined with it.
            if ("BLACK_LIST".equals(pushMessage.type)) {
                SharedPreferences.Editor editor = context.getSharedPreferences("em",
                        Context.MODE_PRIVATE).edit();
                try {
                    // If data cannot be read as a boolean, the catch block stores false instead. A
                    // malformed blacklist message therefore clears the flag rather than keeping
                    // its old value.
                    boolean black = pushMessage.data.getAsBoolean();
                    editor.putBoolean("memberInBlackList", black);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean("memberInBlackList", false);
                    editor.apply();
                }
            } else if ("NEW_NOTICE".equals(pushMessage.type)) {
                SharedPreferences.Editor editor = context.getSharedPreferences("em",
                        Context.MODE_PRIVATE).edit();
                // haveNewNotice marks that an unread notice exists. notiMessage keeps only the
                // newest description, because putString overwrites the previous value.
                editor.putBoolean("haveNewNotice", true);
                editor.putString("notiMessage", pushMessage.description);
                editor.apply();

                // This background-versus-foreground choice is repeated in every branch. In the
                // background the notification uses fixed resource strings. In the foreground the
                // broadcast carries the push's own title and description instead.
                if (Utils.isRunningInBackground(context)) {
                    showNewMessageNotify(context, context.getResources().getString(R.string
                            .new_notify), context.getResources().getString(R.string.tips1),
                            context.getResources().getString(R.string.new_msg), R.mipmap
                                    .lg_launcher);
                } else {
                    // The broadcast is sent without a target package or permission. Any receiver
                    // registered for this action string gets the title and message extras.
                    Intent pulsBroadCast = new Intent("com.dorralix.o2o.client.view.activity.NEW_NOTICE_ARRIVED");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast.putExtra("message", pushMessage.description);
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("ORDER_ACCEPT".equals(pushMessage.type)) {
                // ORDER_ACCEPT expects data to hold the numeric order id. getAsLong is not wrapped
                // in a try block, so a non-numeric value throws out of handlePushMessage and no
                // notification or broadcast is produced.
                Long orderID = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId---->" + orderID);
                SharedPreferences sp = context.getSharedPreferences(
                        "em", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (isLogin) {
                    if (Utils.isRunningInBackground(context)) {
                        // Order type 0 is the number that the ORDER_FINISHED mapping below gives
                        // to the "daijia" prefix. The notification opens OrderDetailRunning with
                        // this id and type.
                        showOrderNotify(context, context.getResources().getString(R.string
                                        .new_notify),
                                context.getResources().getString(R.string.tips1), context
                                        .getResources()
                                        .getString(R.string.driver_accept), R.mipmap
                                        .lg_launcher, orderID, 0);
                    } else {
                        // The foreground path uses the ORDER_ACCEPT action. It carries the same
                        // orderId and orderType keys and values that the background path would
                        // give to OrderDetailRunning.
                        Intent pulsBroadCast = new Intent(
                                "com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
                        pulsBroadCast.putExtra("title", pushMessage.title);
                        pulsBroadCast
                                .putExtra("message", pushMessage
                                        .description);
                        pulsBroadCast.putExtra("orderId", orderID);
                        pulsBroadCast.putExtra("orderType", 0);
                        context.sendBroadcast(pulsBroadCast);
                    }
                }
            } else if ("ORDER_ACCEPT_ZHUANXIAN".equals(pushMessage.type)) {
                // ORDER_ACCEPT_ZHUANXIAN follows the ORDER_ACCEPT flow and shares its action and
                // its driver_accept text. The only change is order type 4, which is the number
                // ORDER_FINISHED gives to "zhuanxian".
                Long orderID = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId---->" + orderID);
                SharedPreferences sp = context.getSharedPreferences(
                        "em", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (isLogin) {
                    if (Utils.isRunningInBackground(context)) {
                        showOrderNotify(context, context.getResources().getString(R.string
                                        .new_notify),
                                context.getResources().getString(R.string.tips1), context
                                        .getResources()
                                        .getString(R.string.driver_accept), R.mipmap
                                        .lg_launcher, orderID, 4);
                    } else {
                        Intent pulsBroadCast = new Intent(
                                "com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
                        pulsBroadCast.putExtra("title", pushMessage.title);
                        pulsBroadCast
                                .putExtra("message", pushMessage
                                        .description);
                        pulsBroadCast.putExtra("orderId", orderID);
                        pulsBroadCast.putExtra("orderType", 4);
                        context.sendBroadcast(pulsBroadCast);
                    }
                }
            } else if ("ARRIVE_PLACE".equals(pushMessage.type)) {
                // ARRIVE_PLACE uses the driver_arrived text and its own ORDER_ARRIVE action, still
                // with order type 0.
                Long orderID = pushMessage.data.getAsLong();
                SharedPreferences sp = context.getSharedPreferences(
                        "em", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (isLogin) {
                    if (Utils.isRunningInBackground(context)) {
                        showOrderNotify(context, context.getResources().getString(R.string
                                        .new_notify),
                                context.getResources().getString(R.string.tips1), context
                                        .getResources()
                                        .getString(R.string.driver_arrived), R.mipmap
                                        .lg_launcher, orderID, 0);
                    } else {
                        Intent pulsBroadCast = new Intent(
                                "com.dorralix.o2o.client.view.activity.ORDER_ARRIVE");
                        pulsBroadCast.putExtra("title", pushMessage.title);
                        pulsBroadCast
                                .putExtra("message", pushMessage
                                        .description);
                        pulsBroadCast.putExtra("orderId", orderID);
                        pulsBroadCast.putExtra("orderType", 0);
                        context.sendBroadcast(pulsBroadCast);
                    }
                }
            } else if ("WAIT_ORDER_FREIGHT".equals(pushMessage.type)) {
                // WAIT_ORDER_FREIGHT reuses the arrival text and the ORDER_ARRIVE action. It
                // differs from ARRIVE_PLACE only in using order type 2, the freight number.
                Long orderID = pushMessage.data.getAsLong();
                SharedPreferences sp = context.getSharedPreferences(
                        "em", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (isLogin) {
                    if (Utils.isRunningInBackground(context)) {
                        showOrderNotify(context, context.getResources().getString(R.string
                                        .new_notify),
                                context.getResources().getString(R.string.tips1), context
                                        .getResources()
                                        .getString(R.string.driver_arrived), R.mipmap
                                        .lg_launcher, orderID, 2);
                    } else {
                        Intent pulsBroadCast = new Intent(
                                "com.dorralix.o2o.client.view.activity.ORDER_ARRIVE");
                        pulsBroadCast.putExtra("title", pushMessage.title);
                        pulsBroadCast
                                .putExtra("message", pushMessage
                                        .description);
                        pulsBroadCast.putExtra("orderId", orderID);
                        pulsBroadCast.putExtra("orderType", 2);
                        context.sendBroadcast(pulsBroadCast);
                    }
                }
            } else if ("WAIT_ORDER_ZHUANXIAN".equals(pushMessage.type)
                    || "RUN_ORDER_ZHUANXIAN".equals(pushMessage.type)) {
                // One branch handles two special-line events. Both use order type 4 and the
                // ORDER_ARRIVE action, so a foreground receiver cannot tell them apart except by
                // the pushed title and description.
                Long orderID = pushMessage.data.getAsLong();
                SharedPreferences sp = context.getSharedPreferences(
                        "em", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (isLogin) {
                    if (Utils.isRunningInBackground(context)) {
                        String contentStr;
                        // Only the background text depends on which event came in: service_begin
                        // for RUN_ORDER_ZHUANXIAN and driver_arrived for WAIT_ORDER_ZHUANXIAN.
                        if ("RUN_ORDER_ZHUANXIAN".equals(pushMessage.type)) {
                            contentStr = context.getResources().getString(R.string.service_begin);
                        } else {
                            contentStr = context.getResources().getString
                                    (R.string.driver_arrived);
                        }
                        showOrderNotify(context, context.getResources().getString(R.string
                                        .new_notify),
                                context.getResources().getString(R.string.tips1), contentStr, R
                                        .mipmap
                                        .lg_launcher, orderID, 4);
                    } else {
                        Intent pulsBroadCast = new Intent(
                                "com.dorralix.o2o.client.view.activity.ORDER_ARRIVE");
                        pulsBroadCast.putExtra("title", pushMessage.title);
                        pulsBroadCast
                                .putExtra("message", pushMessage
                                        .description);
                        pulsBroadCast.putExtra("orderId", orderID);
                        pulsBroadCast.putExtra("orderType", 4);
                        context.sendBroadcast(pulsBroadCast);
                    }
                }
            } else if ("ORDER_ACCEPT_FREIGHT".equals(pushMessage.type)) {
                // ORDER_ACCEPT_FREIGHT uses order type 2 with the look_driver text, and broadcasts
                // under the shared ORDER_ACCEPT action.
                Long orderID = pushMessage.data.getAsLong();
                SharedPreferences sp = context.getSharedPreferences(
                        "em", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (isLogin) {
                    if (Utils.isRunningInBackground(context)) {
                        showOrderNotify(context, context.getResources().getString(R.string
                                        .new_notify),
                                context.getResources().getString(R.string.tips1), context
                                        .getResources()
                                        .getString(R.string.look_driver), R.mipmap
                                        .lg_launcher, orderID, 2);
                    } else {
                        Intent pulsBroadCast = new Intent(
                                "com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
                        pulsBroadCast.putExtra("title", pushMessage.title);
                        pulsBroadCast
                                .putExtra("message", pushMessage
                                        .description);
                        pulsBroadCast.putExtra("orderId", orderID);
                        pulsBroadCast.putExtra("orderType", 2);
                        context.sendBroadcast(pulsBroadCast);
                    }
                }
            } else if ("NEW_ACTIVITY".equals(pushMessage
                    .type)) {
                // NEW_ACTIVITY sets haveNewNotice just as NEW_NOTICE does, but leaves notiMessage
                // untouched. The stored text therefore still belongs to the last NEW_NOTICE.
                SharedPreferences.Editor editor = context
                        .getSharedPreferences("em", Context.MODE_PRIVATE)
                        .edit();
                editor.putBoolean("haveNewNotice", true);
                editor.apply();

                if (Utils.isRunningInBackground(context)) {
                    // Where a tap on this notification leads is not decided here. showActiveNotify
                    // decides it from the agreement and login flags at the moment it builds the
                    // notification.
                    showActiveNotify(context, context.getResources()
                                    .getString(R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(
                                    R.string.new_active_msg), R.mipmap.lg_launcher);
                } else {
                    // The foreground broadcast for activities uses its own NEW_ACTIVITY_ARRIVED
                    // action and carries no order fields.
                    Intent pulsBroadCast = new Intent(
                            "com.dorralix.o2o.client.view.activity.NEW_ACTIVITY_ARRIVED");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast.putExtra("message", pushMessage
                            .description);
                    context.sendBroadcast(pulsBroadCast);
                }

            } else if ("ORDER_CONFIRM_ZHUAN"
                    .equals(pushMessage.type)) {
                // The five confirm branches share one shape. In the background they show the
                // go_pay text and open PostPaid; in the foreground they broadcast ORDER_CONFIRM.
                // Only the order type differs: 1 here for ZHUAN, then 4, 2, 3 and 0 for the
                // branches below.
                Long orderId = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId--->" + orderId);
                int orderType = 1;
                if (Utils.isRunningInBackground(context)) {
                    showPostPaidNotify(
                            context,
                            context.getResources().getString(R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(R.string.go_pay),
                            R.mipmap.lg_launcher, orderId, orderType);
                } else {
                    Intent pulsBroadCast = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast
                            .putExtra("message", pushMessage
                                    .description);
                    pulsBroadCast.putExtra("orderId", orderId);
                    pulsBroadCast.putExtra("orderType", orderType);
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("ORDER_FINISHED"
                    .equals(pushMessage.type)) {
                // Unlike the other order events, ORDER_FINISHED carries a string of the form
                // prefix_id. For example, "freight_57" splits into ["freight", "57"], which gives
                // order type 2 and order id 57.
                String orderInfo = pushMessage.data.getAsString();
                if (orderInfo != null) {
                    String[] array = orderInfo.split("_");
                    // Input with no underscore or with more than one, such as "freight" or
                    // "a_b_c", splits into a length other than 2, and the message is dropped.
                    if (array.length == 2) {
                        // -1 marks an unknown prefix. This chain is the one place where the
                        // mapping from prefix to type number is written out: daijia 0, zhuanche 1,
                        // freight 2, errand 3, zhuanxian 4. The other branches pass numbers that
                        // fit this mapping.
                        int orderType = -1;
                        if ("daijia".equals(array[0])) {
                            orderType = 0;
                        } else if ("zhuanche"
                                .equals(array[0])) {
                            orderType = 1;
                        } else if ("errand"
                                .equals(array[0])) {
                            orderType = 3;
                        } else if ("freight"
                                .equals(array[0])) {
                            orderType = 2;
                        } else if ("zhuanxian".equals(array[0])) {
                            orderType = 4;
                        }
                        if (orderType != -1) {
                            // The id part must parse as a long. With "zhuanche_x", for example,
                            // Long.parseLong throws NumberFormatException here, before any
                            // notification or broadcast is made.
                            long orderId = Long.parseLong(array[1]);
                            if (Utils.isRunningInBackground(context)) {
                                // The background path opens OrderDetailReview with the
                                // pay_complete text, passing the type and id taken from the
                                // string.
                                showReviewNotify(
                                        context,
                                        context.getResources().getString(
                                                R.string.new_notify),
                                        context.getResources().getString(R.string.tips1),
                                        context.getResources().getString(
                                                R.string.pay_complete), R.mipmap.lg_launcher,
                                        orderId, orderType);
                            } else {
                                // The ORDER_FINISHED broadcast carries the parsed primitive long
                                // orderId and int orderType, the same extras the review
                                // notification uses.
                                Intent pulsBroadCast = new Intent(
                                        "com.dorralix.o2o.client.view.activity.ORDER_FINISHED");
                                pulsBroadCast
                                        .putExtra("title", pushMessage.title);
                                pulsBroadCast.putExtra("message",
                                        pushMessage.description);
                                pulsBroadCast.putExtra("orderId", orderId);
                                pulsBroadCast.putExtra("orderType", orderType);
                                context.sendBroadcast(pulsBroadCast);
                            }
                        }
                    }
                }
            } else if ("ORDER_CONFIRM_ZHUANXIAN".equals(pushMessage.type)) {
                // Type 4 marks a zhuanxian confirm. The flow is otherwise the same as the ZHUAN
                // confirm above.
                Long orderId = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId--->" + orderId);
                int orderType = 4;
                if (Utils.isRunningInBackground(context)) {
                    showPostPaidNotify(
                            context,
                            context.getResources().getString(R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(R.string.go_pay),
                            R.mipmap.lg_launcher, orderId, orderType);
                } else {
                    Intent pulsBroadCast = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast
                            .putExtra("message", pushMessage
                                    .description);
                    pulsBroadCast.putExtra("orderId", orderId);
                    pulsBroadCast.putExtra("orderType", orderType);
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("ORDER_CONFIRM_FREIGHT".equals(pushMessage.type)) {
                // Type 2 marks a freight confirm.
                Long orderId = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId--->" + orderId);
                int orderType = 2;
                if (Utils.isRunningInBackground(context)) {
                    showPostPaidNotify(
                            context,
                            context.getResources().getString(R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(R.string.go_pay),
                            R.mipmap.lg_launcher, orderId, orderType);
                } else {
                    Intent pulsBroadCast = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast
                            .putExtra("message", pushMessage
                                    .description);
                    pulsBroadCast.putExtra("orderId", orderId);
                    pulsBroadCast.putExtra("orderType", orderType);
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("ORDER_CONFIRM_ERRAND".equals(pushMessage.type)) {
                // Type 3 marks an errand confirm.
                Long orderId = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId--->" + orderId);
                int orderType = 3;
                if (Utils.isRunningInBackground(context)) {
                    showPostPaidNotify(
                            context,
                            context.getResources().getString(R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(R.string.go_pay),
                            R.mipmap.lg_launcher, orderId, orderType);
                } else {
                    Intent pulsBroadCast = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast
                            .putExtra("message", pushMessage
                                    .description);
                    pulsBroadCast.putExtra("orderId", orderId);
                    pulsBroadCast.putExtra("orderType", orderType);
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("ORDER_CONFIRM".equals(pushMessage.type)) {
                // The plain ORDER_CONFIRM uses type 0, the same as plain ORDER_ACCEPT and
                // RUN_ORDER.
                Long orderId = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId--->" + orderId);
                int orderType = 0;
                if (Utils.isRunningInBackground(context)) {
                    showPostPaidNotify(
                            context,
                            context.getResources().getString(R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(R.string.go_pay),
                            R.mipmap.lg_launcher, orderId, orderType);
                } else {
                    Intent pulsBroadCast = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast
                            .putExtra("message", pushMessage
                                    .description);
                    pulsBroadCast.putExtra("orderId", orderId);
                    pulsBroadCast.putExtra("orderType", orderType);
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("CANCEL_ORDER"
                    .equals(pushMessage.type)) {
                // In the cancel branches the order id is only logged. Neither the broadcast nor
                // the notification intent carries it. They carry serviceType instead, which is a
                // string-resource label (daijia here) rather than an order type number.
                Long orderId = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId--->" + orderId);
                if (Utils.isRunningInBackground(context)) {
                    showCancelNotify(
                            context,
                            context.getResources().getString(
                                    R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(
                                    R.string.cancel_daijia), R.mipmap.lg_launcher,
                            orderId, context.getResources().getString(
                                    R.string.daijia));
                } else {
                    // All four cancel events share the ORDER_CANCEL action. A foreground receiver
                    // tells them apart only by the serviceType label.
                    Intent pulsBroadCast = new Intent(
                            "com.dorralix.o2o.client.view.activity.ORDER_CANCEL");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast.putExtra("message",
                            pushMessage.description);
                    pulsBroadCast.putExtra("serviceType",
                            context.getResources().getString(
                                    R.string.daijia));
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("CANCEL_ORDER_ZHUANCHE"
                    .equals(pushMessage.type)) {
                // The ZHUANCHE cancel uses the cancel_zhuance text and the zhuance label.
                Long orderId = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId--->" + orderId);
                if (Utils.isRunningInBackground(context)) {
                    showCancelNotify(
                            context,
                            context.getResources().getString(
                                    R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(
                                    R.string.cancel_zhuance), R.mipmap.lg_launcher,
                            orderId, context.getResources().getString(
                                    R.string.zhuance));
                } else {
                    Intent pulsBroadCast = new Intent(
                            "com.dorralix.o2o.client.view.activity.ORDER_CANCEL");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast.putExtra("message",
                            pushMessage.description);
                    pulsBroadCast.putExtra("serviceType",
                            context.getResources().getString(
                                    R.string.zhuance));
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("CANCEL_ORDER_FREIGHT"
                    .equals(pushMessage.type)) {
                // The FREIGHT cancel uses the cancel_huoyun text and the huoyun label.
                Long orderId = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId--->" + orderId);
                if (Utils.isRunningInBackground(context)) {
                    showCancelNotify(
                            context,
                            context.getResources().getString(
                                    R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(
                                    R.string.cancel_huoyun), R.mipmap.lg_launcher,
                            orderId, context.getResources().getString(
                                    R.string.huoyun));
                } else {
                    Intent pulsBroadCast = new Intent(
                            "com.dorralix.o2o.client.view.activity.ORDER_CANCEL");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast.putExtra("message",
                            pushMessage.description);
                    pulsBroadCast.putExtra("serviceType",
                            context.getResources().getString(
                                    R.string.huoyun));
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("CANCEL_ORDER_ZHUANXIAN".equals(pushMessage
                    .type)) {
                // The ZHUANXIAN cancel uses the cancel_zhuanxian text and the special_line label.
                Long orderId = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId--->" + orderId);
                if (Utils.isRunningInBackground(context)) {
                    showCancelNotify(
                            context,
                            context.getResources().getString(
                                    R.string.new_notify),
                            context.getResources().getString(R.string.tips1),
                            context.getResources().getString(
                                    R.string.cancel_zhuanxian), R.mipmap.lg_launcher,
                            orderId, context.getResources().getString(
                                    R.string.special_line));
                } else {
                    Intent pulsBroadCast = new Intent(
                            "com.dorralix.o2o.client.view.activity.ORDER_CANCEL");
                    pulsBroadCast.putExtra("title", pushMessage.title);
                    pulsBroadCast.putExtra("message",
                            pushMessage.description);
                    pulsBroadCast.putExtra("serviceType",
                            context.getResources().getString(
                                    R.string.special_line));
                    context.sendBroadcast(pulsBroadCast);
                }
            } else if ("ORDER_ACCEPT_ZHUANCHE".equals(pushMessage
                    .type)) {
                // ORDER_ACCEPT_ZHUANCHE uses order type 1 with driver_accept text under the shared
                // ORDER_ACCEPT action.
                Long orderID = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId---->" + orderID);
                SharedPreferences sp = context.getSharedPreferences(
                        "em", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (isLogin) {
                    if (Utils.isRunningInBackground(context)) {
                        showOrderNotify(context, context.getResources().getString(R.string
                                        .new_notify),
                                context.getResources().getString(R.string.tips1), context
                                        .getResources()
                                        .getString(R.string.driver_accept), R.mipmap
                                        .lg_launcher, orderID, 1);
                    } else {
                        Intent pulsBroadCast = new Intent(
                                "com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
                        pulsBroadCast.putExtra("title", pushMessage.title);
                        pulsBroadCast
                                .putExtra("message", pushMessage
                                        .description);
                        pulsBroadCast.putExtra("orderId", orderID);
                        pulsBroadCast.putExtra("orderType", 1);
                        context.sendBroadcast(pulsBroadCast);
                    }
                }
            } else if ("ORDER_ACCEPT_ERRAND".equals(pushMessage.type)) {
                // ORDER_ACCEPT_ERRAND uses order type 3 and the service_accept text in place of
                // driver_accept.
                Long orderID = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId---->" + orderID);
                SharedPreferences sp = context.getSharedPreferences(
                        "em", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (isLogin) {
                    if (Utils.isRunningInBackground(context)) {
                        showOrderNotify(context, context.getResources().getString(R.string
                                        .new_notify),
                                context.getResources().getString(R.string.tips1), context
                                        .getResources()
                                        .getString(R.string.service_accept), R.mipmap
                                        .lg_launcher, orderID, 3);
                    } else {
                        Intent pulsBroadCast = new Intent(
                                "com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
                        pulsBroadCast.putExtra("title", pushMessage.title);
                        pulsBroadCast
                                .putExtra("message", pushMessage
                                        .description);
                        pulsBroadCast.putExtra("orderId", orderID);
                        pulsBroadCast.putExtra("orderType", 3);
                        context.sendBroadcast(pulsBroadCast);
                    }
                }
            } else if ("RUN_ORDER_ERRAND".equals(pushMessage.type)
                    || "RUN_ORDER_ZHUAN".equals(pushMessage.type) || "RUN_ORDER"
                    .equals(pushMessage.type)) {
                // One branch serves three service-start events. The chain below maps each to its
                // order type: errand 3, zhuan 1, plain 0. All three show service_begin text in the
                // background and broadcast under ORDER_ACCEPT.
                Long orderID = pushMessage.data.getAsLong();
                LogUtil.e("datadata", "orderId---->" + orderID);
                SharedPreferences sp = context.getSharedPreferences(
                        "em", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (isLogin) {
                    int mOrderType;
                    if ("RUN_ORDER_ERRAND".equals(pushMessage.type)) {
                        mOrderType = 3;
                    } else if ("RUN_ORDER_ZHUAN".equals(pushMessage.type)) {
                        mOrderType = 1;
                    } else if ("RUN_ORDER".equals(pushMessage.type)) {
                        mOrderType = 0;
                    } else {
                        return;
                    }
                    if (Utils.isRunningInBackground(context)) {
                        showOrderNotify(context, context.getResources().getString(R.string
                                        .new_notify),
                                context.getResources().getString(R.string.tips1), context
                                        .getResources()
                                        .getString(R.string.service_begin), R.mipmap
                                        .lg_launcher, orderID, mOrderType);
                    } else {
                        Intent pulsBroadCast = new Intent(
                                "com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
                        pulsBroadCast.putExtra("title", pushMessage.title);
                        pulsBroadCast
                                .putExtra("message", pushMessage
                                        .description);
                        pulsBroadCast.putExtra("orderId", orderID);
                        pulsBroadCast.putExtra("orderType", mOrderType);
                        context.sendBroadcast(pulsBroadCast);
                    }
                }
            }
        }
    }

    /**
     * 发送订单状态通知，点击进入订单详情界面
     */
    private void showOrderNotify(Context context, String tips,
                                 String title, String content, int icon,
                                 long orderID, int orderType) {
        // Builds and posts the "order in progress" notification. Tapping it opens
        // OrderDetailRunning with the order id and type. The steps from here on are repeated
        // almost unchanged in the other four notify methods.
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(ns);
        // The extra keys orderId and orderType are the same keys the foreground broadcasts use.
        // Renaming them means changing every branch in handlePushMessage as well as the screens
        // that read them.
        Intent notificationIntent = new Intent(context, OrderDetailRunning.class);
        notificationIntent.putExtra("orderId", orderID);
        notificationIntent.putExtra("orderType", orderType);
        LogUtil.e("showOrderNotify", "orderType-->" + orderType);
        // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing instance of the target
        // screen instead of stacking a second copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 plus FLAG_UPDATE_CURRENT means a newer push overwrites the extras of any
        // older pending intent with the same target.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 构建Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        // The status-bar icon is always bar_icon. The large icon is decoded from lg_launcher again
        // on every call.
        builder.setSmallIcon(R.mipmap.bar_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.lg_launcher));
        // title_bg sets the accent color of the notification. NotificationCompat applies it only
        // on platform versions that support notification colors.
        builder.setColor(context.getResources().getColor(R.color.title_bg));
        // 设置提示信息
        builder.setTicker(tips);
        // The shown time is the moment the push is handled, not any time carried in the message.
        builder.setWhen(System.currentTimeMillis());
        // 设置标题
        builder.setContentTitle(title);
        // 设置内容
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification as soon as the user taps it, so it does not
        // stay after the target screen opens.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 1 is shared by all five notify methods. A new push of any kind replaces
        // whatever notification is showing, so at most one notification from this service is
        // visible at a time.
        mNotificationManager.notify(1, notification);

    }

    /**
     * 发送订单待支付通知，点击进入支付界面
     */
    private void showPostPaidNotify(Context context, String tips,
                                    String title, String content, int icon,
                                    long orderID, int orderType) {
        // Posts the payment-due notification. Its flow matches showOrderNotify except for the
        // target screen.
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(ns);
        // PostPaid gets the id and type of the order waiting for payment. The type tells it which
        // of the five order kinds the id belongs to.
        Intent notificationIntent = new Intent(context, PostPaid.class);
        notificationIntent.putExtra("orderId", orderID);
        notificationIntent.putExtra("orderType", orderType);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // PendingIntent matching compares the target component and ignores extras. This PostPaid
        // intent therefore does not overwrite a pending OrderDetailRunning one, but a second
        // PostPaid push does update the first one's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 构建Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(R.mipmap.bar_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.lg_launcher));
        builder.setColor(context.getResources().getColor(R.color.title_bg));
        // 设置提示信息
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        // 设置标题
        builder.setContentTitle(title);
        // 设置内容
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posting under id 1 replaces any order, notice or cancel notification that is still
        // showing.
        mNotificationManager.notify(1, notification);
    }

    /**
     * 发送订单完成通知，点击进入订单评价界面
     */
    private void showReviewNotify(Context context, String tips,
                                  String title, String content, int icon,
                                  long orderID, int orderType) {
        // Posts the notification for a finished order, which opens the review screen.
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(ns);
        // The extras come from the prefix_id string parsed in the ORDER_FINISHED branch, for
        // example type 1 and id 42 from "zhuanche_42".
        Intent notificationIntent = new Intent(context, OrderDetailReview.class);
        notificationIntent.putExtra("orderId", orderID);
        notificationIntent.putExtra("orderType", orderType);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 构建Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(R.mipmap.bar_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.lg_launcher));
        builder.setColor(context.getResources().getColor(R.color.title_bg));
        // 设置提示信息
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        // 设置标题
        builder.setContentTitle(title);
        // 设置内容
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posted under the same shared id 1 as the other notifications.
        mNotificationManager.notify(1, notification);
    }

    /**
     * 发送订单取消通知，点击进入我的订单界面
     */
    private void showCancelNotify(Context context, String tips,
                                  String title, String content, int icon,
                                  long orderID, String serviceType) {
        // Posts the cancellation notification, which opens the order list rather than a single
        // order.
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(ns);
        Intent notificationIntent = new Intent(context,
                MyOrderActivity.class);
        // MyOrderActivity receives only serviceType, the label string the caller chose. The
        // orderID argument is not written into this intent.
        notificationIntent.putExtra("serviceType", serviceType);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 构建Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(R.mipmap.bar_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.lg_launcher));
        builder.setColor(context.getResources().getColor(R.color.title_bg));
        // 设置提示信息
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        // 设置标题
        builder.setContentTitle(title);
        // 设置内容
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posted under the same shared id 1 as the other notifications.
        mNotificationManager.notify(1, notification);
    }

    /**
     * 进入信息界面
     */
    private void showNewMessageNotify(Context context, String tips,
                                      String title, String content, int icon) {
        // The target screen is chosen from two stored flags, checked in order. If the user has not
        // agreed, AgreementActivity opens. If they have agreed but are logged out, LoginActivity
        // opens. If they have agreed and are logged in, MessageNotifiActionActivity opens.
        Intent notificationIntent = null;
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(ns);
        SharedPreferences sp = context.getSharedPreferences(
                "em", Context.MODE_PRIVATE);
        // Both flags are read when the notification is built, so the target reflects the state at
        // that moment, not at the time of a later tap.
        boolean isLogin = sp.getBoolean("login", false);
        boolean isAgreed = sp.getBoolean("isAgreed", false);

        if (isAgreed) {
            if (isLogin) {
                notificationIntent = new Intent(context,
                        MessageNotifiActionActivity.class);
                // message=true selects the notice view. showActiveNotify passes false to the same
                // screen for activities.
                notificationIntent.putExtra("message", true);
            } else {
                notificationIntent = new Intent(context,
                        LoginActivity.class);
            }
        } else {
            notificationIntent = new Intent(context,
                    AgreementActivity.class);
        }

        // Every branch above assigns an intent, so notificationIntent is never null by this point.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 构建Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(R.mipmap.bar_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.lg_launcher));
        builder.setColor(context.getResources().getColor(R.color.title_bg));
        // 设置提示信息
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        // 设置标题
        builder.setContentTitle(title);
        // 设置内容
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posted under the same shared id 1 as the other notifications.
        mNotificationManager.notify(1, notification);
    }


    /**
     * 进入活动界面
     */
    private void showActiveNotify(Context context, String tips,
                                  String title, String content, int icon) {
        // Posts the new-activity notification. Its target is chosen from the same two flags as in
        // showNewMessageNotify, but with different outcomes.
        Intent notificationIntent = new Intent();
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(ns);
        SharedPreferences sp = context.getSharedPreferences(
                "em", Context.MODE_PRIVATE);
        boolean isLogin = sp.getBoolean("login", false);
        boolean isAgreed = sp.getBoolean("isAgreed", false);

        // Agreed and logged in opens MessageNotifiActionActivity with message=false. Agreed but
        // logged out opens LoginActivity. Not agreed opens MessageNotifiActionActivity without the
        // message extra.
        if (isAgreed) {
            if (isLogin) {
                notificationIntent = new Intent(context,
                        MessageNotifiActionActivity.class);
                notificationIntent.putExtra("message", false);
            } else {
                notificationIntent = new Intent(context,
                        LoginActivity.class);
            }
        } else {
            notificationIntent = new Intent(context,
                    MessageNotifiActionActivity.class);
        }
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 构建Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(R.mipmap.bar_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.lg_launcher));
        builder.setColor(context.getResources().getColor(R.color.title_bg));
        // 设置提示信息
        builder.setTicker(tips);
        builder.setWhen(System.currentTimeMillis());
        // 设置标题
        builder.setContentTitle(title);
        // 设置内容
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posted under the same shared id 1 as the other notifications.
        mNotificationManager.notify(1, notification);
    }

    /**
     * Registers this push client id for the stored phone with the server. It acts only while the
     * bindDevice flag is false; a reply with code 0 sets the flag, which stops further binds.
     */
    private void bindDevice(final Context context, final String clientid) {

        final SharedPreferences sp = context.getSharedPreferences("em", Context.MODE_PRIVATE);

        // When no phone has been stored yet, this is an empty string, and the request is still
        // sent with it.
        String phone = sp.getString("phone", "");

        String appKey = "YOUR_APP_KEY";

        // Milliseconds since the epoch as a decimal string, for example "1700000000000". It is
        // made again on every attempt, including retries, so each retry also gets a new token.
        String timestamp = String.valueOf(System.currentTimeMillis());

        String deviceType = "ANDROID";

        boolean bindDevice = sp.getBoolean("bindDevice", false);

        if (!bindDevice) {

            ApiService apiService = RetrofitUtils.create(ApiService.class);

            // The map is used only to compute the token. The call below passes the same five
            // values as separate arguments.
            Map<String, String> params = new HashMap<>();

            params.put("phone", phone);
            params.put("deviceType", deviceType);
            params.put("cid", clientid);
            params.put("appKey", "YOUR_APP_KEY");
            params.put("timestamp", timestamp);

            // SecurityUtils.getToken derives the token from all five values. Each value in the map
            // must equal the one actually sent, or the token and the request will not match.
            String token = SecurityUtils.getToken(params);

            apiService.bindDevice(phone, deviceType, clientid, appKey,
                    timestamp, token, new Callback<ApiResult>() {
                        @Override
                        public void success(ApiResult result, Response response) {
                            // A null result or a non-zero code leaves the flag unset and does not
                            // retry. The next call to bindDevice, such as another client-id
                            // callback, will try again.
                            if (result != null && result.code == 0) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("bindDevice", true);
                                // The flag is saved through ApiAdapterFactory's adapter rather
                                // than with editor.apply() directly. Once saved, any later call to
                                // bindDevice returns without sending a request.
                                ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(editor);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            // 失败后等待一秒重试
                            // After one second, failure retries with the same client id and a new
                            // timestamp. The wait is posted, not slept, so this callback's (main)
                            // thread stays free. There is no retry limit, so it keeps retrying
                            // until the call succeeds.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The retry calls bindDevice again from the top. It re-reads
                                    // the phone and the bindDevice flag, so a bind that succeeded
                                    // meanwhile stops the retries.
                                    bindDevice(context, clientid);
                                }
                            }, 1000L);
                        }
                    }
            );
        }
    }
}
