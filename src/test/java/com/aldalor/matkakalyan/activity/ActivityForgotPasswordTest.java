/*
 * Tests that the forgot-password screen's button, with id btnLogin, refuses an empty mobile field
 * with a field error. It also checks that a number held in the server's data brings a success
 * popup.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityForgotPasswordTest extends ServerTestBase {

    @Test
    public void emptyNumberIsRefusedAndARegisteredOneGetsItsPassword() {
        ActivityForgotPassword screen = Robolectric.buildActivity(ActivityForgotPassword.class).setup().get();
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("please enter registered mobile no",
                String.valueOf(((EditText) screen.findViewById(R.id.etMobileNo)).getError()));

        // This number is expected to be registered in the server's data file.
        type(screen, R.id.etMobileNo, "9876543210");
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("New password send to your mobile No.!", popupMessage());
    }
}
