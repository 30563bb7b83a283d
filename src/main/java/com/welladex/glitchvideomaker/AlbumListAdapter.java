/*
 * Adapts the album list built by AlbumLoadTask to a list view. Each element is a map keyed by
 * album_name, and rows are recycled through convertView.
 */
package com.welladex.glitchvideomaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Album rows (list_row_tv) in albumData order; the all-videos entry shows as "All Videos".
 */
class AlbumListAdapter extends BaseAdapter {
    final Context context;
    final VideoSelectionActivity activity;
    /**
     * This is a raw list of HashMap entries. getView casts each element, so any other element type
     * fails with a ClassCastException.
     */
    final ArrayList items;

    AlbumListAdapter(Context context, VideoSelectionActivity activity, ArrayList items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the entries carry no stable key of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled row is offered. A recycled row just has its
            // text replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_album, parent, false);
        }
        String name = (String) ((HashMap) items.get(position)).get("album_name");
        ((TextView) convertView.findViewById(R.id.list_row_tv))
                .setText(AlbumLoadTask.ALL_VIDEOS.equals(name) ? "All Videos" : name);
        return convertView;
    }
}
