/*
 * Shows and edits a user's payout and contact details: one address, one bank account and three
 * number-based payment entries. On creation it binds the views, reads the stored user id and
 * wallet amount from SharedPreferenceUtility, and calls bankDetail, which posts the id to the
 * account-detail endpoint and copies each returned record into preference keys chosen by its
 * account_type. Each of the five rows opens a dialog that pre-fills from those same preference
 * keys, rejects empty input, and posts a ten-key payload built by addValues to the add-account
 * endpoint. A successful add response writes its "data" fields back into the preferences, so the
 * preferences, not arrayList, are the store every dialog reads when it opens.
 */
package com.aldalor.matkakalyan.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.fragments.FragmentHome;
import com.aldalor.matkakalyan.models.ProfileDetailModel;
import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;

import matka.kalyan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state between dialogs except the preference keys; every dialog re-reads them each time
 * it is opened.
 */
public class ProfileDetailsActivity extends AppCompatActivity {
    Context context;
    /**
     * Row views bound in findById; each of the five Add rows opens its own dialog, and
     * layoutParent is shown or hidden from a flag in FragmentHome.
     */
    private RelativeLayout AddAddressDetails,AddBankDetail,AddPaytemDetail,AddGoogePayDetail,AddPhonepeDetail,layoutParent;
    private TextView tvWallet;
    Dialog myDialog;
    private EditText etAddress,etCity,etPincode;
    private Button btnAddress;
    private ImageView imageLeft_arrow;
    /**
     * userID is read once in onCreate and is used by bankDetail and by every dialog submit; amount
     * is the wallet value exactly as it was stored.
     */
    String userID,amount = "";
    /**
     * Filled only by bankDetail's response handler and never cleared, so each handled response
     * appends to the entries already held.
     */
    private ArrayList<ProfileDetailModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        // Must run after setContentView, because findViewById searches the content view; before it
        // every lookup returns null and the listener setup below would throw NullPointerException.
        findById();
        // Falls back to "" when no id is stored; the submit handlers test that with
        // TextUtils.isEmpty and show the logout popup instead of posting.
        userID = SharedPreferenceUtility.getInstance().get( "user_id" , "");
        Log.e("userID",userID);
        // Called before any listener is attached; the dialogs read the preferences at the moment
        // they open, so they show whatever bankDetail or an earlier save last stored.
        bankDetail(userID);

        // The wallet text is shown as the stored string, with no formatting and no refresh while
        // this screen stays open.
        amount = SharedPreferenceUtility.getInstance().get( "wallet_amount" , "");
        tvWallet.setText(amount);


