/*
 * On click, opens StartActivity and finishes ThanksActivity, so the thanks screen is not left on
 * the back stack behind it.
 */
package com.ValvaLor;

import android.content.Intent;
import android.view.View;

class ThanksStartClickListener implements View.OnClickListener {

    final ThanksActivity activity;

    ThanksStartClickListener(ThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, StartActivity.class));
        activity.finish();
    }
}
