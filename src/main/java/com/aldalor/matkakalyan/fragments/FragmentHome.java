package com.aldalor.matkakalyan.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.aldalor.matkakalyan.activity.ActivityAddFundsWithGooglePay;
import com.aldalor.matkakalyan.activity.GameTypeActivity;
import com.aldalor.matkakalyan.activity.MainActivity;
import com.aldalor.matkakalyan.adapter.MarketsTypeAdapters;
import com.aldalor.matkakalyan.adapter.SliderAdapter;
import com.aldalor.matkakalyan.models.MarketModel;
import com.aldalor.matkakalyan.models.SliderItems;
import com.aldalor.matkakalyan.utils.MyApplication;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import matka.kalyan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {

    private ViewPager2 viewPager2;
    private Handler sliderHandler = new Handler();
    private List<SliderItems> sliderItems = new ArrayList<>();
    private ListView list_Home;
    private TextView adminMobileNo, tvCountryCode, tvMobileNo, tvCall, tvWhatsapp;
    private Button btnAddPoints, whatsapp_share_button, telegram_share_button;
    private String adminNo, userID;
    private String amount;
    private RelativeLayout demoMarket;
    private String codeVersion;
    public static boolean isScreenVisiable = false;
    private LinearLayout pullToRefresh, layoutPhoneNo, addPoint;

    FloatingActionButton floatingActionButton;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        findById(view);
        screenVisiablityStatus();
        getBannerImages();
        amount = SharedPreferenceUtility.getInstance().get("wallet_amount", "");
        adminNo = SharedPreferenceUtility.getInstance().get("admin_mobile", "");
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        Log.e("userID__", "" + userID);
        adminMobileNo.setText("Help Line " + adminNo);

        RunAnimation();
        Log.e("texts", adminNo);

        list_Home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (arrayList.get(i).getMarketstatus().equals("Bid is Closed For Today")) {
                    MyApplication.aleartPopUp(getActivity(), "Bid is closed for today");
                } else {
                    String MarketId = arrayList.get(i).getMarketId();
                    String MarketName = arrayList.get(i).getName();
                    String OpenTime = arrayList.get(i).getOpen_at();
                    String CloseTime = arrayList.get(i).getClose_at();
                    String bidResult = arrayList.get(i).getResult();
                    Log.e("bidResult", bidResult);
                    SharedPreferenceUtility.getInstance().save("bid_result", bidResult);
                    SharedPreferenceUtility.getInstance().save("id", MarketId);
                    SharedPreferenceUtility.getInstance().save("name", MarketName);
                    SharedPreferenceUtility.getInstance().save("open_at", OpenTime);
                    SharedPreferenceUtility.getInstance().save("close_at", CloseTime);

                    Intent intent = new Intent(getActivity(), GameTypeActivity.class)
                            .putExtra("name", MarketName);
                    startActivity(intent);
                }
            }
        });

        adminMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://api.whatsapp.com/send?phone=" + adminNo;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                Log.e("adminno........", adminNo);
            }
        });

        btnAddPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplication(), ActivityAddFundsWithGooglePay.class);
                startActivity(intent);

            }
        });

        whatsapp_share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "Hello ";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", adminNo, text))));
                Log.e("texts", adminNo);
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplication(), MainActivity.class);
                startActivity(intent);

            }
        });
        telegram_share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity((new Intent(Intent.ACTION_VIEW)).setData(
                        Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger&pcampaignid=web_share")));
            }
        });


        return view;
    }

    private void findById(View view) {

        viewPager2 = view.findViewById(R.id.viewPagerImageSlider);
        list_Home = view.findViewById(R.id.grid_Home);
        adminMobileNo = view.findViewById(R.id.adminMobileNo);
        btnAddPoints = view.findViewById(R.id.btnAddPoints);
        demoMarket = view.findViewById(R.id.demoMarket);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
        layoutPhoneNo = view.findViewById(R.id.layoutPhoneNo);
        addPoint = view.findViewById(R.id.addPoint);
        floatingActionButton =  view.findViewById(R.id.fabs);
        whatsapp_share_button = view.findViewById(R.id.btn_share_with_whatsapp);
        telegram_share_button = view.findViewById(R.id.btn_share_with_telegram);


    }

    private ArrayList<MarketModel> arrayList = new ArrayList<>();

    private void marketType() {
        arrayList.clear();
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("responce", "" + response);
                    if (jsonObject.getBoolean("status")) {
                        MarketModel marketModel;
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String MarketId = jsonObject1.getString("id");
                            String MarketName = jsonObject1.getString("name");
                            String OpenTime = jsonObject1.getString("result_open_at");
                            String CloseTime = jsonObject1.getString("result_close_at");
                            String result = jsonObject1.getString("result");
                            String marketstatus = jsonObject1.getString("marketstatus");
                            marketModel = new MarketModel();
                            marketModel.setMarketId(MarketId);
                            marketModel.setName(MarketName);
                            marketModel.setOpen_at(OpenTime);
                            marketModel.setClose_at(CloseTime);
                            marketModel.setResult(result);
                            marketModel.setMarketstatus(marketstatus);
                            arrayList.add(marketModel);
                        }
                        if (getActivity()!= null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MarketsTypeAdapters marketTypeadapter = new MarketsTypeAdapters(getActivity(), arrayList);
                                    list_Home.setAdapter(marketTypeadapter);

                                }
                            });
                        }
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                Log.e("vcvcv", "zcvcvcx");
                                MyApplication.aleartPopUp(getActivity(), jsonObject.optString("message"));
                            }
                        });

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.get("https://games-portal.example/admin/api/getMarkets");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getBannerImages() {
        sliderItems.clear();
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("sliderImages", "" + response);
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("record");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectImage = jsonArray.getJSONObject(i);
                            String image = jsonObjectImage.getString("image");
                            String imageUrl = "https://games-portal.example/" + image;
                            sliderItems.add(new SliderItems(imageUrl));
                        }
                        Log.e("sliderSize", "" + sliderItems.size());
                        if (!sliderItems.isEmpty()) {
                            Log.e("sliderimgxx", "" + sliderItems.get(0).getImage());
                        }
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setupViewPager();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.get("https://games-portal.example/admin/api/slider");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager() {
        viewPager2.setAdapter(new SliderAdapter(sliderItems, viewPager2, getActivity()));
        viewPager2.setClipToPadding(false);
        viewPager2.setOffscreenPageLimit(sliderItems.size());
        viewPager2.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(0));
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float r = 1 - Math.abs(position);
                page.setScaleY(0.85f + r * 0.15f);
            }
        });

        viewPager2.setPageTransformer(compositePageTransformer);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                sliderHandler.removeCallbacks(sliderRunnable);
                sliderHandler.postDelayed(sliderRunnable, 2000);
            }
        });

    }

    private Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
        }
    };


    public void getUpdatedAmount() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("updatedAmountResponce", "" + response);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("status")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                amount = jsonObject1.getString("amount");
                                SharedPreferenceUtility.getInstance().save("wallet_amount", amount);

                                Log.e("homeAmount", "" + amount);
                                MainActivity.tvWallet.setText(amount);
                            } else {
                                Log.e("updatedAmount_else", "" + jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        try {
            if (TextUtils.isEmpty(userID)) {
                MyApplication.aleartPopUpForLogOut(getActivity(), "LogOut your app first !");
                Log.e("logoutx", "logout");
            } else {
                webServiceHandler.postJSON("https://games-portal.example/admin/api/getUpdatedWalletAmount", addAmoundValue());
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String addAmoundValue() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", userID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("xxxxx", "" + jsonObject);
        return jsonObject.toString();
    }

    private void RunAnimation() {
        final Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(100); //You can manage the blinking time with this parameter
        anim.setStartOffset(25);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
    }
    @Override
    public void onResume() {
        // Set title
        super.onResume();
        sliderHandler.postDelayed(sliderRunnable, 2000);
        MainActivity.textview_title.setText("DASHBOARD");
        if (isScreenVisiable) {
            getUpdatedAmount();
            getAdminMobileNo();
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        Log.e("WeAreInOnStart","WeAreInOnStart");
    }
    public void getAdminMobileNo() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        String adminMobile = jsonObject1.getString("mobile");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("INloginMob", "" + adminMobile);
                                SharedPreferenceUtility.getInstance().save("admin_mobile", "" + adminMobile);
                                adminNo = adminMobile;
                                adminMobileNo.setText("Help Line " + adminMobile);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.postJSON("https://games-portal.example/admin/api/GetMobileNumber", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void checkVersion() {

        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            codeVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        String adminMobile = jsonObject1.getString("mobile");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("INloginMob", "" + adminMobile);
                                SharedPreferenceUtility.getInstance().save("admin_mobile", "" + adminMobile);
                                adminNo = adminMobile;
                                adminMobileNo.setText("Help Line " + adminMobile);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            webServiceHandler.postJSON("https://games-portal.example/admin/api/GetMobileNumber", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void screenVisiablityStatus() {


        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            codeVersion = pInfo.versionName;
            SharedPreferenceUtility.getInstance().save("version", codeVersion);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        WebServiceHandler webServiceHandler = new WebServiceHandler(getActivity());
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("Status ", "" + response);
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String name = SharedPreferenceUtility.getInstance().get("username", "");
                    Log.e("name", name);
                    if (jsonObject.optBoolean("status") && !name.equals("review_user")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                addPoint.setVisibility(View.VISIBLE);

                                isScreenVisiable = true;
                                MainActivity.layoutWallet.setVisibility(View.VISIBLE);
                                demoMarket.setVisibility(View.GONE);
                                list_Home.setVisibility(View.VISIBLE);
                                getUpdatedAmount();
                                marketType();
                                checkVersion();

                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                addPoint.setVisibility(View.GONE);
                                layoutPhoneNo.setVisibility(View.GONE);
                                isScreenVisiable = false;
                                MainActivity.layoutWallet.setVisibility(View.GONE);
                                demoMarket.setVisibility(View.GONE);
                                list_Home.setVisibility(View.GONE);

                                MyApplication.aleartPopUp_TodaysThought(getActivity(), "Today's Thought!!");

                            }
                        });
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            Log.e("version", codeVersion);
            webServiceHandler.getWithOutHeader("https://games-portal.example/admin/api/Status_Manage?Version=" + codeVersion);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        sliderHandler.removeCallbacks(sliderRunnable);
    }
}
