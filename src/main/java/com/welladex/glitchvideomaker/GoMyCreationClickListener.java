/*
 * Opens the MyCreation screen when storage permission is already held. Otherwise it only requests
 * permission, so the user must tap again after granting it.
 */
package com.welladex.glitchvideomaker;

import android.content.Intent;
import android.view.View;

import com.welladex.glitchvideomaker.My_Creation.MyCreation;

class GoMyCreationClickListener implements View.OnClickListener {
    final GoActivity activity;

    GoMyCreationClickListener(GoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasStoragePermission()) {
            Intent intent = new Intent(activity, MyCreation.class);
            activity.startActivity(intent);
        } else {
            activity.requestStoragePermission();
        }
    }
}
