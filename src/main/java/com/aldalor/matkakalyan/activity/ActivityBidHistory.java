/*
 * Shows the signed-in user's bid history. onCreate reads the stored user id, binds the views, then
 * starts the request whose callback fills the list. BidHistory posts the id as JSON, and the
 * listener turns each record of the reply's data array into a BidHistoryModels, appending it to
 * the shared arrayList. That one list feeds two adapters, the ListView of bids and a horizontal
 * RecyclerView of filters, so both show the same records. findById must run before BidHistory and
 * before the visibility check, because both use the view fields it sets.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldalor.matkakalyan.adapter.BidHistoryAdapters;
import com.aldalor.matkakalyan.adapter.FilterListRv;
import com.aldalor.matkakalyan.fragments.FragmentHome;
import com.aldalor.matkakalyan.models.BidHistoryModels;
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

public class ActivityBidHistory extends AppCompatActivity {
    private ListView list_bid_history;
    private FilterListRv filterListRv;
    private RecyclerView filterRv;
    private EditText search_ed;
    private ImageView imageLeft_arrow;
    private String userID;
    /**
     * Accumulates parsed records and is never cleared here, so each successful reply appends to
     * what is already held; both adapters receive this same instance.
     */
    private ArrayList<BidHistoryModels> arrayList = new ArrayList<>();
    private BidHistoryAdapters bidHistoryAdapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_history);
        // Falls back to an empty string when no id is stored, and BidHistory then shows the logout
        // prompt instead of sending a request.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");

        findById();
        BidHistory();

        // The list is visible only while FragmentHome's static flag is true, but the request runs
        // either way, so a hidden list still gets its adapter.
        if (FragmentHome.isScreenVisiable)
        list_bid_history.setVisibility(View.VISIBLE);
          else
            list_bid_history.setVisibility(View.GONE);

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with a fresh intent; this screen is not finished here.
                Intent intent = new Intent(ActivityBidHistory.this, MainActivity.class);
                startActivity(intent);
            }
        });


    }

    private void findById() {
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        list_bid_history = findViewById(R.id.list_bid_history);
        filterRv = findViewById(R.id.filter_list_rv);
        search_ed = findViewById(R.id.search_ed);

    }

    private void BidHistory() {

        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityBidHistory.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(final String response) {

                Log.e("bidHistoryRes", "" + response);

                // Parsing and every view update happen inside this Runnable, so nothing touches
                // views outside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            // A missing or non-boolean status throws JSONException into the catch
                            // below, which leaves the screen empty and shows no popup.
                            if (jsonObject.getBoolean("status")) {
                                JSONArray userData = jsonObject.getJSONArray("data");

                                // Every field is read with getString, so a record missing any of
                                // the seven keys ends the loop by exception; records added before
                                // it stay in arrayList, but no adapter is set.
                                for (int i = 0; i < userData.length(); i++) {
                                    JSONObject userArrayData = userData.getJSONObject(i);
                                    String marketType = userArrayData.getString("market_type");
                                    String gameType = userArrayData.getString("game_type");
                                    String bid = userArrayData.getString("bid");
                                    String amount = userArrayData.getString("point");
                                    String date = userArrayData.getString("create_date");
                                    String marketName = userArrayData.getString("market_name");
                                    String bidId = userArrayData.getString("bd_id");

                                    BidHistoryModels bidHistoryModels = new BidHistoryModels();

                                    bidHistoryModels.setMarketType(marketType);
                                    bidHistoryModels.setTvGameType(gameType);
                                    bidHistoryModels.setTvBid(bid);
                                    bidHistoryModels.setTvAmount(amount);
                                    bidHistoryModels.setTvDate(date);
                                    bidHistoryModels.setTvMarketName(marketName);
                                    bidHistoryModels.setBidId(bidId);

                                    arrayList.add(bidHistoryModels);

                                }

                                // Adapters are built only once, after the loop has the full list;
                                // an empty data array still installs empty adapters and does not
                                // show the no-record popup.
                                bidHistoryAdapters = new BidHistoryAdapters(ActivityBidHistory.this, arrayList);
                                list_bid_history.setAdapter(bidHistoryAdapters);
                                filterListRv = new FilterListRv(ActivityBidHistory.this, arrayList);
                                // A horizontal, non-reversed layout makes the filter row scroll
                                // sideways in data order.
                                filterRv.setLayoutManager(new LinearLayoutManager(ActivityBidHistory.this, RecyclerView.HORIZONTAL, false));
                                filterRv.setAdapter(filterListRv);

                            } else {

                                MyApplication.aleartPopUp(ActivityBidHistory.this, "No Record Found!!");
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        };
        try {
            // Without a user id no request is sent, so the listener above is never called in that
            // case.
            if (TextUtils.isEmpty(userID)) {

                MyApplication.aleartPopUpForLogOut(ActivityBidHistory.this, "LogOut your app first !");
            } else {

                webServiceHandler.postJSON("https://games-api.example/admin/api/BidHistory", addValues(userID));

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-key JSON request body, e.g. an id of 42 becomes {"user_id":"42"} because the id
     * is stored as a string.
     */
    public String addValues(String userID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
