/*
 * Shows a fixed table of seven game names and prices fetched from the server. onCreate binds the
 * fourteen text views, starts getRates, and sets the layout's visibility from FragmentHome's
 * static flag. onResume sets MainActivity's shared title each time the screen returns. getRates
 * posts an empty body, parses the reply in the listener, and fills the rows on the UI thread by
 * array position, so the server's order decides which row shows which game.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.fragments.FragmentHome;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import matka.kalyan.R;

public class ActivityGameRates extends AppCompatActivity {
    /**
     * Rows are matched by position: gamenameN and priceN show entry N-1 of the data array.
     */
    private TextView gamename1, price1, gamename2, price2, gamename3, price3, gamename4, price4, gamename5, price5, gamename6, price6, gamename7, price7;
    private ImageView imageLeft_arrow,imgLogo;
    private RelativeLayout layoutParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rates);

        findById();
        getRates();

        // The whole layout is visible only while the flag is true, but the rates are fetched
        // regardless.
        if (FragmentHome.isScreenVisiable)
        layoutParent.setVisibility(View.VISIBLE);
         else
            layoutParent.setVisibility(View.GONE);

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with a fresh intent instead of finishing this screen.
                Intent intent = new Intent(ActivityGameRates.this, MainActivity.class);
                startActivity(intent);
            }
        });

    }

    private void findById() {

        gamename1 = findViewById(R.id.gamename1);
        gamename2 = findViewById(R.id.gamename2);
        gamename3 = findViewById(R.id.gamename3);
        gamename4 = findViewById(R.id.gamename4);
        gamename5 = findViewById(R.id.gamename5);
        gamename6 = findViewById(R.id.gamename6);
        gamename7 = findViewById(R.id.gamename7);
        price1 = findViewById(R.id.price1);
        price2 = findViewById(R.id.price2);
        price3 = findViewById(R.id.price3);
        price4 = findViewById(R.id.price4);
        price5 = findViewById(R.id.price5);
        price6 = findViewById(R.id.price6);
        price7 = findViewById(R.id.price7);

        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        imgLogo = findViewById(R.id.imgLogo);
        layoutParent = findViewById(R.id.layoutParent);
    }

    public void getRates() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {
                Log.e("GameRatesResponce", "" + response);
                try {
                    // The outer parse catches malformed JSON before the UI-thread hop; the status
                    // check and field reads run inside the Runnable, which needs its own try
                    // because JSONException is checked.
                    final JSONObject jsonObject = new JSONObject(response);

                    ActivityGameRates.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A false status leaves every row with whatever text the layout
                                // already had.
                                if (jsonObject.getBoolean("status")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // Exactly indexes 0 to 6 are read. With fewer than seven
                                    // entries, getJSONObject throws at the first absent index:
                                    // rows set before it keep their new text, and later rows stay
                                    // unchanged. For example, five entries fill rows 1 to 5, then
                                    // index 5 throws. Extra entries are ignored.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    gamename1.setText(jsonObject1.getString("gamename"));
                                    price1.setText(jsonObject1.getString("price"));

                                    JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                                    gamename2.setText(jsonObject2.getString("gamename"));
                                    price2.setText(jsonObject2.getString("price"));

                                    Log.e("JODI PRICE_", "" + (jsonObject2.getString("price")));


                                    JSONObject jsonObject3 = jsonArray.getJSONObject(2);
                                    gamename3.setText(jsonObject3.getString("gamename"));
                                    price3.setText(jsonObject3.getString("price"));
                                    JSONObject jsonObject4 = jsonArray.getJSONObject(3);
                                    gamename4.setText(jsonObject4.getString("gamename"));
                                    price4.setText(jsonObject4.getString("price"));
                                    JSONObject jsonObject5 = jsonArray.getJSONObject(4);
                                    gamename5.setText(jsonObject5.getString("gamename"));
                                    price5.setText(jsonObject5.getString("price"));
                                    JSONObject jsonObject6 = jsonArray.getJSONObject(5);
                                    gamename6.setText(jsonObject6.getString("gamename"));
                                    price6.setText(jsonObject6.getString("price"));
                                    JSONObject jsonObject7 = jsonArray.getJSONObject(6);
                                    gamename7.setText(jsonObject7.getString("gamename"));
                                    price7.setText(jsonObject7.getString("price"));

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // The body is empty and carries no user id, so this request runs even when no one is
            // signed in.
            webServiceHandler.postJSON("https://games-api.example/admin/api/Gamerates", "");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the shared title reads Game Rates whenever this screen comes
        // back to the front.
        MainActivity.textview_title.setText("Game Rates");

    }

}
