/*
 * Shows a how-to-play screen whose link and description come from one GET request started in
 * onCreate. The request's callback parses a JSON reply with a boolean "status" and a "data" array.
 * It uses only the first element and passes its "link" and "text" to the UI thread, which also
 * stores the link in the url field that the link view's click handler checks. A static flag on
 * FragmentHome decides once, at creation, whether the scroll container is shown, and onResume
 * writes the title into a static TextView on MainActivity.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.fragments.FragmentHome;
import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;

import matka.kalyan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHowToPlay extends AppCompatActivity {
    private TextView tvDescription;
    private ImageView imageLeft_arrow;
    private TextView tvYoutubeLinksURL;
    private ScrollView layoutParent;

    private String url;
    private String text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        // Views must be bound before the visibility check and the click listeners below, because
        // each of them dereferences these fields.
        finById();

        // The flag is read only here, so a later change to it does not affect this screen unless
        // the activity is created again.
        if (FragmentHome.isScreenVisiable) {
            layoutParent.setVisibility(View.VISIBLE);
        } else {
            layoutParent.setVisibility(View.GONE);
        }

        // The reply is handled later in the listener, so url stays null until a reply with a true
        // status and at least one data item has been applied.
        howToPlay();

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no flags and this activity is not finished, so this screen is
                // left under MainActivity rather than closed.
                Intent intent = new Intent(ActivityHowToPlay.this, MainActivity.class);
                startActivity(intent);
            }
        });

        tvYoutubeLinksURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alert appears while url is still null (no reply yet, an empty data array or
                // an unparsable reply) or when the server sent an empty link.
                if (url == null || url.equals("")) {
                    MyApplication.aleartPopUp(ActivityHowToPlay.this, "Temporary video not avilable!");
                }
            }
        });


    }

    private void finById() {
        tvDescription = findViewById(R.id.tvDescription);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        tvYoutubeLinksURL = findViewById(R.id.tvYoutubeLinksURL);
        layoutParent =  findViewById(R.id.layoutParent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires MainActivity to have already assigned its static textview_title; otherwise this
        // line throws a NullPointerException.
        MainActivity.textview_title.setText("How To Play");
    }

    public void howToPlay() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityHowToPlay.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String Response) {
                // Every view change below is wrapped in runOnUiThread, so this callback does not
                // assume it runs on the main thread.
                Log.e("responce", "" + Response);
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    // getBoolean throws JSONException when "status" is missing or cannot be read
                    // as a boolean, which jumps to the catch and leaves the screen unchanged.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            // Only the first entry is used and any further entries in "data" are
                            // ignored; getString throws if "link" or "text" is absent.
                            JSONObject json = jsonArray.getJSONObject(0);
                            // This local shadows the url field, which is why the runnable must
                            // write ActivityHowToPlay.this.url to store it.
                            final String url = json.getString("link");
                            final String text = json.getString("text");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ActivityHowToPlay.this.url = url;
                                    tvYoutubeLinksURL.setText(url);
                                    tvDescription.setText(text);
                                }
                            });


                            Log.e("Url",url);

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // An empty data array fills both views with placeholder text
                                    // but leaves url null, so tapping the link still shows the
                                    // not-available alert.
                                    tvYoutubeLinksURL.setText("No link available");
                                    tvDescription.setText("No description available");
                                }
                            });
                        }

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Status is false", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; no view is updated.
                    e.printStackTrace();
                }
            }
        };
        try {
            // serviceListener is assigned above before this call so that the handler has a
            // listener to deliver the reply to.
            webServiceHandler.get("https://games-api.example/admin/api/HowToPlayLink");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
