/*
 * Back arrow handler. It calls finish, which in VideoSelectionActivity first deletes the temp
 * folders and clears the static lists.
 */
package com.welladex.glitchvideomaker;

import android.view.View;

class VideoSelectionBackListener implements View.OnClickListener {
    final VideoSelectionActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    VideoSelectionBackListener(VideoSelectionActivity activity) {
        this.activity = activity;
    }
}
