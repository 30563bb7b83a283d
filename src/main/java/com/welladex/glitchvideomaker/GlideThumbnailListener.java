/*
 * Glide listener for a grid thumbnail that paints the ImageView's background white once the image
 * is ready. Both callbacks return false, so Glide still carries out its default handling of the
 * result or the failure.
 */
package com.welladex.glitchvideomaker;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideThumbnailListener implements RequestListener {
    final ImageView imageView;

    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        this.imageView.setBackgroundColor(Color.WHITE);
        return false;
    }

    GlideThumbnailListener(VideoSelectionActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }
}
