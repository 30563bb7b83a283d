package com.ValvaLor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DeveloperPageClickListener implements View.OnClickListener {

    final StartActivity activity;

    DeveloperPageClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent i;
        // The fallback below uses a different developer id than this first attempt.
        i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "ExampleDeveloper"));

        try {

            activity.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            // Runs only if no app handles the first URL; a failure here is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example+Studio"
            )));
        }

    }
}
