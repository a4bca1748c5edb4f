/*
 * Shows the market name saved in shared preferences and turns four labels into launchers for the
 * bidding screens. Each launch passes a display name as "gameType" and a key as "clickFrom" in the
 * intent. Half Sangam and Full Sangam open the same screen class, so only these two extras differ
 * between those launches. The back arrow just closes this screen.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.utils.Constant;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;

import matka.kalyan.R;

/**
 * The game types of the chosen market; each opens its bidding screen.
 */
public class GameTypeActivity extends AppCompatActivity {
    private TextView tvMarketName, tvSpMotor, tvDpMotor, tvHalfSangam, tvFullSangam;
    private ImageView imageLeft_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_type);
        // Must run before the listeners below are attached, since every view field stays null
        // until it is assigned there.
        findByid();
        // The empty-string default means the label is blank when no market has been saved yet.
        tvMarketName.setText(SharedPreferenceUtility.getInstance().get(Constant.MarketName, ""));

        tvSpMotor.setOnClickListener(v -> openGame(SP_Motor_Activity.class, "SP Motor", "singlePatti"));
        tvDpMotor.setOnClickListener(v -> openGame(Dp_Model_Activity.class, "DP Motor", "doublePatti"));
        tvHalfSangam.setOnClickListener(v -> openGame(ActivityFullAndHalfsangam.class, "Half Sangam", "halfSangam"));
        tvFullSangam.setOnClickListener(v -> openGame(ActivityFullAndHalfsangam.class, "Full Sangam", "fullSangam"));
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findByid() {
        tvMarketName = findViewById(R.id.tvMarketName);
        tvSpMotor = findViewById(R.id.tvSpMotor);
        tvDpMotor = findViewById(R.id.tvDpMotor);
        tvHalfSangam = findViewById(R.id.tvHalfSangam);
        tvFullSangam = findViewById(R.id.tvFullSangam);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
    }

    /**
     * Builds an explicit intent for the given screen class and starts it; each of the four game
     * labels routes through here with its own pair of strings.
     */
    private void openGame(Class<?> screen, String gameType, String clickFrom) {
        startActivity(new Intent(this, screen)
                .putExtra("gameType", gameType)
                .putExtra("clickFrom", clickFrom));
    }
}
