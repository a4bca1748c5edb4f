/*
 * Checks both ways a session ends: the main screen's log out button, and the positive button of
 * the popup a screen shows when the login flag is set but no user id is stored. Either way, login
 * is started and the flag and user id are cleared. A fresh splash then also goes to login.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;

import com.aldalor.matkakalyan.ServerTestBase;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest extends ServerTestBase {

    @Test
    public void mainScreensLogOutEndsTheSession() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        main.findViewById(R.id.btnLogOut).performClick();
        assertLoggedOut(main);
    }

    @Test
    public void popupOfAScreenWithNoUserIdEndsTheSession() {
        // Only the flag is saved, with no user id, and that state is what makes the history screen
        // show its popup.
        SharedPreferenceUtility.getInstance().save("isLogin", true);
        ActivityCashWithdrownHistory screen = Robolectric.buildActivity(ActivityCashWithdrownHistory.class).setup().get();
        assertEquals("LogOut your app first !", popupMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertLoggedOut(screen);
    }

    private static void assertLoggedOut(Activity screen) {
        assertEquals(LogInActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertFalse(SharedPreferenceUtility.getInstance().get("isLogin", false));
        assertEquals("", SharedPreferenceUtility.getInstance().get("user_id", ""));
        // Launching the splash again shows that the cleared state persists beyond this one screen
        // change.
        assertEquals(LogInActivity.class.getName(), ActivitySplashTest.launchSplash().getComponent().getClassName());
    }
}
