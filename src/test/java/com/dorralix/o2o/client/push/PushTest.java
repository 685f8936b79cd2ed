/*
 * Sends push messages through both entry points and checks what each one produces. EIntentService
 * is built by Robolectric, and PushReceiver is called directly with action 10001 for a payload or
 * 10002 for a client id. In the background a message becomes a notification, and in the foreground
 * it becomes a dialog on the live screen. Flags land in the "em" preferences, and the device
 * binding lands in the server's JSON state, which is read under a lock on server. The offline test
 * points o2o.server at an unreachable port and then back, to check the delayed retry.
 */
package com.dorralix.o2o.client.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.receiver.PushReceiver;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.view.MainActivity;
import com.dorralix.o2o.client.view.OrderDetailRunning;
import com.dorralix.o2o.client.view.PostPaid;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Push messages through both entry points (EIntentService, PushReceiver) and the
 * device binding with the signed token.
 */
public class PushTest extends AppTestBase {

    private static byte[] payload(String type, String data) {
        // The data is inserted raw, so a number such as 42 or a literal true stays unquoted, while
        // the title and description are the same for every message.
        return ("{\"type\":\"" + type + "\",\"title\":\"订单通知\",\"description\":\"请查看订单\",\"data\":"
                + data + "}").getBytes(StandardCharsets.UTF_8);
    }

    /** What the push service hands EIntentService through the Getui stand-in. */
    private static void getui(Intent extras) {
        // Sets the component on the caller's intent itself, then creates the service and delivers
        // one start command with flags 0 and start id 1.
        Robolectric.buildService(EIntentService.class, extras.setClass(context(), EIntentService.class))
                .create().startCommand(0, 1);
    }

    private static void push(String type, String data) {
        // Action 10001 with a payload byte array is the message form PushReceiver handles here.
        new PushReceiver().onReceive(context(), new Intent().putExtra("action", 10001).putExtra("payload", payload(type, data)));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static SharedPreferences em() {
        return context().getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    @Test
    public void backgroundPushShowsNotificationWhoseTapOpensTheOrder() throws Exception {
        getui(new Intent().putExtra("payload", payload("ORDER_CONFIRM_ZHUAN", "42")));
        // The notification can arrive after the service returns, so the test polls until the
        // manager's shadow holds exactly one.
        waitFor("the notification", () -> shadowOf(notifications()).size() == 1);

        Notification n = shadowOf(notifications()).getNotification(1);
        assertEquals(context().getString(R.string.tips1), shadowOf(n).getContentTitle().toString());
        assertEquals(context().getString(R.string.go_pay), shadowOf(n).getContentText().toString());
        // Sending the content intent records an activity start on the application's shadow; that
        // intent is then taken and launched as a real PostPaid screen.
        n.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PostPaid screen = Robolectric.buildActivity(PostPaid.class, opened).setup().get();
        String text = ((TextView) screen.findViewById(R.id.plain_text)).getText().toString();
        // Type ORDER_CONFIRM_ZHUAN with data 42 must reach PostPaid as orderId 42 and orderType 1;
        // the rendered text is the failure message, so a mismatch shows what was shown.
        assertTrue(text, text.contains("orderId: 42") && text.contains("orderType: 1"));
    }

    @Test
    public void foregroundPushBecomesDialogOfTheLiveScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the member name means the screen has finished loading the signed-in member
        // before the push arrives.
        waitFor("the member", () -> "张三".equals(((TextView) main.findViewById(R.id.member_name)).getText().toString()));

        // only this app may send the broadcast that opens the dialog
        int receivers = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(BaseActivity.ORDER_ACCEPT)) {
                // Masking the flags with RECEIVER_NOT_EXPORTED and comparing with the same
                // constant checks that this one bit is set, whatever other flags are present.
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
                receivers++;
            }
        }
        assertEquals(1, receivers);
        push("ORDER_ACCEPT_ZHUANCHE", "7");
        // Idling the main looper runs the broadcast delivery and the dialog work it posts.
        shadowOf(Looper.getMainLooper()).idle();

        // In the foreground no notification is posted; the message's description appears in the
        // dialog instead.
        assertEquals(0, shadowOf(notifications()).size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请查看订单", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailRunning.class.getName(), opened.getComponent().getClassName());
        // Data 7 arrives as the long extra orderId, and type ORDER_ACCEPT_ZHUANCHE gives orderType
        // 1.
        assertEquals(7L, opened.getLongExtra("orderId", 0));
        assertEquals(1, opened.getIntExtra("orderType", -1));
    }

