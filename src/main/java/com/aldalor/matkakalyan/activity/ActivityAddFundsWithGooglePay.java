/*
 * Lets a logged-in user add funds in two ways: pay the admin through a UPI app via EasyUpiPayment
 * and then report the outcome to the server, or send a plain add-points request for the admin to
 * act on. On creation it reads the user id and admin number from shared preferences. It also asks
 * the server, keyed by the app version, whether the payment options are shown, and fetches one
 * payee UPI address per payment app. Each payment tile calls pay with an app key and an address.
 * pay stores the address, builds a transaction id and launches the payment. The library then calls
 * this activity's PaymentStatusListener methods, and success or failure posts a transaction record
 * via depositeFund, whose body reads the transactionId, receiverVPA_ID and paymentMode fields set
 * earlier. Server replies arrive in WebServiceListener callbacks, and the view changes they make
 * go through runOnUiThread.
 */
package com.aldalor.matkakalyan.activity;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;
import com.shreyaspatil.EasyUpiPayment.EasyUpiPayment;
import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.PaymentApp;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import matka.kalyan.R;

/**
 * Implements PaymentStatusListener so that the result of each payment started in pay is reported
 * back to the on-transaction callbacks below.
 */
public class ActivityAddFundsWithGooglePay extends AppCompatActivity implements PaymentStatusListener {

    private EditText etEnterAmount;
    private Button btnAddAmountWithGooglepay, btnAddPoint;
    private ImageView imageLeft_arrow;

    private EasyUpiPayment mEasyUpiPayment;
    /**
     * transactionId is replaced on each launched payment and sent in the deposit record.
     * transactionRefId is only handed to the payment library. adminMobileNo comes from preferences
     * and is only displayed.
     */
    private String transactionId, transactionRefId, adminMobileNo;
    /**
     * Payee address of the most recent attempt. getAdminUPI sets it from the "upi" key, pay
     * overwrites it with the chosen app's address, and addValues sends it as receiver_upi_id.
     */
    private String receiverVPA_ID = "";
    /**
     * Label sent as payment_mode in the deposit record. It stays empty until a payment tile is
     * clicked.
     */
    private String paymentMode = "";

    private TextView txtMobileNo;
    private LinearLayout layoutPhonePay, layoutGooglePay, layoutBhimUpi, layoutPaytm, layoutAmzonPay, layoutOther, linearLayout1;

    private String userID;

