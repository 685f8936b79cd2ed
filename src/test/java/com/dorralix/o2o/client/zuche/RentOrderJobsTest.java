/*
 * Drives the rent-order screens under Robolectric against the test server's JSON state: each test
 * builds an activity, waits until its loaded views match, clicks through it and checks the shown
 * text, dialogs, started intents and server records. details and pay open the order screens as the
 * app does, while order and member read or edit records in server.state() directly, so values set
 * there before a screen loads are what it then shows.
 */
package com.dorralix.o2o.client.zuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.http.GsonUtil;
import com.dorralix.o2o.client.widget.RatingBar;
import com.dorralix.o2o.client.zuche.activity.OrderManageActivity;
import com.dorralix.o2o.client.zuche.activity.PayRentActivity;
import com.dorralix.o2o.client.zuche.activity.RegulationsRecordsActivity;
import com.dorralix.o2o.client.zuche.activity.ZuOrderDetailsActivity;
import com.dorralix.o2o.client.zuche.activity.ZuOrderEstimateActivity;
import com.dorralix.o2o.client.zuche.api.Api;
import com.dorralix.o2o.client.zuche.entry.RentOrder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Rent order list, details per status, payment, rating and violation records.
 */
public class RentOrderJobsTest extends AppTestBase {

    @Test
    public void orderListPagesAndOpensDetails() {
        // setup() runs create, start and resume, so loading starts before the wait.
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.more);
        waitFor("first page", () -> list.getChildCount() == 10);
        assertEquals("订单号:ZC2024001001", text(list.getChildAt(0), R.id.order_no));
        assertEquals("待付款", text(list.getChildAt(0), R.id.order_status));
        // Scrolling far past the end asks for the next page: ten rows plus two more makes twelve.
        list.scrollBy(0, 100000);
        waitFor("second page", () -> list.getChildCount() == 12);
        assertEquals("已完成", text(list.getChildAt(11), R.id.order_status));
        // The last row, index 11, must open details with its order as JSON in "rent_order",
        // parsing back to id 1012.
        list.getChildAt(11).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ZuOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1012, GsonUtil.parseJson(next.getStringExtra("rent_order"), RentOrder.class).id);
    }

    @Test
    public void detailsShowThePanelOfEachStatusCallTheShopAndNavigate() {
        // The arrays run in step: order ids[i] should show states[i] and panel panels[i].
        long[] ids = {1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008};
        int[] panels = {R.id.rl_pay, R.id.tv_cancel_order2, R.id.rl_take, R.id.rl_back, R.id.review, R.id.rate, R.id.review, R.id.papers};
        String[] states = {"待付款", "待确定", "待取车", "使用中", "还车结算中", "待评价", "已完成", "已取消"};
        for (int i = 0; i < ids.length; i++) {
            ZuOrderDetailsActivity a = details(ids[i]);
            assertEquals("订单状态:" + states[i], text(a.getWindow().getDecorView(), R.id.tv_status));
            // Every status shows exactly one of these six panels, except 1008, whose papers panel
            // is not among them, so its count is 0.
            int shown = 0;
            for (int panel : new int[]{R.id.rl_pay, R.id.tv_cancel_order2, R.id.rl_take, R.id.rl_back, R.id.review, R.id.rate}) {
                shown += a.findViewById(panel).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            assertEquals(View.VISIBLE, a.findViewById(panels[i]).getVisibility());
            assertEquals(ids[i] == 1008 ? 0 : 1, shown);
        }

        // an order's GPS fee is its total for the whole rental (2 days here): shown per day, then once
        synchronized (server) {
            order(1001).addProperty("gpsFee", 30.0);
        }
        // The screen is built after the edit, so its first fee row comes from gpsFee 30.0: 30.0 /
        // 2 days = ¥15.0, total ¥30.0.
        View gps = ((RecyclerView) details(1001).findViewById(R.id.rv_fee1)).getChildAt(0);
        assertEquals("GPS ¥15.0 x 2 ¥30.0", text(gps, R.id.text_name) + " " + text(gps, R.id.tv_money) + " "
                + text(gps, R.id.tv_total));

        ZuOrderDetailsActivity inUse = details(1004);
        // The click sits inside the condition, so it is repeated on each check until a dialog is
        // showing.
        waitFor("shop phone", () -> {
            inUse.findViewById(R.id.tv_back).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any posted work before the started tel: intent is read.
        shadowOf(inUse.getMainLooper()).idle();
        assertEquals(Uri.parse("tel:13910000001"), shadowOf(inUse).getNextStartedActivity().getData());

        ZuOrderDetailsActivity toTake = details(1003);
        // No app handles the geo: intent yet, so the click must show the no-map-app dialog.
        toTake.findViewById(R.id.tv_navigation).performClick();
        shadowOf(toTake.getMainLooper()).idle();
        assertEquals("未安装可以导航的地图应用", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Registers a map app for the geo: intent; the next click must list it by its label in a
        // chooser.
        ResolveInfo map = new ResolveInfo();
        map.activityInfo = new ActivityInfo();
        map.activityInfo.packageName = "com.autonavi.minimap";
        map.activityInfo.name = "MapActivity";
        map.nonLocalizedLabel = "高德地图";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:31.2397,121.505")), map);
        toTake.findViewById(R.id.tv_navigation).performClick();
        shadowOf(toTake.getMainLooper()).idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("高德地图", chooser.getListView().getAdapter().getItem(0).toString());
        shadowOf(chooser.getListView()).performItemClick(0);
        Intent nav = shadowOf(toTake).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString().startsWith("amapuri://route/plan/?slat="));
    }

    @Test
    public void payByBalanceIsRefusedWhenShortThenPaysTheOrder() {
        // 100.0 is short of the 370.2 total that pay waits for, so balance payment must be
        // refused.
        member().addProperty("balance", 100.0);
        PayRentActivity a = pay(1001);
        a.findViewById(R.id.balance).performClick();
        a.findViewById(R.id.zu_ensure).performClick();
        waitFor("refusal", () -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        // With 500.0 the same confirm pays: the screen finishes, isPay becomes 1 and 500.0 − 370.2
        // = 129.8 remains.
        member().addProperty("balance", 500.0);
        a.findViewById(R.id.zu_ensure).performClick();
        waitFor("paid", a::isFinishing);
        assertEquals(1, order(1001).get("isPay").getAsInt());
        assertEquals(129.8, member().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void weChatAndAlipayPaymentsGoToTheirStandIns() {
        PayRentActivity a = pay(1001);
        a.findViewById(R.id.alipay).performClick();
        a.findViewById(R.id.zu_ensure).performClick();
        waitFor("alipay unpaid", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.wx).performClick();
        a.findViewById(R.id.zu_ensure).performClick();
        // The test expects two prepay records on the server once the WeChat request is made, and
        // the order still unpaid.
        waitFor("wx prepay", () -> server.state().getAsJsonArray("prepays").size() == 2);
        assertEquals("PayRentActivity", a.getMyPreferences().getString("wxPayFrom", ""));
        assertEquals(0, order(1001).get("isPay").getAsInt());
    }

    @Test
    public void rateAFinishedOrder() {
        // This screen gets only the order id, as a long extra.
        Intent intent = new Intent(context(), ZuOrderEstimateActivity.class).putExtra("rent_order_id", 1006L);
        ZuOrderEstimateActivity a = Robolectric.buildActivity(ZuOrderEstimateActivity.class, intent).setup().get();
        ((RatingBar) a.findViewById(R.id.rating)).setStarMark(4f);
        ((EditText) a.findViewById(R.id.et_content)).setText("车很新");
        // Four stars and the remark must finish the screen and be stored on order 1006 as score
        // 4.0 and scoreMemo.
        a.findViewById(R.id.ensure).performClick();
        waitFor("rated", a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4.0, order(1006).get("score").getAsDouble(), 0);
        assertEquals("车很新", order(1006).get("scoreMemo").getAsString());
    }

    @Test
    public void violationRecordsOfTheMember() {
        RegulationsRecordsActivity a = Robolectric.buildActivity(RegulationsRecordsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_records);
        // Three records: the first a 200 fine marked passed, the second under appeal.
        waitFor("records", () -> list.getChildCount() == 3);
        assertEquals("沪A10548", text(list.getChildAt(0), R.id.record_plate));
        assertEquals("罚款:¥ 200", text(list.getChildAt(0), R.id.record_amerce));
        assertEquals("通过", text(list.getChildAt(0), R.id.record_status));
        assertEquals("申诉中", text(list.getChildAt(1), R.id.record_status));
    }

    @Test
    public void cancelRefreshesTheOpenOrderList() {
        OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.more);
        waitFor("first page", () -> list.getChildCount() == 10);
        assertEquals("待取车", text(list.getChildAt(2), R.id.order_status));
        ZuOrderDetailsActivity d = details(1003);
        // Cancelling 1003 from its own details screen must also refresh the list that stayed open,
        // its third row becoming cancelled, with server status -5.
        d.findViewById(R.id.tv_cancel_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("cancelled", d::isFinishing);
        waitFor("list refreshed", () -> "已取消".equals(text(list.getChildAt(2), R.id.order_status)));
        assertEquals(-5, order(1003).get("status").getAsInt());
    }

    /**
     * Reads the order list through the app's API service, blocking on the first response, and
     * opens details with the matching order as JSON in "rent_order"; if ids repeat, the last match
     * wins.
     */
    private static ZuOrderDetailsActivity details(long id) {
        RentOrder order = null;
        for (RentOrder o : Api.getInstance().zuCheService.queryRentOrders(null, 1, 1, 20, "YOUR_APP_KEY").toBlocking().first().data.rows) {
            if (o.id == id) {
                order = o;
            }
        }
        Intent intent = new Intent(context(), ZuOrderDetailsActivity.class).putExtra("rent_order", GsonUtil.toJson(order));
        return Robolectric.buildActivity(ZuOrderDetailsActivity.class, intent).setup().get();
    }

    /**
     * Waits until the total reads ¥ 370.2, so callers must pass an order with that total.
     */
    private static PayRentActivity pay(long id) {
        Intent intent = new Intent(context(), PayRentActivity.class).putExtra("rent_order_id", id);
        PayRentActivity a = Robolectric.buildActivity(PayRentActivity.class, intent).setup().get();
        waitFor("order loaded", () -> "¥ 370.2".equals(text(a.getWindow().getDecorView(), R.id.tv_total)));
        return a;
    }

    /**
     * Linear search of rentOrders by id, null when absent; tests edit and read the result as the
     * server's record.
     */
    private static JsonObject order(long id) {
        for (JsonElement o : server.state().getAsJsonArray("rentOrders")) {
            if (o.getAsJsonObject().get("id").getAsLong() == id) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The first member, which the balance test treats as the payer.
     */
    private static JsonObject member() {
        return server.state().getAsJsonArray("members").get(0).getAsJsonObject();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
