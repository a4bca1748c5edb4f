/*
 * Lets a user build and place double patti bids for one market. On start it reads the user, market
 * and wallet from shared preferences. When opened for doublePatti, it fetches the market's date
 * and then asks the market-status service which sessions are available, offering them in a popup
 * on the type button. Add turns the entered unique digits into every three-digit double patti
 * combination and appends one row per combination, with the chosen session, date and points, to
 * the static arrayList shown in the RecyclerView. Submit totals the points against the wallet and
 * posts all rows; a successful reply deducts the total from the stored wallet and clears the rows.
 */
package com.aldalor.matkakalyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import matka.kalyan.R;

public class Dp_Model_Activity extends AppCompatActivity {
    Button date, select_type, submit, add;
    TextView tvtitle, tvGameType;
    private String panna, rupees,gameType;
    private String marketId, marketName;
    /**
     * Shared by the static generator and the instance methods; it is cleared at the start of each
     * generation, so it only reflects the most recent Add.
     */
    private static List<String> subsets = new ArrayList<>();
    AutoCompleteTextView point_Ed, bid_Ed;
    ImageView back_Arrow;

    /**
     * Pending bid rows shown in the list and posted by submit. The list is static, so rows outlive
     * this activity instance until a successful submit clears them; each Add appends rather than
     * replaces.
     */
    public static ArrayList<MultipleBidsModels> arrayList = new ArrayList<MultipleBidsModels>();
    SP_Motor_Adapter dpMotorAdapter;
    RecyclerView values_Rv;
    String batType, date1;
    TextView wallet_Amount;

