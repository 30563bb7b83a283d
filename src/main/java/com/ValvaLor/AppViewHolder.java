/*
 * Holds the five views of one list row. They are looked up by id once, when the holder is created,
 * so each bind in AppListAdapter sets them directly without searching the row again.
 */
package com.ValvaLor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welladex.glitchvideomaker.R;

public class AppViewHolder extends RecyclerView.ViewHolder {

    ImageView appIcon;
    TextView appName;
    TextView appRate;
    TextView appPaid;
    TextView appDownload;

    public AppViewHolder(AppListAdapter adapter, View view) {
        super(view);

        appIcon = view.findViewById(R.id.appicon);
        appName = view.findViewById(R.id.appname);
        appRate = view.findViewById(R.id.apprate);
        appPaid = view.findViewById(R.id.apppaid);
        appDownload = view.findViewById(R.id.appdownload);
    }
}
