/*
 * Checks the single patti bid screen of market 1. Typed digits are shown sorted, and every choice
 * of three distinct digits becomes a bid. Submitting charges the wallet and empties the static
 * list. Each bad input, missing session, shortfall or closed session is refused without touching
 * the wallet. The last test deletes a row and checks that the other bids are kept when a submit is
 * refused.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class SP_Motor_ActivityTest extends ServerTestBase {

    private SP_Motor_Activity open() {
        setTime("2024-03-05T09:00");
        return openGame("demo", "demo123", 1, R.id.tvSpMotor, SP_Motor_Activity.class);
    }

    /**
     * Clears both fields' old errors first, so error() reads only what this add sets.
     */
    private static void add(SP_Motor_Activity sp, String digits, String points) {
        ((EditText) sp.findViewById(R.id.Digit_Ed)).setError(null);
        ((EditText) sp.findViewById(R.id.points_Ed)).setError(null);
        type(sp, R.id.Digit_Ed, digits);
        type(sp, R.id.points_Ed, points);
        sp.findViewById(R.id.btn_Add_Bids).performClick();
    }

    @Test
    public void addsEachCombinationAndSubmits() {
        SP_Motor_Activity sp = open();
        pickFromPopupMenu("MORNING MARKET Open");
        // Choosing the Open session fills the date button with the clock's day.
        assertEquals("2024-03-05", text(sp, R.id.button_date));
        add(sp, "5210", "10");
        // The digits are shown sorted: 5210 becomes 0125.
        assertEquals("0125", text(sp, R.id.Digit_Ed));
        // The four three-digit choices from 0, 1, 2 and 5 give four bids. A zero goes last, so 012
        // becomes 120.
        assertEquals("120 Open 10,125 Open 10,150 Open 10,250 Open 10,", bids(SP_Motor_Activity.arrayList));
        assertEquals(4, ((RecyclerView) sp.findViewById(R.id.sp_motor_Rv)).getAdapter().getItemCount());
        sp.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Bid placed successfully", popupMessage());
        // Four bids of 10 take 40 from 5000, leaving 4960.
        assertEquals("4960", text(sp, R.id.tvWallet));
        assertEquals("", bids(SP_Motor_Activity.arrayList));
    }

    @Test
    public void refusesBadBidsAndClosedSessions() {
        SP_Motor_Activity sp = open();
        add(sp, "123", "10");
        assertEquals("Please select Any Type", takePopupMessage());
        pickFromPopupMenu("MORNING MARKET Close");
        add(sp, "12", "10");
        assertEquals("Please enter minimum 3 digits", error(sp, R.id.Digit_Ed));
        add(sp, "", "10");
        assertEquals("Please enter minimum 3 digits", error(sp, R.id.Digit_Ed));
        // Points must lie from 5 to 999999, so 4 and 1000000 are each just outside the range.
        add(sp, "123", "4");
        assertEquals("Please select minimum 5 rupees", error(sp, R.id.points_Ed));
        add(sp, "123", "1000000");
        assertEquals("Please select maximum 999999 rupees", error(sp, R.id.points_Ed));
        add(sp, "112", "10");
        assertEquals("Please Enter Valid Number", takePopupMessage());
        assertEquals("", bids(SP_Motor_Activity.arrayList));

        // Five digits give ten bids of 600, 6000 in all, which is over the 5000 wallet. The popup
        // refuses the amount, yet the size check below shows that the ten bids stay listed.
        add(sp, "12345", "600");
        assertEquals("Sorry! Insufficient Balance", takePopupMessage());
        sp.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Sorry! Insufficient Balance", takePopupMessage());
        // Moving the clock to 13:00 makes the type chooser refuse with no bids for today.
        setTime("2024-03-05T13:00");
        sp.findViewById(R.id.button_select_type).performClick();
        assertEquals("No Bids Available For Today", takePopupMessage());
        assertEquals(10, SP_Motor_Activity.arrayList.size());
        assertEquals("5000", text(sp, R.id.tvWallet));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void deleteAndRefusedSubmitKeepTheOtherBids() throws Exception {
        SP_Motor_Activity sp = open();
        pickFromPopupMenu("MORNING MARKET Open");
        // Two digits are too few, so no bid is added and the submit has nothing to place.
        add(sp, "12", "10");
        sp.findViewById(R.id.btn_Submit).performClick();
        assertEquals("No bids to place", takePopupMessage());
        add(sp, "5210", "10");
        RecyclerView list = sp.findViewById(R.id.sp_motor_Rv);
        waitFor(() -> list.getChildCount() == 4);
        View delete = list.getChildAt(0).findViewById(R.id.btnDelete);
        delete.performClick();
        // A second click on the deleted row's button still leaves three bids, and only the first
        // one is gone.
        delete.performClick();
        assertEquals("125 Open 10,150 Open 10,250 Open 10,", bids(SP_Motor_Activity.arrayList));
        submitRefusedKeepsWalletAndBids(sp, R.id.btn_Submit, SP_Motor_Activity.arrayList);
    }
}
