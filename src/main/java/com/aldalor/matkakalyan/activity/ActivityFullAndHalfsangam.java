/*
 * Collects half sangam or full sangam bids for one market, keeps them in a list, checks their
 * total against the stored wallet balance and posts them as one JSON request. onCreate reads the
 * user, market and wallet from shared preferences and picks the mode from the "clickFrom" extra.
 * It then wires the input fields and starts an asynchronous date fetch that fills selectedDate.
 * Each Add press validates the visible fields and appends a MultipleBidsModels to the static
 * arrayList, rolling back if the running total exceeds the wallet. Submit totals the list again,
 * posts what addValues builds and, unless the reply says status false, deducts the total from the
 * stored wallet and empties the list.
 */
package com.aldalor.matkakalyan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aldalor.matkakalyan.adapter.MultipleBidsAdapters;
import com.aldalor.matkakalyan.models.DateModels;
import com.aldalor.matkakalyan.models.MultipleBidsModels;
import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.NonScrollListView;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matka.kalyan.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFullAndHalfsangam extends AppCompatActivity {

    private Button btnSelectDate, btnSelectType, btnAddBids, btnSubmit;
    private TextView tvGameType, tvWallet, tvTitle, tvGameTypeName;
    private EditText etPanna, etPoints,etSingle1,etSingle2;
    private LinearLayout lLayoutfirst,lLayoutSecond;
    private RelativeLayout layoutHalfSangam,layoutForFullSangam;
    private String marketId,gameType,marketName,userId;
    String walletAmount;
    private NonScrollListView list_Multiple_Bids;
    /**
     * Pending bids waiting for Submit. Being static, the list outlives a single screen instance,
     * so onCreate clears it; amountValidation, submit and addValues all read it whole.
     */
    public static ArrayList<MultipleBidsModels> arrayList = new ArrayList<>();
    public static ArrayList<DateModels> dateList = new ArrayList<>();
    /**
     * False while the first row is shown (three-digit field, then one digit) and true after the
     * swap button shows the second row (one digit, then three-digit field). validationForSangam
     * reads only the pair for the current state, and the state also sets the order of the two
     * parts in panna.
     */
    boolean isSwitchActive;
    private String panna;
    AutoCompleteTextView autocomplete, autoCmpltTV1, autoCmpltTV2,autoCmpltTvFullSangam1,autoCmpltTvFullSangam2;
    private String rupees;
    private String selectedPoint;
    private String selectedPointForFullSangam;
    /**
     * Stays empty until the getDate reply arrives, so a bid added before then carries an empty
     * date.
     */
    private String selectedDate = "";
    String batType,marketName_O_C;
    /**
     * Used as the LengthFilter limit for both single-digit fields in half sangam mode, so each
     * accepts at most one character.
     */
    private int maxLength1 = 1;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    String date1;
    String date2;
    String date3;
    private ImageView imageLeft_arrow;
    /**
     * Fields rather than locals because submit's response callback, which runs later, reads amount
     * to compute the new balance.
     */
    int amount,updatedAmount;
    /**
     * Null until the first bid passes validation; the submit callback checks for null before
     * notifying it.
     */
    MultipleBidsAdapters multipleBidsAdapters;

    OkHttpClient client = new OkHttpClient();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_and_fullsangam);

        // Without this clear, bids left from an earlier instance of this screen would still be in
        // the static list and be summed and submitted again.
        arrayList.clear();
        userId = SharedPreferenceUtility.getInstance().get("user_id", "");
        marketId = SharedPreferenceUtility.getInstance().get("id", "");
        marketName = SharedPreferenceUtility.getInstance().get("name", "");
        walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        // gameType is not used to pick the mode; it is only copied into every bid as game_type in
        // addValues.
        gameType = getIntent().getStringExtra("gameType");
        // Picks the mode: "halfSangam" or "fullSangam". equals is called on it here and in
        // addValue, so the extra must be present; any other value leaves both mode branches and
        // addValue doing nothing.
        batType = getIntent().getStringExtra("clickFrom");
        // Must run after setContentView and before any view field is touched below, since it binds
        // every view field.
        finById();


        Log.e("gametype",""+gameType);
        tvWallet.setText(walletAmount);
        tvTitle.setText(marketName);
        tvTitle.setSelected(true);
        // Half sangam mode keeps the default layouts and shows the swap button so the user can
        // choose which side holds the single digit.
        if (batType.equals("halfSangam")) {

            // One filter array is shared by both single-digit fields; the length limit is
            // maxLength1, i.e. one character.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength1);
            etSingle1.setFilters(FilterArray);
            etSingle2.setFilters(FilterArray);
            btnSelectType.setVisibility(View.VISIBLE);
            tvGameTypeName.setText("Half Sangam");


            // One adapter over the class-level values list serves both three-digit fields;
            // threshold 1 makes suggestions appear after the first typed character.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(ActivityFullAndHalfsangam.this,
                    android.R.layout.simple_list_item_1, values);
            autoCmpltTV1.setAdapter(adapter);
            autoCmpltTV1.setThreshold(1);

            autoCmpltTV2.setAdapter(adapter);
            autoCmpltTV2.setThreshold(1);
        }

        // Full sangam has no single digit, so the half sangam layout and the swap button are
        // hidden and two three-digit fields are shown instead.
        if (batType.equals("fullSangam")) {

            layoutForFullSangam.setVisibility(View.VISIBLE);
            layoutHalfSangam.setVisibility(View.GONE);


            tvGameTypeName.setText("Full Sangam");
            btnSelectType.setVisibility(View.GONE);


            // Same suggestion list as half sangam; validationForFullSangam later checks that both
            // typed entries are in it.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(ActivityFullAndHalfsangam.this,
                    android.R.layout.simple_list_item_1, values);
            autoCmpltTvFullSangam1.setAdapter(adapter);
            autoCmpltTvFullSangam1.setThreshold(1);

            autoCmpltTvFullSangam2.setAdapter(adapter);
            autoCmpltTvFullSangam2.setThreshold(1);
        }
        // Runs asynchronously; until its reply arrives selectedDate is empty and the date button
        // keeps its layout text.
        getDate();

        btnAddBids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so an error popup or the refreshed bid list is not
                // covered.
                MyApplication.hideKeyboard(ActivityFullAndHalfsangam.this);
                addValue();
            }
        });
        btnSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips the visible row and blanks the fields of the row just shown;
                // the hidden row keeps its text but is ignored by validation while hidden.
                if (!isSwitchActive) {
                    lLayoutfirst.setVisibility(View.GONE);
                    lLayoutSecond.setVisibility(View.VISIBLE);
                    isSwitchActive=true;
                    etSingle2.setText("");
                    autoCmpltTV2.setText("");
                } else {
                    lLayoutfirst.setVisibility(View.VISIBLE);
                    lLayoutSecond.setVisibility(View.GONE);
                    isSwitchActive=false;
                    etSingle1.setText("");
                    autoCmpltTV1.setText("");
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        imageLeft_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds every view field from the layout; all other methods assume these are set.
     */
    private void finById() {
        layoutHalfSangam =findViewById(R.id.layoutHalfSangam);
        layoutForFullSangam =findViewById(R.id.layoutForFullSangam);
        etPanna = findViewById(R.id.etPanna);
        etPoints = findViewById(R.id.etPoints);
        tvGameType = findViewById(R.id.tvGameType);
        tvWallet = findViewById(R.id.tvWallet);
        tvGameTypeName = findViewById(R.id.tvGameTypeName);
        btnSelectDate = findViewById(R.id.btnSelectDate);
        btnSelectType = findViewById(R.id.btnSelectType);
        btnAddBids = findViewById(R.id.btnAddBids);
        btnSubmit = findViewById(R.id.btnSubmit);
        list_Multiple_Bids = findViewById(R.id.list_Multiple_Bids);
        tvTitle = findViewById(R.id.title);
        autocomplete = findViewById(R.id.autoCompleteTextView1);
        autoCmpltTV1 = findViewById(R.id.autoCmpltTV1);
        autoCmpltTV2 = findViewById(R.id.autoCmpltTV2);
        autoCmpltTvFullSangam1 = findViewById(R.id.autoCmpltTvFullSangam1);
        autoCmpltTvFullSangam2 = findViewById(R.id.autoCmpltTvFullSangam2);
        etSingle1 = findViewById(R.id.etSingle1);
        etSingle2 = findViewById(R.id.etSingle2);
        lLayoutfirst = findViewById(R.id.lLayoutfirst);
        lLayoutSecond = findViewById(R.id.lLayoutSecond);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);

    }


    /**
     * Dispatches to the validator for the current mode. Both checks are plain ifs, but only one
     * can match since batType holds a single value.
     */
    public void addValue() {
        Log.e("chexDate",""+selectedDate);
        if(batType.equals("halfSangam"))
        {
            validationForSangam();
        }
        if(batType.equals("fullSangam"))
        {
            validationForFullSangam();
        }
    }


    // Three-digit panna numbers accepted for sangam bids
    final String[] values = {"190", "569", "145", "460", "280", "235", "578", "370", "479", "389", "136", "127", "128",
            "137", "236", "678", "245", "290", "470", "579", "380", "489", "560", "146", "129", "147", "246", "679",
            "345", "390", "480", "589", "570", "138", "156", "237", "120", "157", "256", "670", "139", "148", "346",
            "689", "247", "490", "580", "238", "130", "158", "680", "356", "789", "347", "248", "239", "167", "149",
            "590", "257", "140", "159", "456", "690", "230", "258", "357", "780", "249", "348", "168", "267", "123",
            "268", "367", "178", "240", "259", "457", "790", "358", "349", "150", "169", "124", "179", "467", "269",
            "890", "458", "340", "359", "250", "368", "160", "278", "170", "567", "125", "260", "189", "468", "369",
            "134", "279", "459", "350", "378", "180", "568", "135", "360", "379", "478", "289", "234", "126", "469",
            "450", "270", "244", "299", "334", "488", "668", "118", "677", "226", "225", "550", "335", "588", "344",
            "399", "100", "155", "669", "119", "227", "255", "200", "336", "688", "660", "110", "778", "228", "499",
            "779", "229", "445", "599", "300", "355", "337", "788", "166", "112", "266", "446", "699", "400", "455",
            "220", "770", "338", "799", "447", "339", "889", "113", "366", "122", "177", "500", "880", "330", "448",
            "899", "600", "556", "114", "466", "277", "557", "700", "133", "188", "115", "566", "223", "377", "449",
            "477", "224", "990", "440", "800", "558", "288", "233", "116", "117", "667", "144", "199", "900", "559",
            "255", "577", "388", "000", "111", "222", "333", "444", "555", "666", "777", "888", "999"};

    public void sangamValues() {

        final String[] values = {"190", "569", "145", "460", "280", "235", "578", "370", "479", "389", "136", "127", "128",
                "137", "236", "678", "245", "290", "470", "579", "380", "489", "560", "146", "129", "147", "246", "679",
                "345", "390", "480", "589", "570", "138", "156", "237", "120", "157", "256", "670", "139", "148", "346",
                "689", "247", "490", "580", "238", "130", "158", "680", "356", "789", "347", "248", "239", "167", "149",
                "590", "257", "140", "159", "456", "690", "230", "258", "357", "780", "249", "348", "168", "267", "123",
                "268", "367", "178", "240", "259", "457", "790", "358", "349", "150", "169", "124", "179", "467", "269",
                "890", "458", "340", "359", "250", "368", "160", "278", "170", "567", "125", "260", "189", "468", "369",
                "134", "279", "459", "350", "378", "180", "568", "135", "360", "379", "478", "289", "234", "126", "469",
                "450", "270", "244", "299", "334", "488", "668", "118", "677", "226", "225", "550", "335", "588", "344",
                "399", "100", "155", "669", "119", "227", "255", "200", "336", "688", "660", "110", "778", "228", "499",
                "779", "229", "445", "599", "300", "355", "337", "788", "166", "112", "266", "446", "699", "400", "455",
                "220", "770", "338", "799", "447", "339", "889", "113", "366", "122", "177", "500", "880", "330", "448",
                "899", "600", "556", "114", "466", "277", "557", "700", "133", "188", "115", "566", "223", "377", "449",
                "477", "224", "990", "440", "800", "558", "288", "233", "116", "117", "667", "144", "199", "900", "559",
                "255", "577", "388", "000", "111", "222", "333", "444", "555", "666", "777", "888", "999"};


        autoCmpltTV1.setThreshold(1);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(ActivityFullAndHalfsangam.this,
                android.R.layout.select_dialog_item, values);
        autoCmpltTV1.setAdapter(adapter);
        autoCmpltTV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Log.e("selected",values[pos]);
                selectedPoint = values[pos];

            }
        });
        autoCmpltTV1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                selectedPoint = null;

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        autoCmpltTV2.setThreshold(1);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(ActivityFullAndHalfsangam.this,
                android.R.layout.select_dialog_item, values);
        autoCmpltTV2.setAdapter(adapter1);
        autoCmpltTV2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Log.e("selected",values[pos]);
                selectedPoint = values[pos];

            }
        });
        autoCmpltTV2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                selectedPoint = null;

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void fullSangamValues() {

        final String[] values = {"190", "569", "145", "460", "280", "235", "578", "370", "479", "389", "136", "127", "128",
                "137", "236", "678", "245", "290", "470", "579", "380", "489", "560", "146", "129", "147", "246", "679",
                "345", "390", "480", "589", "570", "138", "156", "237", "120", "157", "256", "670", "139", "148", "346",
                "689", "247", "490", "580", "238", "130", "158", "680", "356", "789", "347", "248", "239", "167", "149",
                "590", "257", "140", "159", "456", "690", "230", "258", "357", "780", "249", "348", "168", "267", "123",
                "268", "367", "178", "240", "259", "457", "790", "358", "349", "150", "169", "124", "179", "467", "269",
                "890", "458", "340", "359", "250", "368", "160", "278", "170", "567", "125", "260", "189", "468", "369",
                "134", "279", "459", "350", "378", "180", "568", "135", "360", "379", "478", "289", "234", "126", "469",
                "450", "270", "244", "299", "334", "488", "668", "118", "677", "226", "225", "550", "335", "588", "344",
                "399", "100", "155", "669", "119", "227", "255", "200", "336", "688", "660", "110", "778", "228", "499",
                "779", "229", "445", "599", "300", "355", "337", "788", "166", "112", "266", "446", "699", "400", "455",
                "220", "770", "338", "799", "447", "339", "889", "113", "366", "122", "177", "500", "880", "330", "448",
                "899", "600", "556", "114", "466", "277", "557", "700", "133", "188", "115", "566", "223", "377", "449",
                "477", "224", "990", "440", "800", "558", "288", "233", "116", "117", "667", "144", "199", "900", "559",
                "255", "577", "388", "000", "111", "222", "333", "444", "555", "666", "777", "888", "999"};


        autoCmpltTvFullSangam1.setThreshold(1);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(ActivityFullAndHalfsangam.this,
                android.R.layout.select_dialog_item, values);
        autoCmpltTvFullSangam1.setAdapter(adapter);
        autoCmpltTvFullSangam1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Log.e("selected",values[pos]);
                selectedPoint = values[pos];

            }
        });
        autoCmpltTvFullSangam1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                selectedPoint = null;

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        autoCmpltTvFullSangam2.setThreshold(1);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(ActivityFullAndHalfsangam.this,
                android.R.layout.select_dialog_item, values);
        autoCmpltTvFullSangam2.setAdapter(adapter1);
        autoCmpltTvFullSangam2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Log.e("selected",values[pos]);
                selectedPointForFullSangam = values[pos];

            }
        });
        autoCmpltTvFullSangam2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                selectedPointForFullSangam = null;

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Builds the half sangam bid from the visible row and adds it only if every check passes.
     * Example: first row with "190" and "5" gives panna "190-5"; after the swap, "5" and "190"
     * gives "5-190". rupees and panna are fields, so they keep the last attempt's values even when
     * a check fails.
     */
    public void validationForSangam() {
        String threeValue="";
        String singleValue="";
        // Membership is an exact string match, so "19", "0190" or "190 " are all rejected.
        List<String> list = Arrays.asList(values);
        int amount=0;
        if (isSwitchActive) {
            threeValue = autoCmpltTV2.getText().toString();
            singleValue =etSingle2.getText().toString();
            rupees = etPoints.getText().toString();
            Log.e("sanamActive", singleValue + "-" + threeValue);
            panna = singleValue + "-" + threeValue;
        } else {
            threeValue = autoCmpltTV1.getText().toString();
            singleValue = etSingle1.getText().toString();
            rupees = etPoints.getText().toString();
            Log.e("sanamActive2", threeValue + "-" + singleValue);
            panna = threeValue + "-" + singleValue;
        }


        // An empty points field leaves amount at 0, which the minimum check below rejects.
        // Integer.parseInt throws NumberFormatException for text that is not a valid int,
        // including numbers past the int range.
        if(!rupees.equals("")){
            amount = Integer.parseInt(rupees);
        }

        // Checks run in order and only the first failure is reported: single digit present,
        // three-digit entry in values, then points between 10 and 999999 inclusive. Example: 5
        // fails the minimum, 1000000 fails the maximum, 10 and 999999 both pass.
        if (TextUtils.isEmpty(etSingle1.getText().toString()) && !isSwitchActive) { //1st value
            etSingle1.setError("Please enter minimum 1 digits");
            etSingle1.requestFocus();
        } else if (TextUtils.isEmpty(etSingle2.getText().toString()) && isSwitchActive) { //2nd value
            etSingle2.setError("Please enter minimum 1 digits");
            etSingle2.requestFocus();
        } else if(!list.contains(threeValue)){
            MyApplication.aleartPopUp(ActivityFullAndHalfsangam.this, "Enter valied number!");

        }else if(amount<10){
            etPoints.setError("Please select minimum 10 rupees");
            etPoints.requestFocus();
        } else if(amount>999999){
            etPoints.setError("Please select maximum 999999 rupees");
            etPoints.requestFocus();
        } else {
            // Only the points field is cleared, so the same number can be added again with a new
            // amount. The last accepted panna and points are also saved to shared preferences.
            etPoints.getText().clear();
            SharedPreferenceUtility.getInstance().save("panna", panna);
            SharedPreferenceUtility.getInstance().save("points", rupees);
            MultipleBidsModels multipleBidsModels = new MultipleBidsModels();
            multipleBidsModels.setSelectType("Half Sangam");
            multipleBidsModels.setSelectDate(selectedDate);
            multipleBidsModels.setPanna(panna);
            multipleBidsModels.setPoints(rupees);
            // The bid is added before amountValidation so its points count toward the total.
            // Example: wallet 100, pending 60, new bid 50 gives 110 > 100, so the popup shows and
            // the bid is removed again.
            arrayList.add(multipleBidsModels);
            if (amountValidation()) {
                // A new adapter over the same list is built on each accepted bid rather than
                // notifying the old one.
                multipleBidsAdapters = new MultipleBidsAdapters(ActivityFullAndHalfsangam.this, arrayList);
                list_Multiple_Bids.setAdapter(multipleBidsAdapters);
            } else {
                arrayList.remove(multipleBidsModels);
            }
            btnSubmit.setText("SUBMIT");

        }
    }

    /**
     * Full sangam needs two entries, each found in values, joined with "-". Example: "190" and
     * "569" give panna "190-569". The points rules and the wallet rollback match
     * validationForSangam.
     */
    public void validationForFullSangam() {
        List<String> list = Arrays.asList(values);
        int amount=0;
        String singleValue1 = autoCmpltTvFullSangam1.getText().toString();
        String singleValue2 = autoCmpltTvFullSangam2.getText().toString();
        rupees = etPoints.getText().toString();
        Log.e("FullSanamValue", singleValue1 + "-" + singleValue2);
        panna = singleValue1 + "-" + singleValue2;

        if(!rupees.equals("")){
            amount = Integer.parseInt(rupees);
        }

         if(!list.contains(singleValue1)){
            MyApplication.aleartPopUp(ActivityFullAndHalfsangam.this, "Enter valid number!");

        }
         else if(!list.contains(singleValue2)){
            MyApplication.aleartPopUp(ActivityFullAndHalfsangam.this, "Enter valid number!");

        }
         else if(amount<10){
            etPoints.setError("Please select minimum 10 rupees");
            etPoints.requestFocus();
        } else if(amount>999999){
            etPoints.setError("Please select maximum 999999 rupees");
            etPoints.requestFocus();
        } else {
            etPoints.getText().clear();
            SharedPreferenceUtility.getInstance().save("panna", panna);
            SharedPreferenceUtility.getInstance().save("points", rupees);
            MultipleBidsModels multipleBidsModels = new MultipleBidsModels();
            // This type string has no space, unlike "Half Sangam"; it is sent as market_type, so
            // it must stay exactly as written.
            multipleBidsModels.setSelectType("FullSangam");
            multipleBidsModels.setSelectDate(selectedDate);
            multipleBidsModels.setPanna(panna);
            multipleBidsModels.setPoints(rupees);
            arrayList.add(multipleBidsModels);
            if (amountValidation()) {
                multipleBidsAdapters = new MultipleBidsAdapters(ActivityFullAndHalfsangam.this, arrayList);
                list_Multiple_Bids.setAdapter(multipleBidsAdapters);
            } else {
                arrayList.remove(multipleBidsModels);
            }
            btnSubmit.setText("SUBMIT");

        }
    }



    /**
     * Sums the points of every pending bid and compares the sum with wallet_amount read fresh from
     * preferences; a total equal to the balance is allowed. Example: points "50" and "40" give 90,
     * which passes for wallet 90 and fails for wallet 89. Integer.parseInt throws if the stored
     * balance is empty or not an int.
     */
    public boolean amountValidation() {
        String points;
        String walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        int wAmount;
        int amount = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            points = arrayList.get(i).getPoints();
            int bidPoints = Integer.parseInt(points);
            amount = amount + bidPoints;
        }
        wAmount = Integer.parseInt(walletAmount);
        Log.e("Amount", amount + "_walletAmount_" + wAmount);

        if (amount > wAmount) {
            MyApplication.aleartPopUp(ActivityFullAndHalfsangam.this, "Sorry! Insufficient Balance");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts an empty body and expects a reply object with a "date" array; element 0 becomes
     * selectedDate. selectedDate is assigned on the callback thread, while the button text is set
     * through runOnUiThread because views may only be changed on the UI thread.
     */
    private void getDate() {

        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("date");
                    date1 = jsonArray.getString(0);
                    selectedDate = date1;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("chekkkxxx", "" + selectedDate);
                            btnSelectDate.setText(selectedDate);
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        try {

            webServiceHandler.postJSON("https://bids-api.example/admin/api/getDates", "");
            Log.e("xxxxx","youNotClickOnJodi");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the pending total itself instead of calling amountValidation, because amount and
     * wAmount are needed later in the response callback. If the total exceeds the wallet only the
     * popup shows; the list is kept so bids can be removed or the balance changed.
     */
    private void submit() {
        String points;
        String walletAmount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        int wAmount;
         // Both fields are reset per submit so a total left from an earlier press is not added to.
         amount = 0;
        updatedAmount = 0;

        for (int i = 0; i < arrayList.size(); i++) {
            points = arrayList.get(i).getPoints();
            int bidPoints = Integer.parseInt(points);
            amount = amount + bidPoints;
        }
        wAmount = Integer.parseInt(walletAmount);

        Log.e("Amount", amount + "_walletAmount_" + wAmount);
        if (amount > wAmount) {
            MyApplication.aleartPopUp(ActivityFullAndHalfsangam.this, "Sorry! Insufficient Balance");

        } else {
            // addValues is called twice, once here for the log and once for the request; both
            // build the same JSON from the same list.
            Log.e("submitData",addValues(userId, marketId, marketName, gameType, arrayList));
            WebServiceHandler webServiceHandler = new WebServiceHandler(this);
            webServiceHandler.serviceListener = new WebServiceListener() {
                @Override
                public void onResponse(String response) {
                    Log.e("responce", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("message");
                        // A missing "status" counts as success, so only an explicit false skips
                        // the wallet update. A missing "message" throws JSONException and neither
                        // popup nor update happens.
                        boolean placed = jsonObject.optBoolean("status", true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.aleartPopUp(ActivityFullAndHalfsangam.this, msg);
                                Toast.makeText(ActivityFullAndHalfsangam.this, "" + msg, Toast.LENGTH_SHORT).show();
                                // A reply with status false placed no bids: wallet and bids stay.
                                if (!placed) {
                                    return;
                                }
                                // The new balance is computed from wAmount captured when Submit
                                // was pressed, not re-read. Example: wallet 500 and bids 100 + 50
                                // give 350, which is saved and shown.
                                updatedAmount = wAmount - amount;
                                SharedPreferenceUtility.getInstance().save("wallet_amount", updatedAmount + "");
                                Log.e("updatedAmount", updatedAmount + "rupee");
                                tvWallet.setText(SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
                                // Emptying the shared list and notifying the adapter clears the
                                // shown bids, so the same bids are not submitted twice.
                                arrayList.clear();
                                if (multipleBidsAdapters != null) {
                                    multipleBidsAdapters.notifyDataSetChanged();
                                }

                            }
                        });


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };


            try {

                // An empty userId blocks the request and shows the logout popup; the pending bids
                // stay in the list.
                if (TextUtils.isEmpty(userId)) {
                    MyApplication.aleartPopUpForLogOut(ActivityFullAndHalfsangam.this, "LogOut your app first !");
                } else {
                    webServiceHandler.postJSON("https://bids-api.example/admin/api/AddBidRecord", addValues(userId, marketId, marketName, gameType, arrayList));

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Serialises the bids into the request body: user_id, market_id and market_name at the top,
     * plus a "data" array with one object per bid holding date, market_type, game_type (the same
     * for all), bid (the panna string) and point (kept as a string). An empty list gives an empty
     * "data" array. If a put throws JSONException, the trace is printed and the partly filled
     * object is still returned.
     */
    public String addValues(String userId, String marketID, String marketName, String gameType, ArrayList<MultipleBidsModels> arrayList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("market_id", marketID);
            jsonObject.put("market_name", marketName);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (int i = 0; i < arrayList.size(); i++) {
                jsonObject1 = new JSONObject();
                jsonObject1.put("date", arrayList.get(i).getSelectDate());
                jsonObject1.put("market_type", arrayList.get(i).getSelectType() + "");
                jsonObject1.put("game_type", gameType);
                jsonObject1.put("bid", arrayList.get(i).getPanna());
                jsonObject1.put("point", arrayList.get(i).getPoints());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("data", jsonArray);

            Log.e("sdf", jsonObject.toString() + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
