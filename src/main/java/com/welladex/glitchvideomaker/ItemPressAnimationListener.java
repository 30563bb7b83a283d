package com.welladex.glitchvideomaker;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.welladex.VideoMaker.MainActivity;

/**
 * At the end of a grid item's press animation: expands it back and opens the editor on that video,
 * whose path the grid cell carries as its tag.
 */
class ItemPressAnimationListener implements Animation.AnimationListener {
    final VideoSelectionActivity activity;
    final View view;
    final Animation expandAnimation;

    ItemPressAnimationListener(VideoSelectionActivity activity, View view, Animation expandAnimation) {
        this.activity = activity;
        this.view = view;
        this.expandAnimation = expandAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Started before the editor opens, so the cell is back to full size when the user returns.
        view.startAnimation(expandAnimation);
        Intent intent = new Intent(activity, MainActivity.class);
        // The tag is the file path that VideoGridAdapter set on this cell; MainActivity receives
        // it under the key "uri".
        intent.putExtra("uri", (String) view.getTag());
        activity.startActivity(intent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
