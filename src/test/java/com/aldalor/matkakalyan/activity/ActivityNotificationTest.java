/*
 * Checks that the notifications screen, opened from a logged-in main screen, lists the server's
 * messages in order with the date of each. It reads the description and time text of every row the
 * list has laid out and compares them as one string.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityNotificationTest extends ServerTestBase {

    @Test
    public void listsEachMessageWithItsDate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        ActivityNotification screen = open(main, R.id.btnNotifications, ActivityNotification.class);
        ListView list = screen.findViewById(R.id.listNotification);
        // The adapter is attached asynchronously, so the test polls until it exists. populateItems
        // then lays out the rows so getChildAt can return them.
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.tvDescription)).getText()).append(" @ ")
                    .append(((TextView) row.findViewById(R.id.tvTime)).getText()).append('\n');
        }
        assertEquals("Welcome! Day Market is open all day. @ 2024-01-01 09:00:00\n"
                + "Night Market is closed today. @ 2024-01-02 18:30:00\n", shown.toString());
    }
}
