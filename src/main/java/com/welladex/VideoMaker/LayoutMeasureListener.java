/*
 * One-shot layout listener that stores topLayout's measured width in previewSize and its height in
 * topLayoutHeight. It removes itself first, so later layout passes leave these values alone.
 */
package com.welladex.VideoMaker;

import android.view.ViewTreeObserver;

class LayoutMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final  MainActivity activity;

    LayoutMeasureListener(MainActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onGlobalLayout() {
        activity.topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.previewSize = activity.topLayout.getMeasuredWidth();
        activity.topLayoutHeight = activity.topLayout.getMeasuredHeight();
    }
}
