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

        // No package is set, so any handler of the URL may open it; the catch only runs when none
        // exists.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));

        try {
            activity.startActivity(in);

        } catch (ActivityNotFoundException anfe) {
            // The same URL as the first attempt, so it fails the same way, and this throw is not
            // caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
