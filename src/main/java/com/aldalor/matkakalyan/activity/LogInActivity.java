/*
 * Collects a username and password, posts them as a JSON object to the login endpoint, and on a
 * successful reply stores the user's fields and a logged-in flag in shared preferences before
 * opening the main screen. The reply arrives on OkHttp's thread through the listener set on a
 * fresh WebServiceHandler. It is parsed inside runOnUiThread because the result may start an
 * activity or show a dialog. The sign-up and forgot-password labels only launch their screens.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.utils.Constant;
import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import matka.kalyan.R;

public class LogInActivity extends AppCompatActivity {
    private EditText etUserName, etPassword;
    private Button btnLogin;
    private TextView tvSignUp, tvForgotPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Has to come first: the click listeners below dereference the fields it fills.
        findByid();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read when the button is pressed, not at setup, and is sent exactly as
                // typed; empty fields are still posted.
                doLogin(etUserName.getText().toString(), etPassword.getText().toString());
            }
        });
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LogInActivity.this, ActivitySignUp.class));
            }
        });
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LogInActivity.this, ActivityForgotPassword.class));
            }
        });
    }

    private void findByid() {
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        tvSignUp = findViewById(R.id.tvSignUp);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);
    }

    private void doLogin(String userName, String password) {
        // A new handler per press, so each attempt carries its own listener; pressing twice sends
        // two requests.
        WebServiceHandler webServiceHandler = new WebServiceHandler(LogInActivity.this);
        // The listener is assigned before postJSON is called, because the handler reads it only
        // when the reply body comes back.
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String Response) {
                Log.e("doLogin", Response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            // getBoolean throws JSONException when "status" is missing or not a
                            // boolean; that lands in the catch below, so the user sees nothing.
                            if (jsonObject.getBoolean("status")) {
                                JSONObject json = jsonObject.optJSONObject("data");
                                // optString returns an empty string for a missing key, so absent
                                // user fields are saved as empty strings rather than skipped.
                                SharedPreferenceUtility.getInstance().save(Constant.user_id, json.optString("user_id"));
                                SharedPreferenceUtility.getInstance().save(Constant.Name, json.optString("name"));
                                SharedPreferenceUtility.getInstance().save(Constant.UserName, json.optString("username"));
                                SharedPreferenceUtility.getInstance().save(Constant.Mobile, json.optString("mobile"));
                                SharedPreferenceUtility.getInstance().save(Constant.walletAmount, json.optString("wallet_amount"));
                                // Marks the session as logged in; clearSession in
                                // SharedPreferenceUtility wipes this together with the user fields
                                // on log out.
                                SharedPreferenceUtility.getInstance().save(Constant.isLognin, true);

                                startActivity(new Intent(LogInActivity.this, MainActivity.class));
                                // Finishing removes the login screen from the back stack, so back
                                // from the main screen does not return here.
                                finish();
                            } else {
                                // The server's "message" is shown as is; if the reply has none,
                                // the popup is empty.
                                MyApplication.aleartPopUp(LogInActivity.this, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            // Returns without waiting for the reply; network failures are only logged by the
            // handler and never reach the listener above, so the screen shows nothing in that
            // case.
            webServiceHandler.postJSON(Constant.LogIn, addValues(userName, password));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the JSON text for the login body; for example, user "a" with password "b" gives
     * {"username":"a","password":"b"}.
     */
    public String addValues(String userName, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", userName);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
