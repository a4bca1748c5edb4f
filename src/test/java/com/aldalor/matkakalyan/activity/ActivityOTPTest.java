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
import org.robolectric.shadows.ShadowToast;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityOTPTest extends ServerTestBase {

    @Test
    public void wrongCodeIsRefusedAndTheRightOneConfirmsTheAccount() {
        Intent intent = signUp("newuser", "9000000001", "pass123");
        ActivityOTP otp = Robolectric.buildActivity(ActivityOTP.class, intent).setup().get();
        submit(otp, "0");
        assertEquals("Your OTP not match", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());

        submit(otp, intent.getStringExtra("otp"));
        assertEquals(LogInActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
        logIn("newuser", "pass123");
    }

    @Test
    public void resentCodeIsTheOneThatConfirms() {
        ActivityOTP otp = Robolectric.buildActivity(ActivityOTP.class, signUp("newuser", "9000000001", "pass123")).setup().get();
        otp.findViewById(R.id.btnResendOTP).performClick();
        waitFor(() -> "OTP sent to your mobile number".equals(ShadowToast.getTextOfLatestToast()));
        submit(otp, otp.otp);
        nextStarted(otp);
        logIn("newuser", "pass123");
    }

    private static void submit(ActivityOTP otp, String code) {
        type(otp, R.id.et_OTP, code);
        otp.findViewById(R.id.btnSubmitOtp).performClick();
    }
}
