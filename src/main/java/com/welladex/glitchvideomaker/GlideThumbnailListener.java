package com.welladex.glitchvideomaker;

import android.widget.ImageView;

import com.bumptech.glide.load.x.T;

/**
 * Both callbacks return false, so Glide still sets the image or the error itself.
 */
class GlideThumbnailListener implements com.bumptech.glide.y.d_2 {
    final ImageView imageView;

    public boolean b(T exception, Object model, com.bumptech.glide.y.i.h target, boolean isFirstResource) {
        return false;
    }

    public boolean a(Object resource, Object model, com.bumptech.glide.y.i.h target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        // -1 is opaque white, 0xFFFFFFFF.
        this.imageView.setBackgroundColor(-1);
        return false;
    }

    GlideThumbnailListener(VideoSelectionActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }
}
