/*
 * Registers a new account from a user name, mobile number and password, then hands off to OTP
 * entry. clickSignUp checks the fields in order and stops at the first failure; doSignUp posts
 * them as form fields together with the stored PlayerID. When the reply's status is true, its user
 * data is saved to shared preferences and ActivityOTP is started with the returned otp and user
 * id. Otherwise the server's message is shown in an alert. The login link replaces this screen
 * with LogInActivity.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;

import matka.kalyan.R;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySignUp extends AppCompatActivity {
    private EditText etUserName;
    private EditText etPassword;
    private EditText etMobileNo;
    private Button btnRegister;
    private TextView btnLogin;
    private CheckBox checkbox;

    /**
     * Reloaded from the PlayerID preference on each sign-up attempt.
     */
    private String playerID;
    private EditText etEmail;
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        findById();

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSignUp();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivitySignUp.this, LogInActivity.class));
                // Finishing drops the sign-up screen from the back stack.
                finish();
            }
        });
    }

    private void findById() {
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        etMobileNo = findViewById(R.id.etMobileNo);
        btnRegister = findViewById(R.id.btnRegister);
        btnLogin = findViewById(R.id.btnLogin);
        checkbox = findViewById(R.id.checkbox);

    }

    public void clickSignUp() {

        // Exactly ten ASCII digits; matches needs the whole string to fit, so "9876543210" passes
        // while "98765432101" or "98765 43210" fail.
        String MobilePattern = "[0-9]{10}";

        String password = etPassword.getText().toString();

        // The checks run in order (empty name, a space in the name, then the mobile pattern), and
        // only the first failing field gets the error and focus. The password is not checked and
        // may be empty.
        if (etUserName.getText().toString().equals("")) {
            etUserName.setError("please enter valied user name");
            etUserName.requestFocus();
        }
        else if(etUserName.getText().toString().contains(" ")){
            etUserName.setError("username may not contain space");
            etUserName.requestFocus();
        }
        else if (! etMobileNo.getText().toString().matches(MobilePattern)) {
            etMobileNo.setError("Please enter valid 10 digit phone number");
            etMobileNo.requestFocus();
        }

        else {
            // The user name text is passed as both Name and UserName, so the server receives the
            // same value in "name" and "username".
            doSignUp(etUserName.getText().toString(),etMobileNo.getText().toString(),etUserName.getText().toString(),etPassword.getText().toString());
        }

    }

    private void doSignUp(String Name, String Mobile, String UserName, String Password) {
        Log.e("doSignUp", "_Name_"+Name+"_mobile_"+Mobile+"_userName_"+UserName);
        // An empty string if the splash screen's token callback has not saved a PlayerID yet.
        playerID = SharedPreferenceUtility.getInstance().get("PlayerID", "");

        // Keys and values are paired by position, so reordering one array without the other would
        // send values under the wrong keys.
        FormBody.Builder formBodyBuilder = WebServiceHandler.createBuilder(
                new String[]{"name", "mobile", "username", "password", "palyer_id"},
                new String[]{Name, Mobile, UserName, Password, playerID});

        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivitySignUp.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String Response) {
                Log.e("doLogin", Response);
                // The whole parse runs inside runOnUiThread, so the preference writes and the
                // navigation below happen on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            // getBoolean throws when "status" is absent, which skips both branches
                            // and only prints the stack trace.
                            if (jsonObject.getBoolean("status")) {

                                JSONObject json = jsonObject.optJSONObject("data");

                                // The reply's user_id is saved here and is also passed to
                                // ActivityOTP below as the userID extra.
                                SharedPreferenceUtility.getInstance().save("user_id", json.optString("user_id"));
                                SharedPreferenceUtility.getInstance().save("name", json.optString("name"));
                                SharedPreferenceUtility.getInstance().save("password", json.optString("password"));
                                // ActivityOTP reads this saved mobile value when it asks for a new
                                // code.
                                SharedPreferenceUtility.getInstance().save("mobile", json.optString("mobile"));
                                SharedPreferenceUtility.getInstance().save("username", json.optString("username"));

                                String Opt = json.optString("otp");
                                String UserId = json.optString("user_id");

                                Intent intent = new Intent(ActivitySignUp.this, ActivityOTP.class);
                                intent.putExtra("otp", Opt);
                                intent.putExtra("userID", UserId);
                                // This activity is not finished, so going back from the OTP screen
                                // returns to the filled form.
                                startActivity(intent);
                            } else {
                                // The server's message is shown, or an empty string when the reply
                                // has none; the third argument is passed through as is.
                                MyApplication.alertDialog(ActivitySignUp.this, jsonObject.optString("message", ""),"SIGNUP");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            webServiceHandler.postWithOutHeader("https://games-api.example/admin/api/register",formBodyBuilder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
