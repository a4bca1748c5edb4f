/*
 * Feeds a ListView one row per transaction model. It inflates row_transaction_history only when no
 * recycled row is offered, and caches the five text views in a holder kept as the view's tag. Each
 * bind prefixes a label to the id, amount, payment mode and status, while the date is shown bare.
 * Count and items are read from the list each time, so the list's current contents are what the
 * rows show.
 */
package com.aldalor.matkakalyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldalor.matkakalyan.models.TransactionHistoryModels;

import java.util.ArrayList;

import matka.kalyan.R;

/**
 * List adapter for the online transactions: id, amount, payment mode, date and status per row,
 * shown as the server sent them. The list passed in is held by reference, not copied.
 */
public class TransactionHistoryAdapters extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced in the constructor; the list handed in must be non-null, because getCount calls
     * size on it.
     */
    ArrayList<TransactionHistoryModels> arrayListTransaction = new ArrayList<>();

    public TransactionHistoryAdapters(Context context, ArrayList<TransactionHistoryModels> arrayListTransaction) {
        this.mContext = context;
        this.arrayListTransaction = arrayListTransaction;
    }

    @Override
    public int getCount() {
        return arrayListTransaction.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayListTransaction.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            // A null parent means the row root's XML layout params are not resolved against the
            // list.
            convertView = inflater.inflate(R.layout.row_transaction_history, null);
            viewHolder.tvTransactionId = convertView.findViewById(R.id.tvTransactionId);
            viewHolder.tvAmount = convertView.findViewById(R.id.tvAmount);
            viewHolder.tvPaymentMode = convertView.findViewById(R.id.tvPaymentMode);
            viewHolder.tvDateTime = convertView.findViewById(R.id.tvDateTime);
            viewHolder.tvStatus = convertView.findViewById(R.id.tvStatus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The model is fetched once and used for all five fields. A null field prints as the text
        // "null" through string concatenation, so a missing amount shows "Amount: null".
        TransactionHistoryModels model = arrayListTransaction.get(position);
        viewHolder.tvTransactionId.setText("Transaction ID: " + model.getTransaction_id());
        viewHolder.tvAmount.setText("Amount: " + model.getAmount());
        viewHolder.tvPaymentMode.setText("Payment Mode: " + model.getPayment_mode());
        // No label prefix here; a null date is passed straight to setText, which a TextView shows
        // as empty text.
        viewHolder.tvDateTime.setText(model.getDatetime());
        viewHolder.tvStatus.setText("Status: " + model.getTransaction_status());

        return convertView;
    }

    private class ViewHolder {

        TextView tvTransactionId, tvAmount, tvPaymentMode, tvDateTime, tvStatus;

    }
}
