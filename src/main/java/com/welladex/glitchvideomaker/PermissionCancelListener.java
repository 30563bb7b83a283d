/*
 * Cancel button of the settings dialog. It passes 0 to handleSettingsChoice, which acts only on 1,
 * so this button just closes the dialog.
 */
package com.welladex.glitchvideomaker;

import android.content.DialogInterface;

final class PermissionCancelListener implements DialogInterface.OnClickListener {
    final PermissionActionHandler permissionHandler;

    PermissionCancelListener(PermissionActionHandler handler) {
        this.permissionHandler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((PermissionSettingsHandler) this.permissionHandler).handleSettingsChoice(0);
    }
}
