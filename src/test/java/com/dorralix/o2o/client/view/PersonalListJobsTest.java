/*
 * Exercises the paged list screens for notices, account records and coupons, the add-coupon
 * screen, invite sharing by QQ and SMS, and a price query, all against the test server. Each list
 * test waits for a first page of 10 rows, loads more to reach 12, and refreshes back to 10. later
 * advances the main looper's clock because these screens post their loads with a delay. row
 * renders one adapter row and reads a text view from it.
 */
package com.dorralix.o2o.client.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.zcupbean.CarTypeBean;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Notices, account records, coupons, invite and share, price estimate.
 */
public class PersonalListJobsTest extends AppTestBase {

    @Test
    public void noticesPageInNewestFirst() {
        MessageNotifiActionActivity a = Robolectric.buildActivity(MessageNotifiActionActivity.class).setup().get();
        waitFor("first page", () -> a.presenter.activeNoticeInfos.size() == 10);
        // The first row's title is the newest notice.
        assertEquals("端午活动预告", row(a.presenter.adapter, 0, R.id.notice_title));
        a.onLoadMore();
        // The notice screen posts its load one second later, so the clock is advanced before
        // waiting for the 12 rows.
        later(1);
        waitFor("second page", () -> a.presenter.activeNoticeInfos.size() == 12);
        a.onRefresh();
        later(1);
        waitFor("first page again", () -> a.presenter.activeNoticeInfos.size() == 10);
        // With rows present, the no-message view stays GONE.
        assertEquals(View.GONE, a.findViewById(R.id.no_msg).getVisibility());
    }

    @Test
    public void accountRecordsPageAndRefreshReplaces() {
        MyAccount a = Robolectric.buildActivity(MyAccount.class).setup().get();
        waitFor("first page", () -> a.presenter.accounts.size() == 10);
        assertEquals("租车支付", row(a.presenter.adapter, 0, R.id.account_memo));
        // The amount is shown with its sign and two decimals.
        assertEquals("金额:¥ -90.00", row(a.presenter.adapter, 0, R.id.account_money));
        a.onLoadMore();
        // This screen posts its loads two seconds later, not one.
        later(2);
        waitFor("second page", () -> a.presenter.accounts.size() == 12);
        a.onRefresh();
        later(2);
        waitFor("first page again", () -> a.presenter.accounts.size() == 10);
    }

    @Test
    public void couponsPageAndACodeAddedOnTheAddScreenIsListed() {
        MyCouponsActivity a = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        waitFor("first page", () -> a.presenter.coupons.size() == 10);
        assertEquals("加油立减券", row(a.presenter.adapter, 0, R.id.coupon_name));
        a.onLoadMore();
        later(2);
        waitFor("second page", () -> a.presenter.coupons.size() == 12);
        a.findViewById(R.id.add_coupon).performClick();
        // Tapping add records a start of AddCouponActivity; that recorded intent is used to build
        // the screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddCouponActivity.class.getName(), next.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(AddCouponActivity.class, next).setup().get();
        EditText code = (EditText) add.findViewById(R.id.coupon_code);
        View submit = add.findViewById(R.id.coupon_submit);
        submit.performClick();
        // An empty code is refused with a toast right after the click, before any server reply.
        assertEquals("请输入优惠券兑换码", ShadowToast.getTextOfLatestToast());
        code.setText("NOSUCH");
        submit.performClick();
        waitFor("refusal", () -> "优惠券兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code keeps the add screen open.
        assertFalse(add.isFinishing());
        // The surrounding spaces do not stop the server from accepting the code, and the screen
        // then closes with a success toast.
        code.setText(" ZC50OFF ");
        submit.performClick();
        waitFor("coupon added", add::isFinishing);
        assertEquals("优惠券添加成功", ShadowToast.getTextOfLatestToast());

        a.onRefresh();
        later(2);
        waitFor("first page again", () -> a.presenter.coupons.size() == 10);
        // After the refresh, the newly added coupon is the first row, shown with its name and
        // amount.
        assertEquals("租车抵用券 ¥ 50", row(a.presenter.adapter, 0, R.id.coupon_name) + " "
                + row(a.presenter.adapter, 0, R.id.coupon_money));
    }

    @Test
    public void emptyListsShowTheirNoRecordText() {
        // Member 3 has no account records on the server, so the empty state is shown.
        context().getSharedPreferences("em", Context.MODE_PRIVATE).edit().putLong("memberID", 3).commit();
        MyAccount a = Robolectric.buildActivity(MyAccount.class).setup().get();
        waitFor("no record", () -> a.findViewById(R.id.no_record).getVisibility() == View.VISIBLE);
        assertEquals("暂无记录", ((TextView) a.findViewById(R.id.no_record)).getText().toString());
    }

    @Test
    public void inviteSharesByQqAndSms() {
        MySpreadActivity a = Robolectric.buildActivity(MySpreadActivity.class).setup().get();
        // the image loader hands its answers on 100 ms later
        waitFor("share image", () -> {
            // Each poll advances the clock by 100 ms so the loader's delayed answer is delivered;
            // share_qq becomes clickable once it has arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.findViewById(R.id.share_qq).isClickable();
        });
        assertEquals("注册即送优惠券", ((TextView) a.findViewById(R.id.share_content)).getText().toString());
        a.findViewById(R.id.share_qq).performClick();
        ShadowActivity.IntentForResult qq = shadowOf(a).getNextStartedActivityForResult();
        // The QQ share title starts with two spaces.
        assertEquals("  邀请您一起出行", qq.intent.getStringExtra("title"));
        // Feeding RESULT_OK back for the QQ request gives the success toast and reports the share
        // to the server.
        shadowOf(a).receiveResult(qq.intent, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        waitFor("share reported", () -> server.state().getAsJsonArray("shares").size() == 1);
        assertEquals("QQ", server.state().getAsJsonArray("shares").get(0).getAsJsonObject().get("platform").getAsString());
        a.findViewById(R.id.share_sms).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        // The SMS intent has no recipient, and its body is the share text followed by the server's
        // share link.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("注册即送优惠券" + server.url() + "share", sms.getStringExtra("sms_body"));
    }

    @Test
    public void priceEstimateFromTheServer() {
        // An empty Parcel is used only to obtain an instance whose queryPrice can be called.
        CarTypeBean bean = CarTypeBean.CREATOR.createFromParcel(Parcel.obtain());
        AtomicReference<JsonElement> price = new AtomicReference<>();
        bean.queryPrice(1, 0, 10, PHONE, "zhuanche", new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                price.set(data);
            }

            @Override
            public void doError(String message) {
            }

            @Override
            public void connErr() {
            }
        });
        waitFor("price", () -> price.get() != null);
        // The money is a double from JSON, so it is compared within 0.001.
        assertEquals(40.2, price.get().getAsJsonObject().get("money").getAsDouble(), 0.001);
        assertEquals(25, price.get().getAsJsonObject().get("time").getAsLong());
    }

    /** Runs what the screen posted to run that many seconds later. */
    private static void later(int seconds) {
        // idleFor moves the main looper's clock forward and runs each task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String row(BaseAdapter adapter, int position, int id) {
        // A null convertView and parent make the adapter build a fresh row on each call.
        View view = adapter.getView(position, null, null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
