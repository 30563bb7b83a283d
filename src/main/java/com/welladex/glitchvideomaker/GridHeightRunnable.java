package com.welladex.glitchvideomaker;

import java.util.Objects;

class GridHeightRunnable implements Runnable {
    final VideoSelectionActivity activity;

    @Override
    public void run() {
        Objects.requireNonNull(this.activity);
        // The extra 3 px moves the list just past the holder. For example, a 1200 px holder gives
        // an offset of 1203.
        this.activity.gridTopOffset = (float) (this.activity.gridHolder.getHeight() + 3);
    }

    GridHeightRunnable(VideoSelectionActivity activity) {
        this.activity = activity;
    }
}
