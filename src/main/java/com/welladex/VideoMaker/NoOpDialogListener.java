/*
 * Dialog click listener whose click does nothing; its constructor takes a MainActivity but does
 * not keep it.
 */
package com.welladex.VideoMaker;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    NoOpDialogListener(MainActivity val) {
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
