/*
 * Opens or closes the album list when the album button is tapped. Before opening, it rebuilds the
 * list adapter from albumData and restores the list's saved scroll state.
 */
package com.welladex.glitchvideomaker;

import android.view.View;

class AlbumToggleClickListener implements View.OnClickListener {
    final VideoSelectionActivity activity;

    @Override
    public void onClick(View v) {
        // While clickable is false the tap is ignored, so a second tap cannot start a second
        // toggle.
        if (activity.clickable) {
            activity.clickable = false;

            if (activity.albumListCollapsed) {
                try {
                    activity.albumListView.setAdapter(new AlbumListAdapter(activity, activity, activity.albumData));
                    if (activity.albumListState != null) {
                        activity.albumListView.onRestoreInstanceState(activity.albumListState);
                    }
                } catch (Exception e) {
                }
            }

            activity.toggleAlbumList();
        }
    }

    AlbumToggleClickListener(VideoSelectionActivity activity) {
        this.activity = activity;
    }
}
