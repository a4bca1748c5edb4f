/*
 * Robolectric tests that pass data maps to FireBaseMessagingService.onMessageReceived and then
 * inspect the shadow NotificationManager. Every push goes through one helper, which requires
 * exactly one posted notification, so a later push in the same test must replace the earlier one
 * rather than add to it. The tests check the title, the big text, the channel name and which
 * activity a tap opens.
 */
package com.aldalor.matkakalyan.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.aldalor.matkakalyan.activity.LogInActivity;
import com.aldalor.matkakalyan.activity.MainActivity;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FireBaseMessagingServiceTest {

    private Notification push(String title) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", "Result declared");
        data.put("time", "10:30");
        return push(data);
    }

    private Notification push(Map<String, String> data) {
        Robolectric.buildService(FireBaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(manager()).getAllNotifications();
        // After each push exactly one notification must be posted; in the first test the second
        // push still finds only one.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String target(Notification notification) {
        // Class name of the activity a tap would start, read from the intent that the
        // notification's PendingIntent shadow saved.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void pushShowsOneNotificationThatOpensLoginOrMain() {
        Notification first = push("Day Market");
        assertEquals("Day Market", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(LogInActivity.class.getName(), target(first));

        // Once isLogin is stored as true, the same kind of push must open MainActivity instead of
        // LogInActivity.
        SharedPreferenceUtility.getInstance().save("isLogin", true);
        Notification second = push("Night Market");
        assertEquals("Night Market", second.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), target(second));
    }

    @Test
    public void pushWithoutTitleIsShownUnderTheAppsNameAndOneWithoutDataShowsNothing() {
        Map<String, String> data = new HashMap<>();
        data.put("message", "Result declared");
        Notification shown = push(data);
        assertEquals("Result declared", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
        // The channel created for the push carries the app's name.
        assertEquals("Matka Kalyan", String.valueOf(shadowOf(manager()).getNotificationChannels().get(0).getName()));
        // A push with an empty map must post nothing, so the single notification push() finds is
        // the one shown before.
        assertEquals(shown, push(new HashMap<>()));
    }
}
