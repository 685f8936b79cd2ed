/*
 * Drives each gas-station screen through Robolectric against the test server and its seed data:
 * station list paging and filters, station detail, evaluations, rating and reviewing orders, the
 * order list, and recovery from failed requests. start opens a screen, and waitFor runs
 * main-looper work until the expected rows appear. Checks on changed data read the server's state
 * through gasOrder. The last two tests point o2o.server at a dead port or at a socket that holds
 * requests, which controls when a request fails relative to a reload.
 */
package com.dorralix.o2o.client.gas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.gas.activity.EvaluateActivity;
import com.dorralix.o2o.client.gas.activity.GasActivity;
import com.dorralix.o2o.client.gas.activity.GasDetailActivity;
import com.dorralix.o2o.client.gas.activity.GasReviewActivity;
import com.dorralix.o2o.client.gas.activity.OilEvaluateActivity;
import com.dorralix.o2o.client.gas.activity.PayOilActivity;
import com.dorralix.o2o.client.gas.data.GasOrder;
import com.dorralix.o2o.client.view.MyOrderActivity;
import com.dorralix.o2o.client.widget.StarBar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The gas service, each job driven from its screen on the stand-in server's data.
 */
public class GasJobsTest extends AppTestBase {

    /**
     * Reads a TextView's text by id under any view, such as a list row or the decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass lets callers pass a bare Intent that holds only extras; setup() runs the
        // activity through create, start and resume, so its views and first requests exist on
        // return.
        return Robolectric.buildActivity(type, intent.setClass(context(), type)).setup().get();
    }

    private static JsonObject gasOrder(String orderNum) {
        // Reads the server's current state, so changes made by earlier steps of the same test are
        // seen; returns null when no order has that number.
        for (JsonElement e : server.state().getAsJsonArray("gasOrders")) {
            if (e.getAsJsonObject().get("orderNum").getAsString().equals(orderNum)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void scrollToEnd(RecyclerView list) {
        // A list with no height has no rows laid out, so it waits for a height first; scrolling
        // 100000 px then runs past the last row to the end.
        waitFor("list laid out", () -> list.getHeight() > 0);
        list.scrollBy(0, 100000);
    }

    /** Ten stations a page; brand, grade and discount filters narrow the list. */
    @Test
    public void stationListPagesAndFilters() {
        GasActivity activity = start(GasActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.more);
        // Ten rows make the first page, and the scroll to the end brings the remaining three
        // stations, 13 in all.
        waitFor("first page", () -> list.getChildCount() == 10);
        assertFalse(text(list.getChildAt(0), R.id.tv_station_distance).isEmpty());
        scrollToEnd(list);
        waitFor("second page", () -> list.getChildCount() == 13);

        RecyclerView filters = activity.findViewById(R.id.rv_filtrate);
        activity.findViewById(R.id.oil_brand).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filtrate).getVisibility());
        // Filter row 2 of the brand list is 中国石油; the rows come from the seed data, so these
        // indexes follow it.
        assertEquals("中国石油", text(filters.getChildAt(2), R.id.tv_filtrate_name));
        filters.getChildAt(2).performClick();
        waitFor("brand 中国石油", () -> list.getChildCount() == 4);
        assertEquals("中国石油", text(activity.getWindow().getDecorView(), R.id.tv_brand));
        for (int i = 0; i < 4; i++) {
            assertEquals("中国石油", text(list.getChildAt(i), R.id.tv_station_brand));
        }

        activity.findViewById(R.id.oil_no).performClick();
        // The grade applies on top of the brand filter: 4 stations narrow to 3, and discount-only
        // then narrows those to 1.
        filters.getChildAt(3).performClick(); // 0#柴油
        waitFor("grade 0", () -> list.getChildCount() == 3);
        assertEquals("油号：0#柴油", text(activity.getWindow().getDecorView(), R.id.tv_no));

        ((CompoundButton) activity.findViewById(R.id.oil_only)).setChecked(true);
        waitFor("discount only", () -> list.getChildCount() == 1);
        assertEquals("中国石油新天地加油站", text(list.getChildAt(0), R.id.tv_station_name));
    }

    @Test
    public void stationDetailShowsPricesReviewAndRoute() {
        // A granted location permission and a last known GPS fix let the screen work out the
        // driving route; the test waits for that text before checking the rest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4637);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        GasDetailActivity activity = start(GasDetailActivity.class, new Intent()
                .putExtra("gasStationId", 1L).putExtra("distanceStr", "1.2km").putExtra("gasNumber", "95"));
        View root = activity.getWindow().getDecorView();
        waitFor("route", () -> text(root, R.id.tv_gas_route).startsWith("驾车距离"));
        assertEquals("中国石化人民广场加油站", text(root, R.id.tv_gas_name));
        // The distance shown is the one passed in the intent, while the route line holds the
        // driving distance that was worked out.
        assertEquals("1.2km", text(root, R.id.tv_gas_distance));
        assertEquals("驾车距离：1.1km", text(root, R.id.tv_gas_route));
        ViewGroup prices = activity.findViewById(R.id.ll_gas_price);
        assertEquals(3, prices.getChildCount());
        // gasNumber "95" picks the second price row, which is selected while the first row is not.
        assertEquals("95#", text(prices.getChildAt(1), R.id.tv_price_num));
        assertTrue(prices.getChildAt(1).isSelected());
        assertFalse(prices.getChildAt(0).isSelected());
        assertEquals("4.2分", text(root, R.id.tv_gas_score));
        assertEquals("便利店东西齐全", text(root, R.id.tv_review_content));

        activity.findViewById(R.id.tv_all_evaluate).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call below sees only
        // the payment screen's intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("mGasId", 0));
        activity.findViewById(R.id.btn_pay_oil).performClick();
        assertEquals(PayOilActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void evaluationsArePaged() {
        EvaluateActivity activity = start(EvaluateActivity.class, new Intent().putExtra("mGasId", 1L));
        RecyclerView list = activity.findViewById(R.id.more);
        waitFor("first page", () -> list.getChildCount() == 10);
        assertEquals("赵六", text(list.getChildAt(0), R.id.tv_evaluate_name));
        assertEquals("便利店东西齐全", text(list.getChildAt(0), R.id.tv_evaluate_content));
        assertEquals(3.0f, ((StarBar) list.getChildAt(0).findViewById(R.id.star_evaluate)).getStarMark(), 0);
        scrollToEnd(list);
        waitFor("second page", () -> list.getChildCount() == 13);
        // Row 12 is the last of the 13 rows after the second page.
        assertEquals("加油很快，服务态度好", text(list.getChildAt(12), R.id.tv_evaluate_content));
    }

    @Test
    public void ratingAnOrderStoresTheReview() {
        OilEvaluateActivity activity = start(OilEvaluateActivity.class, new Intent()
                .putExtra("mGasId", 5L).putExtra("mGasName", "中国石油新天地加油站").putExtra("mServiceNo", "GS0005")
                .putExtra("mOrderNum", "GO20240305005").putExtra("realMoney", 262.0));
        View root = activity.getWindow().getDecorView();
        // realMoney 262.0 is shown with two decimals, as 262.00.
        assertEquals("262.00", text(root, R.id.pay_money));
        ((StarBar) activity.findViewById(R.id.evaluation)).setStarMark(4);
        ((TextView) activity.findViewById(R.id.et_content)).setText("加油快");
        activity.findViewById(R.id.ensure).performClick();
        // Waits until the screen finishes, then checks the toast and that the server stored the
        // review with score 4 and its text.
        waitFor("screen closed", activity::isFinishing);

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = gasOrder("GO20240305005");
        assertTrue(order.get("review").getAsBoolean());
        assertEquals(4.0, order.get("reviewScore").getAsDouble(), 0);
        assertEquals("加油快", order.get("reviewContent").getAsString());
    }

    @Test
    public void reviewOfAnOrderIsShown() {
        // The server's JSON order is turned into a GasOrder through Gson and passed as a
        // Parcelable extra, the same way the order list passes it.
        GasOrder order = new Gson().fromJson(gasOrder("GO20240303003"), GasOrder.class);
        GasReviewActivity activity = start(GasReviewActivity.class, new Intent().putExtra("gasOrder", order));
        View root = activity.getWindow().getDecorView();
        assertEquals("壳牌外滩加油站", text(root, R.id.tv_station_name));
        assertEquals("231.00", text(root, R.id.pay_money));
        assertEquals(4.5f, ((StarBar) activity.findViewById(R.id.star)).getStarMark(), 0);
        assertEquals("排队有点久", text(root, R.id.tv_remark));
    }

    @Test
    public void gasOrdersArePagedAndOpenRatingOrReview() {
        MyOrderActivity activity = start(MyOrderActivity.class,
                new Intent().putExtra("serviceType", context().getString(R.string.gas_station)));
        RecyclerView list = activity.findViewById(R.id.more);
        waitFor("first page", () -> list.getChildCount() == 10);
        assertEquals("GO20240312012", text(list.getChildAt(0), R.id.tv_order_num));
        assertEquals("去评价", text(list.getChildAt(0), R.id.tv_order_state));
        scrollToEnd(list);
        // Two more orders arrive on the second page, 12 in all; the first row still needs a rating
        // and the last has already been reviewed.
        waitFor("second page", () -> list.getChildCount() == 12);
        assertEquals("已评价", text(list.getChildAt(11), R.id.tv_order_state));

        list.getChildAt(0).performClick();
        // The unreviewed order opens the rating screen with its station id, service number, order
        // number and amount.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(OilEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(2L, rate.getLongExtra("mGasId", 0));
        assertEquals("GS0002", rate.getStringExtra("mServiceNo"));
        assertEquals("GO20240312012", rate.getStringExtra("mOrderNum"));
        assertEquals(370.5, rate.getDoubleExtra("realMoney", 0), 0);
        list.getChildAt(11).performClick();
        // The reviewed order opens the review screen with the whole order as a Parcelable.
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(GasReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("GO20240301001", ((GasOrder) review.getParcelableExtra("gasOrder")).orderNum);

        // Orders of the other services are not in this code: an empty list that says so.
        MyOrderActivity other = start(MyOrderActivity.class, new Intent().putExtra("serviceType", "代驾"));
        // Any other service type yields no orders, only the tv_order_none message.
        assertEquals("代驾订单不在本应用中", text(other.getWindow().getDecorView(), R.id.tv_order_none));
    }

    /** A failed brand query shows the error state; tapping it queries again and loads the stations. */
    @Test
    public void failedBrandQueryShowsErrorAndRetryLoads() {
        // Port 1 on the loopback has nothing listening, so the first brand query fails.
        System.setProperty("o2o.server", "http://127.0.0.1:1/");
        GasActivity activity = start(GasActivity.class, new Intent());
        ViewGroup state = activity.findViewById(R.id.stateView);
        // Child 1 of the state view is the one that becomes visible on failure, and clicking it
        // retries.
        waitFor("error state", () -> state.getChildAt(1).getVisibility() == View.VISIBLE);

        // Pointing back before the click lets the retry reach the server, since the address is
        // read for each request.
        System.setProperty("o2o.server", server.url());
        state.getChildAt(1).performClick();
        RecyclerView list = activity.findViewById(R.id.more);
        waitFor("stations", () -> list.getChildCount() == 10);
        assertEquals(View.VISIBLE, state.getChildAt(0).getVisibility());
        assertTrue(activity.findViewById(R.id.oil_brand).isEnabled());
    }

    /**
     * A first query's failure that comes back after a reload was sent leaves the reloaded list in
     * view: the failed brand query under a discount-only pick, the first evaluations under a pull.
     */
    @Test
    public void aLateFailureDoesNotHideTheReloadedList() throws Exception {
        // The first requests go to a socket that never answers. They are failed after the screen
        // has started but before the reload, so their failure is handled after the reload has been
        // sent.
        ServerSocket held = holdRequests();
        GasActivity gas = start(GasActivity.class, new Intent());
        failHeldRequests(held);
        ((CompoundButton) gas.findViewById(R.id.oil_only)).setChecked(true);
        RecyclerView stations = gas.findViewById(R.id.more);
        // Counts adapter items rather than child views, so the check does not depend on how many
        // rows are laid out.
        waitFor("discount stations", () -> stations.getAdapter().getItemCount() == 4);
        // The list container stays visible even though the stale failure ran after the reload.
        assertEquals(View.VISIBLE, gas.findViewById(R.id.refresh).getVisibility());

        held = holdRequests();
        EvaluateActivity evaluations = start(EvaluateActivity.class, new Intent().putExtra("mGasId", 1L));
        failHeldRequests(held);
        // onRefresh is called directly, reloading the list as a pull would.
        evaluations.onRefresh();
        RecyclerView list = evaluations.findViewById(R.id.more);
        waitFor("evaluations", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, evaluations.findViewById(R.id.refresh).getVisibility());
    }

    /** Points the app at a port that takes requests and leaves them unanswered. */
    private static ServerSocket holdRequests() throws IOException {
        // With a backlog of 50 on the loopback, the system queues connections that are never
        // accepted, so each request waits without an answer.
        ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("o2o.server", "http://127.0.0.1:" + held.getLocalPort() + "/");
        return held;
    }

    /** Fails the held requests, waits until their failure is posted, and points the app back. */
    private static void failHeldRequests(ServerSocket held) throws Exception {
        // Runs pending main-looper work first, so the screen's queued requests reach the held
        // socket before it closes.
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the socket drops the connections it held, so those requests fail.
        held.close();
        // Waits until the failure is posted to the main looper but leaves it unrun, so the test
        // decides when it is handled.
        waitForPost();
        System.setProperty("o2o.server", server.url());
    }
}
