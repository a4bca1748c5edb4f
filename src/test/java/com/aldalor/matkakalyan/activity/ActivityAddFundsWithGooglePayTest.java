/*
 * Tests the add-points screen opened from the points menu after pointsMenu logs in as demo. It
 * covers a manual points request with its 500 minimum, each UPI option's payment outcome, and the
 * popups for a missing UPI id or an unknown user. Results are checked through other screens' lists
 * read with rows. The expectations therefore rest on the server data file's accounts, history and
 * UPI ids.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.aldalor.matkakalyan.ServerTestBase;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddFundsWithGooglePayTest extends ServerTestBase {

    @Test
    public void pointsRequestOf500OrMoreIsStoredForTheAdmin() {
        // Fixing the server clock makes the new request's row carry a known day in the history
        // list checked at the end.
        server.setClock(Clock.fixed(Instant.parse("2025-03-01T10:00:00Z"), ZoneOffset.UTC));
        MainActivity main = pointsMenu();
        ActivityAddFundsWithGooglePay screen = open(main, R.id.rl_online_payment, ActivityAddFundsWithGooglePay.class);
        assertEquals("After requesting a Add Points please contact this no 9123456780", text(screen, R.id.txtMobileNo));
        // Empty and 499 each bring the minimum popup and 500 brings the success popup; resetting
        // first makes popupMessage wait for this click's popup instead of returning the previous
        // one.
        for (String amount : new String[]{"", "499", "500"}) {
            ShadowAlertDialog.reset();
            type(screen, R.id.etEnterAmount, amount);
            screen.findViewById(R.id.btnAddPoint).performClick();
            assertEquals(amount.equals("500") ? "Points request send successfully to admin" : "Minimum Deposit Points is 500/-",
                    popupMessage());
        }
        // Only the accepted 500 request adds a row, shown after the approved row already in the
        // data file.
        ActivityCashAddHistory history = open(main, R.id.rl_add_Funds_History, ActivityCashAddHistory.class);
        assertEquals(Arrays.asList("demo | 1000 | 2024-01-03 | Approved", "demo | 500 | 2025-03-01 | Decline"),
                rows(history, R.id.addFundHistoryList));
    }

    @Test
    public void eachUpiOptionPaysAndStoresTheOutcome() {
        MainActivity main = pointsMenu();
        ActivityAddFundsWithGooglePay screen = openWithUpiIds(main);
        // Choosing an option before an amount is typed sets an error on the amount field instead
        // of paying.
        screen.findViewById(R.id.layoutPhonePay).performClick();
        assertEquals("Enter Amount", String.valueOf(((EditText) screen.findViewById(R.id.etEnterAmount)).getError()));

        type(screen, R.id.etEnterAmount, "700");
        screen.findViewById(R.id.btnAddAmountWithGooglepay).performClick();
        // The button opens a dialog holding a second set of options, so the loop below clicks six
        // options on the screen and five in the dialog.
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        View[] choices = {screen.findViewById(R.id.layoutPhonePay), screen.findViewById(R.id.layoutGooglePay),
                screen.findViewById(R.id.layoutBhimUpi), screen.findViewById(R.id.layoutPaytm),
                screen.findViewById(R.id.layoutAmzonPay), screen.findViewById(R.id.layoutOther),
                options.findViewById(R.id.layoutPhonePe), options.findViewById(R.id.layoutGooglePayy),
                options.findViewById(R.id.layoutBhim), options.findViewById(R.id.layoutPaytm),
                options.findViewById(R.id.layoutOtherUpi)};
        for (View choice : choices) {
            // Resetting lets the size count see only this click's dialogs; with no answer queued
            // through EasyUpiPayment the payment fails, and index 0 is the outcome alert.
            ShadowDialog.reset();
            choice.performClick();
            waitFor(() -> ShadowDialog.getShownDialogs().size() == 2); // the outcome, then the server's reply
            assertEquals("Transaction Failed !!", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getTitle());
        }
        // The queued answer covers the next payment, which then yields a single dialog and a
        // success toast.
        EasyUpiPayment.answerNextPaymentWith("SUCCESS");
        ShadowDialog.reset();
        screen.findViewById(R.id.layoutGooglePay).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        List<String> rows = rows(open(main, R.id.btnTransactions, ActivityTransactionDetails.class), R.id.list_bid_history);
        // Modes follow the eleven failed clicks in order plus the final successful one, so twelve
        // rows are expected, the first eleven failed and the last succeeded.
        String[] modes = {"PhonePay", "GooglePay", "BhimUPI", "paytm", "AmazonePay", "Other",
                "PhonePay", "GooglePay", "BhimUPI", "paytm", "Other", "GooglePay"};
        assertEquals(modes.length, rows.size());
        for (int i = 0; i < modes.length; i++) {
            assertTrue(rows.get(i), rows.get(i).contains(" | Amount: 700 | Payment Mode: " + modes[i] + " | ")
                    && rows.get(i).endsWith(i < 11 ? "Status: Failed" : "Status: Success"));
        }
    }

    @Test
    public void aMissingUpiIdOrAPaymentTheServerDoesNotRecordIsToldToTheUser() throws Exception {
        MainActivity main = pointsMenu();
        // The server restarts after login with a single UPI id and no accounts, so the other
        // option has no id and a paid amount has no user to be stored for.
        startServerWith("{\"upi\": {\"google_pay_upi\": \"admin@okaxis\"}, \"accounts\": []}");
        ActivityAddFundsWithGooglePay screen = openWithUpiIds(main);
        type(screen, R.id.etEnterAmount, "700");
        screen.findViewById(R.id.layoutOther).performClick();
        // takePopupMessage clears the popup, so the next popupMessage waits for the server's reply
        // rather than returning this one.
        assertEquals("Selected payment option not available!", takePopupMessage());
        EasyUpiPayment.answerNextPaymentWith("SUCCESS");
        screen.findViewById(R.id.layoutGooglePay).performClick();
        assertEquals("User not found", popupMessage());
    }

    private static ActivityAddFundsWithGooglePay openWithUpiIds(MainActivity main) {
        ActivityAddFundsWithGooglePay screen = open(main, R.id.rl_online_payment, ActivityAddFundsWithGooglePay.class);
        // Options clicked before these ids arrive would act without them.
        waitFor(() -> !ShadowLog.getLogsForTag("allVpa =").isEmpty()); // the admin's UPI ids have come
        return screen;
    }
}
