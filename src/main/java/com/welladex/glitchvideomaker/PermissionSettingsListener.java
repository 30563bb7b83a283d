/*
 * Settings button of the permission dialog: it passes 1 to handleSettingsChoice, which opens the
 * app's system settings page. The handler must be a PermissionSettingsHandler.
 */
package com.welladex.glitchvideomaker;

import android.content.DialogInterface;

final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    final PermissionActionHandler permissionHandler;

    PermissionSettingsListener(PermissionActionHandler handler) {
        this.permissionHandler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((PermissionSettingsHandler) this.permissionHandler).handleSettingsChoice(1);
    }
}
