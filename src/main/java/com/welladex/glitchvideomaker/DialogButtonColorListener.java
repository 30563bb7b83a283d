package com.welladex.glitchvideomaker;

import android.content.DialogInterface;
import android.graphics.Color;

final class DialogButtonColorListener implements DialogInterface.OnShowListener {
    /**
     * Colours are set on show because the dialog buttons exist only once it is shown. -1 is the
     * positive button and -2 the negative one.
     */
    public void onShow(DialogInterface dialog) {
        PermissionDialogHolder.permissionDialog.getButton(-1).setTextColor(Color.parseColor("#E74C3C"));
        PermissionDialogHolder.permissionDialog.getButton(-2).setTextColor(Color.parseColor("#009fff"));
    }
}
