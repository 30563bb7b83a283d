/*
 * Click listener that passes any click on its view to the held MainActivity's onCloseRequested.
 */
package com.welladex.VideoMaker;

import android.view.View;

class CloseRequestClickListener implements View.OnClickListener {


    final  MainActivity activity;
    CloseRequestClickListener(MainActivity val) {
        activity = val;
    }

    @Override
    public final void onClick(View view) {
        activity.onCloseRequested();
    }
}
