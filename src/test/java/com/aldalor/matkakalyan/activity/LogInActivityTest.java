/*
 * Checks logging in against the test server. Good credentials give a main screen showing the
 * account's 5000 wallet and store user id 1. A wrong password shows the server's message, starts
 * nothing and leaves the login flag unset.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.aldalor.matkakalyan.ServerTestBase;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest extends ServerTestBase {

    @Test
    public void loginOpensMainWithTheAccountsWallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        // The wallet text is filled in asynchronously, so it is polled rather than read once.
        waitFor(() -> text(main, R.id.tvWallet).equals("5000"));
        assertEquals("1", SharedPreferenceUtility.getInstance().get("user_id", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.etUserName, "demo");
        type(login, R.id.etPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Invalid username or password", popupMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SharedPreferenceUtility.getInstance().get("isLogin", false));
    }
}
