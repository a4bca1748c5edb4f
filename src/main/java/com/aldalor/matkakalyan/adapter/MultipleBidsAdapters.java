/*
 * Shows the bids entered so far, each row giving select type, panna, points and a delete button.
 * Rows are recycled through a ViewHolder kept in the view tag. Delete removes the row's bid from
 * the list the constructor received, which is the caller's own list object, and redraws, so the
 * caller sees the removal too.
 */
package com.aldalor.matkakalyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.aldalor.matkakalyan.models.MultipleBidsModels;

import java.util.ArrayList;

import matka.kalyan.R;

public class MultipleBidsAdapters extends BaseAdapter {

    private Context mContext,getmContext;
    ArrayList<MultipleBidsModels> arrayMultipleBids = new ArrayList<>();

    public MultipleBidsAdapters(Context context, ArrayList<MultipleBidsModels> arrayListBids) {
        this.mContext = context;
        this.arrayMultipleBids = arrayListBids;
    }
    @Override
    public int getCount() {
        return arrayMultipleBids.size();
    }
    /**
     * Returns the position, not the bid model.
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
        // Views are found once per inflated row, and recycled rows reuse them through the tag.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater)mContext.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_multiple_bids, null);
            viewHolder.tvSelectType = convertView.findViewById(R.id.tvSelectType);
            viewHolder.tvPanna = convertView.findViewById(R.id.tvPanna);
            viewHolder.tvPoints = convertView.findViewById(R.id.tvPoints);
            viewHolder.btnDelete = convertView.findViewById(R.id.btnDelete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvSelectType.setText(arrayMultipleBids.get(position).getSelectType());
        viewHolder.tvPanna.setText(arrayMultipleBids.get(position).getPanna());
        viewHolder.tvPoints.setText(arrayMultipleBids.get(position).getPoints());

        // The row's bid, so a second tap before the rows are rebound removes no other bid.
        final MultipleBidsModels bid = arrayMultipleBids.get(position);
        // A fresh listener on each bind replaces the one left from the row's earlier bid.
        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first list element equal to the captured bid, and
                // notifyDataSetChanged rebinds every visible row, so the positions shift to match.
                arrayMultipleBids.remove(bid);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {

        TextView tvSelectType, tvPanna,tvPoints;
        Button btnDelete;
    }
}
