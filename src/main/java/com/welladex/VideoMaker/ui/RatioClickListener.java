/*
 * Click listener for one ratio button. It keeps the shared ratio array plus its own index, and on
 * click passes ratios[index] to MainActivity.setAspectRatio via a host cast.
 */
package com.welladex.VideoMaker.ui;

import android.view.View;

import com.welladex.VideoMaker.MainActivity;
import com.welladex.VideoMaker.media.AspectRatio;

final class RatioClickListener implements View.OnClickListener {
    final RatioHost host;
    final AspectRatio[] ratios;
    final int index;

    RatioClickListener(RatioHost host, AspectRatio[] ratios, int index) {
        this.host = host;
        this.ratios = ratios;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity) host).setAspectRatio(ratios[index]);
    }
}
