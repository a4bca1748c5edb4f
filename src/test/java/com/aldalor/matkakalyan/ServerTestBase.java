package com.aldalor.matkakalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.matkakalyan.activity.ActivitySignUp;
import com.aldalor.matkakalyan.activity.GameTypeActivity;
import com.aldalor.matkakalyan.activity.LogInActivity;
import com.aldalor.matkakalyan.activity.MainActivity;
import com.aldalor.matkakalyan.models.MultipleBidsModels;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import adminapi.AdminApiServer;
import matka.kalyan.R;

/**
 * Runs each test against a fresh stand-in admin API server loaded from stubs/admin-data.json,
 * with the app's requests pointed at it.
 */
public abstract class ServerTestBase {
    protected AdminApiServer server;

    @Before
    public void startServer() {
        // Port 0 lets the server take any free port, read back through port().
        server = AdminApiServer.start(0, Paths.get("stubs/admin-data.json"));
        // The app's requests go to the address in this property.
        System.setProperty(WebServiceHandler.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so nothing after this test keeps an address that no
        // longer answers.
        System.clearProperty(WebServiceHandler.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds, while replies arrive from the server. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds of wall time, sleeping 20 ms between passes while replies
        // arrive on other threads.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** The next screen the activity started, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the one found is kept in the array, which
        // the lambda can write to where it could not write a local.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The message of the latest popup, waiting for one to show. */
    public static String popupMessage() {
        // An earlier popup still counts as the latest; call ShadowAlertDialog.reset() or
        // takePopupMessage() first to wait for a new one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives "null" when the popup has no message.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen and returns the screen it opens. */
    public static Intent logIn(String userName, String password) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.etUserName, userName);
        type(login, R.id.etPassword, password);
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        Intent next = nextStarted(login);
        // Any screen other than MainActivity after login fails the test.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Registers through the sign-up screen and returns the screen it opens. */
    public static Intent signUp(String userName, String mobile, String password) {
        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        type(signUp, R.id.etUserName, userName);
        type(signUp, R.id.etMobileNo, mobile);
        type(signUp, R.id.etPassword, password);
        signUp.findViewById(R.id.btnRegister).performClick();
        return nextStarted(signUp);
    }

    /** Clicks the button and builds the screen it starts, which must be the one named. */
    public static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Restarts the server on a copy of the data file whose top-level keys jsonEdit replaces. */
    protected void startServerWith(String jsonEdit) throws Exception {
        // Always starts from the file on disk, so edits from an earlier call are not carried over.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/admin-data.json")), StandardCharsets.UTF_8));
        JSONObject edit = new JSONObject(jsonEdit);
        // Top-level keys are replaced whole, not merged: {"upi": {...}} drops every upi entry it
        // does not list. org.json also accepts the single-quoted strings some callers pass.
        for (Iterator<String> keys = edit.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, edit.get(key));
        }
        Path file = Files.createTempFile("admin-data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The new server takes a new port, so the address property is set again below.
        server.stop();
        server = AdminApiServer.start(0, file);
        System.setProperty(WebServiceHandler.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    /** Logs in as demo and shows the points menu, once the dashboard has stored the help-line number. */
    public static MainActivity pointsMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        waitFor(() -> ((ListView) main.findViewById(R.id.grid_Home)).getAdapter() != null
                && !SharedPreferenceUtility.getInstance().get("admin_mobile", "").isEmpty());
        main.findViewById(R.id.btnPoints).performClick();
        // Lets the click's menu show before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The texts of each row of a list, joined by " | ", waiting for the list to be filled. */
    public static List<String> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // substring(3) drops the " | " in front of the first text; a row with no TextView
            // gives "" and throws here.
            rows.add(texts(list.getAdapter().getView(i, null, list)).substring(3));
        }
        return rows;
    }

    private static String texts(View view) {
        // A TextView's own text ends the walk; EditText and Button count as TextViews too.
        if (view instanceof TextView) {
            return " | " + ((TextView) view).getText();
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup gives "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Sets the server's clock to the given local time, e.g. "2024-03-05T09:00". */
    public void setTime(String localDateTime) {
        // Read in the JVM's default zone: at UTC+05:30, "2024-03-05T09:00" is 03:30Z.
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(LocalDateTime.parse(localDateTime).atZone(zone).toInstant(), zone));
    }

    /** Logs in, taps the market's row on the home screen and returns the game types screen it opens. */
    public static GameTypeActivity openGameTypes(String user, String password, int marketRow) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(user, password)).setup().get();
        ListView markets = main.findViewById(R.id.grid_Home);
        // The row must exist before it can be tapped; position and id are both the row index, and
        // no row view is passed.
        waitFor(() -> markets.getAdapter() != null && markets.getAdapter().getCount() > marketRow);
        markets.performItemClick(null, marketRow, marketRow);
        return Robolectric.buildActivity(GameTypeActivity.class, nextStarted(main)).setup().get();
    }

    /** As openGameTypes, then taps the game type and opens its screen. */
    public static <T extends Activity> T openGame(String user, String password, int marketRow, int gameTypeId, Class<T> screen) {
        GameTypeActivity types = openGameTypes(user, password, marketRow);
        types.findViewById(gameTypeId).performClick();
        return Robolectric.buildActivity(screen, nextStarted(types)).setup().get();
    }

    /** The bids of a game screen's list as "bid session points," each. */
    /** Submits while the server's wallet is too low: the popup says so, and the wallet and the bids stay. */
    protected void submitRefusedKeepsWalletAndBids(Activity screen, int submit, List<MultipleBidsModels> list) throws Exception {
        // Taken before the restart, for comparison once the submit is refused.
        String before = bids(list);
        // Wallet 5 is below the 10-point minimum bid, so any bid list is refused. The screen must
        // keep showing the 5000 it read before the restart.
        startServerWith("{'accounts':[{'user_id':'1','username':'demo','password':'demo123','wallet':5}]}");
        screen.findViewById(submit).performClick();
        assertEquals("Insufficient balance", popupMessage());
        assertEquals("5000", text(screen, R.id.tvWallet));
        assertEquals(before, bids(list));
    }

    public static String bids(List<MultipleBidsModels> list) {
        StringBuilder bids = new StringBuilder();
        for (MultipleBidsModels bid : list) {
            // One "panna type points," entry per bid, e.g. "123-450 FullSangam 15,"; an empty list
            // gives "".
            bids.append(bid.getPanna()).append(' ').append(bid.getSelectType()).append(' ').append(bid.getPoints()).append(',');
        }
        return bids.toString();
    }

    /** The latest popup's message, then forgets the popup so the next call waits for a new one. */
    public static String takePopupMessage() {
        String message = popupMessage();
        // Clears the latest popup, so the next popupMessage() waits for a new one.
        ShadowAlertDialog.reset();
        return message;
    }

    /** Clicks the entry of the latest popup menu (PopupMenu) that has the given title. */
    public static void pickFromPopupMenu(String title) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        // Assumes the popup's content is a ListView; entries are matched on String.valueOf of each
        // item.
        ListView items = (ListView) app.getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (String.valueOf(items.getItemAtPosition(i)).equals(title)) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        fail("no popup entry " + title);
    }

    public static String error(Activity activity, int id) {
        // Gives "null" when the field has no error.
        return String.valueOf(((EditText) activity.findViewById(id)).getError());
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
