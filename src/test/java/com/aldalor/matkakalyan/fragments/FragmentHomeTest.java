/*
 * Exercises the dashboard fragment of the main screen against the local test server. It covers the
 * market rows with their results, times, status and colours, the wallet and help line, the slider
 * images, what tapping a market does, and the contact buttons. It also covers hiding the list,
 * wallet and points for the review user or when the server turns status off. The last test holds
 * the server's replies with a blocking clock, switches tabs before and while they arrive, and
 * records uncaught exceptions, expecting none. holdServer, answer and ask share the inherited
 * server.
 */
package com.aldalor.matkakalyan.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aldalor.matkakalyan.ServerTestBase;
import com.aldalor.matkakalyan.activity.ActivityAddFundsWithGooglePay;
import com.aldalor.matkakalyan.activity.GameTypeActivity;
import com.aldalor.matkakalyan.activity.MainActivity;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FragmentHomeTest extends ServerTestBase {

    /**
     * Each call resets the seen flag and the clock and zeroes the stored wallet, so a shown 5000
     * can only come from a fresh server reply.
     */
    private MainActivity home(String user, String password) {
        FragmentHome.isScreenVisiable = false; // as in a new process
        // A fixed morning time keeps each row's status the same on every run.
        setTime("2024-01-01T09:00");
        Intent main = logIn(user, password);
        SharedPreferenceUtility.getInstance().save("wallet_amount", "0");
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Waits for the adapter, then idles 100 ms of looper time so the rows are laid out before they
     * are read.
     */
    private static ListView markets(MainActivity main) {
        ListView list = main.findViewById(R.id.grid_Home);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /**
     * Joins a row's name, result, open time, close time and status texts, each followed by '|'.
     */
    private static String row(ListView list, int i) {
        StringBuilder row = new StringBuilder();
        for (int id : new int[]{R.id.tvMarketName, R.id.results, R.id.tvOpen_Bids, R.id.tvClose_Bids, R.id.tvStatusa}) {
            row.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
        }
        return row.toString();
    }

    @Test
    public void dashboardShowsMarketsWalletAndHelpLine() {
        MainActivity main = home("demo", "demo123");
        ListView list = markets(main);
        // Both texts are set asynchronously and may arrive in either order, so one condition waits
        // for both.
        waitFor(() -> text(main, R.id.adminMobileNo).equals("Help Line 9123456780") && text(main, R.id.tvWallet).equals("5000"));
        assertEquals(4, list.getChildCount());
        assertEquals("DAY MARKET|123-45-678|00:01|23:59|Bid is Running|", row(list, 0));
        // The morning market has no result yet. Its row shows xxx-xx-xxx, and once it is tapped
        // its stored bid_result is the text null.
        assertEquals("MORNING MARKET|xxx-xx-xxx|10:00|12:00|Bid is Running|", row(list, 1));
        assertEquals("NIGHT MARKET|239-47-250|21:00|23:00|Bid is Closed For Today|", row(list, 3));
        // Status colours are ARGB ints: white for a running bid and a red for one closed for
        // today.
        assertEquals(0xFFFFFFFF, ((TextView) list.getChildAt(0).findViewById(R.id.tvStatusa)).getCurrentTextColor());
        assertEquals(0xFFDA1111, ((TextView) list.getChildAt(3).findViewById(R.id.tvStatusa)).getCurrentTextColor());
    }

    @Test
    public void reviewUserOrStatusOffHidesListWalletAndPoints() throws Exception {
        // First the review user is checked, then demo on a server restarted with status_manage set
        // to false. Both must hide the same views.
        assertHiddenWithThought(home("review_user", "review123"));
        startServerWith("{\"status_manage\": false}");
        assertHiddenWithThought(home("demo", "demo123"));
    }

    private static void assertHiddenWithThought(MainActivity main) {
        // The thought dialog comes after a server reply, so the wait needs it both created and
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog thought = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Today's Thought!!", shadowOf(thought).getTitle().toString());
        thought.dismiss();
        assertEquals(View.GONE, main.findViewById(R.id.grid_Home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutWallet).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.addPoint).getVisibility());
        // Even the points tab stays hidden: after the switch its layoutParent is GONE.
        main.findViewById(R.id.btnPoints).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.layoutParent).getVisibility());
    }

    @Test
    public void sliderShowsOnePagePerServerImage() {
        ViewPager2 slider = home("demo", "demo123").findViewById(R.id.viewPagerImageSlider);
        waitFor(() -> slider.getAdapter() != null);
        // There is one page for each image the server lists.
        assertEquals(2, slider.getAdapter().getItemCount());
        // Idles 100 ms so the pager lays out its inner RecyclerView, whose first child is the
        // first page. The test then waits until that page's bitmap is 8 pixels wide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView page = (ImageView) ((RecyclerView) slider.getChildAt(0)).getChildAt(0);
        waitFor(() -> ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 8);
    }

    @Test
    public void tappingMarketsSaysClosedOrOpensGameTypes() {
        MainActivity main = home("demo", "demo123");
        ListView list = markets(main);
        // Row 3 is closed for today, so tapping it only pops up a message. Row 1 is running, so
        // tapping it starts the game types.
        shadowOf(list).performItemClick(3);
        assertEquals("Bid is closed for today", popupMessage());
        shadowOf(list).performItemClick(1);
        Intent next = nextStarted(main);
        assertEquals(GameTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MORNING MARKET", next.getStringExtra("name"));
        SharedPreferenceUtility prefs = SharedPreferenceUtility.getInstance();
        // Tapping also stores the market in preferences. The joined string checks id, name, both
        // times and the result at once.
        assertEquals("2|MORNING MARKET|10:00|12:00|null", prefs.get("id", "") + "|" + prefs.get("name", "") + "|"
                + prefs.get("open_at", "") + "|" + prefs.get("close_at", "") + "|" + prefs.get("bid_result", ""));
    }

    @Test
    public void buttonsOpenAddPointsWhatsAppTelegramAndMain() {
        MainActivity main = home("demo", "demo123");
        waitFor(() -> text(main, R.id.adminMobileNo).equals("Help Line 9123456780"));
        // Checks each click's started intent. Add points opens its screen, the help line and share
        // buttons open view intents, and the fab restarts main.
        assertEquals(ActivityAddFundsWithGooglePay.class.getName(), click(main, R.id.btnAddPoints).getComponent().getClassName());
        assertView("https://api.whatsapp.com/send?phone=9123456780", click(main, R.id.adminMobileNo));
        assertView("https://api.whatsapp.com/send?phone=9123456780&text=Hello ", click(main, R.id.btn_share_with_whatsapp));
        assertView("https://play.google.com/store/apps/details?id=org.telegram.messenger&pcampaignid=web_share",
                click(main, R.id.btn_share_with_telegram));
        assertEquals(MainActivity.class.getName(), click(main, R.id.fabs).getComponent().getClassName());
    }

    /**
     * Clicks a view and returns the intent it started, as nextStarted reads it.
     */
    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return nextStarted(main);
    }

    /**
     * Compares action and data URL as one string, so a failure shows both.
     */
    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW + " " + url, intent.getAction() + " " + intent.getDataString());
    }

    /**
     * Leaves the dashboard twice while the server is held. The first time is before the replies
     * come. The second time is while they are handled, with the tab switch queued behind them. Any
     * exception that reaches the default handler fails the test.
     */
    @Test
    public void leavingTheDashboardBeforeOrAsItsRepliesComeCrashesNothing() throws Exception {
        FragmentHome.isScreenVisiable = true; // seen before: on resume it asks for the wallet and help line too
        Intent intent = logIn("demo", "demo123");
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous default handler is kept and put back in finally, so later tests keep the
        // usual crash handling.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected instead of ending the run. The list is
        // copy-on-write because other threads may add to it while the test reads it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            CountDownLatch release = holdServer();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            main.findViewById(R.id.btnPoints).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // left before the replies come
            // Lets the held replies through and waits until the main looper has handled them.
            answer(release);
            // Holds the server again, so the next replies arrive only after Home is shown and
            // Points is clicked.
            release = holdServer();
            main.findViewById(R.id.btnHome).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.btnPoints).performClick(); // left as they come: the switch runs after them
            answer(release);
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * Counts the latch down, then makes one more request, which returns only once the server
     * reaches it. The sleep and the idle then let the app handle the released replies on the main
     * looper.
     */
    private void answer(CountDownLatch release) throws InterruptedException {
        release.countDown();
        ask("Status_Manage"); // answered after the requests held before it
        // Gives the app's network threads time to post their replies to the main looper before it
        // is idled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the server from answering (it answers one request at a time) until the latch is counted down. */
    private CountDownLatch holdServer() throws InterruptedException {
        // held signals that a request is blocked inside the clock, and release lets that request
        // carry on.
        CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        // instant() blocks until release is counted down, so the first request that reads the
        // server's time stalls the server.
        server.setClock(new Clock() {
            public ZoneId getZone() {
                return ZoneId.systemDefault();
            }

            public Clock withZone(ZoneId zone) {
                return this;
            }

            public Instant instant() {
                held.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and falls through to return the current time.
                    Thread.currentThread().interrupt();
                }
                // After release the real current time is returned, so later requests are dated
                // now.
                return Instant.now();
            }
        });
        // Sends the request on its own thread so that it, not the test thread, blocks in
        // instant(). held.await returns once the server is stuck there.
        new Thread(() -> ask("getMarkets")).start();
        held.await();
        return release;
    }

    /**
     * Requests the given admin API call from the local server and closes the stream once it opens.
     * An IOException is rethrown unchecked so the call can be used inside the Runnable above.
     */
    private void ask(String call) {
        try {
            new URL("http://127.0.0.1:" + server.port() + "/admin/api/" + call).openStream().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
