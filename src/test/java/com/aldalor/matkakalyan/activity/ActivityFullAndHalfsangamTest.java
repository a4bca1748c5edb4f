/*
 * Tests the sangam screen in both forms, opened on the first market with the server clock fixed so
 * the date button shows that day. Bids are added with add and read from the screen's static
 * arrayList through bids, which formats each bid as "digits type points,". submit checks the
 * success popup, the wallet and an emptied list. demo starts at 5000, so each expected wallet is
 * 5000 minus the submitted points.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityFullAndHalfsangamTest extends ServerTestBase {

    private ActivityFullAndHalfsangam open(int gameTypeId) {
        setTime("2024-03-05T11:00");
        ActivityFullAndHalfsangam sangam = openGame("demo", "demo123", 0, gameTypeId, ActivityFullAndHalfsangam.class);
        waitFor(() -> text(sangam, R.id.btnSelectDate).equals("2024-03-05"));
        return sangam;
    }

    private static void add(ActivityFullAndHalfsangam sangam, int first, String firstValue, int second, String secondValue, String points) {
        ((EditText) sangam.findViewById(R.id.etPoints)).setError(null);
        type(sangam, first, firstValue);
        type(sangam, second, secondValue);
        type(sangam, R.id.etPoints, points);
        sangam.findViewById(R.id.btnAddBids).performClick();
    }

    private static void submit(ActivityFullAndHalfsangam sangam, String wallet) {
        sangam.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Bid placed successfully", popupMessage());
        assertEquals(wallet, text(sangam, R.id.tvWallet));
        assertEquals("", bids(ActivityFullAndHalfsangam.arrayList));
    }

    @Test
    public void halfSangamTakesBothOrders() {
        ActivityFullAndHalfsangam sangam = open(R.id.tvHalfSangam);
        add(sangam, R.id.autoCmpltTV1, "123", R.id.etSingle1, "5", "10");
        // Switching the type shows the second layout, where the single digit comes before the
        // panna, so the second bid formats as "7-450".
        sangam.findViewById(R.id.btnSelectType).performClick();
        assertEquals(View.VISIBLE, sangam.findViewById(R.id.lLayoutSecond).getVisibility());
        add(sangam, R.id.etSingle2, "7", R.id.autoCmpltTV2, "450", "20");
        assertEquals("123-5 Half Sangam 10,7-450 Half Sangam 20,", bids(ActivityFullAndHalfsangam.arrayList));
        assertEquals(2, ((ListView) sangam.findViewById(R.id.list_Multiple_Bids)).getCount());
        // 5000 − 10 − 20 = 4970.
        submit(sangam, "4970");
    }

    @Test
    public void halfSangamRefusesBadPannaPointsAndBalance() {
        ActivityFullAndHalfsangam sangam = open(R.id.tvHalfSangam);
        // 121 is refused with a popup, 9 falls below the minimum of 10 and 1000000 above the
        // maximum of 999999, so none of them adds a bid.
        add(sangam, R.id.autoCmpltTV1, "121", R.id.etSingle1, "5", "10");
        assertEquals("Enter valied number!", takePopupMessage());
        add(sangam, R.id.autoCmpltTV1, "123", R.id.etSingle1, "5", "9");
        assertEquals("Please select minimum 10 rupees", error(sangam, R.id.etPoints));
        add(sangam, R.id.autoCmpltTV1, "123", R.id.etSingle1, "5", "1000000");
        assertEquals("Please select maximum 999999 rupees", error(sangam, R.id.etPoints));
        assertEquals("", bids(ActivityFullAndHalfsangam.arrayList));
        // 5001 points pass the range checks but exceed demo's 5000 balance.
        add(sangam, R.id.autoCmpltTV1, "123", R.id.etSingle1, "5", "5001");
        assertEquals("Sorry! Insufficient Balance", takePopupMessage());
        add(sangam, R.id.autoCmpltTV1, "123", R.id.etSingle1, "5", "10");
        // Only the final 10-point bid is submitted, so 5000 − 10 = 4990.
        submit(sangam, "4990");
    }

    @Test
    public void fullSangamTakesTwoPannas() {
        ActivityFullAndHalfsangam sangam = open(R.id.tvFullSangam);
        // 451 is refused as the second panna, 5001 exceeds the balance, and the accepted 15-point
        // bid leaves 5000 − 15 = 4985.
        add(sangam, R.id.autoCmpltTvFullSangam1, "123", R.id.autoCmpltTvFullSangam2, "451", "15");
        assertEquals("Enter valid number!", takePopupMessage());
        add(sangam, R.id.autoCmpltTvFullSangam1, "123", R.id.autoCmpltTvFullSangam2, "450", "5001");
        assertEquals("Sorry! Insufficient Balance", takePopupMessage());
        add(sangam, R.id.autoCmpltTvFullSangam1, "123", R.id.autoCmpltTvFullSangam2, "450", "15");
        assertEquals("123-450 FullSangam 15,", bids(ActivityFullAndHalfsangam.arrayList));
        submit(sangam, "4985");
    }

    @Test
    public void deleteAndRefusedSubmitKeepTheOtherBid() throws Exception {
        ActivityFullAndHalfsangam sangam = open(R.id.tvFullSangam);
        add(sangam, R.id.autoCmpltTvFullSangam1, "123", R.id.autoCmpltTvFullSangam2, "450", "15");
        add(sangam, R.id.autoCmpltTvFullSangam1, "678", R.id.autoCmpltTvFullSangam2, "190", "20");
        ListView list = sangam.findViewById(R.id.list_Multiple_Bids);
        waitFor(() -> list.getChildCount() == 2);
        // The same delete view is clicked twice; the check below shows the first bid survives the
        // second click.
        View delete = list.getChildAt(1).findViewById(R.id.btnDelete);
        delete.performClick();
        delete.performClick();
        assertEquals("123-450 FullSangam 15,", bids(ActivityFullAndHalfsangam.arrayList));
        // The shared helper restarts the server with a balance of 5 and checks that the refusal
        // leaves the shown wallet at 5000 and the remaining bid in place.
        submitRefusedKeepsWalletAndBids(sangam, R.id.btnSubmit, ActivityFullAndHalfsangam.arrayList);
    }
}
