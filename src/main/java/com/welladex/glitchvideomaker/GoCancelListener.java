/*
 * Button handler for a dialog that cancels the dialog, so any cancel listener set on it also runs.
 */
package com.welladex.glitchvideomaker;

import android.content.DialogInterface;

class GoCancelListener implements DialogInterface.OnClickListener {
    GoCancelListener(GoActivity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
