/*
 * Opens the game types of market 1 as demo and checks that each game button starts its own screen
 * with the gameType and clickFrom extras it passes.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldalor.matkakalyan.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import matka.kalyan.R;

@RunWith(RobolectricTestRunner.class)
public class GameTypeActivityTest extends ServerTestBase {

    @Test
    public void openMarketOffersEachGameWithItsExtras() {
        // A morning time on the test day keeps the market open, so the game buttons start screens.
        setTime("2024-03-05T09:00");
        GameTypeActivity types = openGameTypes("demo", "demo123", 1);
        assertEquals("MORNING MARKET", text(types, R.id.tvMarketName));
        int[] ids = {R.id.tvSpMotor, R.id.tvDpMotor, R.id.tvHalfSangam, R.id.tvFullSangam};
        String[] expected = {"SP_Motor_Activity SP Motor singlePatti", "Dp_Model_Activity DP Motor doublePatti",
                "ActivityFullAndHalfsangam Half Sangam halfSangam", "ActivityFullAndHalfsangam Full Sangam fullSangam"};
        for (int i = 0; i < ids.length; i++) {
            types.findViewById(ids[i]).performClick();
            Intent game = shadowOf(types).getNextStartedActivity();
            // Strips the package from the started class and joins it with both extras. One string
            // is then compared per button, for example "SP_Motor_Activity SP Motor singlePatti".
            assertEquals(expected[i], game.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                    + game.getStringExtra("gameType") + " " + game.getStringExtra("clickFrom"));
        }
    }
}
