/*
 * Runs a bid-entry screen for one market. It loads the user, market and wallet from shared
 * preferences and, for the "singlePatti" entry path, fetches the next bid date. That date is used
 * to ask for the market status, whose labels become the session choices in a popup. Add turns the
 * typed unique digits into every three-digit combination and lists each one as a bid with the
 * typed points. Submit totals those points, checks the total against the stored wallet and posts
 * the bids as JSON. The screen state (selectedDate, selectedType/openOrclose, subsets and the
 * static arrayList) is shared between the click handlers and the network callbacks.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldalor.matkakalyan.adapter.SP_Motor_Adapter;
import com.aldalor.matkakalyan.models.MultipleBidsModels;
import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import matka.kalyan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SP_Motor_Activity extends AppCompatActivity {
    Button date, select_type, add, submit;
    ImageView back_Arrow;
    AutoCompleteTextView point_Ed, bid_Ed;
    RecyclerView values_Rv;
    TextView tvtitle, tvGameType, wallet_Amount;
    NestedScrollView nestedScrollView;
    SP_Motor_Adapter spMotorAdapter;
    String bidResult  = "null",  walletAmount, batType, openOrclose, date1;
    private String selectedDate = "", userId, marketId, marketName, gameType, rupees, panna,selectedType = "";
    /**
     * Receives the output of generateCombinations; it is cleared before each run because the
     * recursion only appends.
     */
    private List<String> subsets = new ArrayList<>();
   /**
    * Static, so the bid list outlives this activity instance. validationForSinglePatti rebuilds it
    * on each add, and a successful submit empties it.
    */
   public static ArrayList<MultipleBidsModels> arrayList = new ArrayList<>();
    /**
     * amount is set by submit before the request and is read again inside its reply callback to
     * compute updatedAmount.
     */
    int updatedAmount, amount;
    String marketName_O_C;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_sp_motor);
        // Pads the root view by the system-bar insets so that edge-to-edge content does not sit
        // under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Views must be bound before the setText calls below and before getDate's callback touches
        // the date button.
        find_id();
        gameType = getIntent().getStringExtra("gameType");
        // batType decides whether getDate sends its request and whether add does anything at all.
        batType = getIntent().getStringExtra("clickFrom");
        userId = SharedPreferenceUtility.getInstance().get("user_id", "");
        marketId = SharedPreferenceUtility.getInstance().get("id", "");
        marketName = SharedPreferenceUtility.getInstance().get("name", "");
        walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        tvGameType.setText(gameType);
        wallet_Amount.setText(walletAmount);
        tvtitle.setText(marketName);
        tvtitle.setSelected(true);

        getDate();
        select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("MarketID", "" + marketId);
                // Until getDate has filled selectedDate, taps on the type button are ignored.
                if (!selectedDate.isEmpty()){
                    dataForSetType(selectedDate);
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        back_Arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new GameTypeActivity instead of finishing this one, so this screen
                // stays on the back stack.
                Intent intent = new Intent(SP_Motor_Activity.this, GameTypeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getDate() {
        // This first object is only built and logged; the payload that is actually sent is
        // jsonObject1 below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("market_id", marketId);

            String pramsValues = jsonObject.toString();
            Log.e("paramsValues", "" + pramsValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject1 = new JSONObject();
        String pramsValues = "";
        try {
            jsonObject1.put("market_id", marketId);
            // An empty "flag" is sent along with the market id.
            jsonObject1.put("flag", "");
            pramsValues = jsonObject1.toString();
            Log.e("paramsValues", "" + pramsValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the first entry of the "date" array is used. An empty array or a
                    // missing key throws a JSONException, which is only logged, so selectedDate
                    // stays "".
                    JSONArray jsonArray = jsonObject.getJSONArray("date");
                    date1 = jsonArray.getString(0);
                    selectedDate = date1;

                    // The UI update is posted to the main thread because the date button and the
                    // popup must be touched from there.
                    runOnUiThread(() -> {
                        date.setText(selectedDate);
                        // On the single-patti path the session popup opens as soon as the date
                        // arrives. An empty date shows the closed alert instead.
                        if (Objects.equals(batType, "singlePatti")) {
                            if (!selectedDate.equals("")) {
                                dataForSetType(selectedDate);
                            } else {
                                MyApplication.aleartPopUp(SP_Motor_Activity.this, "Bid is closed for today");
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            // For any other batType no request is sent, so selectedDate stays empty and the type
            // button never opens a popup.
            if (Objects.equals(batType, "singlePatti")) {
                Log.e("xxxxx", "clickJODI_" + pramsValues);
                webServiceHandler.postJSON("https://bids.example/admin/api/getDates", "" + pramsValues);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void dataForSetType(String date) {
        // Keeps only the first ten characters of the date. A shorter string throws
        // StringIndexOutOfBoundsException before any request is built.
        String Date = date.substring(0, 10);
        Log.e("datexx_xx", "" + Date);
        JSONObject jsonObject = new JSONObject();
        String values = "";
        try {
            jsonObject.put("date", Date);
            jsonObject.put("market_id", marketId);

            values = jsonObject.toString();
            Log.e("values", values);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("responce", "" + response);
                runOnUiThread(() -> {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        boolean status = jsonObj.getBoolean("status");
                        // A false status leaves the screen unchanged and shows no popup.
                        if (status) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            // The market name is taken from the first element of "data" and
                            // prefixes every session label.
                            marketName_O_C = jsonObject1.getString("name");

                            // The three labels are read from marketstatus.status. A missing key
                            // throws, and the JSONException is only logged.
                            JSONObject jsonObject2 = jsonObj.getJSONObject("marketstatus");
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("status");
                            String open = jsonObject3.getString("Open");
                            String close = jsonObject3.getString("Close");
                            String closed = jsonObject3.getString("Closed");

                            setTypeDate(marketName_O_C, open, close, closed);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        };
        try {
            webServiceHandler.postJSON("https://bids.example/admin/api/MarketStatus", values);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setTypeDate(String name, String open, String close, String closed) {

        PopupMenu popup = new PopupMenu(SP_Motor_Activity.this, select_type);
        // Items from the menu resource are inflated first; the session items are appended after
        // them.
        popup.getMenuInflater().inflate(R.menu.select_type_menu, popup.getMenu());
        popup.setGravity(Gravity.RIGHT);

        // Each non-empty label becomes one item, titled as the name plus a space plus the label.
        if (!open.equals("")) {
            popup.getMenu().add(name + " " + open);
        }
        if (!close.equals("")) {
            popup.getMenu().add(name + " " + close);
        }
        // A non-empty "Closed" label only raises an alert; the popup is still shown with whatever
        // items were added.
        if (!closed.equals("")) {
            MyApplication.aleartPopUp(SP_Motor_Activity.this, "No Bids Available For Today");
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Toast.makeText(SP_Motor_Activity.this, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();
                // add refuses to build bids while selectedType is empty, so picking an item here
                // is required.
                selectedType = item.getTitle() + "";


                // A title ending in "en" is the "Open" session, anything else is "Close"
                String itemName = selectedType.substring(Math.max(selectedType.length() - 2, 0));
                // For example, a title "M Open" ends in "en" and gives Open, while "M Close" ends
                // in "se" and gives Close. A title shorter than two characters is compared as a
                // whole.
                if (itemName.equals("en")) {
                    openOrclose = "Open";

                } else {
                    openOrclose = "Close";
                }
                Log.e("itemName", itemName);
                select_type.setText(selectedType);
                return true;
            }
        });

        popup.show();
    }


    /**
     * Binds every view that the handlers use; it must run before any of them is read.
     */
    void find_id() {
        date = findViewById(R.id.button_date);
        select_type = findViewById(R.id.button_select_type);
        add = findViewById(R.id.btn_Add_Bids);
        submit = findViewById(R.id.btn_Submit);
        point_Ed = findViewById(R.id.points_Ed);
        bid_Ed = findViewById(R.id.Digit_Ed);
        back_Arrow = findViewById(R.id.imageLeft_arrow);
        wallet_Amount = findViewById(R.id.tvWallet);
        values_Rv = findViewById(R.id.sp_motor_Rv);
        tvtitle = findViewById(R.id.titleSP);
        tvGameType = findViewById(R.id.game_type);
    }

    public List<String> generateThreeValueSubsets(String input) {
        // Rejects input longer than ten characters, input with non-digits and input with repeated
        // digits.
        if (!isValidInput(input)) {
            throw new IllegalArgumentException("Invalid input. The string should only contain unique digits from '0' to '9'.");
        }
        subsets.clear();
        ArrayList<String> list = new ArrayList<>();

        char[] digits = input.toCharArray();
        // The digits are sorted ascending and written back into the digit field, so the user sees
        // the normalized order.
        Arrays.sort(digits);
        String str = String.valueOf(digits);
        bid_Ed.getText().clear();
        bid_Ed.setText(str);

        for (char c : digits) {
            list.add("" + c);
        }

        // Zero is ranked after nine, so move it to the end
        if (!list.isEmpty() && list.get(0).equals("0")) {
            // For example, "4702" sorts to "0247", the list becomes 2,4,7,0 and str becomes
            // "2470".
            String first = list.get(0);
            list.remove(0);
            list.add(first);
            String tempStr = new String();
            for (int i = 0; i < list.size(); i++) {
                tempStr += list.get(i);
            }
            str = tempStr;
        }

        // Combinations keep the order of str. "2470" yields 247, 240, 270 and 470, so a zero
        // always comes last in a bid.
        generateCombinations(str, 3, "");
        // The sort is by string, so the "2470" example is returned as 240, 247, 270, 470. A copy
        // is returned and the field stays reusable.
        Collections.sort(subsets);
        return new ArrayList<>(subsets);
    }


    /**
     * An empty string passes this check and later produces no combinations.
     */
    private boolean isValidInput(String input) {
        if (input.length() > 10) {
            return false;
        }
        boolean[] seen = new boolean[10];
        for (char c : input.toCharArray()) {
            if (c < '0' || c > '9') {
                return false;
            }
            int index = c - '0';
            if (seen[index]) {
                return false;
            }
            seen[index] = true;
        }
        return true;
    }

    /**
     * Each call fixes the next digit and recurses only on the digits after it, so every
     * combination appears once and in input order. Input with fewer than three digits adds
     * nothing, and ten digits give 120 combinations.
     */
    private void generateCombinations(String input, int length, String current) {
        if (current.length() == length) {
            subsets.add(current);
            return;
        }
        for (int i = 0; i < input.length(); i++) {
            generateCombinations(input.substring(i + 1), length, current + input.charAt(i));
        }
    }


    /**
     * Builds one top-level object with the user, market and name, plus a "data" array with one
     * entry per bid. Every entry carries the same gameType.
     */
    public String addValues(String userId, String marketID, String marketName, String gameType, ArrayList<MultipleBidsModels> arrayList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("market_id", marketID);
            jsonObject.put("market_name", marketName);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("date", arrayList.get(i).getSelectDate());
                // The + "" turns a null session into the string "null" rather than leaving the key
                // out.
                jsonObject1.put("market_type", arrayList.get(i).getSelectType() + "");
                jsonObject1.put("game_type", gameType);
                jsonObject1.put("bid", arrayList.get(i).getPanna());
                jsonObject1.put("point", arrayList.get(i).getPoints());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("data", jsonArray);
            Log.e("sdf", "" + jsonObject.toString());
        } catch (JSONException e) {
            // On a JSONException the partly built object is still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Sums the points of every listed bid and compares the sum with the stored wallet. It only
     * alerts and leaves the list unchanged. An empty or non-numeric wallet value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void amountValidation() {
        String walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        int amount = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            String s = arrayList.get(i).getPoints();
            int pAmount = Integer.parseInt(s);
            amount = amount + pAmount;
        }
        int wAmount = Integer.parseInt(walletAmount);

        Log.e("Amount", amount + "_walletAmount_" + wAmount);

        if (amount > wAmount) {
            MyApplication.aleartPopUp(SP_Motor_Activity.this, "Sorry! Insufficient Balance");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Recomputes the total from arrayList rather than trusting earlier checks, so the figure sent
     * matches what is shown.
     */
    private void submit() {
        String walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        // Both fields are reset so that a total from an earlier submit is not added on again.
        amount = 0;
        updatedAmount = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            String s = arrayList.get(i).getPoints();
            int pAmount = Integer.parseInt(s);
            amount = amount + pAmount;
        }
        int wAmount = Integer.parseInt(walletAmount);

        Log.e("Amount", amount + "_walletAmount_" + wAmount);

        // When the total exceeds the wallet, the payload is only logged and no request is made.
        if (amount > wAmount) {
            MyApplication.aleartPopUp(SP_Motor_Activity.this, "Sorry! Insufficient Balance");
            Log.e("submitData", addValues(userId, marketId, marketName, gameType, arrayList));
        } else{
            Log.e("submitData", addValues(userId, marketId, marketName, gameType, arrayList));

            WebServiceHandler webServiceHandler = new WebServiceHandler(this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {
                    Log.e("responce", response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("message");
                        // A reply without a "status" key counts as placed.
                        boolean placed = jsonObject.optBoolean("status", true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.aleartPopUp(SP_Motor_Activity.this, msg);
                                Toast.makeText(SP_Motor_Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
                                // A reply with status false placed no bids: wallet and bids stay.
                                if (!placed) {
                                    return;
                                }
                                // The new wallet value is computed locally from the amounts
                                // captured before the request.
                                updatedAmount = wAmount - amount;
                                SharedPreferenceUtility.getInstance().save("wallet_amount", "" + updatedAmount);
                                Log.e("updatedAmount", updatedAmount + "rupee");
                                wallet_Amount.setText(SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
                                // Clearing the shared static list empties the RecyclerView once
                                // the adapter is notified. The adapter is null if add never built
                                // one.
                                arrayList.clear();
                                if (spMotorAdapter != null) {
                                    spMotorAdapter.notifyDataSetChanged();
                                }

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                // With no stored user id the request is skipped and a logout prompt is shown
                // instead.
                if(TextUtils.isEmpty(userId)){
                    MyApplication.aleartPopUpForLogOut(SP_Motor_Activity.this, "LogOut your app first !");
                }else {
                    // The payload is built again at send time from the current arrayList.
                    webServiceHandler.postJSON("https://bids.example/admin/api/AddBidRecord", addValues(userId, marketId, marketName, gameType, arrayList));
                }
                    } catch (IOException e) {
                e.printStackTrace();
            }


        }


    }


    private void add() {
        // Only the single-patti path builds bids. The balance check runs after validation, against
        // the list that was just rebuilt.
        if (batType.equals("singlePatti")) {
            validationForSinglePatti();
            amountValidation();
        }
    }


    private void validationForSinglePatti() {
        // Both lists are cleared first, so each add replaces the previous bids instead of
        // appending to them.
        subsets.clear();
        arrayList.clear();
        int amount=0;


        panna = bid_Ed.getText().toString();
        rupees = point_Ed.getText().toString();

        // Invalid digits show an alert. subsets then stays empty, so no bids are created even if
        // the later checks pass.
        if (isValidInput(panna)) {
            subsets = generateThreeValueSubsets(panna);
        } else {
            MyApplication.aleartPopUp(SP_Motor_Activity.this, "Please Enter Valid Number");
        }

        // An empty points field leaves amount at 0, which then fails the minimum-5 check.
        if(!rupees.equals("")){
            amount = Integer.parseInt(rupees);
        }
        if (panna.isEmpty()||panna.length()<3) {
            bid_Ed.setError("Please enter minimum 3 digits");
            bid_Ed.requestFocus();

        } else {
            // Points must lie between 5 and 999999 inclusive.
            if (amount<5) {
                point_Ed.setError("Please select minimum 5 rupees");
                point_Ed.requestFocus();
            } else {
                if (amount>999999) {
                    point_Ed.setError("Please select maximum 999999 rupees");
                    point_Ed.requestFocus();
                } else {
                    if (selectedType.equals("")) {
                        MyApplication.aleartPopUp(SP_Motor_Activity.this, "Please select Any Type");
                    } else {
                        SharedPreferenceUtility.getInstance().save("panna", panna);
                        SharedPreferenceUtility.getInstance().save("points", rupees);

                        // Each combination becomes its own bid carrying the full points value. For
                        // example, "1234" with 10 points gives 4 bids, and submit totals 40.
                        for (int i = 0; i < subsets.size(); i++) {
                            MultipleBidsModels multipleBidsModels = new MultipleBidsModels();
                            multipleBidsModels.setSelectType(openOrclose);
                            multipleBidsModels.setSelectDate(selectedDate);
                            multipleBidsModels.setPanna(subsets.get(i));
                            multipleBidsModels.setPoints(rupees);
                            arrayList.add(multipleBidsModels);
                        }
                        // A new adapter is created on every successful add, bound to the shared
                        // static list.
                        spMotorAdapter = new SP_Motor_Adapter(SP_Motor_Activity.this, arrayList);
                        values_Rv.setLayoutManager(new LinearLayoutManager(SP_Motor_Activity.this));
                        values_Rv.setAdapter(spMotorAdapter);
                        values_Rv.setNestedScrollingEnabled(false);
                        submit.setText("SUBMIT");
                    }
                }

            }

        }


    }
}
