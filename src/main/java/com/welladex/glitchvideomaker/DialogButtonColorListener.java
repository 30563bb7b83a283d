package com.welladex.glitchvideomaker;

import android.content.DialogInterface;
import android.graphics.Color;

final class DialogButtonColorListener implements DialogInterface.OnShowListener {
    /**
     * Colours are set on show because the dialog buttons exist only once it is shown.
     */
    public void onShow(DialogInterface dialog) {
        PermissionDialogHolder.permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#E74C3C"));
        PermissionDialogHolder.permissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#009fff"));
    }
}
