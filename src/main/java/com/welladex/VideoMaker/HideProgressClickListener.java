/*
 * Click listener that calls the activity's hideDownloadProgress on each click, whichever view was
 * clicked.
 */
package com.welladex.VideoMaker;

import android.view.View;

class HideProgressClickListener implements View.OnClickListener {
    final  MainActivity activity;

    HideProgressClickListener(MainActivity activityVal) {
       activity = activityVal;
    }

    @Override
    public final void onClick(View v) {
       activity.hideDownloadProgress();
    }
}
