/*
 * Lets a signed-in user request a withdrawal from their wallet, and shows or hides the withdrawal
 * form depending on a server status check. onCreate binds the views, calls screenVisiablityStatus,
 * fills the admin contact text from preferences, and wires the buttons. screenVisiablityStatus
 * saves the app's versionName, sends it in a GET request, and switches layoutWithdraw from the
 * returned status. withDrownFund checks the entered amount against the stored wallet balance and a
 * minimum, then posts a JSON body built by addValues. Each request uses its own WebServiceHandler
 * and listener, and views are changed only through runOnUiThread.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;

import matka.kalyan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWithdrawFunds extends AppCompatActivity {
    private EditText etEnterWithdrawAmount;
    private Button btnSendWithdrawRequest;
    private ImageView imageLeft_arrow;
    /**
     * Filled by screenVisiablityStatus and then sent in the status URL's Version parameter.
     */
    private String codeVersion;
    private String userID;
    private TextView tvAdminMobile;
    private TextView tvAdminNoteDetail;
    private RelativeLayout layoutWithdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_funds);
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        findByid();
        // Runs before the admin texts are set. Its result only arrives later, so the withdraw
        // layout keeps its layout-file visibility until the server replies.
        screenVisiablityStatus();
        // Both texts read the same admin_mobile preference. The leading spaces only pad the number
        // on screen.
        tvAdminMobile.setText("  "+SharedPreferenceUtility.getInstance().get("admin_mobile", ""));
        tvAdminNoteDetail.setText("NOTE : Send details of transaction on whatsapp "+SharedPreferenceUtility.getInstance().get("admin_mobile", ""));
        btnSendWithdrawRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withDrownFund();
            }
        });
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityWithdrawFunds.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void findByid() {
        etEnterWithdrawAmount = findViewById(R.id.etEnterWithdrawAmount);
        btnSendWithdrawRequest = findViewById(R.id.btnSendWithdrawRequest);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        tvAdminMobile = findViewById(R.id.tvAdminMobile);
        tvAdminNoteDetail = findViewById(R.id.adminNoteDetail);
        layoutWithdraw=findViewById(R.id.layoutWithdraw);
    }

    /**
     * Validates in this order: amount entered, amount within balance, amount at least 1000. Only
     * then does it post. With wallet 1500: entering 1200 sends the request, 800 shows the minimum
     * message, and 2000 shows insufficient balance.
     */
    public void withDrownFund() {
        if (etEnterWithdrawAmount.getText().toString().isEmpty()) {
            etEnterWithdrawAmount.setError("Enter Amount");
            return;
        }
        // The wallet balance is kept as a string in preferences and is parsed here as a whole
        // number. The entered text is parsed the same way.
        Integer walletAmount = Integer.valueOf(SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
        Integer enteredAmount = Integer.valueOf(etEnterWithdrawAmount.getText().toString());
        Log.e("WalletAmount_", walletAmount + "_" + "EnteredAmount_" + enteredAmount);
        // The balance check comes first. So with wallet 500 and an entry of 800, the user sees
        // "Insufficient Balance", not the minimum message.
        if (enteredAmount> walletAmount) {
            MyApplication.aleartPopUp(ActivityWithdrawFunds.this, "Sorry! Insufficient Balance");
        } else if(enteredAmount<1000){
            MyApplication.aleartPopUp(ActivityWithdrawFunds.this, "Minimum Withdraw Amount is 1000/-");
        }else {
            Log.e("sdf", "sdf");
            // A fresh handler per tap means each request gets its own listener.
            WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityWithdrawFunds.this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("WithDrownFund", "" + response);
                        if (jsonObject.getBoolean("status")) {
                            String msg = jsonObject.getString("message");

                            // Reads the first element of "data". If the array is missing or empty,
                            // a JSONException is thrown and caught, and no success popup appears.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String amount = jsonObject1.getString("amount");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows two messages on success: a fixed dialog and the
                                    // server's own message as a toast.
                                    MyApplication.aleartPopUp(ActivityWithdrawFunds.this, "Withdraw request send successfully to admin");
                                    Toast.makeText(ActivityWithdrawFunds.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the server's message as it is when status is false.
                                    MyApplication.aleartPopUp(ActivityWithdrawFunds.this, jsonObject.optString("message"));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                // The login check comes after amount validation, so a user with no stored ID still
                // sees amount errors first.
                if (TextUtils.isEmpty(userID)) {
                    MyApplication.aleartPopUpForLogOut(ActivityWithdrawFunds.this, "LogOut your app first !");
                } else {
                    String url = "https://games-api.example/admin/api/AddWithdrawl";
                    // The amount is sent as the raw text from the field, the same text that was
                    // parsed above.
                    webServiceHandler.postJSON(url, addValues(userID, etEnterWithdrawAmount.getText().toString()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Produces a flat object with string values, for example {"user_id":"42","amount":"1200"}. If
     * a put fails, the error is logged and whatever was added so far is returned.
     */
    public String addValues(String userID, String amount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
            jsonObject.put("amount", amount);
            Log.e("values", jsonObject.toString());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Reads the installed versionName and saves it under "version", then asks the server whether
     * the withdraw section should be shown for that version.
     */
    public void screenVisiablityStatus() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            codeVersion = pInfo.versionName;
            // Saved before the request, so other screens reading "version" get the current value
            // even if the request fails.
            SharedPreferenceUtility.getInstance().save("version", codeVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityWithdrawFunds.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("Status ", "" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // optBoolean gives false when the key is absent or not a boolean, so any such
                    // response hides the withdraw layout.
                    boolean status = jsonObject.optBoolean("status");
                    if (status) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutWithdraw.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutWithdraw.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
            try {
                String url = "https://games-api.example/admin/api/Status_Manage?Version= " + codeVersion;
                // The reply goes to the listener above. An IOException here is only logged, and
                // the layout stays as it was.
                webServiceHandler.getWithOutHeader(url);
            } catch(IOException e){
                e.printStackTrace();
            }
        }
    }
