/*
 * Opens VideoSelectionActivity when storage permission is held, and otherwise starts the
 * permission request. Granting does not navigate by itself.
 */
package com.welladex.glitchvideomaker;

import android.content.Intent;
import android.view.View;

class GoVideoClickListener implements View.OnClickListener {
    final GoActivity activity;

    GoVideoClickListener(GoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasStoragePermission()) {
            Intent intent = new Intent(activity, VideoSelectionActivity.class);
            activity.startActivity(intent);
        } else {
            activity.requestStoragePermission();
        }
    }
}
