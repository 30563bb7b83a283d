/*
 * Adapts the video list built by VideoLoadTask to the selection grid. Each element is a map whose
 * path value is set as the cell's tag and also passed to the activity's thumbnail loader.
 * ItemPressAnimationListener reads that tag to open the editor on the video.
 */
package com.welladex.glitchvideomaker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Grid cells (galleryImage) with the video thumbnails; each cell carries its video's path as tag.
 */
class VideoGridAdapter extends BaseAdapter {
    final VideoSelectionActivity activity;
    final List items;

    VideoGridAdapter(VideoSelectionActivity activity, List items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_video_grid, parent, false);
        }
        String path = (String) ((HashMap) items.get(position)).get("path");
        // The tag is reset on every bind, so a recycled cell never keeps the previous video's
        // path.
        convertView.setTag(path);
        activity.loadThumbnail(path, convertView.findViewById(R.id.galleryImage));
        return convertView;
    }
}
