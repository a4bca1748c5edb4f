package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest extends ServerTestBase {

    @Test
    public void loginOpensMainWithTheAccountsWallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        waitFor(() -> text(main, R.id.tvWallet).equals("5000"));
    }
}