    String bidResult = "null";
    private String userId;
    /**
     * Stays empty until the date reply arrives; while it is empty, taps on the type button do
     * nothing.
     */
    private String selectedDate = "";
    /**
     * Popup title chosen by the user; Add refuses to append rows while this is empty.
     */
    private String selectedType = "";
    int updatedAmount;
    String walletAmount;
    /**
     * openOrclose is derived from the last two letters of selectedType and stamped onto each added
     * row.
     */
    String marketName_O_C,openOrclose;
    /**
     * Total points of the last submit; the success callback subtracts it from the wallet value
     * read when submit ran.
     */
    int amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_dp_model);
        // Pads the root view by the system bar insets, because edge-to-edge lets content draw
        // underneath them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        find_id();
        // gameType is only displayed and sent with bids; batType decides whether dates are fetched
        // and whether Add does anything.
        gameType = getIntent().getStringExtra("gameType");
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
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add();

            }
        });
        back_Arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the game type screen without finishing this one, so this activity stays on
                // the back stack.
                Intent intent = new Intent(Dp_Model_Activity.this, GameTypeActivity.class);
                startActivity(intent);
            }
        });
        select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("MarketID",""+marketId);
                // The market-status request needs a date, so a tap before the date reply arrives
                // is ignored.
                if (!selectedDate.isEmpty()) {
                    dataForSetType(selectedDate);
                }
            }
        });

    }

    /**
     * Only when batType is doublePatti does this post market_id with an empty flag to getDates.
     * The reply's first date becomes selectedDate and triggers the market-status lookup
     * automatically; an empty date shows a closed alert instead.
     */
    private void getDate() {
        String pramsValues = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("market_id", marketId);
            pramsValues = jsonObject.toString();
            Log.e("paramsValues", "" + pramsValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String pramsValuesWithFlag = "";
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("market_id", marketId);
            jsonObject1.put("flag", "");
            pramsValuesWithFlag = jsonObject1.toString();
            Log.e("paramsValues", "" + pramsValuesWithFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "" + response);
                try {
                    // A missing or empty date array throws here; the exception is caught, so
                    // selectedDate keeps its previous value.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("date");
                    date1 = jsonArray.getString(0);
                    selectedDate = date1;

                    runOnUiThread(() -> {
                        date.setText(selectedDate);
                        if (Objects.equals(batType, "doublePatti")) {
                            if (!selectedDate.equals("")) {
                                dataForSetType(selectedDate);

                            } else {
                                MyApplication.aleartPopUp(Dp_Model_Activity.this, "Bid is closed for today");
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            if (Objects.equals(batType, "doublePatti")) {
                Log.e("xxxxx", "clickJODI_" + pramsValuesWithFlag);
                webServiceHandler.postJSON("https://server.example/admin/api/getDates", "" + pramsValuesWithFlag);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: date has at least ten characters. Only the first ten are sent, so a date
     * followed by a time keeps just the date part; a shorter string throws
     * StringIndexOutOfBoundsException before any request is made.
     */
    public void dataForSetType(String date) {
        String values = "";
        String Date = date.substring(0, 10);
        Log.e("datexx_xx", "" + Date);
        JSONObject jsonObject = new JSONObject();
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
                runOnUiThread(()-> {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        boolean status = jsonObj.getBoolean("status");
                        // A false status shows nothing and leaves selectedType as it was.
                        if (status) {

                            // Only the first data entry's name is used, as the prefix for both
                            // session titles.
                            JSONObject jsonObject1 = jsonObj.getJSONArray("data").getJSONObject(0);
                            marketName_O_C = jsonObject1.getString("name");

                            JSONObject jsonObject2 = jsonObj.getJSONObject("marketstatus");
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("status");
                            String open = jsonObject3.getString("Open");
                            String close = jsonObject3.getString("Close");
                            String closed = jsonObject3.getString("Closed");
                            setTypeDate(marketName_O_C,open, close, closed);



                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        };

        try {
            webServiceHandler.postJSON("https://server.example/admin/api/MarketStatus", values);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each non-empty session label becomes a menu item titled with the name plus that label, added
     * after any items from select_type_menu. A non-empty closed value only raises an alert; the
     * popup is still shown, possibly with no session items.
     */
    public void setTypeDate(String name, String open, String close,String closed) {


        final PopupMenu popup = new PopupMenu(Dp_Model_Activity.this, select_type);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.select_type_menu, popup.getMenu());
        popup.setGravity(Gravity.RIGHT);
        if (!open.equals("")) {
            popup.getMenu().add(name + " " + open);
        }

        if (!close.equals("")) {
            popup.getMenu().add(name + " " + close);

        }
        if(!closed.equals("")){
            MyApplication.aleartPopUp(Dp_Model_Activity.this,"No Bids Available For Today");
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Toast.makeText(Dp_Model_Activity.this, "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();

                selectedType = item.getTitle()+"";
                // Titles ending in "en" (e.g. "... Open") select the open session
                String itemName = selectedType.substring(Math.max(selectedType.length() - 2, 0));
                // Any other ending maps to Close; for example, "X Close" ends in "se". Math.max
                // keeps the substring valid for titles shorter than two characters.
                if (itemName.equals("en")){
                    openOrclose="Open";
                }else{
                    openOrclose="Close";
                }
                Log.e("itemName",itemName);
                select_type.setText(selectedType);
                return true;
            }
        });

        popup.show();
    }


    void find_id() {
        date = findViewById(R.id.button_date_Dp_model);
        select_type = findViewById(R.id.button_select_type_Dp_model);
        add = findViewById(R.id.btn_Add_Bids_dp_model);
        submit = findViewById(R.id.btn_Submit);
        point_Ed = findViewById(R.id.points_Ed_DP_Model);
        bid_Ed = findViewById(R.id.Digit_Ed_DP_model);
        back_Arrow = findViewById(R.id.imageLeft_arrow);
        wallet_Amount = findViewById(R.id.tvWallet);
        values_Rv = findViewById(R.id.dp_motor_Rv);
        tvtitle = findViewById(R.id.titleDP);
        tvGameType = findViewById(R.id.game_type_Dp);
    }

    // Builds every three-digit double patti (one digit repeated) from the given digits, sorted
    public static void generateDoublePattiSubstrings(ArrayList<String> digits) {
        List<String> substrings = new ArrayList<>();
        // For each first digit i, it first doubles digit i with each later digit as the third,
        // then pairs digit i with each later digit doubled. Tracing [1,2,3]: i=0 gives 112, 113,
        // 122, 133 and i=1 gives 223, 233, matching (size-(i+1))*2 iterations. Fewer than two
        // digits produce nothing, and triples such as 111 never appear.
        for (int i = 0; i < digits.size() - 1; i++) {

            int findex = i, sindex = i;
            int tindex = i + 1;
            int max = i + 1;

            for (int j = 0; j < (digits.size() - (i + 1)) * 2; j++) {
                String substring = "" + digits.get(findex) + digits.get(sindex) + digits.get(tindex);
                substrings.add(substring);

                if (max == digits.size() - 1) {
                    sindex++;
                    tindex = sindex;
                } else {
                    max++;
                    tindex++;
                }
            }
        }
        // The static subsets list is replaced with the results. Sorting strings matches numeric
        // order here because every entry has exactly three digits.
        subsets.clear();
        Collections.sort(substrings);
        subsets.addAll(substrings);
    }


    /**
     * Throws IllegalArgumentException unless the input has only unique digits. As a side effect,
     * the sorted digits are written back into bid_Ed, so "312" shows as "123".
     */
    public  List<String> generateThreeValueSubsets(String input) {
        // Check if the input string has valid characters and unique digits
        if (!isValidInput(input)) {
            throw new IllegalArgumentException("Invalid input. The string should only contain unique digits from '0' to '9'.");
        }
        subsets.clear();
        ArrayList<String> list = new ArrayList<>();
        // Sort the characters in the input string
        char[] digits = input.toCharArray();
        Arrays.sort(digits);
        String value = String.valueOf(digits);
        bid_Ed.getText().clear();
        bid_Ed.setText(value);
        for (char c : digits) {
            list.add("" + c);
        }
        // After sorting, 0 can only be first, so it is moved last: "012" becomes [1,2,0] and
        // yields 100, 110, 112, 122, 200, 220, with zero placed after the other digits.
        if (!list.isEmpty() && list.get(0).equals("0")) {
            String temp = list.get(0);
            list.remove(0);
            list.add(temp);
        }
        generateDoublePattiSubstrings(list);


        // Returns a copy; validationForDoubleePatti stores it back into subsets.
        return new ArrayList<>(subsets);
    }

    /**
     * Builds the AddBidRecord body: user, market and name at the top level, plus one data entry
     * per row with its date, session, bid digits and points. gameType is repeated on every entry.
     * On JSONException the partly filled object is still returned.
     */
    public String addValues(String userID, String marketID, String marketName, String gameType, ArrayList<MultipleBidsModels> arrayList) {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("user_id", userID);
            jsonObject.put("market_id", marketID);
            jsonObject.put("market_name", marketName);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("date", arrayList.get(i).getSelectDate());
                jsonObject1.put("market_type", arrayList.get(i).getSelectType()+"");
                jsonObject1.put("game_type", gameType);
                jsonObject1.put("bid", arrayList.get(i).getPanna());
                jsonObject1.put("point", arrayList.get(i).getPoints());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("data", jsonArray);
            Log.e("sdf", "" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Only warns: if the summed points of all pending rows exceed the stored wallet, it shows an
     * alert, but rows already added stay. Both wallet_amount and every row's points must parse as
     * integers, or NumberFormatException is thrown.
     */
    public void amountValidation() {
        String walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        int amount1 = 0;
        for (int i = 0; i < arrayList.size(); i++) {

            String point = arrayList.get(i).getPoints();

            int pointValue = Integer.parseInt(point);

            amount1 = amount1 + pointValue;

        }

        int wAmount = Integer.parseInt(walletAmount);

        Log.e("Amount", amount1 + "_walletAmount_" + wAmount);
        if (amount1 > wAmount) {
            MyApplication.aleartPopUp(Dp_Model_Activity.this, "Sorry! Insufficient Balance");
        }
    }
    /**
     * Sums all pending points into amount and, when that exceeds the wallet, alerts and posts
     * nothing. Otherwise it posts every row, unless no user id is stored, in which case a logout
     * prompt is shown instead. An empty list still posts, with amount 0 and an empty data array.
     */
    private void submit() {

        String walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
         amount = 0;
         updatedAmount=0;
        for (int i = 0; i < arrayList.size(); i++) {

            String point = arrayList.get(i).getPoints();

            int pointValue = Integer.parseInt(point);

            amount = amount + pointValue;

        }
        int wAmount = Integer.parseInt(walletAmount);

        Log.e("Amount", amount + "_walletAmount_" + wAmount);
        if (amount > wAmount) {
            MyApplication.aleartPopUp(Dp_Model_Activity.this, "Sorry! Insufficient Balance");
            Log.e("submitData", addValues(userId, marketId, marketName, gameType, arrayList));
        } else {

        Log.e("submitData", addValues(userId, marketId, marketName, gameType, arrayList));
        WebServiceHandler webServiceHandler = new WebServiceHandler(Dp_Model_Activity.this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("responce", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("message");
                    // A reply without status counts as placed; a reply without message throws
                    // before anything is shown.
                    boolean placed = jsonObject.optBoolean("status", true);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            {
                                MyApplication.aleartPopUp(Dp_Model_Activity.this, msg);
                                Toast.makeText(Dp_Model_Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
                                // A reply with status false placed no bids: wallet and bids stay.
                                if (!placed) {
                                    return;
                                }


                               // Uses the wallet value read when submit ran: a wallet of 500 and
                               // six rows of 10 leaves 440, which is saved and displayed.
                               updatedAmount = wAmount - amount;

                                SharedPreferenceUtility.getInstance().save("wallet_amount", updatedAmount + "");
                                Log.e("updatedAmount", updatedAmount + "rupee");
                                wallet_Amount.setText(SharedPreferenceUtility.getInstance().get("wallet_amount", ""));

                                // Clearing the shared list empties the displayed rows once the
                                // current adapter is notified.
                                arrayList.clear();
                                if (dpMotorAdapter != null) {
                                    dpMotorAdapter.notifyDataSetChanged();
                                }
                            }


                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
            try {
                if(TextUtils.isEmpty(userId)){
                    MyApplication.aleartPopUpForLogOut(Dp_Model_Activity.this,"LogOut your app first !");
                }else {
                webServiceHandler.postJSON("https://server.example/admin/api/AddBidRecord",
                        addValues(userId, marketId, marketName, gameType, arrayList));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    private void add() {
        // batType must not be null here; outside the doublePatti flow, Add does nothing. The
        // balance warning runs after rows are appended, so over-budget rows are kept.
        if (batType.equals("doublePatti")) {
            validationForDoubleePatti();
            amountValidation();
        }
    }

    /**
     * An empty string passes. Ten is the length limit because digits may not repeat; seen marks
     * each digit already used.
     */
    private boolean isValidInput(String input) {
        if (input.length() > 10) {
            return false; // At most 10 distinct digits are possible
        }
        boolean[] seen = new boolean[10];
        for (char c : input.toCharArray()) {
            if (c < '0' || c > '9' || seen[c - '0']) {
                return false; // Invalid character or duplicate digit
            }
            seen[c - '0'] = true;
        }
        return true;
    }
    /**
     * Invalid digits raise an alert but do not stop the method: subsets stays empty, so a later
     * passing branch appends no rows. Checks run in order: at least two digits, points between 5
     * and 999999, then a chosen session.
     */
    private void validationForDoubleePatti() {
        subsets.clear();
        int amount = 0;
        panna = bid_Ed.getText().toString();
        rupees = point_Ed.getText().toString();
        if (isValidInput(panna)){
            subsets = generateThreeValueSubsets(panna);
        }else {
            MyApplication.aleartPopUp(Dp_Model_Activity.this,"Please Enter Valid Number");
        }

        if (!rupees.equals("")) {
            // Non-numeric points text throws NumberFormatException; an empty field leaves amount
            // 0, which fails the minimum check.
            amount = Integer.parseInt(rupees);
        }
        if (panna.isEmpty() || panna.length() < 2) {
            bid_Ed.setError("Please enter minimum 2 digits");
            bid_Ed.requestFocus();
        } else if (amount < 5) {
            point_Ed.setError("Please select minimum 5 rupees");
            point_Ed.requestFocus();

        } else if (amount > 999999) {
            point_Ed.setError("Please select maximum 999999 rupees");
            point_Ed.requestFocus();

        } else if (selectedType.equals("")) {
            MyApplication.aleartPopUp(Dp_Model_Activity.this, "Please select Any Type");
        } else {
            SharedPreferenceUtility.getInstance().save("panna", panna);
            SharedPreferenceUtility.getInstance().save("points", rupees);

            // Adds one row per combination, each carrying the full points: "123" with 10 points
            // adds six rows, 60 points in total.
            for (int i = 0; i < subsets.size(); i++) {
                MultipleBidsModels multipleBidsModels = new MultipleBidsModels();
                multipleBidsModels.setSelectType(openOrclose);
                multipleBidsModels.setSelectDate(selectedDate);
                multipleBidsModels.setPanna(subsets.get(i));
                multipleBidsModels.setPoints(rupees);
                arrayList.add(multipleBidsModels);
            }
            // A new adapter over the same static list replaces the old one; submit notifies
            // whichever adapter is current.
            dpMotorAdapter = new SP_Motor_Adapter(this, arrayList);
            values_Rv.setLayoutManager(new LinearLayoutManager(this));
            values_Rv.setAdapter(dpMotorAdapter);
            values_Rv.setNestedScrollingEnabled(false);
            submit.setText("SUBMIT");

        }

    }

}
