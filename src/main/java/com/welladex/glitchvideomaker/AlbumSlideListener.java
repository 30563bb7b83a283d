/*
 * Moves the album list up or down during an animation, placing its Y between the start and end
 * values by the animator's current value.
 */
package com.welladex.glitchvideomaker;

import android.animation.ValueAnimator;

class AlbumSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final float startValue;
    final float endValue;
    final VideoSelectionActivity activity;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Example: start 600, end 0 and animated value 0.25 give Y = 600 + (0 - 600) * 0.25 = 450.
        this.activity.albumListView.setY(this.startValue + ((this.endValue - this.startValue) * (Float) animation.getAnimatedValue()));
    }

    AlbumSlideListener(VideoSelectionActivity activity, float startValue, float endValue) {
        this.activity = activity;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
