/*
 * Logs in, waits for the home market list and switches to the points tab. It checks the tab's
 * title, that its layout is visible, and that each of its four rows starts its own screen.
 */
package com.aldalor.matkakalyan.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.aldalor.matkakalyan.ServerTestBase;
import com.aldalor.matkakalyan.activity.ActivityAddFundsWithGooglePay;
import com.aldalor.matkakalyan.activity.ActivityCashAddHistory;
import com.aldalor.matkakalyan.activity.ActivityCashWithdrownHistory;
import com.aldalor.matkakalyan.activity.ActivityWithdrawFunds;
import com.aldalor.matkakalyan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class FragmentFundsTest extends ServerTestBase {

    @Test
    public void pointsRowsOpenTheirScreens() {
        FragmentHome.isScreenVisiable = false; // as in a new process
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        // Waits for the home list first, so the switch to points happens after the dashboard has
        // loaded.
        waitFor(() -> ((ListView) main.findViewById(R.id.grid_Home)).getAdapter() != null);
        main.findViewById(R.id.btnPoints).performClick();
        // Idling the main looper lets the tab switch finish before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Points", text(main, R.id.textview_title));
        // layoutParent is the part the home tests expect to be hidden for the review user. Here,
        // as demo, it must be visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutParent).getVisibility());
        // rows and screens are paired by index.
        int[] rows = {R.id.rl_Withdraw_Fund, R.id.rl_withdraw_Funds_History, R.id.rl_add_Funds_History, R.id.rl_online_payment};
        Class<?>[] screens = {ActivityWithdrawFunds.class, ActivityCashWithdrownHistory.class, ActivityCashAddHistory.class,
                ActivityAddFundsWithGooglePay.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }
}
