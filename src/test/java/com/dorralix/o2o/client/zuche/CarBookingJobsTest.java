/*
 * Robolectric tests that drive the car-rental booking screens against the test server's JSON
 * state: the car list with paging, sorting and filtering, the filter screen's result, the
 * confirmation totals, the fee details with the order they place, and fee rules checked straight
 * on RentData. The screens read the booking from the RentData singleton, so several tests seed it
 * through book() before building an activity. Each test then builds its activity, waits with
 * waitFor for asynchronous loads, and clicks through click() so that posted work runs. It then
 * checks shown texts, started intents or the records the server stored, reading server state under
 * the server's lock.
 */
package com.dorralix.o2o.client.zuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.data.Member;
import com.dorralix.o2o.client.zuche.activity.CarActivity;
import com.dorralix.o2o.client.zuche.activity.ConfirmZuOrderActivity;
import com.dorralix.o2o.client.zuche.activity.FeeDetailsActivity;
import com.dorralix.o2o.client.zuche.activity.OrderManageActivity;
import com.dorralix.o2o.client.zuche.activity.RealNameActivity;
import com.dorralix.o2o.client.zuche.activity.ScreenActivity;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentConfig;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.RentFee;
import com.dorralix.o2o.client.zuche.entry.RentStore;
import com.dorralix.o2o.client.zuche.entry.Screen;
import com.dorralix.o2o.client.zuche.entry.Site;
import com.dorralix.o2o.client.zuche.util.Utils;
import com.dorralix.o2o.client.zuche.view.dialog.RentCarDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The car list, the filter screen, confirming the order and the fee details
 * that place it; then the optional-fee cap and the real-name mapping.
 */
public class CarBookingJobsTest extends AppTestBase {

    /** 2030-03-01 10:00 to 2030-03-03 14:00: two days and four hours, charged as three days. */
    private static final long START = time(2030, Calendar.MARCH, 1, 10);
    private static final long END = time(2030, Calendar.MARCH, 3, 14);

    /**
     * Opens the car list for the START–END window after seeding a phone number and a booking site,
     * and expects 10 rows on the first page and 14 once scrolling has loaded the next page.
     */
    @Test
    public void carListPagesSortsFiltersAndRentsAVerifiedMember() {
        // The stored phone selects the server's real-name record; with this number the rent click
        // later reaches the rent dialog, not the verify screen that
        // realNameStatesLeadToVerifyReviewOrRent reaches with other numbers.
        phone("13900000000");
        Site site = new Site();
        site.name = "人民广场";
        site.latitude = 31.2304;
        site.longitude = 121.4737;
        // The booking site is what the list shows as the pickup address, checked against
        // tv_qu_address below.
        RentData.getInstance().setBookSite(site);
        RentData.getInstance().payType = RentData.OFFLINE_TYPE;
        CarActivity a = Robolectric.buildActivity(CarActivity.class, new Intent(context(), CarActivity.class)
                .putExtra("zuStartTime", START).putExtra("zuEndTime", END)).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.more);
        // waitFor polls until the predicate holds, because the first page arrives asynchronously
        // from the server.
        waitFor("first page", () -> list.getChildCount() == 10);
        assertEquals("人民广场", text(a.findViewById(android.R.id.content), R.id.tv_qu_address));
        // Scrolls far past the end so the list reaches its last row and asks for the next page.
        list.scrollBy(0, 100000);
        waitFor("second page", () -> list.getChildCount() == 14);

        // The desc control re-sorts so the dearest car comes first; its price line is 3 x 899 =
        // 2697 for the three charged days.
        click(a.findViewById(R.id.desc));
        waitFor("dearest first", () -> "丰田丰田埃尔法".equals(text(list.getChildAt(0), R.id.car_name)));
        // 899 a day for two full days and a day for the four hours left
        assertEquals("¥899/天  3天共¥2697", text(list.getChildAt(0), R.id.tv_price));