    @Test
    public void signedOutPushIsDroppedAndSignedInFlagsAreStored() {
        // commit writes synchronously, so the flag is in place before the receiver reads it.
        em().edit().putBoolean("login", false).commit();
        push("NEW_NOTICE", "1");
        push("BLACK_LIST", "true");
        assertEquals(0, shadowOf(notifications()).size());
        // While signed out, neither message may leave its key behind, so the check uses contains
        // rather than the stored values.
        assertFalse(em().contains("haveNewNotice") || em().contains("memberInBlackList"));

        em().edit().putBoolean("login", true).commit();
        push("BLACK_LIST", "true");
        push("NEW_NOTICE", "1");
        assertTrue(em().getBoolean("memberInBlackList", false));
        assertTrue(em().getBoolean("haveNewNotice", false));
        assertEquals("请查看订单", em().getString("notiMessage", null));
        // Two messages sent while signed in leave one notification, and notiMessage holds the
        // payload's description.
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void clientIdIsBoundOnceTheServerAnswersCodeZero() throws Exception {
        // The token the app signs always matches the server's own signature of the sent fields, so
        // the refusal the app can meet is an empty client id: the reply's code is 1, nothing saved.
        Looper main = Looper.getMainLooper();
        // Drains pending main-thread work first, so that only the binding attempt's work is queued
        // afterwards.
        shadowOf(main).idle();
        new PushReceiver().onReceive(context(), new Intent().putExtra("action", 10002).putExtra("clientid", ""));
        waitForPost();
        // After waitForPost, idling the main looper runs whatever the reply posted there;
        // bindDevice stays false because the empty client id is refused.
        shadowOf(main).idle();
        assertFalse(em().getBoolean("bindDevice", false));

        getui(new Intent().putExtra("clientid", "cid-1"));
        waitFor("the binding", () -> em().getBoolean("bindDevice", false));
        // The first device entry must carry the member's phone and the client id that was just
        // delivered.
        synchronized (server) {
            JsonObject device = server.state().getAsJsonArray("devices").get(0).getAsJsonObject();
            assertEquals(PHONE, device.get("phone").getAsString());
            assertEquals("cid-1", device.get("cid").getAsString());
        }
    }

    /** Offline, both entry points retry a second later without holding the main thread. */
    @Test
    public void offlineBindingRetriesLaterWithoutHoldingTheMainThread() throws Exception {
        // Runs the same offline-then-online sequence once for each entry point.
        bindsAfterAFailedTry(() -> getui(new Intent().putExtra("clientid", "cid-2")), "cid-2");
        // Resetting bindDevice lets the second run's wait see a new binding instead of the one
        // left by the first run.
        em().edit().putBoolean("bindDevice", false).commit();
        bindsAfterAFailedTry(() -> new PushReceiver().onReceive(context(),
                new Intent().putExtra("action", 10002).putExtra("clientid", "cid-3")), "cid-3");
    }

    private void bindsAfterAFailedTry(Runnable clientId, String cid) throws Exception {
        Looper main = Looper.getMainLooper();
        // Port 1 on the loopback address refuses the connection, so the first binding request
        // fails.
        System.setProperty("o2o.server", "http://127.0.0.1:1/");
        clientId.run();
        waitForPost();
        long start = System.currentTimeMillis();
        shadowOf(main).idle();
        // Idling must return within 500 ms; a failure path that waited out the one-second retry on
        // the main thread would exceed it.
        assertTrue("the failure held the main thread", System.currentTimeMillis() - start < 500);
        assertFalse(em().getBoolean("bindDevice", false));

        // The test server is restored before the delay elapses, so the retry reaches it.
        System.setProperty("o2o.server", server.url());
        // idleFor advances the main looper's clock by one second and runs the retry posted for
        // that time.
        shadowOf(main).idleFor(Duration.ofSeconds(1));
        waitFor("the binding", () -> em().getBoolean("bindDevice", false));
        synchronized (server) {
            // The first device entry must hold this run's client id, cid-2 or cid-3.
            assertEquals(cid, server.state().getAsJsonArray("devices").get(0).getAsJsonObject().get("cid").getAsString());
        }
    }
}
