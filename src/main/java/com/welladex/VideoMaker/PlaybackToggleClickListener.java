/*
 * Click listener that passes every click on its view to the activity's togglePlayback method.
 */
package com.welladex.VideoMaker;

import android.view.View;

class PlaybackToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    PlaybackToggleClickListener(MainActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public final void onClick(View v) {
        activity.togglePlayback();
    }
}