        click(a.findViewById(R.id.screen));
        // The filter screen is not run here; its intent is only checked, and receiveResult below
        // hands the list a hand-built Screen as if ScreenActivity had returned it.
        Intent toScreen = shadowOf(a).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), toScreen.getComponent().getClassName());
        Screen suv = new Screen();
        suv.typeId = 13;
        // Only typeId is set on this Screen; the list reloads with the three cars of type 13.
        shadowOf(a).receiveResult(toScreen, Activity.RESULT_OK, new Intent().putExtra("screen", suv));
        waitFor("SUVs by price", () -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("大众大众途观", "丰田丰田RAV4", "本田本田CR-V"), Arrays.asList(
                text(list.getChildAt(0), R.id.car_name), text(list.getChildAt(1), R.id.car_name),
                text(list.getChildAt(2), R.id.car_name)));

        // Rents the second row; the id checked after the dialog, 7, is that row's car.
        click(list.getChildAt(1).findViewById(R.id.tv_rent));
        waitFor("rent dialog", () -> ShadowDialog.getLatestDialog() instanceof RentCarDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure));
        // Confirming the dialog stores the picked car in RentData before starting the confirm
        // screen, which reads it from there.
        assertEquals(7, RentData.getInstance().car.id);
        assertEquals(ConfirmZuOrderActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The radio group holds four option groups and the list shows the options of the selected
     * group; a choice made in one group must survive switching to another and back.
     */
    @Test
    public void screenReturnsOneOptionPerGroup() {
        ScreenActivity a = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        RadioGroup groups = (RadioGroup) a.findViewById(R.id.radio_group);
        RecyclerView options = (RecyclerView) a.findViewById(R.id.rv_select);
        waitFor("car types", () -> groups.getChildCount() == 4 && options.getChildCount() == 4);
        // Chooses the third car type before any group switch, so the list still shows car types.
        click(options.getChildAt(2));
        click(groups.getChildAt(3));
        waitFor("brands", () -> "大众".equals(text(options.getChildAt(0), R.id.tv_name)));
        click(options.getChildAt(1));
        assertEquals(View.VISIBLE, options.getChildAt(1).findViewById(R.id.tv_check).getVisibility());
        // Back on the car types, the third option is still checked, so each group keeps its own
        // choice.
        click(groups.getChildAt(0));
        assertEquals(View.VISIBLE, options.getChildAt(2).findViewById(R.id.tv_check).getVisibility());

        click(a.findViewById(R.id.tv_ensure));
        Screen screen = shadowOf(a).getResultIntent().getParcelableExtra("screen");
        // The third car type carries id 13 and the second brand id 42; the displacement and
        // transmission groups were never opened and come back as -1.
        assertEquals("13 42 -1 -1", screen.typeId + " " + screen.brandId + " " + screen.displacementId
                + " " + screen.transmissionId);
    }

    @Test
    public void confirmAddsChosenFeesAndPayType() {
        // Seeds car 1 at 139 a day for the three charged days, store 1 both ways, paid in store.
        book();
        ConfirmZuOrderActivity a = Robolectric.buildActivity(ConfirmZuOrderActivity.class).setup().get();
        View root = a.findViewById(android.R.id.content);
        // rent 3 x 139 + insurance 3 x 50 + counter 20, same store both ways
        assertEquals("¥587", text(root, R.id.tv_total_money));
        RecyclerView fees = (RecyclerView) a.findViewById(R.id.rv_switch);
        // Five optional fees from the server's settings, none switched on yet.
        assertEquals(5, fees.getChildCount());
        click(fees.getChildAt(0).findViewById(R.id.fee_switch));
        click(fees.getChildAt(1).findViewById(R.id.fee_switch));
        // seat 30 once, driver 200 a day for 3 days
        assertEquals("¥1217", text(root, R.id.tv_total_money));
        // a row bound again to an unchosen fee, as the list recycles it, keeps the seat chosen
        RecyclerView.Adapter adapter = fees.getAdapter();
        // Builds a second row outside the list and binds it first to the seat fee, then to an
        // unchosen fee, as recycling would; the total must not move, so rebinding may not toggle a
        // fee.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(fees, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 2);
        assertEquals("¥1217", text(root, R.id.tv_total_money));

        click(a.findViewById(R.id.ll_type));
        // Switches to online pay: 1217 - 10% of the 417 rent (41.7) = 1175.3, with the optional
        // fees untouched.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_online));
        // online pay: rent at the car's 90%
        assertEquals("在线支付 ¥1175.3", text(root, R.id.tv_pay_type) + " " + text(root, R.id.tv_total_money));

        click(a.findViewById(R.id.ensure));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FeeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Only the switched-on fees travel to the fee details, in list order, carrying tags 1 and
        // 2.
        ArrayList<RentFee> open = next.getParcelableArrayListExtra("fees");
        assertEquals("1 2", open.get(0).tag + " " + open.get(1).tag);
    }

    @Test
    public void feeDetailsShowRentDaysAndPlaceTheOrder() {
        // Starts from the booking of book() and then changes the return time and the daily rent.
        book();
        // 2 days and 3 hours at 159.8 a day: the third day is charged at 75%, 119.85
        RentData.getInstance().backTime = time(2030, Calendar.MARCH, 3, 13);
        RentData.getInstance().car.rent = 159.8;
        // Saves the server's first member; the placed order's passenger id and name match that
        // member.
        new Gson().fromJson(server.state().getAsJsonArray("members").get(0), Member.class).save();
        ArrayList<RentFee> fees = new ArrayList<>();
        // Tag 2 is charged per day (3 x 200) and tag 5 once (60), as the total below adds them.
        fees.add(open(new RentFee("配司机", 200, 2)));
        fees.add(open(new RentFee("你租车我加油", 60, 5)));
        FeeDetailsActivity a = Robolectric.buildActivity(FeeDetailsActivity.class,
                new Intent(context(), FeeDetailsActivity.class).putParcelableArrayListExtra("fees", fees)).setup().get();
        View root = a.findViewById(android.R.id.content);
        // RentData's rules: rent 2 full days + 3 h (>= 2.5 h, 75% of a day) = 439.45; insurance
        // 3 x 50; counter 20; no delivery or other-shop fee; driver 3 x 200; fuel 60 once
        double total = 2.75 * 159.8 + 3 * 50 + 20 + 3 * 200 + 60;
        // 2.75 x 159.8 = 439.45 rent, 3 x 50 = 150 insurance, and a total of 439.45 + 150 + 20 +
        // 600 + 60 = 1269.45.
        assertEquals("¥439.45 ¥150 ¥1269.45", text(root, R.id.tv_rent_money) + " " + text(root, R.id.tv_basicPremium2)
                + " " + text(root, R.id.tv_total));
        assertEquals(total, RentData.getInstance().totalFee, 0.001);
        // in-store pay prepays the car's 30%
        assertEquals("¥380.83", text(root, R.id.pre_money));

        // Tapping the rent amount opens a calendar pager; its first page is March 2030, with one
        // row of day cells per week.
        click(a.findViewById(R.id.tv_rent_money));
        ViewGroup month = (ViewGroup) ((ViewGroup) a.findViewById(R.id.rent_vp)).getChildAt(0);
        ViewGroup weeks = (ViewGroup) month.findViewById(R.id.ll_days);
        // The first week's sixth cell is Friday the 1st; the next week's first cell is Sunday the
        // 3rd, priced at 75% of 159.8 = 119.85.
        View first = ((ViewGroup) weeks.getChildAt(0)).getChildAt(5);
        View last = ((ViewGroup) weeks.getChildAt(1)).getChildAt(0);
        // 2030-03-01 is a Friday, the sixth cell of a week starting on Sunday; the 3rd starts the next
        assertEquals("1 159.8 3 119.85", text(first, R.id.day) + " " + text(first, R.id.tips) + " "
                + text(last, R.id.day) + " " + text(last, R.id.tips));

        click(a.findViewById(R.id.zu_ensure));
        // Placing the order finishes the activity and starts the order list.
        waitFor("order placed", a::isFinishing);
        assertEquals(OrderManageActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = null;
        synchronized (server) {
            // Keeps the last element, which is the newest order when the server appends orders.
            for (JsonElement o : server.state().getAsJsonArray("rentOrders")) {
                order = o.getAsJsonObject();
            }
        }
        // get() prints numbers bare, and getAsString drops the quotes a JSON string would print
        // with; pay type 0 is the in-store pay that book() chose.
        assertEquals("1 1 1 1269.45 0 张三", order.get("vehicle") + " " + order.get("shopId") + " "
                + order.get("passengerId") + " " + order.get("totalFee") + " " + order.get("payType") + " "
                + order.get("passengerName").getAsString());
    }

    @Test
    public void noDeductibleIsCappedByTheCar() {
        book();
        // Tag 4 is the no-deductible service, here priced at 2000 a day.
        RentFee noDeductible = open(new RentFee("不计免赔服务", 2000, 4));
        RentData.getInstance().setFees(Arrays.asList(noDeductible));
        // setAllFee recomputes from the fees set just before, so it must run after setFees.
        RentData.getInstance().setAllFee();
        // 3 days x 2000 is capped at the car's 300, both in RentData and in the confirm screen's sum
        assertEquals(300, RentData.getInstance().noDeductible, 0);
        assertEquals(300, Utils.getOptionsFee(Arrays.asList(noDeductible)), 0);
        noDeductible.itemMoney = 80;
        RentData.getInstance().setAllFee();
        // 80 a day x 3 days = 240 stays under the car's 300 cap, so it is charged as is.
        assertEquals(240, RentData.getInstance().noDeductible, 0);
    }

    /** Fees counted before the settings arrive, or for a return site with no return store. */
    @Test
    public void returnFeeNeedsSettingsAndAReturnStore() {
        book();
        RentData data = RentData.getInstance();
        // A return at store 2 differs from the pickup store, so with the settings present an
        // other-shop fee would apply.
        data.setBackStore(new Gson().fromJson(server.state().getAsJsonArray("rentStores").get(1), RentStore.class));
        data.config = null;
        // With no settings only the rent counts: 3 x 139 = 417.
        data.setAllFee();
        // rent 3 x 139 alone: insurance, counter and other-shop fees are set by the settings
        assertEquals(417, data.totalFee, 0.001);

        // book() restores the settings and store 1 both ways before the return is moved to a site.
        book();
        Site site = new Site();
        site.cityName = "上海市";
        data.setBackSite(site);
        data.setAllFee();
        // The site carries only a city name and no position; no return fee is added, and the total
        // is 587, as on the confirm screen.
        assertEquals("0.0 587.0", data.remoteBackFee + " " + data.totalFee);
    }

    @Test
    public void realNameStatesLeadToVerifyReviewOrRent() {
        CarActivity a = Robolectric.buildActivity(CarActivity.class, new Intent(context(), CarActivity.class)
                .putExtra("zuStartTime", START).putExtra("zuEndTime", END)).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.more);
        // Waits for at least two rows so that row 1's rent button exists; the same button is
        // clicked in each of the three states.
        waitFor("cars", () -> list.getChildCount() > 1);
        View rent = list.getChildAt(1).findViewById(R.id.tv_rent);

        // The phone is re-read on each click, so each new number selects a new real-name state
        // without rebuilding the list.
        phone("13800000000");  // no record
        click(rent);
        waitFor("verify screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(RealNameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        phone("13700000000");  // all three under review
        click(rent);
        waitFor("review toast", () -> "资料正在审核中...".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (server) {  // one refused
            // Marks one of the three checks as refused in the stored record, under the server's
            // lock, so the next rent click reads it.
            server.state().getAsJsonArray("realNames").get(1).getAsJsonObject().addProperty("idcardbackresult", 2);
        }
        click(rent);
        waitFor("verify again", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(RealNameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After a refusal the verify screen opens instead of the rent dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RentCarDialog);
    }

    /** Clicks, then runs what the click posted. */
    private static void click(View view) {
        view.performClick();
        // Runs the main-looper tasks the click posted, so their effects are visible to the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Car 1 (139 a day) from store 1 back to store 1, the server's settings, paid in store. */
    private static void book() {
        // RentData is a singleton shared across tests, so each test that uses this resets the
        // booking fields before building a screen.
        Gson gson = new Gson();
        JsonObject state = server.state();
        RentData data = RentData.getInstance();
        data.bookTime = START;
        data.backTime = END;
        data.config = gson.fromJson(state.get("rentConfig"), RentConfig.class);
        data.car = gson.fromJson(state.getAsJsonArray("rentCars").get(0), RentCar.class);
        RentStore store = gson.fromJson(state.getAsJsonArray("rentStores").get(0), RentStore.class);
        data.setBookStore(store);
        data.setBackStore(store);
        data.payType = RentData.OFFLINE_TYPE;
        // Clears the optional fees, so totals start without them.
        data.setFees(null);
    }

    private static RentFee open(RentFee fee) {
        fee.isOpen = true;
        return fee;
    }

    private static void phone(String phone) {
        // commit() writes synchronously, so the screens read the new phone on their next lookup.
        context().getSharedPreferences("em", Context.MODE_PRIVATE).edit().putString("phone", phone).commit();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static long time(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the minutes, seconds and milliseconds, so the same arguments always give
        // the same instant in the default zone; month is the zero-based Calendar constant.
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }
}
