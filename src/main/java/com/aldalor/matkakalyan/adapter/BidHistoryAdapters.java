/*
 * Lists a user's bids in a ListView and lets each row cancel its bid with a web request. getView
 * recycles rows through a ViewHolder kept in the view tag, joins market name and type into one
 * label, reformats the date and attaches a click listener to the row's cancel area. A click posts
 * the bid id and the stored user id. The reply comes back through a WebServiceListener and is
 * handled on the UI thread, where a true "status" removes the bid and redraws. Any other reply
 * shows the server's message. setArrayList swaps in a whole new list and redraws.
 */
package com.aldalor.matkakalyan.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldalor.matkakalyan.models.BidHistoryModels;
import com.aldalor.matkakalyan.utils.SharedPreferenceUtility;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;
import com.aldalor.matkakalyan.webservice.WebServiceListener;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import matka.kalyan.R;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BidHistoryAdapters extends BaseAdapter {

    /**
     * Held as an Activity rather than a plain Context because runOnUiThread is needed when the
     * cancel reply arrives.
     */
    private Activity mContext;
    private List<BidHistoryModels> arrayList;
    private List<BidHistoryModels> filteredList;

    public  BidHistoryAdapters(Activity context,ArrayList<BidHistoryModels> arrayListBidHistory) {
        this.mContext = context;
        this.arrayList = arrayListBidHistory;
        // A separate copy of the starting list. Later removals and setArrayList change only
        // arrayList.
        filteredList = new ArrayList<>(arrayList);
    }
    @Override
    public int getCount() {
        // The count comes from arrayList, the same list that getView reads and that a cancel
        // removes from.
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bid model at the position, which getCount and getView also read from
        // arrayList.
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        BidHistoryAdapters.ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater)mContext.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new BidHistoryAdapters.ViewHolder();
            convertView = inflater.inflate(R.layout.row_bid_history, null);
            viewHolder.tvMarketName_Type = convertView.findViewById(R.id.tvMarketName_Type);
            viewHolder.tvGameType = convertView.findViewById(R.id.tvGameType);
            viewHolder.tvBid = convertView.findViewById(R.id.tvBid);
            viewHolder.tvAmount = convertView.findViewById(R.id.tvAmount);
            viewHolder.tvDate = convertView.findViewById(R.id.tvDate);
            viewHolder.cancelBid = convertView.findViewById(R.id.cancelBid);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BidHistoryAdapters.ViewHolder) convertView.getTag();
        }

        String marketName = arrayList.get(i).getTvMarketName();
        String marketType = arrayList.get(i).getMarketType();
        // Name and type are joined by one space, so market "M" with type "T" shows "M T".
        String marketNameOrType = marketName + " " + marketType;

        // Only the first ten characters, the "yyyy-MM-dd" part, are parsed. Shorter text throws
        // StringIndexOutOfBoundsException.
        String Date1 = arrayList.get(i).getTvDate().substring(0, 10);

        // Define input and output formats
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Rewrites the numeric month as a short month name, with the day first, in the device's
        // default locale.
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

        Date date = null;
        try {
            date = inputFormat.parse(Date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputDateStr = outputFormat.format(date);

        viewHolder.tvMarketName_Type.setText(marketNameOrType);
        viewHolder.tvGameType.setText(arrayList.get(i).getTvGameType());
        viewHolder.tvBid.setText(arrayList.get(i).getTvBid());
        viewHolder.tvAmount.setText(arrayList.get(i).getTvAmount());
        viewHolder.tvDate.setText(outputDateStr);

        // The row's bid, so the request and its reply act on that bid even if rows shift first.
        final BidHistoryModels bid = arrayList.get(i);
        // Each bind sets a new listener, replacing the one a recycled row carried, so a click
        // always acts on the bid last bound to that row.
        viewHolder.cancelBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user_id falls back to an empty string when none is stored.
                FormBody.Builder formBody = WebServiceHandler.createBuilder(
                        new String[]{"bid_id", "user_id"},
                        new String[]{bid.getBidId(), SharedPreferenceUtility.getInstance().get("user_id", "")});

                // Each click gets its own handler and listener, so two pending cancels do not
                // share a reply callback.
                WebServiceHandler serviceHandler = new WebServiceHandler(mContext);
                serviceHandler.serviceListener = new WebServiceListener() {
                    @Override
                    public void onResponse(final String Response) {
                        Log.e("CancelBidxx", Response);
                        // The list and its views change only on the UI thread, whatever thread
                        // delivers the reply.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(Response);
                                    // getBoolean throws JSONException when "status" is missing or
                                    // not boolean-like, and the catch below only prints it,
                                    // leaving the row in place.
                                    if (jsonObject.getBoolean("status")) {
                                        // Removes the first element equal to the captured bid, so
                                        // the right row goes even if earlier rows were removed
                                        // after it was bound.
                                        arrayList.remove(bid);
                                        notifyDataSetChanged();
                                    } else {
                                        // optString gives an empty message when the reply carries
                                        // none.
                                        Toast.makeText(mContext, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };
                // A request that fails to send is only printed, and the bid stays listed.
                try {
                    serviceHandler.postWithOutHeader("https://games.example/admin/api/v1/bid-cancel", formBody);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {

        TextView tvMarketName_Type, tvGameType, tvBid, tvAmount, tvDate;
        LinearLayout cancelBid;

    }

    public void setArrayList(List<BidHistoryModels> arrayList) {
        // Replaces the reference, so later cancels remove from the new list while filteredList
        // keeps its old copy.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

}
