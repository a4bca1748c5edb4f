/*
 * Checks input checking on the sign-up form and its round trip to the server. Each bad user name
 * or mobile number puts an error on its own field. A free name leads to the code screen with the
 * new user id and a four-digit code. A taken name shows the server's message, and nothing is
 * started.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivitySignUpTest extends ServerTestBase {

    @Test
    public void badInputIsRefusedOnItsFieldAndGoodInputOpensTheCodeScreen() {
        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        // The password is typed once and kept for all three bad cases, so in each case only the
        // field under test is wrong.
        type(signUp, R.id.etPassword, "pass123");
        assertEquals("please enter valied user name", errorOf(signUp, "", "9000000001", R.id.etUserName));
        assertEquals("username may not contain space", errorOf(signUp, "new user", "9000000001", R.id.etUserName));
        assertEquals("Please enter valid 10 digit phone number", errorOf(signUp, "newuser", "90000", R.id.etMobileNo));

        // The intent comes from the inherited signUp helper, not from this activity, which is why
        // nothing is expected to be started on it below.
        Intent next = signUp("newuser", "9000000001", "pass123");
        assertEquals(ActivityOTP.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("userID"));
        assertTrue(next.getStringExtra("otp").matches("[0-9]{4}"));
        assertNull(shadowOf(signUp).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void takenUserNameShowsTheServersMessage() {
        ActivitySignUp signUp = Robolectric.buildActivity(ActivitySignUp.class).setup().get();
        type(signUp, R.id.etUserName, "demo");
        type(signUp, R.id.etMobileNo, "9000000001");
        type(signUp, R.id.etPassword, "pass123");
        signUp.findViewById(R.id.btnRegister).performClick();
        assertEquals("Username already exists", popupMessage());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    /**
     * Types both fields, presses register and returns the named field's error as text.
     * String.valueOf turns a missing error into "null".
     */
    private static String errorOf(ActivitySignUp signUp, String userName, String mobile, int field) {
        type(signUp, R.id.etUserName, userName);
        type(signUp, R.id.etMobileNo, mobile);
        signUp.findViewById(R.id.btnRegister).performClick();
        return String.valueOf(((EditText) signUp.findViewById(field)).getError());
    }
}
