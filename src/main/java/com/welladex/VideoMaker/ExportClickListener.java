/*
 * Click listener that calls the held activity's startExport on each click of its view.
 */
package com.welladex.VideoMaker;

import android.view.View;

class ExportClickListener implements View.OnClickListener {
    final  MainActivity activity;

    ExportClickListener(MainActivity val) {
         activity = val;
    }

    @Override
    public final void onClick(View v) {
        activity.startExport();
    }
}
