/*
 * Binds the header views into public static fields that other classes can reach, and fills the
 * wallet amount from shared preferences. It then wires the buttons: two swap fragments in the
 * frame, six open other screens, and log out clears the session, starts login on a fresh task and
 * finishes this screen. The home fragment is added only on first creation; after a recreation the
 * fragment manager restores whatever was shown before.
 */
package com.aldalor.matkakalyan.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.fragments.FragmentFunds;
import com.aldalor.matkakalyan.fragments.FragmentHome;
import com.aldalor.matkakalyan.utils.Constant;
import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;

import matka.kalyan.R;

/**
 * The main screen: a header with the title and wallet, the dashboard or points fragment, and a
 * row of buttons that opens every other screen of the app and logs out.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static references to this activity's views; each onCreate overwrites them, so they always
     * point at the most recently created instance.
     */
    public static TextView tvWallet, textview_title;
    public static LinearLayout layoutWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvWallet = findViewById(R.id.tvWallet);
        textview_title = findViewById(R.id.textview_title);
        layoutWallet = findViewById(R.id.layoutWallet);
        // Shows the stored amount string unchanged; it is empty when nothing has been saved.
        tvWallet.setText(SharedPreferenceUtility.getInstance().get(Constant.walletAmount, ""));

        findViewById(R.id.btnHome).setOnClickListener(v -> showFragment(new FragmentHome()));
        findViewById(R.id.btnPoints).setOnClickListener(v -> showFragment(new FragmentFunds()));
        findViewById(R.id.btnBidHistory).setOnClickListener(v -> open(ActivityBidHistory.class));
        findViewById(R.id.btnTransactions).setOnClickListener(v -> open(ActivityTransactionDetails.class));
        findViewById(R.id.btnGameRates).setOnClickListener(v -> open(ActivityGameRates.class));
        findViewById(R.id.btnHowToPlay).setOnClickListener(v -> open(ActivityHowToPlay.class));
        findViewById(R.id.btnNotifications).setOnClickListener(v -> open(ActivityNotification.class));
        findViewById(R.id.btnProfile).setOnClickListener(v -> open(ProfileDetailsActivity.class));
        findViewById(R.id.btnLogOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.logOut(MainActivity.this);
                finish();
            }
        });

        // savedInstanceState is non-null after a recreation such as a rotation, when the framework
        // re-adds the previous fragment; adding home again would replace it.
        if (savedInstanceState == null) {
            showFragment(new FragmentHome());
        }
    }

    /**
     * replace removes whatever fragment is in the frame, and nothing is added to the back stack,
     * so back leaves the activity instead of returning to the previous fragment.
     */
    private void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }
}
