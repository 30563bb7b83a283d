package com.welladex.glitchvideomaker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * At the end of the album list's slide: flips its state, hides it when shut, and takes taps again.
 */
class AlbumSlideEndListener extends AnimatorListenerAdapter {
    final VideoSelectionActivity activity;

    AlbumSlideEndListener(VideoSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Flipped when the slide ends, not when it starts, so during the slide the flag still
        // holds the previous state.
        activity.albumListCollapsed = !activity.albumListCollapsed;
        if (activity.albumListCollapsed) {
            activity.albumListView.setVisibility(View.GONE);
        }
        // Taps count again only once the slide has finished.
        activity.clickable = true;
    }
}
