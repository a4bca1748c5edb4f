/*
 * Fills a ListView of markets, each row showing the name, open and close times, the result and a
 * status line. getView reuses a recycled row's five TextViews from the ViewHolder in its tag, and
 * otherwise inflates the row and caches them. The result and status texts decide what is shown,
 * and the status text also decides its color.
 */
package com.aldalor.matkakalyan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldalor.matkakalyan.models.MarketModel;

import java.util.ArrayList;

import matka.kalyan.R;

public class MarketsTypeAdapters extends BaseAdapter {

    private Context mContext;
    ArrayList<MarketModel> arrayListMarket = new ArrayList<>();

    public MarketsTypeAdapters(Context context, ArrayList<MarketModel> arrayListMarket) {
        this.mContext = context;
        this.arrayListMarket = arrayListMarket;
    }
    @Override
    public int getCount() {
        return arrayListMarket.size();
    }

    /**
     * Returns the position, not the market model, and getItemId does the same.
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
        // findViewById runs only when a row is first inflated, and later binds reach the views
        // through the tag.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater)mContext.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_home, null);
            viewHolder.tvMarketName = convertView.findViewById(R.id.tvMarketName);
            viewHolder.tvOpen_Bids = convertView.findViewById(R.id.tvOpen_Bids);
            viewHolder.tvClose_Bids = convertView.findViewById(R.id.tvClose_Bids);
            viewHolder.tvBidOpenOrClose = convertView.findViewById(R.id.tvStatusa);
            viewHolder.result = convertView.findViewById(R.id.results);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvMarketName.setText(arrayListMarket.get(position).getName());
        viewHolder.tvOpen_Bids.setText(arrayListMarket.get(position).getOpen_at());
        viewHolder.tvClose_Bids.setText(arrayListMarket.get(position).getClose_at());
        String openOrClose = arrayListMarket.get(position).getMarketstatus();
        // A result that is the literal text "null" shows the placeholder "xxx-xx-xxx". A getResult
        // that returns null itself throws at equals.
        String resultDatail=arrayListMarket.get(position).getResult();
        if(resultDatail.equals("null")){
            viewHolder.result.setText("xxx-xx-xxx");
        }else{
            viewHolder.result.setText(resultDatail);
        }

        // Only this exact text turns red (#DA1111), and every other status, even an empty one, is
        // set white. Both branches set a color because a recycled row would otherwise keep the
        // color of the market it last showed.
        if(openOrClose.equals("Bid is Closed For Today")){
            viewHolder.tvBidOpenOrClose.setText(openOrClose);
            viewHolder.tvBidOpenOrClose.setTextColor(Color.parseColor("#DA1111"));
        }else{
            viewHolder.tvBidOpenOrClose.setText(openOrClose);
            viewHolder.tvBidOpenOrClose.setTextColor(Color.parseColor("#FFFFFF"));
        }

        return convertView;
    }

    private class ViewHolder {

        TextView tvMarketName, tvOpen_Bids,tvClose_Bids,tvBidOpenOrClose,result;

    }
}
