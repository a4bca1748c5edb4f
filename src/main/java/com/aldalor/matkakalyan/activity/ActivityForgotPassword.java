/*
 * Requests a password reset for a mobile number. The submit button calls forgotPassword, which
 * rejects an empty field locally and otherwise posts the number as JSON. The reply's status
 * decides the outcome on the UI thread: a confirmation popup on success, or an error on the number
 * field on failure.
 */
package com.aldalor.matkakalyan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import matka.kalyan.R;

public class ActivityForgotPassword extends AppCompatActivity {
    private Button Submit;
    private EditText etMobileNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        findByid();

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });


    }

    private void findByid() {
        etMobileNo=findViewById(R.id.etMobileNo);
        Submit=findViewById(R.id.btnLogin);
    }


    public void forgotPassword() {
        // The number is sent exactly as typed; only emptiness is checked, so any non-empty text,
        // spaces included, goes to the server.
        String mobNo=etMobileNo.getText().toString();
        if(mobNo.isEmpty())
        {
            etMobileNo.setError("please enter registered mobile no");
            etMobileNo.setFocusable(true);
        }

        else {

            WebServiceHandler webServiceHandler = new WebServiceHandler(this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {
                    Log.e("responce", "" + response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success data.mobile must be present; if it is missing, getJSONObject
                        // or getString throws, and neither the popup nor the field error appears.
                        if (jsonObject.getBoolean("status")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String mobileNo = data.getString("mobile");

                            // the password itself is kept out of the log
                            Log.e("Mob_&_pass_", mobileNo);


                            // The success popup is shown through runOnUiThread, and so is the
                            // field error below.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyApplication.aleartPopUp(ActivityForgotPassword.this, "New password send to your mobile No.!");

                                }
                            });


                        } else {
                            // A false status is handled like an unregistered number and shows the
                            // same error text as empty input.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etMobileNo.setError("please enter registered mobile no");
                                }
                            });
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            try {
                // Reached only for non-empty input.
                webServiceHandler.postJSON("https://games-api.example/admin/api/ForgetPassword", addValus(mobNo));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For input 9876543210 the body is {"phonenumber":"9876543210"}; this key differs from the
     * user_id key that the history screens send.
     */
    public String addValus(String mobileNo ) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("phonenumber", mobileNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("addValues", jsonObject.toString());
        return jsonObject.toString();

    }
}
