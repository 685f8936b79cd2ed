/*
 * Turns incoming push intents into stored flags and alerts for the user. onReceive reads an int
 * "action" extra: a byte payload is parsed from JSON into a PushMessage and routed by its type
 * string through handlePushMessage, while a client id goes to bindDevice for a one-time server
 * registration. For a logged-in user, handlePushMessage either posts a system notification through
 * one of the show*Notify helpers, when Utils.isRunningInBackground returns true, or sends an
 * in-app broadcast carrying title, message and, for order events, orderId and orderType. The
 * private "em" preferences file is the state these methods share: they read login, isAgreed, phone
 * and bindDevice, and they write memberInBlackList, haveNewNotice, notiMessage and bindDevice.
 */
package com.dorralix.o2o.client.receiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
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
 * The lint check for editors that are obtained but not committed at once is suppressed. Each
 * editor in the class is finished with apply(), or is handed to applyPreferenceChanges in
 * bindDevice.
 */
@SuppressLint("CommitPrefEdits")
public class PushReceiver extends BroadcastReceiver
{
	public static final String ACTIVCE_MESSAGE = "com.dorralix.o2o.client.view.activity.ACTIVCE_MESSAGE";

	/**
	 * The body is empty, but the system needs a public no-argument constructor to create a
	 * receiver that is declared in the manifest.
	 */
	public PushReceiver()
	{

	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// getExtras returns null when the intent has no extras, and in that case the broadcast is
		// ignored.
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			// getInt returns 0 when "action" is absent. That value falls into the default case and
			// nothing happens.
			switch (bundle.getInt("action"))
			{

			case 10001:

				// This case expects the message body as a byte array under "payload". A missing
				// array is only logged.
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null)
				{
					// The bytes are decoded with the platform default charset, which is UTF-8 on
					// Android. The text must be JSON whose fields match PushMessage.
					String data = new String(payload);
					Gson gson = new Gson();
					PushMessage pushMessage = gson.fromJson(data, PushMessage.class);
					// The type is logged before dispatch, so the log shows which branch of
					// handlePushMessage should run.
					LogUtil.e("datadata", "推送数据:" + pushMessage.type);
					handlePushMessage(context, pushMessage);
				}
				else
				{
					LogUtil.e("datadata", "推送数据:为空");
				}
				break;
			case 10002:
				// A null client id skips registration. A non-null id is handed to bindDevice on
				// every delivery, and bindDevice returns early once the bound flag is stored.
				String cid = bundle.getString("clientid");
				LogUtil.e("datadata", "获取到了cid" + cid);
				LogUtil.e("datadata", "收到了推送");
				if (cid != null)
				{
					bindDevice(context, cid);
				}
				break;
			default:
				break;
			}
		}
	}

	private void handlePushMessage(Context context, PushMessage pushMessage)
	{
		// Everything below is gated on the stored "login" flag. When it is false or absent, every
		// message type is dropped, and nothing is written to preferences.
		final SharedPreferences mSp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
		boolean mIsLogin = mSp.getBoolean("login", false);
		if (mIsLogin)
		{
			// Each comparison puts the literal first, so a message with a null type matches no
			// branch and is silently ignored.
			if ("BLACK_LIST".equals(pushMessage.type))
			{
		        final SharedPreferences.Editor editor = context.getSharedPreferences("em", Activity.MODE_PRIVATE).edit();
				try{
					// A missing or non-boolean data field throws here. The catch below then stores
					// false, so a malformed message clears the blacklist flag instead of leaving
					// an older true value.
					boolean black = pushMessage.data.getAsBoolean();
					editor.putBoolean("memberInBlackList",black);
					editor.apply();
				}catch(Exception e){
					e.printStackTrace();
					editor.putBoolean("memberInBlackList",false);
					editor.apply();
				}
			}
			else if ("NEW_NOTICE".equals(pushMessage.type))
			{
		        final SharedPreferences.Editor editor = context.getSharedPreferences("em", Activity.MODE_PRIVATE).edit();
		        // The flag and text are stored before choosing how to alert, so they are saved
		        // whether the app is in the foreground or the background.
		        editor.putBoolean("haveNewNotice",true);
		        editor.putString("notiMessage",pushMessage.description);
		        editor.apply();
				// In the background the notification uses fixed string resources, not the pushed
				// title. In the foreground the broadcast carries the pushed title and description
				// instead.
				if (Utils.isRunningInBackground(context))
				{
					showNewMessageNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.new_msg), R.mipmap.lg_launcher);
				}
				else
				{
					// The action strings sent from this method are plain literals. Any screen that
					// listens for them must register exactly the same text.
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.NEW_NOTICE_ARRIVED");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					context.sendBroadcast(intent);
				}
			}
			else if ("ORDER_ACCEPT".equals(pushMessage.type))
			{
				// Order branches read data as a number with getAsLong, so a non-numeric or missing
				// data field throws before any alert is shown. orderType codes used throughout
				// match the ORDER_FINISHED table below: 0 daijia, 1 zhuanche, 2 freight, 3 errand,
				// 4 zhuanxian.
				Long orderID = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId---->" + orderID);
				final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
				boolean isLogin = sp.getBoolean("login", false);
				if (isLogin)
				{
					if (Utils.isRunningInBackground(context))
					{
						showOrderNotify(context, context.getResources()
								.getString(R.string.new_notify), context.getResources()
								.getString(R.string.tips1), context.getResources()
								.getString(R.string.driver_accept),
								R.mipmap.lg_launcher, orderID, 0);
					}
					else
					{
						final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
						intent.putExtra("title", pushMessage.title);
						intent.putExtra("message", pushMessage.description);
						intent.putExtra("orderId", orderID);
						intent.putExtra("orderType", 0);
						context.sendBroadcast(intent);
					}
				}
			}
			else if ("ORDER_ACCEPT_ZHUANXIAN".equals(pushMessage.type))
			{
				// Same handling as ORDER_ACCEPT, with orderType 4 in both the notification and the
				// ORDER_ACCEPT broadcast.
				Long orderID = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId---->" + orderID);
				final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
				boolean isLogin = sp.getBoolean("login", false);
				if (isLogin)
				{
					if (Utils.isRunningInBackground(context))
					{
						showOrderNotify(context, context.getResources()
										.getString(R.string.new_notify),
								context.getResources()
										.getString(R.string.tips1), context.getResources()
										.getString(R.string.driver_accept),
								R.mipmap.lg_launcher, orderID, 4);
					}
					else
					{
						final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
						intent.putExtra("title", pushMessage.title);
						intent.putExtra("message", pushMessage.description);
						intent.putExtra("orderId", orderID);
						intent.putExtra("orderType", 4);
						context.sendBroadcast(intent);
					}
				}
			}
			else if ("ARRIVE_PLACE".equals(pushMessage.type))
			{
				// Arrival uses the ORDER_ARRIVE broadcast action instead of ORDER_ACCEPT. The
				// notification text is driver_arrived and the orderType is 0.
				Long orderID = pushMessage.data.getAsLong();
				final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
				boolean isLogin = sp.getBoolean("login", false);
				if (isLogin)
				{
					if (Utils.isRunningInBackground(context))
					{
						showOrderNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.driver_arrived), R.mipmap.lg_launcher, orderID, 0);
					}
					else
					{
						final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_ARRIVE");
						intent.putExtra("title", pushMessage.title);
						intent.putExtra("message", pushMessage.description);
						intent.putExtra("orderId", orderID);
						intent.putExtra("orderType", 0);
						context.sendBroadcast(intent);
					}
				}
			}
			else if ("WAIT_ORDER_FREIGHT".equals(pushMessage.type))
			{
				// Freight waiting reuses the ORDER_ARRIVE action and driver_arrived text, with
				// orderType 2.
				Long orderID = pushMessage.data.getAsLong();
				final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
				boolean isLogin = sp.getBoolean("login", false);
				if (isLogin)
				{
					if (Utils.isRunningInBackground(context))
					{
						showOrderNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.driver_arrived), R.mipmap.lg_launcher, orderID, 2);
					}
					else
					{
						final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_ARRIVE");
						intent.putExtra("title", pushMessage.title);
						intent.putExtra("message", pushMessage.description);
						intent.putExtra("orderId", orderID);
						intent.putExtra("orderType", 2);
						context.sendBroadcast(intent);
					}
				}
			}
			else if ("WAIT_ORDER_ZHUANXIAN".equals(pushMessage.type) || "RUN_ORDER_ZHUANXIAN".equals(pushMessage.type))
			{
				Long orderID = pushMessage.data.getAsLong();
				final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
				boolean isLogin = sp.getBoolean("login", false);
				if (isLogin)
				{
					if (Utils.isRunningInBackground(context))
					{
						// Only the notification text depends on which of the two types matched:
						// service_begin for RUN_ORDER_ZHUANXIAN, driver_arrived otherwise. The
						// broadcast is identical for both.
						String contentStr = "";
						if("RUN_ORDER_ZHUANXIAN".equals(pushMessage.type)){
							contentStr = context.getResources().getString(R.string.service_begin);
						}else{
							contentStr = context.getResources().getString(R.string.driver_arrived);
						}
						showOrderNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), contentStr, R.mipmap.lg_launcher, orderID, 4);
					}
					else
					{
						final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_ARRIVE");
						intent.putExtra("title", pushMessage.title);
						intent.putExtra("message", pushMessage.description);
						intent.putExtra("orderId", orderID);
						intent.putExtra("orderType", 4);
						context.sendBroadcast(intent);
					}
				}
			}
			else if ("ORDER_ACCEPT_FREIGHT".equals(pushMessage.type))
			{
				// Freight acceptance shows look_driver text with orderType 2 and uses the
				// ORDER_ACCEPT action.
				Long orderID = pushMessage.data.getAsLong();
				final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
				boolean isLogin = sp.getBoolean("login", false);
				if (isLogin)
				{
					if (Utils.isRunningInBackground(context))
					{
						showOrderNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.look_driver), R.mipmap.lg_launcher, orderID, 2);
					}
					else
					{
						final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
						intent.putExtra("title", pushMessage.title);
						intent.putExtra("message", pushMessage.description);
						intent.putExtra("orderId", orderID);
						intent.putExtra("orderType", 2);
						context.sendBroadcast(intent);
					}
				}
			}
			else if ("NEW_ACTIVITY".equals(pushMessage.type))
			{
		        // haveNewNotice is set here as it is for NEW_NOTICE. notiMessage is not touched,
		        // so the last notice text stays stored.
		        final SharedPreferences.Editor editor = context.getSharedPreferences("em", Activity.MODE_PRIVATE).edit();
		        editor.putBoolean("haveNewNotice",true);
		        editor.apply();
				if (Utils.isRunningInBackground(context))
				{
					showActiveNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.new_active_msg), R.mipmap.lg_launcher);
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.NEW_ACTIVITY_ARRIVED");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					context.sendBroadcast(intent);
				}
			}
			else if ("ORDER_CONFIRM_ZHUAN".equals(pushMessage.type))
			{
				// The ORDER_CONFIRM* branches route to PostPaid through showPostPaidNotify, or to
				// the ORDER_CONFIRM broadcast. They rely only on the outer login check.
				Long orderId = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId--->" + orderId);
				// One local value feeds both the notification and the broadcast, so they always
				// agree on the type. Here it is 1.
				int orderType = 1; 
				if (Utils.isRunningInBackground(context))
				{
					showPostPaidNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.go_pay), R.mipmap.lg_launcher, orderId, orderType);
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					intent.putExtra("orderId", orderId);
					intent.putExtra("orderType", orderType);
					context.sendBroadcast(intent);
				}
			}
			else if ("ORDER_FINISHED".equals(pushMessage.type))
			{
				// Payload has the form "<service>_<orderId>"
				String str = pushMessage.data.getAsString();
				// The outer login check has already passed. A JSON null or missing string leaves
				// str null, and the message is then ignored.
				if (str != null)
				{
					// Worked example: "freight_88" splits into ["freight", "88"], giving orderType
					// 2 and orderId 88. "freight" alone or "a_b_c" gives a length other than 2 and
					// is dropped.
					String[] strs = str.split("_");
					if (strs.length == 2)
					{
						int orderType = -1;
						if ("daijia".equals(strs[0]))
						{
							orderType = 0;
						}
						else if ("zhuanche".equals(strs[0]))
						{
							orderType = 1;
						}
						else if ("errand".equals(strs[0]))
						{
							orderType = 3;
						}
						else if ("freight".equals(strs[0]))
						{
							orderType = 2;
						}
						else if ("zhuanxian".equals(strs[0]))
						{
							orderType = 4;
						}
						// A prefix not listed above leaves orderType at -1, and the message is
						// dropped without any alert.
						if (orderType != -1)
						{
							// Long.parseLong throws NumberFormatException when the part after the
							// underscore is not a plain integer. Nothing in this method catches
							// it.
							long orderId = Long.parseLong(strs[1]);
							if (Utils.isRunningInBackground(context))
							{
								// A finished order opens OrderDetailReview through
								// showReviewNotify, not the running-order screen.
								showReviewNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.pay_complete), R.mipmap.lg_launcher, orderId, orderType);
							}
							else
							{
								final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_FINISHED");
								intent.putExtra("title", pushMessage.title);
								intent.putExtra("message", pushMessage.description);
								intent.putExtra("orderId", orderId);
								intent.putExtra("orderType", orderType);
								context.sendBroadcast(intent);
							}
						}
					}
				}
			}
			else if ("ORDER_CONFIRM_ZHUANXIAN".equals(pushMessage.type))
			{
				// Same flow as ORDER_CONFIRM_ZHUAN with orderType 4.
				Long orderId = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId--->" + orderId);
				int orderType = 4; 
				if (Utils.isRunningInBackground(context))
				{
					showPostPaidNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.go_pay), R.mipmap.lg_launcher, orderId, orderType);
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					intent.putExtra("orderId", orderId);
					intent.putExtra("orderType", orderType);
					context.sendBroadcast(intent);
				}
			}
			else if ("ORDER_CONFIRM_FREIGHT".equals(pushMessage.type))
			{
				// Same flow with orderType 2.
				Long orderId = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId--->" + orderId);
				int orderType = 2; 
				if (Utils.isRunningInBackground(context))
				{
					showPostPaidNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.go_pay), R.mipmap.lg_launcher, orderId, orderType);
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					intent.putExtra("orderId", orderId);
					intent.putExtra("orderType", orderType);
					context.sendBroadcast(intent);
				}
			}
			else if ("ORDER_CONFIRM_ERRAND".equals(pushMessage.type))
			{
				// Same flow with orderType 3.
				Long orderId = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId--->" + orderId);
				int orderType = 3; 
				if (Utils.isRunningInBackground(context))
				{
					showPostPaidNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.go_pay), R.mipmap.lg_launcher, orderId, orderType);
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					intent.putExtra("orderId", orderId);
					intent.putExtra("orderType", orderType);
					context.sendBroadcast(intent);
				}
			}
			else if ("ORDER_CONFIRM".equals(pushMessage.type))
			{
				// Same flow with orderType 0.
				Long orderId = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId--->" + orderId);
				int orderType = 0; 
				if (Utils.isRunningInBackground(context))
				{
					showPostPaidNotify(context, context.getResources().getString(R.string.new_notify), context.getResources().getString(R.string.tips1), context.getResources().getString(R.string.go_pay), R.mipmap.lg_launcher, orderId, orderType);
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CONFIRM");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					intent.putExtra("orderId", orderId);
					intent.putExtra("orderType", orderType);
					context.sendBroadcast(intent);
				}
			}
			else if ("CANCEL_ORDER".equals(pushMessage.type))
			{
				// In the cancel branches orderId is only logged and passed along. Both the
				// notification target and the broadcast identify the service by a localized name
				// string, here R.string.daijia, rather than by an orderType code.
				Long orderId = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId--->" + orderId);
				if (Utils.isRunningInBackground(context))
				{
					showCancelNotify(context, context.getResources()
							.getString(R.string.new_notify), context.getResources()
							.getString(R.string.tips1), context.getResources()
							.getString(R.string.cancel_daijia),
							R.mipmap.lg_launcher, orderId, context.getResources()
									.getString(R.string.daijia));
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CANCEL");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					intent.putExtra("serviceType", context.getResources()
							.getString(R.string.daijia));
					context.sendBroadcast(intent);
				}
			}
			else if ("CANCEL_ORDER_ZHUANCHE".equals(pushMessage.type))
			{
				// Cancel for the zhuance service name, with the cancel_zhuance text.
				Long orderId = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId--->" + orderId);
				if (Utils.isRunningInBackground(context))
				{
					showCancelNotify(context, context.getResources()
							.getString(R.string.new_notify), context.getResources()
							.getString(R.string.tips1), context.getResources()
							.getString(R.string.cancel_zhuance),
							R.mipmap.lg_launcher, orderId, context.getResources()
									.getString(R.string.zhuance));
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CANCEL");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					intent.putExtra("serviceType", context.getResources()
							.getString(R.string.zhuance));
					context.sendBroadcast(intent);
				}
			}
			else if ("CANCEL_ORDER_FREIGHT".equals(pushMessage.type))
			{
				// Cancel for the huoyun service name, with the cancel_huoyun text.
				Long orderId = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId--->" + orderId);
				if (Utils.isRunningInBackground(context))
				{
					showCancelNotify(context, context.getResources()
							.getString(R.string.new_notify), context.getResources()
							.getString(R.string.tips1), context.getResources()
							.getString(R.string.cancel_huoyun),
							R.mipmap.lg_launcher, orderId, context.getResources()
									.getString(R.string.huoyun));
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CANCEL");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					intent.putExtra("serviceType", context.getResources()
							.getString(R.string.huoyun));
					context.sendBroadcast(intent);
				}
			}
			else if ("CANCEL_ORDER_ZHUANXIAN".equals(pushMessage.type))
			{
				// Cancel for the special_line service name, with the cancel_zhuanxian text.
				Long orderId = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId--->" + orderId);
				if (Utils.isRunningInBackground(context))
				{
					showCancelNotify(context, context.getResources()
							.getString(R.string.new_notify), context.getResources()
							.getString(R.string.tips1), context.getResources()
							.getString(R.string.cancel_zhuanxian),
							R.mipmap.lg_launcher, orderId, context.getResources()
									.getString(R.string.special_line));
				}
				else
				{
					final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_CANCEL");
					intent.putExtra("title", pushMessage.title);
					intent.putExtra("message", pushMessage.description);
					intent.putExtra("serviceType", context.getResources()
							.getString(R.string.special_line));
					context.sendBroadcast(intent);
				}
			}
			else if ("ORDER_ACCEPT_ZHUANCHE".equals(pushMessage.type))
			{
				// Acceptance with orderType 1, otherwise the same as ORDER_ACCEPT.
				Long orderID = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId---->" + orderID);
				final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
				boolean isLogin = sp.getBoolean("login", false);
				if (isLogin)
				{
					if (Utils.isRunningInBackground(context))
					{
						showOrderNotify(context, context.getResources()
								.getString(R.string.new_notify), context.getResources()
								.getString(R.string.tips1), context.getResources()
								.getString(R.string.driver_accept),
								R.mipmap.lg_launcher, orderID, 1);
					}
					else
					{
						final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
						intent.putExtra("title", pushMessage.title);
						intent.putExtra("message", pushMessage.description);
						intent.putExtra("orderId", orderID);
						intent.putExtra("orderType", 1);
						context.sendBroadcast(intent);
					}
				}
			}
			else if ("ORDER_ACCEPT_ERRAND".equals(pushMessage.type))
			{
				// Errand acceptance uses service_accept text instead of driver_accept, with
				// orderType 3.
				Long orderID = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId---->" + orderID);
				final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
				boolean isLogin = sp.getBoolean("login", false);
				if (isLogin)
				{
					if (Utils.isRunningInBackground(context))
					{
						showOrderNotify(context, context.getResources()
								.getString(R.string.new_notify), context.getResources()
								.getString(R.string.tips1), context.getResources()
								.getString(R.string.service_accept),
								R.mipmap.lg_launcher, orderID, 3);
					}
					else
					{
						final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
						intent.putExtra("title", pushMessage.title);
						intent.putExtra("message", pushMessage.description);
						intent.putExtra("orderId", orderID);
						intent.putExtra("orderType", 3);
						context.sendBroadcast(intent);
					}
				}
			}
			else if ("RUN_ORDER_ERRAND".equals(pushMessage.type) || "RUN_ORDER_ZHUAN".equals(pushMessage.type) || "RUN_ORDER".equals(pushMessage.type))
			{
				// One branch serves three types. The type is resolved to 3, 1 or 0 inside the
				// login check, and mOrderType starts at 0.
				Long orderID = pushMessage.data.getAsLong();
				LogUtil.e("datadata", "orderId---->" + orderID);
				final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
				boolean isLogin = sp.getBoolean("login", false);
				int mOrderType = 0;
				if (isLogin)
				{
					if ("RUN_ORDER_ERRAND".equals(pushMessage.type))
					{
						mOrderType = 3;
					}
					else if ("RUN_ORDER_ZHUAN".equals(pushMessage.type))
					{
						mOrderType = 1;
					}
					else if ("RUN_ORDER".equals(pushMessage.type))
					{
						mOrderType = 0;
					}
					else
					{
						return;
					}
					// Started orders show service_begin text. In the foreground they reuse the
					// ORDER_ACCEPT broadcast action, not a separate one.
					if (Utils.isRunningInBackground(context))
					{
						showOrderNotify(context, context.getResources()
                                .getString(R.string.new_notify), context.getResources()
                                .getString(R.string.tips1), context.getResources()
                                .getString(R.string.service_begin),
								R.mipmap.lg_launcher, orderID, mOrderType);
					}
					else
					{
						final Intent intent = new Intent("com.dorralix.o2o.client.view.activity.ORDER_ACCEPT");
						intent.putExtra("title", pushMessage.title);
						intent.putExtra("message", pushMessage.description);
						intent.putExtra("orderId", orderID);
						intent.putExtra("orderType", mOrderType);
						context.sendBroadcast(intent);
					}
				}
			}
		}

	}

	/**
	 * Posts a notification that opens OrderDetailRunning with orderId and orderType as extras. The
	 * other show*Notify helpers build the same notification and differ only in the target screen
	 * and its extras.
	 */
	private void showOrderNotify(Context context, String tips, String title, String content, int icon, long orderID, int orderType)
	{

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		Intent notificationIntent = new Intent(context, OrderDetailRunning.class);

		notificationIntent.putExtra("orderId", orderID);
		notificationIntent.putExtra("orderType", orderType);
		LogUtil.e("showOrderNotify", "orderType-->" + orderType);

		// With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target already in the task receives the
		// intent, and the activities above it are finished instead of a new copy being stacked.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses an existing PendingIntent for the same
		// target class, because extras are ignored when intents are matched. Its extras are then
		// replaced by the newest orderId and orderType.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setSmallIcon(R.mipmap.bar_icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher));
		// The color tints the background behind the small icon on platforms that support
		// notification colors.
		builder.setColor(context.getResources().getColor(R.color.title_bg));
		builder.setTicker(tips);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentIntent(contentIntent);

		Notification notification = builder.build();
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Every helper posts with id 1, so each new notification from this receiver replaces the
		// previous one, whatever its kind.
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Builds the same notification as showOrderNotify but opens PostPaid with orderId and
	 * orderType.
	 */
	private void showPostPaidNotify(Context context, String tips, String title, String content, int icon, long orderID, int orderType)
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		Intent notificationIntent = new Intent(context, PostPaid.class);
		notificationIntent.putExtra("orderId", orderID);
		notificationIntent.putExtra("orderType", orderType);

		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setSmallIcon(R.mipmap.bar_icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher));
		builder.setColor(context.getResources().getColor(R.color.title_bg));
		builder.setTicker(tips);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentIntent(contentIntent);

		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Builds the same notification but opens OrderDetailReview with orderId and orderType.
	 */
	private void showReviewNotify(Context context, String tips, String title, String content, int icon, long orderID, int orderType)
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		Intent notificationIntent = new Intent(context, OrderDetailReview.class);
		notificationIntent.putExtra("orderId", orderID);
		notificationIntent.putExtra("orderType", orderType);

		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setSmallIcon(R.mipmap.bar_icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher));
		builder.setColor(context.getResources().getColor(R.color.title_bg));
		builder.setTicker(tips);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentIntent(contentIntent);

		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Opens MyOrderActivity with only the serviceType name as an extra. The orderId argument is
	 * not put into the intent.
	 */
	private void showCancelNotify(Context context, String tips, String title, String content, int icon, long orderId, String serviceType)
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		Intent notificationIntent = new Intent(context, MyOrderActivity.class);
		notificationIntent.putExtra("serviceType", serviceType);

		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setSmallIcon(R.mipmap.bar_icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher));
		builder.setColor(context.getResources().getColor(R.color.title_bg));
		builder.setTicker(tips);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentIntent(contentIntent);

		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(1, notification);
	}

	/**
	 * The tap target is chosen from two stored flags. Without isAgreed it goes to
	 * AgreementActivity. With isAgreed but no login it goes to LoginActivity. With both it goes to
	 * MessageNotifiActionActivity with message=true.
	 */
	private void showNewMessageNotify(Context context, String tips, String title, String content, int icon)
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		Intent notificationIntent;
		final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
		boolean isLogin = sp.getBoolean("login", false);
		boolean isAgreed = sp.getBoolean("isAgreed", false);
		if (isAgreed)
		{
			if (isLogin)
			{
				notificationIntent = new Intent(context, MessageNotifiActionActivity.class);
				// This helper sets the "message" extra to true, while showActiveNotify sets it to
				// false for the same activity.
				notificationIntent.putExtra("message", true);
			}
			else
			{
				notificationIntent = new Intent(context, LoginActivity.class);
			}
		}
		else
		{
			notificationIntent = new Intent(context, AgreementActivity.class);
		}

		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setSmallIcon(R.mipmap.bar_icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher));
		builder.setColor(context.getResources().getColor(R.color.title_bg));
		builder.setTicker(tips);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentIntent(contentIntent);

		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Same target choice as showNewMessageNotify, with message=false, except when isAgreed is
	 * unset. In that case it opens MessageNotifiActionActivity without the extra instead of
	 * AgreementActivity.
	 */
	private void showActiveNotify(Context context, String tips, String title, String content, int icon)
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		// The empty intent created here is replaced in every branch below before it is used.
		Intent notificationIntent = new Intent();
		final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
		boolean isLogin = sp.getBoolean("login", false);
		boolean isAgreed = sp.getBoolean("isAgreed", false);
		if (isAgreed)
		{
			if (isLogin)
			{
				notificationIntent = new Intent(context, MessageNotifiActionActivity.class);
				notificationIntent.putExtra("message", false);
			}
			else
			{
				notificationIntent = new Intent(context, LoginActivity.class);
			}
		}
		else
		{
			notificationIntent = new Intent(context, MessageNotifiActionActivity.class);
		}
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setSmallIcon(R.mipmap.bar_icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(context
				.getResources(), R.mipmap.lg_launcher));
		builder.setColor(context.getResources().getColor(R.color.title_bg));
		builder.setTicker(tips);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentIntent(contentIntent);

		Notification notification = builder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		mNotificationManager.notify(1, notification);
	}
	/**
	 * Registers the push client id with the server once per install. Success is recorded in the
	 * "bindDevice" preference, and every later call returns right after reading that flag.
	 */
	private void bindDevice(final Context context,final String cid){
		final SharedPreferences sp = context.getSharedPreferences("em", Activity.MODE_PRIVATE);
		String phone = sp.getString("phone","");
		// The same appKey literal is also written into the params map below. Both places must stay
		// equal, or the token is computed over a value different from the one sent.
		String appKey = "YOUR_APP_KEY";
		String timestamp = String.valueOf(System.currentTimeMillis());
		String deviceType = "ANDROID";
		// This check comes after the local values are built but before any network work, so an
		// already bound device costs only one preferences read.
		boolean hasBind = sp.getBoolean("bindDevice",false);
		if(hasBind){return;}
		ApiService apiService = RetrofitUtils.create(ApiService.class);
		// SecurityUtils.getToken is computed over these five entries. Any parameter added to or
		// changed in the bindDevice call must be mirrored here, or the token will not match the
		// sent values.
		Map<String,String> params = new HashMap<String,String>();
		params.put("phone",phone);
		params.put("deviceType",deviceType);
		params.put("cid",cid);
		params.put("appKey","YOUR_APP_KEY");
		params.put("timestamp",timestamp);
		String token = SecurityUtils.getToken(params);
		// The request is asynchronous. onReceive returns before either callback runs, and the
		// bound flag is only written later from success.
		apiService.bindDevice(phone,deviceType,cid,appKey,timestamp,token,new Callback<ApiResult>()
		{
			@Override
			public void success(ApiResult apiResult, Response response)
			{
				// Only a non-null result with code 0 stores the flag. Any other code neither
				// stores it nor retries, so binding is tried again on the next client id delivery.
				if(apiResult!=null && apiResult.code == 0){
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("bindDevice",true);
					ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(editor);
				}
			}

			// Each network failure calls bindDevice again one second later, posted so that the
			// callback (main) thread is not held. There is no cap on the number of attempts, and
			// retries end only once a call succeeds or the bound flag is already set.
			@Override
			public void failure(RetrofitError error)
			{
				// Retry after a short pause until the device is bound
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						// Each retry re-reads phone and builds a fresh timestamp and token, so a
						// phone number stored since the first attempt is the one sent.
						bindDevice(context,cid);
					}
				}, 1000);
			}
		});
		
	}

}
