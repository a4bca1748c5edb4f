/*
 * Feeds a ListView one row per notification model. It inflates row_notification only when no
 * recycled row is offered, and caches the row's two text views in a holder stored as the view's
 * tag. Count, items and ids come straight from the list and its positions. Changes to that list
 * appear only after the caller tells the adapter the data changed.
 */
package com.aldalor.matkakalyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldalor.matkakalyan.models.NotificationModels;

import java.util.ArrayList;

import matka.kalyan.R;

/**
 * List adapter for the notification history: the message and its time on each row. The list
 * passed in is held by reference, not copied.
 */
public class NotificationAdapters extends BaseAdapter {

    private Context mContext;
    /**
     * This empty list is replaced in the constructor; the list passed in must not be null, since
     * getCount calls size on it.
     */
    ArrayList<NotificationModels> arrayListNotification = new ArrayList<>();

    public NotificationAdapters(Context context, ArrayList<NotificationModels> arrayListNotification) {
        this.mContext = context;
        this.arrayListNotification = arrayListNotification;
    }

    @Override
    public int getCount() {
        return arrayListNotification.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayListNotification.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when entries are inserted or removed.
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
            // Inflated with a null parent, so the layout params of the row's root are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.row_notification, null);
            viewHolder.tvDescription = convertView.findViewById(R.id.tvDescription);
            viewHolder.tvTime = convertView.findViewById(R.id.tvTime);
            convertView.setTag(viewHolder);
        } else {
            // Every row inflated above carries its holder as the tag, so this cast holds as long
            // as only this adapter supplies rows to the list.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every call, so a recycled row always overwrites the values of the
        // notification it showed before.
        viewHolder.tvDescription.setText(arrayListNotification.get(position).getTvDescription());
        viewHolder.tvTime.setText(arrayListNotification.get(position).getTvTime());

        return convertView;
    }

    private class ViewHolder {

        TextView tvDescription, tvTime;

    }
}
