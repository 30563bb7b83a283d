/*
 * Dialog click listener that finishes the MainActivity it holds, whatever dialog or button index
 * reported the click.
 */
package com.welladex.VideoMaker;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
   final  MainActivity activity;

    FinishOnClickListener(MainActivity activityVal) {
        activity = activityVal;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
