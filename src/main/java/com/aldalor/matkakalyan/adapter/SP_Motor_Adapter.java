package com.aldalor.matkakalyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldalor.matkakalyan.models.MultipleBidsModels;

import java.util.ArrayList;

import matka.kalyan.R;

/**
 * RecyclerView version of the multiple-bids list; Delete edits the caller's list in place.
 */
public class SP_Motor_Adapter extends RecyclerView.Adapter<SP_Motor_Adapter.ViewHolder> {

    private Context mContext;
    private ArrayList<MultipleBidsModels> arrayMultipleBids;

    public SP_Motor_Adapter(Context context, ArrayList<MultipleBidsModels> arrayListBids) {
        this.mContext = context;
        this.arrayMultipleBids = arrayListBids;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_multiple_bids, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MultipleBidsModels bid = arrayMultipleBids.get(position);

        holder.tvSelectType.setText(bid.getSelectType());
        holder.tvPanna.setText(bid.getPanna());
        holder.tvPoints.setText(bid.getPoints());

        holder.btnDelete.setOnClickListener(v -> {
            // The row's current position, not the one at bind time: rows shift on a delete before
            // they are rebound, and a row already deleted has none.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            arrayMultipleBids.remove(at);
            notifyItemRemoved(at);
            // Passes the new size as the item count starting at the position, which covers every
            // row after the removed one and more.
            notifyItemRangeChanged(at, arrayMultipleBids.size());
        });
    }

    @Override
    public int getItemCount() {
        return arrayMultipleBids.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSelectType, tvPanna, tvPoints;
        Button btnDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSelectType = itemView.findViewById(R.id.tvSelectType);
            tvPanna = itemView.findViewById(R.id.tvPanna);
            tvPoints = itemView.findViewById(R.id.tvPoints);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
