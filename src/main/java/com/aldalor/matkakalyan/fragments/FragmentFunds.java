package com.aldalor.matkakalyan.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aldalor.matkakalyan.activity.ActivityAddFundsWithGooglePay;
import com.aldalor.matkakalyan.activity.ActivityCashAddHistory;
import com.aldalor.matkakalyan.activity.ActivityCashWithdrownHistory;
import com.aldalor.matkakalyan.activity.ActivityWithdrawFunds;
import com.aldalor.matkakalyan.activity.MainActivity;

import matka.kalyan.R;

public class FragmentFunds extends Fragment {
    private RelativeLayout rl_Add_Funds, rl_Withdraw_Fund, rl_add_Funds_History, rl_withdraw_Funds_History,rl_online_payment;
    private RelativeLayout layoutParent;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_funds, container, false);
        findById(view);

        if (FragmentHome.isScreenVisiable) {
            layoutParent.setVisibility(View.VISIBLE);

        } else {
            layoutParent.setVisibility(View.GONE);

        }

        rl_Withdraw_Fund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity().getApplication(),  ActivityWithdrawFunds.class);
                startActivity(intent);


            }
        });
        rl_withdraw_Funds_History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplication(),  ActivityCashWithdrownHistory.class);
                startActivity(intent);
            }
        });
        rl_add_Funds_History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplication(),  ActivityCashAddHistory.class);
                startActivity(intent);
            }
        });
        rl_online_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplication(),  ActivityAddFundsWithGooglePay.class);
                startActivity(intent);
            }
        });

        return view;
    }

    private void findById(View view) {


        rl_Add_Funds = view.findViewById(R.id.rl_Add_Funds);
        rl_Withdraw_Fund = view.findViewById(R.id.rl_Withdraw_Fund);
        rl_withdraw_Funds_History = view.findViewById(R.id.rl_withdraw_Funds_History);
        rl_add_Funds_History = view.findViewById(R.id.rl_add_Funds_History);
        rl_online_payment = view.findViewById(R.id.rl_online_payment);
        layoutParent = view.findViewById(R.id.layoutParent);
    }



    @Override
    public void onResume() {
        // Set title
        super.onResume();
        MainActivity.textview_title.setText("Points");
    }
}
