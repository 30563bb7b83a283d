/*
 * Handles the settings button of GoActivity's permission dialog. It closes the dialog and then
 * opens the system app-details page for this package, where the user can grant permissions by
 * hand.
 */
package com.welladex.glitchvideomaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Settings button of the permission dialog: opens this app's details in Settings.
 */
class GoSettingsListener implements DialogInterface.OnClickListener {
    final GoActivity activity;

    GoSettingsListener(GoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
