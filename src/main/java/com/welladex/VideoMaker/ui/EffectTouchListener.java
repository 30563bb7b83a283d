/*
 * Binds one effect button's host, index and highlight image, and forwards every touch event on
 * that button to FilterButtons.handleTouch.
 */
package com.welladex.VideoMaker.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class EffectTouchListener implements View.OnTouchListener {
    final EffectHost host;
    final int index;
    final ImageView view;

    EffectTouchListener(EffectHost host, int index, ImageView view) {
        this.host = host;
        this.index = index;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // handleTouch always returns true, so the view's own onTouchEvent, and with it click
        // handling, never runs for these buttons.
        return FilterButtons.handleTouch(host, index, event, view);
    }
}
