/*
 * Confirms the OTP sent during sign-up for the user id passed in the launching intent, and can
 * request a fresh OTP. Submitting a non-empty code posts a JSON body with user_id and otp. A reply
 * whose "status" reads true opens LogInActivity and finishes this screen; any other reply shows a
 * mismatch toast. Resending posts a form with the user id and the mobile number saved in shared
 * preferences, then stores the returned number in the otp field and shows the server's message.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;

import matka.kalyan.R;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOTP extends AppCompatActivity {
    private EditText OTP;
    private Button Submit;
    private Button btnResendOTP;

    String otp;
    String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        // ActivitySignUp supplies both extras under these keys; a missing extra gives null, and a
        // null userID is sent as is.
        otp = getIntent().getStringExtra("otp");
        userID = getIntent().getStringExtra("userID");

        findByid();

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("xdd", "xdd");

                confirmOTP();
            }
        });

        btnResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOTP();
            }
        });

    }

    private void findByid() {
        OTP = findViewById(R.id.et_OTP);
        Submit = findViewById(R.id.btnSubmitOtp);
        btnResendOTP = findViewById(R.id.btnResendOTP);
    }

    public void confirmOTP() {
        // Only emptiness is checked here; whether the code is correct is decided by the server in
        // submit, not by comparing it with the otp field.
        if (!OTP.getText().toString().isEmpty()) {
            submit();
        } else {
            Toast.makeText(this, "Your OTP not match", Toast.LENGTH_SHORT).show();
        }
    }

    public void submit() {

        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityOTP.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String Response) {
                Log.e("responce", "" + Response);
                // reply stays null when the body is not valid JSON, and the check below treats
                // that the same as a false status.
                JSONObject reply = null;
                try {
                    reply = new JSONObject(Response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optBoolean gives false when "status" is missing or cannot be read as true, so
                // only a true status leads on to login.
                boolean confirmed = reply != null && reply.optBoolean("status");
                // confirmed is effectively final, which lets the runnable capture it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!confirmed) {
                            Toast.makeText(ActivityOTP.this, "Your OTP not match", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(ActivityOTP.this, LogInActivity.class);
                        startActivity(intent);
                        // Finishing removes the OTP screen, so going back from the login screen
                        // does not return here.
                        ActivityOTP.this.finish();

                    }
                });

            }
        };
        try {
            Log.e("OTP_userID", "__"+userID);
            // The code is read from the input field at send time and wrapped as JSON by addValues.
            webServiceHandler.postJSON("https://games-api.example/admin/api/Otp", addValues(userID,OTP.getText().toString()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONObject.put with a null value removes the key instead of storing it, so a null userID or
     * otp leaves that field out of the body.
     */
    public String addValues(String userID,String otp) {
        JSONObject json = new JSONObject();
        try {

            json.put("user_id", userID);
            json.put("otp", otp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void resendOTP() {
        // createBuilder pairs the two arrays by position; the mobile number falls back to an empty
        // string when none has been saved.
        FormBody.Builder formBodyBuilder = WebServiceHandler.createBuilder(
                new String[]{"user_id","number"},
                new String[]{userID,SharedPreferenceUtility.getInstance().get("mobile","")});
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityOTP.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String Response) {
                Log.e("resendOTP_", "" + Response);
                try {
                    // Only this parse can fail; on failure the catch below skips the toast and the
                    // otp update.
                    JSONObject jsonObject = new JSONObject(Response);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                                // optInt gives 0 when "otp" is absent or not a number, so otp then
                                // becomes "0".
                                int otpNo = jsonObject.optInt("otp");
                                otp = ""+otpNo;

                                Toast.makeText(ActivityOTP.this,
                                        ""+jsonObject.optString("message"),
                                        Toast.LENGTH_SHORT).show();

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };
        try {
            // Unlike submit, this uses postWithOutHeader and sends form fields rather than a JSON
            // string.
            webServiceHandler.postWithOutHeader("https://games-api.example/admin/api/resent_otp",formBodyBuilder);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
