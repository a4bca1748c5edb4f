/*
 * Turns a list of history records, held as WithdrawHistoryModels, into ListView rows that show a
 * name, an amount, a status and a date. getView inflates a row only when the list hands in no
 * recycled view. It keeps that row's four TextViews in a ViewHolder stored as the view's tag, then
 * fills them from the record at the given position. The constructor's list is held by reference,
 * so changes the caller makes appear after notifyDataSetChanged.
 */
package com.aldalor.matkakalyan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldalor.matkakalyan.models.WithdrawHistoryModels;

import java.util.ArrayList;

import matka.kalyan.R;

public class AddCashHistoryAdapters extends BaseAdapter {

    private Context mContext;
    ArrayList<WithdrawHistoryModels> arrayListAddCashHistory = new ArrayList<>();

    public AddCashHistoryAdapters(Context context, ArrayList<WithdrawHistoryModels> arrayListAddCashHistory) {
        this.mContext = context;
        this.arrayListAddCashHistory = arrayListAddCashHistory;
    }
    @Override
    public int getCount() {
        return arrayListAddCashHistory.size();
    }

    /**
     * Returns the position itself rather than the record, and getItemId does the same.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is looked up in the tag, so findViewById runs only once for each inflated
        // row, not on every bind.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater)mContext.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_add_cash_history, null);
            viewHolder.tvAddCashHistoryName = convertView.findViewById(R.id.tvName);
            viewHolder.tvAddCashHistoryAmount = convertView.findViewById(R.id.tvAmount);
            viewHolder.tvStatus = convertView.findViewById(R.id.tvApproved_declined);
            viewHolder.tvDate = convertView.findViewById(R.id.tvDate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Keeps the first ten characters of the date text, so a "yyyy-MM-dd HH:mm:ss" value shows
        // only its "yyyy-MM-dd" part. Text shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        String Date = arrayListAddCashHistory.get(position).getDate().substring(0, 10);
        Log.e("datexx",""+Date);
        // Status "0" shows "Approved", and any other value, even an empty one, shows "Decline".
        // Both branches set the text so that a recycled row never keeps the previous record's
        // status.
        if (arrayListAddCashHistory.get(position).getStatus().equals("0")){
            viewHolder.tvStatus.setText("Approved");
        }else{
            viewHolder.tvStatus.setText("Decline");
        }
        // A name that is the literal four-letter text "null" is shown blank.
        if(arrayListAddCashHistory.get(position).getTvName().equals("null")){
            viewHolder.tvAddCashHistoryName.setText("");
        }else{
            viewHolder.tvAddCashHistoryName.setText(arrayListAddCashHistory.get(position).getTvName());
        }

        viewHolder.tvAddCashHistoryAmount.setText(arrayListAddCashHistory.get(position).getTvAmount());
        viewHolder.tvDate.setText(Date);

        return convertView;
    }

    private class ViewHolder {

        TextView tvAddCashHistoryName;
        TextView tvAddCashHistoryAmount;
        TextView tvStatus,tvDate;

    }
}
