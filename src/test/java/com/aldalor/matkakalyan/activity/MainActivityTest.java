/*
 * Checks the main screen after login. It shows the home fragment titled DASHBOARD with the 5000
 * wallet, and each dashboard button starts its screen. The last button, log out, also clears the
 * login flag and finishes the activity.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldalor.matkakalyan.ServerTestBase;
import com.aldalor.matkakalyan.fragments.FragmentHome;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    @Test
    public void showsDashboardOpensEveryScreenAndLogsOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frameLayout) instanceof FragmentHome);
        assertEquals("DASHBOARD", text(main, R.id.textview_title));
        waitFor(() -> text(main, R.id.tvWallet).equals("5000"));
        // buttons and screens are paired by index. Log out comes last because it ends the session
        // and finishes the main screen.
        int[] buttons = {R.id.btnBidHistory, R.id.btnTransactions, R.id.btnGameRates, R.id.btnHowToPlay,
                R.id.btnNotifications, R.id.btnProfile, R.id.btnLogOut};
        Class<?>[] screens = {ActivityBidHistory.class, ActivityTransactionDetails.class, ActivityGameRates.class,
                ActivityHowToPlay.class, ActivityNotification.class, ProfileDetailsActivity.class, LogInActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        assertFalse(SharedPreferenceUtility.getInstance().get("isLogin", false));
        assertTrue(main.isFinishing());
    }
}
