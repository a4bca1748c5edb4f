/*
 * Fills each profile editor dialog in turn and checks that saving with its last field empty sets
 * an error. It then saves the full form and checks, by reopening each editor, that the server
 * keeps the values, also after logging out and in again. EDITORS and VALUES are parallel arrays:
 * row e of VALUES holds the values for the fields from index 2 of row e of EDITORS.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileDetailsActivityTest extends ServerTestBase {
    // per editor: the row that opens it, its save button, then its fields with the values to store
    private static final int[][] EDITORS = {
            {R.id.AddAddressDetails, R.id.btnAddress, R.id.etAddress, R.id.etCity, R.id.etPincode},
            {R.id.AddBankDetail, R.id.btnBankDetails, R.id.etAccount_No, R.id.etBankName, R.id.etIFSC_Code, R.id.etAccount_Holder_Name},
            {R.id.AddPaytemDetail, R.id.btnAddPaytm, R.id.etPaytm},
            {R.id.AddGoogePayDetail, R.id.btnAddTezNo, R.id.etTezNo},
            {R.id.AddPhonepeDetail, R.id.btnPhonepeNo, R.id.etPhonepeNo}};
    /**
     * Each row has one value per field, so its length is the editor row's length minus 2. For
     * example, address has five ids and three values.
     */
    private static final String[][] VALUES = {{"12 Main Road", "Pune", "411001"},
            {"123456789012", "State Bank", "SBIN0000123", "Demo Player"}, {"9000000001"}, {"9000000002"}, {"9000000003"}};

    private static Dialog edit(ProfileDetailsActivity profile, int row) {
        profile.findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String shown(Dialog editor, int[] ids) {
        StringBuilder s = new StringBuilder();
        // Starts at 2 to skip the row and save button ids. The dialog is dismissed so the next
        // edit opens a fresh one.
        for (int i = 2; i < ids.length; i++) {
            s.append(((EditText) editor.findViewById(ids[i])).getText()).append('|');
        }
        editor.dismiss();
        return s.toString();
    }

    private static void waitForSaved(ProfileDetailsActivity profile) {
        for (int e = 0; e < EDITORS.length; e++) {
            int[] ids = EDITORS[e];
            String saved = String.join("|", VALUES[e]) + "|";
            // Reopens the editor until it shows the saved values joined by '|' with a trailing
            // '|', because saved values are shown only after the server round trip.
            waitFor(() -> shown(edit(profile, ids[0]), ids).equals(saved));
        }
    }

    @Test
    public void eachEditorStoresItsFormOnTheServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        ProfileDetailsActivity profile = open(main, R.id.btnProfile, ProfileDetailsActivity.class);
        assertEquals("5000", text(profile, R.id.tvWallet));
        for (int e = 0; e < EDITORS.length; e++) {
            int[] ids = EDITORS[e];
            Dialog editor = edit(profile, ids[0]);
            EditText last = editor.findViewById(ids[ids.length - 1]);
            // Every field but the last is filled, so the first save must be refused on the last
            // field.
            for (int f = 2; f < ids.length - 1; f++) {
                ((EditText) editor.findViewById(ids[f])).setText(VALUES[e][f - 2]);
            }
            editor.findViewById(ids[1]).performClick();
            // The pincode field has its own error text, and every other editor's last field shows
            // "Enter Values".
            assertEquals("empty field of editor " + e, last.getId() == R.id.etPincode ? "enter Valus" : "Enter Values",
                    String.valueOf(last.getError()));
            // ids.length - 3 is the last value's index: with five ids it is index 2.
            last.setText(VALUES[e][ids.length - 3]);
            editor.findViewById(ids[1]).performClick();
            editor.dismiss();
        }
        waitForSaved(profile);

        main.findViewById(R.id.btnLogOut).performClick();
        assertEquals(LogInActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Logging in again must show the same values, so they were kept on the server side and not
        // only by the first profile screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        waitForSaved(open(again, R.id.btnProfile, ProfileDetailsActivity.class));
    }
}
