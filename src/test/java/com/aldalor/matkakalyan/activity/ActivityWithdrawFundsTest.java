/*
 * Walks the withdraw form through empty, too large, too small and accepted amounts. It then checks
 * that only the accepted request appears in the withdraw history, dated by the server's clock.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Collections;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityWithdrawFundsTest extends ServerTestBase {

    @Test
    public void withdrawRequestWithinWalletFrom1000IsStored() {
        // A fixed server clock makes the stored request carry the same date on every run, which
        // the history row below expects.
        server.setClock(Clock.fixed(Instant.parse("2025-03-01T10:00:00Z"), ZoneOffset.UTC));
        MainActivity main = pointsMenu();
        ActivityWithdrawFunds screen = open(main, R.id.rl_Withdraw_Fund, ActivityWithdrawFunds.class);
        screen.findViewById(R.id.btnSendWithdrawRequest).performClick();
        assertEquals("Enter Amount", String.valueOf(((EditText) screen.findViewById(R.id.etEnterWithdrawAmount)).getError()));
        // Each pair is the typed amount and the popup it must give: 5001 is over the wallet, 999
        // is under the 1000 minimum, and 1000 is accepted.
        String[][] cases = {{"5001", "Sorry! Insufficient Balance"}, {"999", "Minimum Withdraw Amount is 1000/-"},
                {"1000", "Withdraw request send successfully to admin"}};
        for (String[] c : cases) {
            // Resetting dialogs on each pass keeps popupMessage from reading the previous case's
            // popup.
            ShadowAlertDialog.reset();
            type(screen, R.id.etEnterWithdrawAmount, c[0]);
            screen.findViewById(R.id.btnSendWithdrawRequest).performClick();
            assertEquals(c[1], popupMessage());
        }
        ActivityCashWithdrownHistory history = open(main, R.id.rl_withdraw_Funds_History, ActivityCashWithdrownHistory.class);
        assertEquals(Collections.singletonList("demo | 1000 | 2025-03-01 | Decline"),
                rows(history, R.id.withdrawHistoryList));
    }
}