        // The static flag is read once at creation; changing it later does not change this
        // layout's visibility.
        if (FragmentHome.isScreenVisiable) {
            layoutParent.setVisibility(View.VISIBLE);
        } else {
            layoutParent.setVisibility(View.GONE);
        }
        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves exactly like the system back action.
                onBackPressed();
            }
        });

        // Address dialog: three fields, all required, sent with account_type "Address".
        AddAddressDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null parent because the AlertDialog supplies the container
                // through setView; a fresh layout is inflated on every tap.
                final View alertLayout = inflater.inflate(R.layout.add_address_details, null);
                final EditText address = alertLayout.findViewById(R.id.etAddress);
                final EditText city = alertLayout.findViewById(R.id.etCity);
                final EditText pincode = alertLayout.findViewById(R.id.etPincode);
                final Button add = alertLayout.findViewById(R.id.btnAddress);

                // These keys are written both by bankDetail and by this dialog's own success
                // response; "" means nothing has been stored yet.
                String addr = SharedPreferenceUtility.getInstance().get( "address" , "");
                String cityy = SharedPreferenceUtility.getInstance().get( "city" , "");
                String pincodee = SharedPreferenceUtility.getInstance().get( "pin_code" , "");


                // Only non-empty cached values are copied in, so an unset key leaves the field as
                // the layout defines it.
                if(addr.equals("")) {
                } else{
                    address.setText(addr);
                }
                if(cityy.equals("")) {
                }else {
                    city.setText(cityy);
                }
                if(pincodee.equals("")) {
                }else {
                    pincode.setText(pincodee);
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(ProfileDetailsActivity.this);
                alert.setView(alertLayout);
                // The listener sits on the inflated layout's own button rather than a builder
                // button, so validation runs inside this handler.
                add.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        String Address = address.getText().toString();
                        String City = city.getText().toString();
                        String Pincode = pincode.getText().toString();
                        // Checks fields in order and stops at the first empty one: with address
                        // "12 Road", city "" and pincode "", only city gets the error and nothing
                        // is sent. Only the exact empty string fails, so a value of spaces passes.
                        if (Address.equals(""))
                        {
                            address.setError("enter valus");
                        } else if (City.equals(""))
                        {
                            city.setError("enter Valus");
                        }
                        else if (Pincode.equals(""))
                        {
                            pincode.setError("enter Valus");
                        }
                        else {

                            // A new handler is built per submit, and its listener is assigned
                            // before postJSON is called so the response has a receiver.
                            WebServiceHandler webServiceHandler = new WebServiceHandler(ProfileDetailsActivity.this);
                            webServiceHandler.serviceListener = new WebServiceListener() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        // Expects
                                        // {"status":true,"data":{"address":..,"city":..,"pin_code":..}};
                                        // with status false nothing is cached. A missing key
                                        // throws JSONException, which is only printed, and since
                                        // all three reads come before the saves, no key is written
                                        // in that case.
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean status = jsonObject.getBoolean("status");
                                        if (status) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                            // These locals shadow the captured EditText variables
                                            // of the same names, so inside this block address and
                                            // city are the response strings.
                                            String address = jsonObject1.getString("address");
                                            String city = jsonObject1.getString("city");
                                            String pinCode = jsonObject1.getString("pin_code");

                                            // Caching the server's echo means the next opening of
                                            // this dialog pre-fills the values the server
                                            // returned, not just what was typed.
                                            SharedPreferenceUtility.getInstance().save( "address" , address);
                                            SharedPreferenceUtility.getInstance().save( "city" , city);
                                            SharedPreferenceUtility.getInstance().save( "pin_code" , pinCode);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            try {
                                // With no stored id the request is never sent; only the logout
                                // popup is shown.
                                if(TextUtils.isEmpty(userID)){
                                    MyApplication.aleartPopUpForLogOut(ProfileDetailsActivity.this,"LogOut your app first !");
                                }else {
                                    // Example payload:
                                    // {"user_id":id,"account_type":"Address","number":"","account_no":"","bank_name":"","ifsc_code":"","ac_holder_name":"","address":typed,"city":typed,"pin_code":typed};
                                    // the unused keys are sent as empty strings.
                                    webServiceHandler.postJSON("https://api.example/admin/api/AddAccountNumber", addValues(userID, "Address","","","","","",Address,City,Pincode));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Each tap builds and shows a new dialog from the freshly inflated layout.
                AlertDialog dialog = alert.create();
                dialog.show();

            }
        });

        // Bank dialog: same flow as the address dialog with four required fields and account_type
        // "Bank".
        AddBankDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater inflater = getLayoutInflater();
                final View alertLayout = inflater.inflate(R.layout.add_bank_details, null);
                final EditText account_no = alertLayout.findViewById(R.id.etAccount_No);
                final EditText bank_name = alertLayout.findViewById(R.id.etBankName);
                final EditText IFSC_code = alertLayout.findViewById(R.id.etIFSC_Code);
                final EditText account_holder_name = alertLayout.findViewById(R.id.etAccount_Holder_Name);
                final Button bank_details = alertLayout.findViewById(R.id.btnBankDetails);

                // The local key is "account_num" while the JSON field is "account_no"; the
                // response handler and bankDetail map one to the other, so a rename must touch all
                // three places.
                String accNO = SharedPreferenceUtility.getInstance().get( "account_num" , "");
                String bankName = SharedPreferenceUtility.getInstance().get( "bank_name" , "");
                String IfscCODE = SharedPreferenceUtility.getInstance().get( "ifsc_code" , "");
                String acHoldName = SharedPreferenceUtility.getInstance().get( "ac_holder_name" , "");


                if(accNO.equals("")) {
                } else{
                    account_no.setText(accNO);
                }
                if(bankName.equals("")) {
                } else{
                    bank_name.setText(bankName);
                }
                if(IfscCODE.equals("")) {
                } else{
                    IFSC_code.setText(IfscCODE);
                }
                if(acHoldName.equals("")) {
                } else{
                    account_holder_name.setText(acHoldName);
                }


                AlertDialog.Builder alert = new AlertDialog.Builder(ProfileDetailsActivity.this);
                alert.setView(alertLayout);
                bank_details.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        String AccountNumber = account_no.getText().toString();
                        String BankName = bank_name.getText().toString();
                        String IFSCCode = IFSC_code.getText().toString();
                        String AccountHolderName = account_holder_name.getText().toString();

                        // Order of checks is account number, bank name, IFSC code, holder name;
                        // only the first empty one is flagged per tap.
                        if (AccountNumber.equals(""))
                        {
                            account_no.setError("Enter Values");
                        } else if (BankName.equals(""))
                        {
                            bank_name.setError("Enter Values");
                        }
                        else if (IFSCCode.equals(""))
                        {
                            IFSC_code.setError("Enter Values");
                        }
                        else if (AccountHolderName.equals(""))
                        {
                            account_holder_name.setError("Enter Values");
                        }
                        else {

                            WebServiceHandler webServiceHandler = new WebServiceHandler(ProfileDetailsActivity.this);
                            webServiceHandler.serviceListener = new WebServiceListener() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        // A response missing any of the four data fields throws
                                        // before the first save, so nothing from that response is
                                        // cached.
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean status = jsonObject.getBoolean("status");
                                        if (status) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                          String bankAcNo = jsonObject1.getString("account_no");
                                          String bankName = jsonObject1.getString("bank_name");
                                          String ifscCode = jsonObject1.getString("ifsc_code");
                                          String acHolderName = jsonObject1.getString("ac_holder_name");

                                            // The server's "account_no" value is stored under the
                                            // local "account_num" key read when the dialog opens.
                                            SharedPreferenceUtility.getInstance().save( "account_num" , bankAcNo);
                                            SharedPreferenceUtility.getInstance().save( "bank_name" , bankName);
                                            SharedPreferenceUtility.getInstance().save( "ifsc_code" , ifscCode);
                                            SharedPreferenceUtility.getInstance().save( "ac_holder_name" , acHolderName);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            try {
                                if(TextUtils.isEmpty(userID)){
                                    MyApplication.aleartPopUpForLogOut(ProfileDetailsActivity.this,"LogOut your app first !");
                                }else {
                                    // Example payload: account_type "Bank", the four typed values
                                    // in account_no, bank_name, ifsc_code and ac_holder_name, and
                                    // "" for number, address, city and pin_code.
                                    webServiceHandler.postJSON("https://api.example/admin/api/AddAccountNumber", addValues( userID, "Bank","",AccountNumber,BankName,IFSCCode,AccountHolderName,"","",""));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                AlertDialog dialog = alert.create();
                dialog.show();
            }
        });

        // Single-field dialog; the entered number travels in the shared "number" key with
        // account_type "Paytm".
        AddPaytemDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = getLayoutInflater();
                final View alertLayout = inflater.inflate(R.layout.add_paytm_no, null);
                final EditText paytm = alertLayout.findViewById(R.id.etPaytm);
                final Button details = alertLayout.findViewById(R.id.btnAddPaytm);

                // Stored under "paytm_no" by both this dialog's success response and bankDetail.
                String PAYTMNO = SharedPreferenceUtility.getInstance().get( "paytm_no" , "");

                if(PAYTMNO.equals("")) {
                } else{
                    paytm.setText(PAYTMNO);
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(ProfileDetailsActivity.this);
                alert.setView(alertLayout);
                details.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        String paytmNo = paytm.getText().toString();

                        // Only an exactly empty field is rejected; the content is not checked for
                        // digits or length.
                        if (paytmNo.equals(""))
                        {
                            paytm.setError("Enter Values");
                        }else {

                            WebServiceHandler webServiceHandler = new WebServiceHandler(ProfileDetailsActivity.this);
                            webServiceHandler.serviceListener = new WebServiceListener() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean status = jsonObject.getBoolean("status");
                                        if (status) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                            // The server returns the saved number in the generic
                                            // "number" field, the same field bankDetail reads for
                                            // this type.
                                            String payTmNo = jsonObject1.getString("number");

                                            SharedPreferenceUtility.getInstance().save( "paytm_no" , payTmNo);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            try {
                                if(TextUtils.isEmpty(userID)){
                                    MyApplication.aleartPopUpForLogOut(ProfileDetailsActivity.this,"LogOut your app first !");
                                }else {
                                    // Example payload: account_type "Paytm", number set to the
                                    // typed value, all eight other detail keys "".
                                    webServiceHandler.postJSON("https://api.example/admin/api/AddAccountNumber", addValues( userID, "Paytm",paytmNo,"","","","","","",""));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                AlertDialog dialog = alert.create();
                dialog.show();
            }
        });

        // Same single-number flow, with account_type "googlePay" and the cache key "google_pay".
        AddGoogePayDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = getLayoutInflater();
                final View alertLayout = inflater.inflate(R.layout.add_google_pay_no, null);
                final EditText tezNo = alertLayout.findViewById(R.id.etTezNo);
                final Button details = alertLayout.findViewById(R.id.btnAddTezNo);

                String addGOOGLEpay = SharedPreferenceUtility.getInstance().get( "google_pay" , "");
                if(addGOOGLEpay.equals("")) {
                } else {
                    tezNo.setText(addGOOGLEpay);
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(ProfileDetailsActivity.this);
                alert.setView(alertLayout);
                details.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        String tezzNo = tezNo.getText().toString();

                        if (tezzNo.equals(""))
                        {
                            tezNo.setError("Enter Values");
                        }else {

                            WebServiceHandler webServiceHandler = new WebServiceHandler(ProfileDetailsActivity.this);
                            webServiceHandler.serviceListener = new WebServiceListener() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean status = jsonObject.getBoolean("status");
                                        if (status) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                            String googlePayNo = jsonObject1.getString("number");

                                            SharedPreferenceUtility.getInstance().save( "google_pay" , googlePayNo);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            try {
                                if(TextUtils.isEmpty(userID)){
                                    MyApplication.aleartPopUpForLogOut(ProfileDetailsActivity.this,"LogOut your app first !");
                                }else {
                                    // The account_type literal must match the "googlePay" check in
                                    // bankDetail exactly, case included, or fetched entries of
                                    // this type are never cached.
                                    webServiceHandler.postJSON("https://api.example/admin/api/AddAccountNumber", addValues( userID, "googlePay",tezzNo,"","","","","","",""));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.show();
            }
        });

        // Same single-number flow, with account_type "PhonePay" and the cache key "phone_pay".
        AddPhonepeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = getLayoutInflater();
                final View alertLayout = inflater.inflate(R.layout.add_phonepe_no, null);
                final EditText Phonepe = alertLayout.findViewById(R.id.etPhonepeNo);
                final Button details = alertLayout.findViewById(R.id.btnPhonepeNo);


                String addPHONEpay = SharedPreferenceUtility.getInstance().get( "phone_pay" , "");
                if(addPHONEpay.equals("")) {
                } else {
                    Phonepe.setText(addPHONEpay);
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(ProfileDetailsActivity.this);
                alert.setView(alertLayout);
                details.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        String phonePay = Phonepe.getText().toString();

                        if (phonePay.equals(""))
                        {
                            Phonepe.setError("Enter Values");
                        } else {
                            WebServiceHandler webServiceHandler = new WebServiceHandler(ProfileDetailsActivity.this);
                            webServiceHandler.serviceListener = new WebServiceListener() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        boolean status = jsonObject.getBoolean("status");
                                        if (status) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                            String num = jsonObject1.getString("number");
                                            // Saved under "phone_pay", the key this dialog
                                            // pre-fills from and bankDetail writes.
                                            SharedPreferenceUtility.getInstance().save( "phone_pay" , num);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            try {
                                if(TextUtils.isEmpty(userID)){
                                    MyApplication.aleartPopUpForLogOut(ProfileDetailsActivity.this,"LogOut your app first !");
                                }else {
                                    // Example payload: account_type "PhonePay", number set to the
                                    // typed value, the other detail keys "".
                                    webServiceHandler.postJSON("https://api.example/admin/api/AddAccountNumber", addValues( userID, "PhonePay",phonePay,"","","","","","",""));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.show();
            }
        });




    }

    /**
     * Builds the same ten-key JSON string as addValues from the same arguments.
     */
    public String addValuesAddress( String userId, String accoutnType, String number,String accountNo,String bankName,String ifscCode,String acHolderName,String address,String city,String pinCode) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id",userId);
            jsonObject.put("account_type", accoutnType);
            jsonObject.put("number", number);
            jsonObject.put("account_no", accountNo);
            jsonObject.put("bank_name", bankName);
            jsonObject.put("ifsc_code", ifscCode);
            jsonObject.put("ac_holder_name", acHolderName);
            jsonObject.put("address", address);
            jsonObject.put("city", city);
            jsonObject.put("pin_code", pinCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Every key is always put, so callers pass "" for fields that do not belong to their
     * account_type. With org.json a null value removes the key instead of sending null. A
     * JSONException is only printed and the object built so far is still returned as a string.
     */
    public String addValues( String userId, String accoutnType, String number,String accountNo,String bankName,String ifscCode,String acHolderName,String address,String city,String pinCode) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id",userId);
            jsonObject.put("account_type", accoutnType);
            jsonObject.put("number", number);
            jsonObject.put("account_no", accountNo);
            jsonObject.put("bank_name", bankName);
            jsonObject.put("ifsc_code", ifscCode);
            jsonObject.put("ac_holder_name", acHolderName);
            jsonObject.put("address", address);
            jsonObject.put("city", city);
            jsonObject.put("pin_code", pinCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Builds the same ten-key JSON string as addValues from the same arguments.
     */
    public String addValuesPaytmNo( String userId, String accoutnType, String number,String accountNo,String bankName,String ifscCode,String acHolderName,String address,String city,String pinCode) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id",userId);
            jsonObject.put("account_type", accoutnType);
            jsonObject.put("number", number);
            jsonObject.put("account_no", accountNo);
            jsonObject.put("bank_name", bankName);
            jsonObject.put("ifsc_code", ifscCode);
            jsonObject.put("ac_holder_name", acHolderName);
            jsonObject.put("address", address);
            jsonObject.put("city", city);
            jsonObject.put("pin_code", pinCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Builds the same ten-key JSON string as addValues from the same arguments.
     */
    public String addValuesTezz( String userId, String accoutnType, String number,String accountNo,String bankName,String ifscCode,String acHolderName,String address,String city,String pinCode) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id",userId);
            jsonObject.put("account_type", accoutnType);
            jsonObject.put("number", number);
            jsonObject.put("account_no", accountNo);
            jsonObject.put("bank_name", bankName);
            jsonObject.put("ifsc_code", ifscCode);
            jsonObject.put("ac_holder_name", acHolderName);
            jsonObject.put("address", address);
            jsonObject.put("city", city);
            jsonObject.put("pin_code", pinCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Builds the same ten-key JSON string as addValues from the same arguments.
     */
    public String addValuesPhonePay( String userId, String accoutnType, String number,String accountNo,String bankName,String ifscCode,String acHolderName,String address,String city,String pinCode) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id",userId);
            jsonObject.put("account_type", accoutnType);
            jsonObject.put("number", number);
            jsonObject.put("account_no", accountNo);
            jsonObject.put("bank_name", bankName);
            jsonObject.put("ifsc_code", ifscCode);
            jsonObject.put("ac_holder_name", acHolderName);
            jsonObject.put("address", address);
            jsonObject.put("city", city);
            jsonObject.put("pin_code", pinCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * Binds the row, wallet and back-arrow views from the content view; the casts are inferred
     * from the field types, so an id bound to a different view type throws ClassCastException
     * here.
     */
    private void findById() {
        AddAddressDetails =  findViewById(R.id.AddAddressDetails);
        AddBankDetail =  findViewById(R.id.AddBankDetail);
        AddPaytemDetail =  findViewById(R.id.AddPaytemDetail);
        AddGoogePayDetail =  findViewById(R.id.AddGoogePayDetail);
        AddPhonepeDetail = findViewById(R.id.AddPhonepeDetail);
        layoutParent = findViewById(R.id.layoutParent);
        tvWallet = findViewById(R.id.tvWallet);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
    }

    /**
     * Fetches all stored account records for the user and caches them in preferences in two
     * passes: parse every element into a ProfileDetailModel, then write each model to the keys for
     * its account_type.
     */
    public void bankDetail(String userID){

        WebServiceHandler webServiceHandler = new WebServiceHandler(ProfileDetailsActivity.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {

                try {
                    // Expects {"status":true,"data":[...]} where every element carries all nine
                    // string fields whatever its account_type; status false leaves everything
                    // untouched.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Parse pass: getString throws on any missing field, which exits the whole
                        // try, so models already added stay in arrayList but the save loop below
                        // never runs.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            String accountType = jsonObject1.getString("account_type");
                            String address = jsonObject1.getString("address");
                            String city = jsonObject1.getString("city");
                            String pinCode = jsonObject1.getString("pin_code");
                            String mobileNo = jsonObject1.getString("number");

                            String accountNo = jsonObject1.getString("account_no");
                            String bankName = jsonObject1.getString("bank_name");
                            String ifscCode = jsonObject1.getString("ifsc_code");
                            String acHolderName = jsonObject1.getString("ac_holder_name");

                            ProfileDetailModel profileDetailModel = new ProfileDetailModel();

                            profileDetailModel.setAccountType(accountType);
                            profileDetailModel.setAddress(address);
                            profileDetailModel.setCity(city);
                            profileDetailModel.setPincode(pinCode);
                            profileDetailModel.setMobileNo(mobileNo);

                            profileDetailModel.setBankName(bankName);
                            profileDetailModel.setBankAcNo(accountNo);
                            profileDetailModel.setIfscCode(ifscCode);
                            profileDetailModel.setAcHolderName(acHolderName);



                            // Appended to the field list, which is never cleared, so a second
                            // response would be saved again together with the earlier entries.
                            arrayList.add(profileDetailModel);

                        }
                        // Save pass: each entry is matched against exact, case-sensitive type
                        // strings and unmatched types are skipped. Entries are saved in order, so
                        // the last of a type wins: [Paytm "111", Paytm "222"] leaves paytm_no as
                        // "222".
                        for (int j=0;j<arrayList.size();j++){

                            String accountType = arrayList.get(j).getAccountType();

                            // Writes the three keys the address dialog pre-fills from.
                            if (accountType.equals("Address")){
                                String address = arrayList.get(j).getAddress();
                                String city = arrayList.get(j).getCity();
                                String pincode = arrayList.get(j).getPincode();

                                SharedPreferenceUtility.getInstance().save( "address" , address);
                                SharedPreferenceUtility.getInstance().save( "city" , city);
                                SharedPreferenceUtility.getInstance().save( "pin_code" , pincode);

                            }

                            if (accountType.equals("Paytm")){
                                String payTmNo = arrayList.get(j).getMobileNo();

                                // Concatenating with "" turns the value into its string form
                                // before saving.
                                SharedPreferenceUtility.getInstance().save( "paytm_no" , ""+payTmNo);


                            }

                                // Writes the four keys the bank dialog pre-fills from, with the
                                // account number under "account_num".
                                if (accountType.equals("Bank")) {

                                    String bankName = arrayList.get(j).getBankName();
                                    String accountNo = arrayList.get(j).getBankAcNo();
                                    String ifscCode = arrayList.get(j).getIfscCode();
                                    String accountHolderName = arrayList.get(j).getAcHolderName();

                                    SharedPreferenceUtility.getInstance().save( "account_num" , accountNo);
                                    SharedPreferenceUtility.getInstance().save( "bank_name" , bankName);
                                    SharedPreferenceUtility.getInstance().save( "ifsc_code" , ifscCode);
                                    SharedPreferenceUtility.getInstance().save( "ac_holder_name" , accountHolderName);
                            }



                            // Must match the "googlePay" value sent by the dialog's submit, case
                            // included.
                            if (accountType.equals("googlePay")){

                                String googlePay = arrayList.get(j).getMobileNo();

                                SharedPreferenceUtility.getInstance().save( "google_pay" , googlePay);

                            }
                            // Must match the "PhonePay" value sent by the dialog's submit, case
                            // included.
                            if (accountType.equals("PhonePay")){
                                String phonePay = arrayList.get(j).getMobileNo();

                                SharedPreferenceUtility.getInstance().save( "phone_pay" , phonePay);
                            }




                        }

                       }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        try {
            // Sent even when userID is empty, unlike the dialog submits; the body is the one-key
            // object from the single-argument addValues.
            webServiceHandler.postJSON("https://api.example/admin/api/AccountDetail", addValues(userID));
        } catch (IOException e) {
            e.printStackTrace();
        }



    }

    /**
     * Builds {"user_id":value} for the account-detail request; as with the ten-key overload, a
     * JSONException is only printed and the object is still returned.
     */
    public String addValues( String user_id) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id",user_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


}
