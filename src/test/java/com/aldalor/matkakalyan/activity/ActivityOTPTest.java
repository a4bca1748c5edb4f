/*
 * Drives the sign-up code screen against the test server. A wrong code shows a mismatch toast and
 * starts nothing. The right code opens the login screen, and the new account can then log in. The
 * second test resends until the screen holds a code that differs from the first one. It then
 * recreates the activity, so the resent code must survive the recreation while the first code is
 * refused.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityOTPTest extends ServerTestBase {

    @Test
    public void wrongCodeIsRefusedAndTheRightOneConfirmsTheAccount() {
        Intent intent = signUp("newuser", "9000000001", "pass123");
        ActivityOTP otp = Robolectric.buildActivity(ActivityOTP.class, intent).setup().get();
        // A one-character code differs from any four-digit code the server gives.
        submit(otp, "0");
        waitFor(() -> "Your OTP not match".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());

        submit(otp, intent.getStringExtra("otp"));
        assertEquals(LogInActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
        // Logging in as the new user afterwards shows that the account was confirmed.
        logIn("newuser", "pass123");
    }

    @Test
    public void resentCodeIsTheOneThatConfirmsAlsoAfterTheScreenIsRecreated() {
        Intent intent = signUp("newuser", "9000000001", "pass123");
        ActivityController<ActivityOTP> screen = Robolectric.buildActivity(ActivityOTP.class, intent).setup();
        // A resend may give the same code again, so the loop repeats until the screen's otp
        // differs from the first code. Each pass resets toasts so the wait sees only the newest
        // one.
        do {
            ShadowToast.reset();
            screen.get().findViewById(R.id.btnResendOTP).performClick();
            waitFor(() -> "OTP sent to your mobile number".equals(ShadowToast.getTextOfLatestToast()));
        } while (screen.get().otp.equals(intent.getStringExtra("otp")));
        String resent = screen.get().otp;

        ActivityOTP otp = screen.recreate().get();
        submit(otp, intent.getStringExtra("otp"));
        waitFor(() -> "Your OTP not match".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        submit(otp, resent);
        assertEquals(LogInActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
        logIn("newuser", "pass123");
    }

    /**
     * Types the code into the field and presses submit, leaving the result for the caller to
     * check.
     */
    private static void submit(ActivityOTP otp, String code) {
        type(otp, R.id.et_OTP, code);
        otp.findViewById(R.id.btnSubmitOtp).performClick();
    }
}
