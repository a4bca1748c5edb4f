/*
 * Checks the double patti bid screen of market 1. Typed digits are shown sorted, and each pair of
 * them yields two bids, one with each digit doubled. Submitting charges the wallet and empties the
 * list, while bad input or an unchosen session adds nothing. The bid list is static, so the tests
 * empty it themselves.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class Dp_Model_ActivityTest extends ServerTestBase {

    private Dp_Model_Activity open() {
        setTime("2024-03-05T11:00");
        return openGame("demo", "demo123", 1, R.id.tvDpMotor, Dp_Model_Activity.class);
    }

    private static void add(Dp_Model_Activity dp, String digits, String points) {
        ((EditText) dp.findViewById(R.id.Digit_Ed_DP_model)).setError(null);
        type(dp, R.id.Digit_Ed_DP_model, digits);
        type(dp, R.id.points_Ed_DP_Model, points);
        dp.findViewById(R.id.btn_Add_Bids_dp_model).performClick();
    }

    @Test
    public void addsEachDoublePattiAndSubmits() {
        Dp_Model_Activity dp = open();
        pickFromPopupMenu("MORNING MARKET Close");
        add(dp, "321", "10");
        // The digits are shown sorted: 321 becomes 123.
        assertEquals("123", text(dp, R.id.Digit_Ed_DP_model));
        // Each pair from 1, 2 and 3 gives two pattis with one digit doubled. For example, 1 and 2
        // give 112 and 122, so the three pairs give six bids.
        assertEquals("112 Close 10,113 Close 10,122 Close 10,133 Close 10,223 Close 10,233 Close 10,", bids(Dp_Model_Activity.arrayList));
        dp.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Bid placed successfully", popupMessage());
        // Six bids of 10 take 60 from the 5000 wallet, leaving 4940.
        assertEquals("4940", text(dp, R.id.tvWallet));
        assertEquals("", bids(Dp_Model_Activity.arrayList));
    }

    @Test
    public void refusesBadDigits() {
        Dp_Model_Activity dp = open();
        add(dp, "12", "10");
        assertEquals("Please select Any Type", takePopupMessage());
        pickFromPopupMenu("MORNING MARKET Close");
        add(dp, "1", "10");
        assertEquals("Please enter minimum 2 digits", error(dp, R.id.Digit_Ed_DP_model));
        add(dp, "", "10");
        assertEquals("Please enter minimum 2 digits", error(dp, R.id.Digit_Ed_DP_model));
        add(dp, "122", "10");
        assertEquals("Please Enter Valid Number", takePopupMessage());
        // None of the refused inputs reached the static bid list.
        assertEquals("", bids(Dp_Model_Activity.arrayList));
    }

    @Test
    public void refusedSubmitKeepsWalletAndBids() throws Exception {
        Dp_Model_Activity dp = open();
        pickFromPopupMenu("MORNING MARKET Close");
        add(dp, "12", "10");
        assertEquals("112 Close 10,122 Close 10,", bids(Dp_Model_Activity.arrayList));
        submitRefusedKeepsWalletAndBids(dp, R.id.btn_Submit, Dp_Model_Activity.arrayList);
        // arrayList is static and outlives the activity, so it is emptied here to keep later tests
        // from seeing these bids.
        Dp_Model_Activity.arrayList.clear();
    }
}
