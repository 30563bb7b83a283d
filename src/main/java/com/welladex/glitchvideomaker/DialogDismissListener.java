/*
 * Button handler for a dialog that dismisses the dialog and does nothing else.
 */
package com.welladex.glitchvideomaker;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener(GoActivity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
