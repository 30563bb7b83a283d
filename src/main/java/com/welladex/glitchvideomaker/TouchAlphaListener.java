/*
 * Dims a view to half opacity while it is pressed and restores full opacity on release or cancel.
 * Returning false lets the view handle the event too, so its click listener still fires.
 */
package com.welladex.glitchvideomaker;

import android.view.MotionEvent;
import android.view.View;

public class TouchAlphaListener implements View.OnTouchListener {
    public TouchAlphaListener() {
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.setViewAlpha(v, event);
     return false;
    }

    private void setViewAlpha(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5F);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1.0F);
        }

    }
}
