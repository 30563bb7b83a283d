package com.welladex.glitchvideomaker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the view to half opacity while pressed. It returns false so the click listener still fires.
 */
public class TouchAlphaListener implements View.OnTouchListener {
    public TouchAlphaListener() {
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.setViewAlpha(v, event);
     return false;
    }

    private void setViewAlpha(View v, MotionEvent event) {
        switch(event.getAction()) {
            // Action 0 is ACTION_DOWN, action 1 is ACTION_UP and action 3 is ACTION_CANCEL.
            case 0:
                v.setAlpha(0.5F);
                break;
            case 1:
            case 3:
                v.setAlpha(1.0F);
        }

    }
}
