/*
 * Shows each bid's game type as a one-line row in a RecyclerView, reading from a list held by
 * reference. onCreateViewHolder inflates the row, and Viewholder finds its single TextView once.
 * onBindViewHolder sets that text and logs it for every bound position.
 */
package com.aldalor.matkakalyan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldalor.matkakalyan.models.BidHistoryModels;

import java.util.List;

import matka.kalyan.R;

public class FilterListRv extends RecyclerView.Adapter<FilterListRv.Viewholder> {

    private Context context;
    private List<BidHistoryModels> bidHistoryList;

    public FilterListRv(Context context, List<BidHistoryModels> bidHistoryList) {
        this.context = context;
        this.bidHistoryList = bidHistoryList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent with attach set to false applies the parent's layout params
        // and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filterdata,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {

        holder.filter_item.setText(bidHistoryList.get(position).getTvGameType());
       // A null game type throws NullPointerException here at toString.
       Log.e("items",bidHistoryList.get(position).getTvGameType().toString());
    }

    @Override
    public int getItemCount() {
        return  bidHistoryList.size();
    }

    class  Viewholder extends RecyclerView.ViewHolder{

        private TextView filter_item;
        Viewholder(@NonNull View itemView) {
            super(itemView);

                // Looked up once per holder, not on every bind.
                filter_item = itemView.findViewById(R.id.filter_item);

        }
    }
}
