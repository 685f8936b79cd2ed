package com.dorralix.o2o.client;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorralix.o2o.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the app's tests: one stand-in server for the whole run (the app's network singletons keep
 * their clients), its state reset from the seed before each test, the app pointed at it through the
 * o2o.server setting, and the seed member signed in as a login leaves the "em" preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String PHONE = "13800000000";

    protected static StandInServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        // ButterKnife drops every bound click until a runnable it posts has run; a test that ended
        // before that would leave later tests' clicks dropped.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, hence the null target in setBoolean.
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        if (server == null) {
            // Port 0 lets the system pick a free port; url() carries whichever port was chosen.
            server = StandInServer.start(0);
        }
        // Restores the seed data so a test never sees what an earlier test changed on the server.
        server.reset();
        System.setProperty("o2o.server", server.url());
        // commit() writes synchronously, so the sign-in is in place before the test starts its
        // first activity.
        context().getSharedPreferences("em", Context.MODE_PRIVATE).edit()
                .putBoolean("login", true)
                .putBoolean("isAgreed", true)
                .putString("phone", PHONE)
                .putLong("memberID", 1)
                .putLong("memberCompanyId", 1)
                .putLong("companyID", 1)
                .putString("companyName", "示例公司")
                .putFloat("lat", 31.2304f)
                .putFloat("lng", 121.4737f)
                .putString("shareImage", server.url() + "img/share.png")
                .putString("shareTitle", "邀请您一起出行")
                .putString("shareContent", "注册即送优惠券")
                .putString("shareURL", server.url() + "share")
                .commit();
    }

    @After
    public void clearSetting() {
        // Tests repoint o2o.server at dead or held ports. The next test's setup sets it again.
        System.clearProperty("o2o.server");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits until a worker thread has posted to the main looper, without running it (10 s at most). */
    protected static void waitForPost() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // isIdle() stays true while nothing is queued. The loop returns on the first post, or
        // after 10 s without failing, so callers must check the outcome themselves.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Runs what worker threads posted to the main looper until the condition holds (10 s at most). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Posted tasks run here on the test thread. Worker threads post more while it sleeps.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
