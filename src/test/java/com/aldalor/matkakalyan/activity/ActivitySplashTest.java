/*
 * Runs the splash screen to its end and checks where it goes. A fresh install reaches login,
 * stores a player id and starts the clear-from-recent service, while a saved login flag reaches
 * the main screen.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.aldalor.matkakalyan.services.OnClearFromRecentService;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Before
    public void grantNotifications() {
        // Grants the notification permission before each test, so the splash runs as it would
        // where that permission is already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Package-private so other tests can check where a fresh launch goes. It returns the intent
     * the splash started, or null if it started none.
     */
    static Intent launchSplash() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Advances the main looper's clock three seconds so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newInstallReachesLogin() {
        assertEquals(LogInActivity.class.getName(), launchSplash().getComponent().getClassName());
        assertFalse(SharedPreferenceUtility.getInstance().get("PlayerID", "").isEmpty());
        assertEquals(OnClearFromRecentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void savedLoginReachesMain() {
        SharedPreferenceUtility.getInstance().save("isLogin", true);
        assertEquals(MainActivity.class.getName(), launchSplash().getComponent().getClassName());
    }
}
