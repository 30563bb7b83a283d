/*
 * Posted from onCreate so the height is read after layout. It stores the grid holder height plus 3
 * as gridTopOffset.
 */
package com.welladex.glitchvideomaker;

class GridHeightRunnable implements Runnable {
    final VideoSelectionActivity activity;

    @Override
    public void run() {
        this.activity.gridTopOffset = this.activity.gridHolder.getHeight() + 3;
    }

    GridHeightRunnable(VideoSelectionActivity activity) {
        this.activity = activity;
    }
}
