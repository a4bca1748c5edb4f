/*
 * Lists the user's fund-add history. onCreate reads the stored user id, binds the list and the
 * back arrow, then addCashHistory posts the id as JSON. The listener turns each entry of the
 * reply's data array into a WithdrawHistoryModels in arrayList, and only after the whole array is
 * parsed does it switch to the UI thread to attach an AddCashHistoryAdapters over that list. An
 * empty stored id shows a logout prompt and sends nothing.
 */
package com.aldalor.matkakalyan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.adapter.AddCashHistoryAdapters;
import com.aldalor.matkakalyan.models.WithdrawHistoryModels;
import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import matka.kalyan.R;

public class ActivityCashAddHistory extends AppCompatActivity {
    private ListView addFundHistoryList;
    /**
     * Filled by the response listener and handed as-is to the adapter; it is cleared in onCreate
     * and again at the start of addCashHistory, so each request starts from empty.
     */
    private ArrayList<WithdrawHistoryModels> arrayList = new ArrayList<>();
    private String userID;
    private AddCashHistoryAdapters addCashHistoryAdapters;
    private ImageView imageLeft_arrow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_history);
        // An empty-string fallback here is what addCashHistory treats as signed out.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        findViewsID();

        arrayList.clear();
        addCashHistory();

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back key and returns to the previous screen.
                onBackPressed();
            }
        });
    }

    public void findViewsID() {

        addFundHistoryList = findViewById(R.id.addFundHistoryList);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
    }


    public void addCashHistory() {
        arrayList.clear();
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityCashAddHistory.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("withdrawResponce", response);
                // Unlike the bid history screen, parsing happens in the listener itself before the
                // UI-thread hop; only adapter creation and setAdapter run on the UI thread.
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // A false status shows nothing at all, neither a popup nor an adapter, so the
                    // list stays empty.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray userData = jsonObject.getJSONArray("data");
                        for (int i = 0; i < userData.length(); i++) {

                            JSONObject userJsonObject = userData.getJSONObject(i);
                            String userName = userJsonObject.getString("username");
                            String userAmount = userJsonObject.getString("amount");
                            // This local shadows the activity's userID field: the field keeps the
                            // stored id, while this holds each record's own id.
                            String userID = userJsonObject.getString("user_id");
                            String status = userJsonObject.getString("status");
                            String date = userJsonObject.getString("create_date");


                            WithdrawHistoryModels withdrawHistoryModels = new WithdrawHistoryModels();
                            withdrawHistoryModels.setTvName(userName);
                            withdrawHistoryModels.setTvAmount(userAmount);
                            withdrawHistoryModels.setUserId(userID);
                            withdrawHistoryModels.setStatus(status);
                            withdrawHistoryModels.setDate(date);
                            arrayList.add(withdrawHistoryModels);
                        }

                        // Reached only when all five keys were present in every record; a
                        // JSONException on any record skips this, and no list appears.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                addCashHistoryAdapters = new AddCashHistoryAdapters(ActivityCashAddHistory.this, arrayList);
                                addFundHistoryList.setAdapter(addCashHistoryAdapters);


                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        try {
            // The request goes out only when a stored id exists; otherwise the listener is never
            // used.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(ActivityCashAddHistory.this, "LogOut your app first !");

            } else {
                webServiceHandler.postJSON("https://games-api.example/admin/api/FundHistory", addValues(userID));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the request body and logs it, e.g. an id of 7 gives {"user_id":"7"}.
     */
    public String addValues(String userid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userid);
            Log.e("values", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
