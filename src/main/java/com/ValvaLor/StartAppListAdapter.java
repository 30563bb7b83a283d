/*
 * Backs a RecyclerView of app entries using the item_start_app_list row. onCreateViewHolder
 * inflates it into a StartAppViewHolder. onBindViewHolder fills the name, rating, price and
 * Picasso-loaded icon from the AppItem at that position. Each bind puts a new
 * StartAppClickListener on the download view in place of the one from the holder's previous bind,
 * and that listener reads context and items through these package-visible fields.
 */
package com.ValvaLor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welladex.glitchvideomaker.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class StartAppListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Raw list whose entries are cast to AppItem. A null entry still counts in getItemCount but
     * binds nothing.
     */
    ArrayList items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StartAppViewHolder viewHolder = (StartAppViewHolder) holder;
        if (items.get(position) != null) {
            viewHolder.appName.setText(((AppItem) items.get(position)).name);
            viewHolder.appName.setSelected(true);
            viewHolder.appRate.setText(((AppItem) items.get(position)).rate);
            viewHolder.appPaid.setText(((AppItem) items.get(position)).paid);

            RequestCreator t = Picasso.get().load(((AppItem) items.get(position)).iconUrl);
            t.placeholder(R.mipmap.ic_launcher);
            t.into(viewHolder.appIcon, null);

            viewHolder.appDownload
                    .setOnClickListener(new StartAppClickListener(this, position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_start_app_list, parent, false);
        return new StartAppViewHolder(this, v);
    }

    public StartAppListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
