/*
 * Robolectric tests of the rental entry screens: the home screen's choice of pickup and return
 * places and times, the rule list, the store list with a change of city through a searched place,
 * and the real-name form's upload and its missing-field checks. ShadowGeo replaces Geocoder so
 * that place lookups return lists each test sets before building an activity. Child screens are
 * built from the intents their parent started, and their result code and intent are passed back
 * with receiveResult. Waits and server reads go through AppTestBase's waitFor and server, reading
 * stored records under the server's lock.
 */
package com.dorralix.o2o.client.zuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.zuche.activity.AddressActivity;
import com.dorralix.o2o.client.zuche.activity.CarActivity;
import com.dorralix.o2o.client.zuche.activity.RealNameActivity;
import com.dorralix.o2o.client.zuche.activity.RentActivity;
import com.dorralix.o2o.client.zuche.activity.Rule2Activity;
import com.dorralix.o2o.client.zuche.activity.RuleActivity;
import com.dorralix.o2o.client.zuche.activity.StoreActivity;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.entry.Site;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The rental home, the rules, the stores with the city change, and the
 * real-name verification; then the real-name form's missing-field rule.
 */
@Config(shadows = RentHomeJobsTest.ShadowGeo.class)
public class RentHomeJobsTest extends AppTestBase {

    /** The Geocoder's answers: the places around a position, and those matching a name. */
    @Implements(Geocoder.class)
    public static class ShadowGeo {
        /**
         * Static, so a test sets them before building an activity; they are not reset and carry
         * over to later tests.
         */
        static List<Address> around;
        static List<Address> named;

