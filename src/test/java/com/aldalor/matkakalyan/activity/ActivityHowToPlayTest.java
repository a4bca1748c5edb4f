/*
 * Tests the how-to-play screen, opened after logging in as demo, once with the server's
 * how-to-play data and once with that entry emptied. openHowToPlay waits for a non-empty
 * description, which holds in both cases because the screen shows fallback texts when the data has
 * none.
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
public class ActivityHowToPlayTest extends ServerTestBase {

    private ActivityHowToPlay openHowToPlay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("demo", "demo123")).setup().get();
        ActivityHowToPlay how = open(main, R.id.btnHowToPlay, ActivityHowToPlay.class);
        waitFor(() -> !text(how, R.id.tvDescription).isEmpty());
        return how;
    }

    @Test
    public void showsTheLinkAndTextOfTheServer() {
        ActivityHowToPlay how = openHowToPlay();
        assertEquals("https://games.example/how-to-play", text(how, R.id.tvYoutubeLinksURL));
        assertEquals("Pick a market that is open, choose a game type and a session, enter your digits and points,"
                + " add the bids and submit.", text(how, R.id.tvDescription));
    }

    @Test
    public void withNoneSaysSoAndTheLinkSaysNoVideo() throws Exception {
        // The server restarts with how_to_play replaced by an empty object before login, and later
        // requests follow it to its new port.
        startServerWith("{\"how_to_play\": {}}");
        ActivityHowToPlay how = openHowToPlay();
        assertEquals("No link available", text(how, R.id.tvYoutubeLinksURL));
        assertEquals("No description available", text(how, R.id.tvDescription));
        // With no link, tapping the link text shows a popup instead of opening a video.
        how.findViewById(R.id.tvYoutubeLinksURL).performClick();
        assertEquals("Temporary video not avilable!", popupMessage());
    }
}
