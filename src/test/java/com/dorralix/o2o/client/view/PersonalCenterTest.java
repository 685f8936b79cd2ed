/*
 * Launches MainActivity against the test server and checks the personal center. A signed-in
 * member's name appears and the screen stays open. A member whose company changed, or whose phone
 * is unknown, gets a toast, is sent to LoginActivity, and has login, phone and memberID cleared
 * from the "em" preferences.
 */
package com.dorralix.o2o.client.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal center (PersonalCenterPresenter) through the launcher, MainActivity.
 */
public class PersonalCenterTest extends AppTestBase {

    private static SharedPreferences em() {
        return context().getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    @Test
    public void signedInMemberIsShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = (TextView) main.findViewById(R.id.member_name);
        // The name arrives after a server call, so the test polls for it.
        waitFor("the member", () -> "张三".equals(name.getText().toString()));
        assertFalse(main.isFinishing());
    }

    @Test
    public void companyChangeAndUnknownPhoneLogOut() {
        // Member 2 now belongs to company 2, while the login stored company 1.
        em().edit().putString("phone", "13900000000").putLong("memberID", 2).commit();
        // A changed company must show re_login.
        assertLogsOut(R.string.re_login);

        // login is set true again because the first logout cleared it, and the unknown phone must
        // show no_user.
        em().edit().putBoolean("login", true).putString("phone", "13700000000").commit();
        assertLogsOut(R.string.no_user);
    }

    private void assertLogsOut(int message) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finishing marks the logout, so the test waits for it before reading the toast and the
        // next activity.
        waitFor("the logout", main::isFinishing);
        assertEquals(context().getString(message), ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(em().getBoolean("login", true));
        // The keys must be removed, not merely emptied.
        assertTrue(!em().contains("phone") && !em().contains("memberID"));
    }
}
