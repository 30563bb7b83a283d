/*
 * Caches the row's icon, name, rating, price and download views by id when the holder is built, so
 * that binds in StartAppListAdapter set them without looking them up again.
 */
package com.ValvaLor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welladex.glitchvideomaker.R;

public class StartAppViewHolder extends RecyclerView.ViewHolder {

    ImageView appIcon;
    TextView appName;
    TextView appRate;
    TextView appPaid;
    TextView appDownload;

    public StartAppViewHolder(StartAppListAdapter adapter, View v) {
        super(v);

        appIcon = v.findViewById(R.id.appicon);
        appName = v.findViewById(R.id.appname);
        appRate = v.findViewById(R.id.apprate);
        appPaid = v.findViewById(R.id.apppaid);
        appDownload = v.findViewById(R.id.appdownload);
    }
}
