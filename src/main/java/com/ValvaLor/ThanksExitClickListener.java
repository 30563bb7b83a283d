/*
 * On click, finishAffinity closes ThanksActivity and every activity below it in the task that
 * shares its affinity.
 */
package com.ValvaLor;

import android.view.View;

class ThanksExitClickListener implements View.OnClickListener {

    final ThanksActivity activity;

    ThanksExitClickListener(ThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