        /**
         * Ignores the position and the maximum and returns the same list for any lookup.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return around;
        }

        /**
         * Ignores the name and the maximum, so any search gets the same places.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return named;
        }
    }

    @Test
    public void rentHomeTakesAtAStoreReturnsAtTheDoorAndOpensTheCars() {
        // The current position resolves to Shanghai; the back city and the store list's city come
        // from this answer.
        ShadowGeo.around = Arrays.asList(place("上海市", "人民广场", 31.2304, 121.4737));
        RentActivity a = Robolectric.buildActivity(RentActivity.class).setup().get();
        waitFor("settings and city", () -> text(a, R.id.tv_service_time).length() > 0 && text(a, R.id.tv_back_city).length() > 0);
        // Both instants come from the server's settings and show only their hours and minutes,
        // formatted in the device's zone as the screen formats them.
        assertEquals("服务时间：" + SysUtil.dateFormat(1704067200000L, "HH:mm") + "-"
                + SysUtil.dateFormat(1704117600000L, "HH:mm"), text(a, R.id.tv_service_time));

        // delivery to a place no store serves
        a.findViewById(R.id.rb_take_door).performClick();
        // With door pickup chosen, the place row opens the address picker rather than the store
        // list.
        a.findViewById(R.id.ll_take_place).performClick();
        Intent toAddress = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), toAddress.getComponent().getClassName());
        // No store serves a Beijing address, so the pickup stays unset: a toast, an empty address
        // and no book site.
        shadowOf(a).receiveResult(toAddress, Activity.RESULT_OK, new Intent().putExtra("site", site("北京市", "天安门", 39.9087, 116.3975)));
        waitFor("no store", () -> "该地址附近暂无门店提供送车服务".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.tv_take_address));
        assertNull(RentData.getInstance().getBookSite());

        // With store pickup chosen, the same row opens the store list for the city found by the
        // geocoder.
        a.findViewById(R.id.rb_take_store).performClick();
        a.findViewById(R.id.ll_take_place).performClick();
        Intent toStore = shadowOf(a).getNextStartedActivity();
        assertEquals("上海市", toStore.getStringExtra("city"));
        // Builds the store list from the intent the home screen started, so it gets the same
        // extras.
        StoreActivity s = Robolectric.buildActivity(StoreActivity.class, toStore).setup().get();
        RecyclerView stores = (RecyclerView) s.findViewById(R.id.rv_store);
        waitFor("stores", () -> stores.getChildCount() == 4);
        click(stores.getChildAt(1));
        // Hands the store list's own result code and intent back to the home screen.
        shadowOf(a).receiveResult(toStore, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(RentData.getInstance().getBookStore().shopName, text(a, R.id.tv_take_address));
        // takeCarWay 0 marks pickup at a store.
        assertEquals(0, RentData.getInstance().takeCarWay);

        a.findViewById(R.id.rb_back_door).performClick();
        a.findViewById(R.id.ll_back_place).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("site", site("上海市", "东方明珠", 31.2397, 121.4998)));
        // The Oriental Pearl lies near a Shanghai store, so it is accepted as the return address
        // and backCarWay becomes 1, a door return.
        waitFor("near store", () -> "东方明珠".equals(text(a, R.id.tv_back_address)));
        assertEquals(1, RentData.getInstance().backCarWay);

        pickTime(a, R.id.tv_take_time, 2030, Calendar.MARCH, 1, 10);
        pickTime(a, R.id.tv_back_time, 2030, Calendar.MARCH, 3, 14);
        // The chosen times travel to the car list as epoch milliseconds.
        a.findViewById(R.id.tv_go).performClick();
        Intent toCars = shadowOf(a).getNextStartedActivity();
        assertEquals(CarActivity.class.getName(), toCars.getComponent().getClassName());
        assertEquals(time(2030, Calendar.MARCH, 1, 10), toCars.getLongExtra("zuStartTime", 0));
        assertEquals(time(2030, Calendar.MARCH, 3, 14), toCars.getLongExtra("zuEndTime", 0));
    }

    @Test
    public void rulesListByCategoryAndOpenTheirText() {
        RuleActivity a = Robolectric.buildActivity(RuleActivity.class).setup().get();
        RecyclerView rules = (RecyclerView) a.findViewById(R.id.rv_rule);
        // three categories of rental rules, two notices each
        waitFor("rules", () -> rules.getChildCount() == 9);
        assertEquals("取车须知", text(rules.getChildAt(0), R.id.tv_text));
        assertEquals("押金", text(rules.getChildAt(2), R.id.tv_text));
        // A header row starts nothing.
        rules.getChildAt(0).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        click(rules.getChildAt(2));
        // Row 2 is a notice; its click starts the text screen, built here from that intent.
        Rule2Activity d = Robolectric.buildActivity(Rule2Activity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("取车时需预授权车辆押金和违章押金，还车后违章押金于30天后解冻。", text(d, R.id.tv_rules));
    }

    @Test
    public void storesOfACityAndChangingTheCityThroughASearchedPlace() {
        ShadowGeo.around = Arrays.asList(place("上海市", "人民广场", 31.2304, 121.4737));
        ShadowGeo.named = Arrays.asList(place("杭州市", "杭州东站", 30.291, 120.213), place("杭州市", "西湖", 30.259, 120.145));
        StoreActivity s = Robolectric.buildActivity(StoreActivity.class, new Intent(context(), StoreActivity.class)
                .putExtra("city", "上海市").putExtra("forMap", true)).setup().get();
        RecyclerView stores = (RecyclerView) s.findViewById(R.id.rv_store);
        waitFor("stores", () -> stores.getChildCount() == 4);

        click(s.findViewById(R.id.city));
        Intent toCity = shadowOf(s).getNextStartedActivity();
        AddressActivity c = Robolectric.buildActivity(AddressActivity.class, toCity).setup().get();
        RecyclerView places = (RecyclerView) c.findViewById(R.id.rv_site);
        // Before any search the picker lists the one place around the current position.
        waitFor("places around", () -> places.getChildCount() == 1);
        ((EditText) c.findViewById(R.id.et_search)).setText("杭州");
        // The search replaces those with the two places the name lookup returns.
        waitFor("places found", () -> places.getChildCount() == 2);
        // Picking the second place, West Lake, returns its city and not the place's name.
        click(places.getChildAt(1));
        assertEquals("杭州市", shadowOf(c).getResultIntent().getStringExtra("city"));

        shadowOf(s).receiveResult(toCity, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The store list reloads for Hangzhou, which has two stores.
        waitFor("stores of the new city", () -> stores.getChildCount() == 2);
        assertEquals("杭州市", text(s, R.id.city));
    }

    @Test
    public void realNameUploadsThreePhotosAndSubmitsTheForm() throws Exception {
        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // Fills the name, ID number and driving licence number fields.
        fill(a, "张三", "310101199001011234", "310101199001015678");
        for (int id : new int[]{R.id.imv_front, R.id.imv_reverse, R.id.imv_car}) {
            click(a.findViewById(id));
            // Writes a real 8 x 8 JPEG, so the picked photo can be decoded and drawn in its frame.
            File photo = File.createTempFile("photo", ".jpg");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            // Answers the camera screen each photo frame starts, giving the photo's path under the
            // CAMEAR_PATH key.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("CAMEAR_PATH", photo.getPath()));
            ImageView frame = (ImageView) a.findViewById(id);
            waitFor("picked photo shown", () -> frame.getDrawable() != null);
        }
        click(a.findViewById(R.id.tv_commit));
        waitFor("submitted", a::isFinishing);
        assertEquals("资料上传成功,正在等待审核...", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            JsonObject record = null;
            for (JsonElement e : server.state().getAsJsonArray("realNames")) {
                // Picks the record whose phone is the test account's; if there were several, the
                // last one would be kept.
                if (PHONE.equals(e.getAsJsonObject().get("phone").getAsString())) {
                    record = e.getAsJsonObject();
                }
            }
            assertEquals("张三", record.get("name").getAsString());
            JsonArray uploads = server.state().getAsJsonArray("uploads");
            // Three uploads in click order: front, reverse and driving licence, so the first and
            // third match the front and driver photo fields.
            assertEquals(3, uploads.size());
            assertEquals(uploads.get(0).getAsString(), record.get("idcardpositivephoto").getAsString());
            assertEquals(uploads.get(2).getAsString(), record.get("driverphoto").getAsString());
            // A new record starts with driverresult 0.
            assertEquals(0, record.get("driverresult").getAsInt());
        }
    }

    @Test
    public void realNameFormNamesTheFirstMissingFieldAndSendsNothing() {
        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // Blank ID number: only the first missing field is named, in a toast.
        fill(a, "张三", "", "310101199001015678");
        click(a.findViewById(R.id.tv_commit));
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        fill(a, "张三", "310101199001011234", "310101199001015678");
        click(a.findViewById(R.id.tv_commit));
        // With every field filled, the missing front photo is named next.
        assertEquals("未上传身份证正面照", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        synchronized (server) {
            // No photo was sent, and the activity stays open.
            assertEquals(0, server.state().getAsJsonArray("uploads").size());
        }
    }

    /** Picks a date and then a time in the dialogs the view opens. */
    private static void pickTime(Activity a, int id, int year, int month, int day, int hour) {
        click(a.findViewById(id));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        // The date dialog's OK opens the time dialog, which then becomes the latest dialog.
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        click(time.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Clicks, then runs what the click posted (dialog buttons, the debounce of bound views). */
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so clicking a view with no
        // listener fails the test here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Activity a, String name, String id, String driver) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_id)).setText(id);
        ((EditText) a.findViewById(R.id.et_driver)).setText(driver);
    }

    private static Address place(String city, String name, double lat, double lng) {
        // Builds a geocoder answer: the city as locality, the name as feature name, and the two
        // joined as its first address line.
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setFeatureName(name);
        address.setAddressLine(0, city + name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /**
     * Builds the Site an address picker returns, with a city, a name and a position.
     */
    private static Site site(String city, String name, double lat, double lng) {
        Site site = new Site();
        site.cityName = city;
        site.name = name;
        site.latitude = lat;
        site.longitude = lng;
        return site;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static long time(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the minutes, seconds and milliseconds, so the result equals the intent
        // extras the home screen sends for the same picked date and hour.
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }
}
