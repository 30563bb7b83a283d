package com.ValvaLor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {

    final StartActivity activity;

    RateAppClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Pinned to the Play Store package, so it throws ActivityNotFoundException when the store
        // is absent, and the catch opens the same URL in any app that handles it.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        in.setPackage("com.android.vending");

        try {
            activity.startActivity(in);

        } catch (ActivityNotFoundException anfe) {
            // Without a package; if nothing handles the URL, this throw is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
