/*
 * Lists notification history by posting an empty body to a notifications endpoint as soon as the
 * activity is created. The callback turns each element of the reply's "data" array into a
 * NotificationModels holding the message and creation date, and appends it to the activity's list.
 * On the UI thread it then wraps the whole list in a new NotificationAdapters and sets that on the
 * ListView. The back arrow defers to onBackPressed.
 */
package com.aldalor.matkakalyan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.adapter.NotificationAdapters;
import com.aldalor.matkakalyan.models.NotificationModels;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import matka.kalyan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNotification extends AppCompatActivity {
    private ListView listView;
    private ImageView imageLeft_arrow;

    private ArrayList<NotificationModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Empties the list before the request, so the adapter receives only the entries from this
        // load.
        arrayList.clear();
        // The request is sent before findByid runs; listView is only read inside the callback's UI
        // runnable, which therefore needs findByid to have run by then.
        getNotifications();
        findByid();

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void findByid() {
        listView = findViewById(R.id.listNotification);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
    }

    public void getNotifications() {

        //{{base url}}/api/NotificationHistory

        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityNotification.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String Response) {
                Log.e("responce", "" + Response);
                try {
                    JSONObject jsonObject = new JSONObject(Response);
                    // A reply without a "data" array throws here and nothing is shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty array still sets an adapter, which shows no rows. If any item lacks
                    // "message" or "create_date", getString throws and the catch skips the adapter
                    // step, although items added before it stay in arrayList.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);

                        String msg = json.getString("message");
                        String date = json.getString("create_date");

                        NotificationModels notificationModels = new NotificationModels();
                        notificationModels.setTvDescription(msg);
                        notificationModels.setTvTime(date);
                        // arrayList is filled here from the callback and read afterwards by the
                        // adapter inside the UI runnable.
                        arrayList.add(notificationModels);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            NotificationAdapters notificationAdapters = new NotificationAdapters(ActivityNotification.this, arrayList);
                            listView.setAdapter(notificationAdapters);

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // The endpoint is called with an empty string as its JSON body.
            webServiceHandler.postJSON("https://games-api.example/admin/api/NotificationHistory", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
