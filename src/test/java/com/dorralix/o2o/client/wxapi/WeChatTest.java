/*
 * Launches WeChat's two entry screens with intents shaped like WeChat's responses and checks the
 * results. A share to Moments is reported to the server, and a paid rent order posts a refresh on
 * RxBus code 1. A paid gas order opens the gas orders list, and a failed payment started from the
 * map offers a repay that sends a new prepay request. The pay screen branches on wxPayFrom in the
 * "em" preferences, so each pay test sets it before launching.
 */
package com.dorralix.o2o.client.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.rxbus.RxBus;
import com.dorralix.o2o.client.rxbus.Subscribe;
import com.dorralix.o2o.client.rxbus.ThreadMode;
import com.dorralix.o2o.client.view.MyOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * WeChat's share and pay results, as WeChat opens the two entry screens.
 */
public class WeChatTest extends AppTestBase {

    /** WeChat's result as it reaches an entry screen; errCode null = no code (failed). */
    private static Intent result(Class<?> screen, int type, Integer errCode, String transaction) {
        // The command type and transaction go under WXAPIFactory's extra keys, where the SDK reads
        // a response.
        Intent intent = new Intent(context(), screen).putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, type)
                .putExtra(WXAPIFactory.EXTRA_TRANSACTION, transaction);
        // Leaving out the error-code extra models a failed result.
        return errCode == null ? intent : intent.putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
    }

    private static void paidFrom(String source) {
        context().getSharedPreferences("em", Context.MODE_PRIVATE).edit().putString("wxPayFrom", source).commit();
    }

    public static class Refresh {
        /**
         * Last event posted on code 1; null until one arrives.
         */
        String event;

        @Subscribe(code = 1, threadMode = ThreadMode.MAIN)
        public void onRefresh(String event) {
            this.event = event;
        }
    }

    @Test
    public void sharedToMomentsIsReportedAndTheScreenCloses() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                result(WXEntryActivity.class, SendMessageToWX.TYPE, 0, "WechatMoments")).setup().get();
        // The screen finishes during setup, before the report reaches the server.
        assertTrue(entry.isFinishing());
        waitFor("the report", () -> {
            // The server's state is read under its lock, here and below.
            synchronized (server) {
                return server.state().getAsJsonArray("shares").size() == 1;
            }
        });
        synchronized (server) {
            JsonObject share = server.state().getAsJsonArray("shares").get(0).getAsJsonObject();
            assertEquals(PHONE, share.get("phone").getAsString());
            assertEquals("WechatMoments", share.get("platform").getAsString());
        }
    }

    @Test
    public void paidRentRefreshesOrdersAndPaidGasOpensGasOrders() {
        Refresh refresh = new Refresh();
        // Registered before the pay screen opens so its refresh is not missed, and unregistered
        // afterwards so later events do not reach it.
        RxBus.getDefault().register(refresh);
        paidFrom("PayRentActivity");
        WXPayEntryActivity rent = Robolectric.buildActivity(WXPayEntryActivity.class,
                result(WXPayEntryActivity.class, PayResp.TYPE, 0, null)).setup().get();
        assertEquals(context().getString(R.string.pay_succeed),
                ((TextView) rent.findViewById(R.id.pay_result)).getText().toString());
        // Advancing one second runs the delayed refresh and the closing of the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RxBus.getDefault().unRegister(refresh);
        assertEquals("refresh rent order", refresh.event);
        assertTrue(rent.isFinishing());

        paidFrom("GAS_ACTIVITY");
        WXPayEntryActivity gas = Robolectric.buildActivity(WXPayEntryActivity.class,
                result(WXPayEntryActivity.class, PayResp.TYPE, 0, null)).setup().get();
        // With wxPayFrom set to GAS_ACTIVITY, the screen opens MyOrderActivity with the gas
        // station service type.
        Intent opened = shadowOf(gas).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(context().getString(R.string.gas_station), opened.getStringExtra("serviceType"));
        assertTrue(gas.isFinishing());
    }

    @Test
    public void failedPayFromMapOffersRePayWithTheStoredOrder() {
        paidFrom("MapActivity");
        // The stored repay URL, order id and amount are what the new prepay request must carry.
        context().getSharedPreferences("em", Context.MODE_PRIVATE).edit()
                .putString("rePayUrl", "https://pay.example/api/rentpay/wx/prepay")
                .putLong("rePayOrderId", 5).putFloat("rePayBudgetPay", 88.5f).commit();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                result(WXPayEntryActivity.class, PayResp.TYPE, null, null)).setup().get();
        assertEquals(context().getString(R.string.pay_fail),
                ((TextView) entry.findViewById(R.id.pay_result)).getText().toString());
        Button rePay = (Button) entry.findViewById(R.id.btn_result);
        // On failure from the map, the repay button is visible.
        assertEquals(View.VISIBLE, rePay.getVisibility());

        rePay.performClick();
        // The screen closes as the new PayReq goes to WeChat.
        waitFor("the new pay request", entry::isFinishing);
        synchronized (server) {
            JsonArray prepays = server.state().getAsJsonArray("prepays");
            // The last prepay entry is the one just sent; it must be a wx prepay for order 5 and
            // 88.5.
            JsonObject prepay = prepays.get(prepays.size() - 1).getAsJsonObject();
            assertEquals("wx", prepay.get("kind").getAsString());
            assertEquals(5, prepay.get("orderId").getAsLong());
            // 88.5 is exact in a float, so storing it with putFloat keeps the value the server
            // compares.
            assertEquals(88.5, prepay.get("amount").getAsDouble(), 0.001);
        }
    }
}