    /**
     * Per-app payee addresses filled by getAdminUPI. They are null until that reply arrives, and
     * TextUtils.isEmpty treats null as empty, so pay reports the option as unavailable until then.
     */
    private String vpa_phonePay, vpa_googlePay, vpa_BHIM, vpa_paytm, vpa_amzonPay, vpa_0ther;
    /**
     * versionName of the installed package, read in screenVisiablityStatus and passed as the
     * Version query parameter.
     */
    private String codeVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_add_funds_with_googlepay);
        // Views must be bound first: the listeners below and the screenVisiablityStatus reply all
        // use these fields.
        findByid();
        screenVisiablityStatus();

        // An empty user id means no logged-in user. depositeFund and addAmountRequest then show a
        // logout prompt instead of posting.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        adminMobileNo = SharedPreferenceUtility.getInstance().get("admin_mobile", "");

        Log.e("adminMob__", adminMobileNo);

        txtMobileNo.setText("After requesting a Add Points please contact this no " + adminMobileNo);

        // Starts the address fetch. Until its reply lands, every tile shows "Selected payment
        // option not available!".
        getAdminUPI();

        // Each tile passes a key, which pay maps to a default payment app, and that app's address,
        // then records the label used as payment_mode.
        layoutPhonePay.setOnClickListener(v -> {
                pay("phone_pay",vpa_phonePay);
                paymentMode = "PhonePay";
        });

        layoutGooglePay.setOnClickListener(v -> {
                pay("google_pay",vpa_googlePay);
                paymentMode = "GooglePay";

        });

        layoutBhimUpi.setOnClickListener(v -> {
                pay("bhim_upi",vpa_BHIM);
                paymentMode = "BhimUPI";
        });

        layoutPaytm.setOnClickListener(v -> {
                pay("paytm",vpa_paytm);
                paymentMode = "paytm";
        });

        layoutAmzonPay.setOnClickListener(v -> {
                pay("amazon_pay",vpa_amzonPay);
                paymentMode = "AmazonePay";
        });

        layoutOther.setOnClickListener(v -> {
                // The key "Other" matches none of pay's default-app branches, so no default app is
                // set for this option.
                pay("Other",vpa_0ther);
                paymentMode = "Other";
        });

        // Opens a dialog offering the same payment options as the tiles on this screen.
        btnAddAmountWithGooglepay.setOnClickListener(v -> upi_Dialog());

        btnAddPoint.setOnClickListener(v -> {
            // An empty field counts as 0, so it fails the minimum. For example, "450" shows the
            // minimum popup, and "500" is sent as "500".
            int enterAmount =0;
            if (!etEnterAmount.getText().toString().isEmpty()) {
                enterAmount = Integer.parseInt(etEnterAmount.getText().toString());
            }
            if (enterAmount < 500)
            {
                MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this,"Minimum Deposit Points is 500/-");
            } else {
                // This path makes no UPI payment; it only asks the server to credit points.
                addAmountRequest(""+enterAmount);
            }
        });

        imageLeft_arrow.setOnClickListener(v -> {
            onBackPressed();
        });

    }

    private void findByid() {
        etEnterAmount = findViewById(R.id.etEnterAmount);
        btnAddAmountWithGooglepay = findViewById(R.id.btnAddAmountWithGooglepay);
        btnAddPoint = findViewById(R.id.btnAddPoint);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        txtMobileNo = findViewById(R.id.txtMobileNo);
        layoutPhonePay = findViewById(R.id.layoutPhonePay);
        layoutGooglePay = findViewById(R.id.layoutGooglePay);
        layoutBhimUpi = findViewById(R.id.layoutBhimUpi);
        layoutPaytm = findViewById(R.id.layoutPaytm);
        layoutAmzonPay = findViewById(R.id.layoutAmzonPay);
        layoutOther = findViewById(R.id.layoutOther);
        linearLayout1 = findViewById(R.id.linearLayout1);
    }

    /**
     * Posts a transaction record carrying the given status. onTransactionSuccess passes "Success"
     * and onTransactionFailed passes "Failed". The amount is re-read from the text field at call
     * time rather than taken from what was handed to the payment library.
     */
    public void depositeFund(String status) {

        Log.e("xxcheck", status + "_");
        Log.e("sdf", "sdf");
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityAddFundsWithGooglePay.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("AddFund", "" + response);

                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean and getString throw JSONException when the key is missing, which
                    // sends control to the catch branch below.
                    if (jsonObject.getBoolean("status")) {
                        String msg = jsonObject.getString("message");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, "" + msg);
                            }
                        });
                    } else {
                        runOnUiThread(() -> MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, jsonObject.optString("message")));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any unparsable reply tells the user the record was not confirmed, whatever
                    // the payment outcome was.
                    runOnUiThread(() -> MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, "Transaction record not confirmed, please contact admin"));
                }

            }
        };

        try {
            // With no user id, no request is sent and the user is prompted to log out.
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(ActivityAddFundsWithGooglePay.this,"LogOut your app first !");
            } else {
                webServiceHandler.postJSON("https://wallet-server.example/admin/api/Transaction_data", addValues(userID, etEnterAmount.getText().toString(), status));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the deposit body from the current field values. transactionId, receiverVPA_ID and
     * paymentMode all come from the latest tile click and pay call. If a put fails, the error is
     * printed and the partly filled object is still returned.
     */
    public String addValues(String userID, String amount, String status) {
        Log.e("xxcheck2", status + "_");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transaction_id", transactionId);
            jsonObject.put("amount", amount);
            jsonObject.put("user_id", userID);
            jsonObject.put("user_name", SharedPreferenceUtility.getInstance().get("username", ""));
            jsonObject.put("user_mobile_number", SharedPreferenceUtility.getInstance().get("mobile", ""));
            jsonObject.put("receiver_upi_id", this.receiverVPA_ID);
            jsonObject.put("payment_mode", paymentMode);
            jsonObject.put("transaction_status", status);



            Log.e("values", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Validates and launches one UPI payment. The checks run in order: an empty amount puts an
     * error on the field, and a missing address shows a popup. Only when both pass is a payment
     * started. The address is stored before these checks, so even a rejected attempt replaces
     * receiverVPA_ID.
     */
    private void pay(String paymentMathod, String vpaID) {

        Log.e("receiverVPA", "" + vpaID);
        this.receiverVPA_ID = vpaID;
        Integer amount = 0;
        if (!etEnterAmount.getText().toString().isEmpty()) {
            amount = Integer.valueOf(etEnterAmount.getText().toString());
        }
        if (etEnterAmount.getText().toString().isEmpty()) {
            etEnterAmount.setError("Enter Amount");
        } else if (TextUtils.isEmpty(vpaID)) {
            MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, "Selected payment option not available!");
        } else {
            // Both ids are built from the current time in milliseconds, so launches made in
            // different milliseconds get different ids.
            transactionId = "TID" + System.currentTimeMillis();
            transactionRefId = "T_REF" + System.currentTimeMillis();
            // The amount text gets ".00" appended, for example "750" becomes "750.00". The payee
            // name is the stored username of this user, defaulting to "userName".
            mEasyUpiPayment = new EasyUpiPayment.Builder()
                    .with(ActivityAddFundsWithGooglePay.this)
                    .setPayeeVpa(receiverVPA_ID)
                    .setPayeeName(SharedPreferenceUtility.getInstance().get("username", "userName"))
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setDescription("Amount for fees")
                    .setAmount(etEnterAmount.getText().toString() + ".00")
                    .build();

            // The listener is registered before startPayment so that this activity receives the
            // outcome.
            mEasyUpiPayment.setPaymentStatusListener(this);

            // Each known key selects a default payment app; any other key leaves the choice to the
            // library.
            if (paymentMathod.equals("phone_pay")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.PHONE_PE);
            }
            if (paymentMathod.equals("google_pay")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.GOOGLE_PAY);
            }
            if (paymentMathod.equals("bhim_upi")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.BHIM_UPI);
            }
            if (paymentMathod.equals("paytm")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.PAYTM);
            }

            if (paymentMathod.equals("amazon_pay")) {
                mEasyUpiPayment.setDefaultPaymentApp(PaymentApp.AMAZON_PAY);
            }

            mEasyUpiPayment.startPayment();
        }

    }

    @Override
    public void onTransactionCompleted(@NonNull TransactionDetails transactionDetails) {
        // Only logs the details; the outcome itself is handled by the specific callbacks below.
        String transID = transactionDetails.getTransactionId();
        String trans = transactionDetails.toString();
        Log.e("transationDetails_", "" + transID);
        Log.e("transationD_", "" + trans);

    }

    @Override
    public void onTransactionSuccess() {
        Toast.makeText(ActivityAddFundsWithGooglePay.this, "Success", Toast.LENGTH_SHORT).show();
        depositeFund("Success");
        Log.e("xxxxx", "success");
    }

    @Override
    public void onTransactionSubmitted() {
        Toast.makeText(ActivityAddFundsWithGooglePay.this, "Pending | Submitted", Toast.LENGTH_SHORT).show();
        MyApplication.alertDialog(ActivityAddFundsWithGooglePay.this, "Pending | Submitted", "Transation Status!!");
        Log.e("xxxxx", "failed");
    }

    @Override
    public void onTransactionFailed() {
        MyApplication.alertDialog(ActivityAddFundsWithGooglePay.this, "Opps! Something went wrong\n Either check your internet connection or try again latter", "Transaction Failed !!");
        depositeFund("Failed");
    }

    @Override
    public void onTransactionCancelled() {
        MyApplication.alertDialog(ActivityAddFundsWithGooglePay.this, "Transaction cancelled", "Transaction Cancelled !!");
    }

    @Override
    public void onAppNotFound() {
        Toast.makeText(ActivityAddFundsWithGooglePay.this, "App Not Found", Toast.LENGTH_SHORT).show();
        MyApplication.alertDialog(ActivityAddFundsWithGooglePay.this, "Selected Application not found!", "App Not Found !!");
    }


    /**
     * Fetches the admin's payee addresses. On a true status, optString yields "" for any missing
     * key, so that option reports as unavailable. On a false status or a parse error, the
     * addresses keep their earlier values.
     */
    public void getAdminUPI() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityAddFundsWithGooglePay.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("AdminUPI_", "" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("status")) {

                        // The general address is stored directly in the response callback, while
                        // the per-app addresses are set inside the UI-thread runnable.
                        receiverVPA_ID = jsonObject.optString("upi");


                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                vpa_phonePay = jsonObject.optString("phone_pay_upi");
                                vpa_googlePay = jsonObject.optString("google_pay_upi");
                                vpa_BHIM = jsonObject.optString("bhim_upi");
                                vpa_paytm = jsonObject.optString("paytm_upi");
                                vpa_amzonPay = jsonObject.optString("amazon_pay_upi");
                                vpa_0ther = jsonObject.optString("other_upi");

                                Log.e("allVpa =", vpa_phonePay + "_" + vpa_googlePay + "_" + vpa_BHIM + "_" + vpa_paytm + "_" + vpa_amzonPay + "_" + vpa_0ther + "_");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.get("https://wallet-server.example/admin/api/Get_udid");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a title-less dialog with five options: phone, google, bhim, paytm and other. Each
     * option calls pay and sets paymentMode just as the screen tiles do. Picking an option does
     * not close the dialog; only the cancel icon dismisses it.
     */
    public void upi_Dialog() {


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upi_options);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout layoutPhonePe = dialog.findViewById(R.id.layoutPhonePe);
        RelativeLayout layoutGooglePayy = dialog.findViewById(R.id.layoutGooglePayy);
        RelativeLayout layoutBhim = dialog.findViewById(R.id.layoutBhim);
        RelativeLayout layoutPaytm = dialog.findViewById(R.id.layoutPaytm);
        RelativeLayout layoutOtherUpi = dialog.findViewById(R.id.layoutOtherUpi);
        ImageView imgCancel = dialog.findViewById(R.id.imgCancel);

        layoutPhonePe.setOnClickListener(v -> {
            pay("phone_pay",vpa_phonePay);
            paymentMode = "PhonePay";
        });

        layoutGooglePayy.setOnClickListener(v -> {
            pay("google_pay",vpa_googlePay);
            paymentMode = "GooglePay";
        });

        layoutBhim.setOnClickListener(v -> {
            pay("bhim_upi",vpa_BHIM);
            paymentMode = "BhimUPI";
        });

        layoutPaytm.setOnClickListener(v -> {
            pay("paytm",vpa_paytm);
            paymentMode = "paytm";
        });


        layoutOtherUpi.setOnClickListener(v -> {
            pay("Other",vpa_0ther);
            paymentMode = "Other";
        });

        imgCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });


        dialog.show();
    }

    /**
     * Sends a points request of user id and amount for the admin, without any UPI payment. A true
     * status must come with a data array whose first object has an amount, or a JSONException is
     * thrown. That exception is only printed, so the user sees no message.
     */
    public void addAmountRequest(String amount) {
        Log.e("sdf", "sdf");
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityAddFundsWithGooglePay.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("WithDrownFund", "" + response);
                    if (jsonObject.getBoolean("status")) {

                        String msg = jsonObject.getString("message");
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject obj = jsonArray.getJSONObject(0);
                        // The value is discarded. The call only makes a reply without an amount
                        // throw before the success popup is shown.
                        obj.getString("amount");


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, "Points request send successfully to admin");
                                Toast.makeText(ActivityAddFundsWithGooglePay.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, jsonObject.optString("message"));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        try {

            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(ActivityAddFundsWithGooglePay.this,"LogOut your app first !");
            }else {
                webServiceHandler.postJSON("https://wallet-server.example/admin/api/AddWallet", addValuesForAddFunReq(userID, amount));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request body with just the user id and the amount string passed in.
     */
    public String addValuesForAddFunReq(String userID, String amount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);
            jsonObject.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Saves the installed versionName under "version" and asks the server whether to show the
     * payment options. A true status shows linearLayout1, a false one hides it, and a parse error
     * leaves it as it was. If the package lookup fails, codeVersion stays null and the query is
     * sent as "Version=null".
     */
    public void screenVisiablityStatus() {

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            codeVersion = pInfo.versionName;
            SharedPreferenceUtility.getInstance().save("version", codeVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The server decides whether the payment options are shown
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityAddFundsWithGooglePay.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("Status ", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("status")) {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                linearLayout1.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                linearLayout1.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.getWithOutHeader("https://wallet-server.example/admin/api/Status_Manage?Version=" + codeVersion);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
