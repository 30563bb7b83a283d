/*
 * Backs a RecyclerView of app entries. onCreateViewHolder inflates item_app_list into an
 * AppViewHolder. onBindViewHolder fills that row's icon, name, rating and price from the AppItem
 * at that position. Each bind gives the download view a new AppInstallClickListener that holds
 * this adapter and the position, and the listener reads context and items through these
 * package-visible fields.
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

public class AppListAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Raw list whose entries are cast to AppItem on each read. getItemCount is its size, so a null
     * entry still takes a row but binds nothing.
     */
    ArrayList items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        if (items.get(position) != null) {
            // Picasso shows the launcher icon until the remote icon arrives, and into is given no
            // callback.
            RequestCreator t = Picasso.get().load(((AppItem) items.get(position)).iconUrl);

            t.placeholder(R.mipmap.ic_launcher);
            t.into(viewHolder.appIcon, null);
            viewHolder.appName.setText(((AppItem) items.get(position)).name);
            viewHolder.appName.setSelected(true);
            viewHolder.appRate.setText(((AppItem) items.get(position)).rate);
            viewHolder.appPaid.setText(((AppItem) items.get(position)).paid);
            viewHolder.appDownload
                    .setOnClickListener(new AppInstallClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_app_list, parent, false);
        return new AppViewHolder(this, v);
    }

    public AppListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
