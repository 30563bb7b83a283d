/*
 * On click, opens the PrivacyPolicy screen and finishes StartActivity, so going back from the
 * policy does not return to it.
 */
package com.ValvaLor;

import android.content.Intent;
import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {

    final StartActivity activity;

    PrivacyPolicyClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(new Intent(activity, PrivacyPolicy.class));
        activity.finish();
    }
}
