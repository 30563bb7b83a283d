/*
 * Retry button of the rationale dialog: it closes the dialog and requests storage permission again
 * unless permission was granted in the meantime.
 */
package com.welladex.glitchvideomaker;

import android.content.DialogInterface;

class PermissionRetryListener implements DialogInterface.OnClickListener {
    final GoActivity activity;

    PermissionRetryListener(GoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!this.activity.hasStoragePermission()) {
            this.activity.requestStoragePermission();
        }
    }
}
