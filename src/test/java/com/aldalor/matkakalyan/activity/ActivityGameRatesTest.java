/*
 * Tests that the game rates screen, opened after logging in as demo, shows the server's seven name
 * and price pairs in order. It also checks that the screen sets MainActivity's title view.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityGameRatesTest extends ServerTestBase {

    @Test
    public void showsTheSevenRatesOfTheServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        ActivityGameRates rates = open(main, R.id.btnGameRates, ActivityGameRates.class);
        // Waits for the seventh price to show text before reading all seven pairs, each checked as
        // the name, a space, then the price.
        waitFor(() -> !text(rates, R.id.price7).isEmpty());
        int[] names = {R.id.gamename1, R.id.gamename2, R.id.gamename3, R.id.gamename4, R.id.gamename5, R.id.gamename6, R.id.gamename7};
        int[] prices = {R.id.price1, R.id.price2, R.id.price3, R.id.price4, R.id.price5, R.id.price6, R.id.price7};
        String[] expected = {"Single Digit 10-95", "Jodi Digit 10-950", "Single Panna 10-1400", "Double Panna 10-2800",
                "Triple Panna 10-7000", "Half Sangam 10-10000", "Full Sangam 10-100000"};
        for (int i = 0; i < 7; i++) {
            assertEquals(expected[i], text(rates, names[i]) + " " + text(rates, prices[i]));
        }
        // textview_title is a static field of MainActivity, so the title set by this screen is
        // read through it.
        assertEquals("Game Rates", MainActivity.textview_title.getText().toString());
    }
}
