/*
 * Loads the signed-in user's online transaction history from the server and shows it in a list.
 * onCreate binds the views, starts the request, and shows or hides the parent layout from a static
 * flag in FragmentHome. The response listener parses each record into a TransactionHistoryModels,
 * adds it to the shared arrayList, and attaches a new adapter on the UI thread. findByid has to
 * run before transactionHistory, because the response code writes to list_bid_history.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.adapter.TransactionHistoryAdapters;
import com.aldalor.matkakalyan.fragments.FragmentHome;
import com.aldalor.matkakalyan.models.TransactionHistoryModels;
import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import matka.kalyan.R;
import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTransactionDetails extends AppCompatActivity {
    private ImageView imageLeft_arrow;
    private ListView list_bid_history;
    private TransactionHistoryAdapters transactionHistoryAdapters;
    private String userID;
    private RelativeLayout layoutParent;
    /**
     * Holds the parsed rows and is passed to the adapter. It is never cleared, so every successful
     * response adds its rows after any rows already in the list.
     */
    private ArrayList<TransactionHistoryModels> arrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        // An empty default means no stored login. transactionHistory checks for that and shows the
        // logout popup instead of sending a request.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        findByid();
        transactionHistory();
        Log.e("yesxxx", "yesxxx");
        // The static flag is read only once, here. Changes to it after creation do not affect this
        // screen.
        if (FragmentHome.isScreenVisiable) {
            layoutParent.setVisibility(View.VISIBLE);
        } else {
            layoutParent.setVisibility(View.GONE);
        }
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity instead of finishing this one, so this activity stays
                // on the back stack.
                Intent intent=new Intent(ActivityTransactionDetails.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }
    private void findByid() {
        imageLeft_arrow=findViewById(R.id.imageLeft_arrow);
        list_bid_history=findViewById(R.id.list_bid_history);
        layoutParent=findViewById(R.id.layoutParent);
    }
    /**
     * Builds a form body with user_id, attaches the listener, and posts it. The listener is set
     * before the post so the response has somewhere to go.
     */
    private void transactionHistory() {
        // Keys and values are matched by position, so the two arrays must stay the same length and
        // in the same order.
        FormBody.Builder builder = WebServiceHandler.createBuilder(new String[]{"user_id"}, new String[]{userID});
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("bidHistoryRes", "" + response);
                // Parsing and view updates are posted to the UI thread because they touch the
                // ListView and show dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws if "status" is missing or not a boolean. The catch
                            // below then logs the error and shows nothing.
                            if (jsonObject.getBoolean("status")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("get_data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Each getString throws if its key is absent. That stops the
                                    // loop, skips the adapter, and keeps the rows already added to
                                    // arrayList.
                                    String itemID = jsonObject1.getString("id");
                                    String transaction_id = jsonObject1.getString("transaction_id");
                                    String amount = jsonObject1.getString("amount");
                                    String payment_mode = jsonObject1.getString("payment_mode");
                                    String datetime = jsonObject1.getString("datetime");
                                    String transaction_status = jsonObject1.getString("transaction_status");

                                    TransactionHistoryModels transactionHistoryModels = new TransactionHistoryModels();
                                    transactionHistoryModels.setItemID(itemID);
                                    transactionHistoryModels.setTransaction_id(transaction_id);
                                    transactionHistoryModels.setAmount(amount);
                                    transactionHistoryModels.setPayment_mode(payment_mode);
                                    transactionHistoryModels.setDatetime(datetime);
                                    transactionHistoryModels.setTransaction_status(transaction_status);
                                    arrayList.add(transactionHistoryModels);
                                }
                                // The adapter is built only after the whole array has parsed. With
                                // an empty get_data it shows an empty list, not the popup.
                                transactionHistoryAdapters=new TransactionHistoryAdapters(ActivityTransactionDetails.this,arrayList);
                                list_bid_history.setAdapter(transactionHistoryAdapters);
                            } else {
                                // Reached whenever status is false, whatever the server's reason.
                                MyApplication.aleartPopUp(ActivityTransactionDetails.this, "No Record Found!!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            // The listener above is built on both paths, but it is only called when a request is
            // actually sent.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(ActivityTransactionDetails.this, "LogOut your app first !");
            } else {

                String url = "https://games-api.example/admin/api/Get_Online_Transaction";
                webServiceHandler.postWithOutHeader(url, builder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
