/*
 * Acts on a choice from the permission dialog in VideoSelectionActivity. The value 1, sent by the
 * Settings button, opens this app's details page in system settings. Any other value, such as 0
 * from Cancel, does nothing.
 */
package com.welladex.glitchvideomaker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class PermissionSettingsHandler implements PermissionActionHandler {
    final VideoSelectionActivity activity;

    public void handleSettingsChoice(int buttonType) {
        if (buttonType == 1) {
            Context context = this.activity;
            Intent appSettingsIntent = new Intent();
            appSettingsIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // The "package:" URI selects this app's own details page rather than the general list
            // of applications.
            appSettingsIntent.setData(Uri.parse("package:" + this.activity.getPackageName()));
            // The settings page does not linger in history or recents.
            appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(appSettingsIntent);
        }
    }

    PermissionSettingsHandler(VideoSelectionActivity activity) {
        this.activity = activity;
    }
}
