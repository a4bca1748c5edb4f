/*
 * Builds ActivitySplash under Robolectric and advances the main looper three seconds so the splash
 * can start its next screen. It then reads that started intent. When the login property is set,
 * the screen returned by logIn replaces it. The chosen activity is built from the intent and run
 * for two seconds of real time. Its visible texts are then printed by recursively walking the
 * window's view tree.
 */
package com.aldalor.matkakalyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aldalor.matkakalyan.activity.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The README's start of the app (not part of the test suite): the stand-in server, then
 * ActivitySplash under Robolectric; prints the screen it reaches and what that screen shows
 * (every row of a list, as it scrolls) and the popup on it.
 * With -Dlogin=USER:PASSWORD it logs in there and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerTestBase {

    @Test
    public void start() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // idleFor moves the looper's clock ahead and runs any delayed messages due within that
        // span, so a screen the splash starts after a delay is recorded before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The property defaults to empty, so without -Dlogin the splash's own next screen is
        // shown; a value such as "demo:demo123" is split on ':' into user demo and password
        // demo123, and a value with no ':' throws ArrayIndexOutOfBoundsException at the second
        // index.
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            next = logIn(login.split(":")[0], login.split(":")[1]);
        }
        // The intent is passed to buildActivity, so the built screen receives the same extras it
        // was started with.
        show(Robolectric.buildActivity(activityClass(next), next).setup().get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void show(Activity screen) {
        // Idles for a fixed two seconds of wall time with no condition, so replies arriving on
        // background threads are posted and handled before anything is printed.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        // The latest dialog may already be dismissed, so it is printed only while still showing.
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            System.out.println("Popup:");
            print(popup.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Each row is built fresh from the adapter with getView(i, null, list), so rows scrolled
        // out of sight are printed too; the return keeps the adapter view's own children from
        // being printed a second time.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
