/*
 * Handles a tap on an album row: it shows that album's name, selects it and reloads the video grid
 * for it. Taps are ignored while the activity's clickable flag is false.
 */
package com.welladex.glitchvideomaker;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final VideoSelectionActivity activity;

    AlbumItemClickListener(VideoSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long l) {
        if (activity.clickable) {
            // Clearing the flag first means a second tap does nothing until something sets it true
            // again.
            activity.clickable = false;

            TextView listItemView = view.findViewById(R.id.list_row_tv);
            activity.albumNameText.setText(listItemView.getText().toString());
            activity.selectedAlbum = (String) ((HashMap) activity.albumData.get(position)).get("album_name");
            activity.gridState = null;

            new VideoLoadTask(activity, true).execute();
        }
    }
}
