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
        // Pinned to the Play Store package, so the fallback below opens the page in any app.
        i.setPackage("com.android.vending");

        try {

            activity.startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            // Runs only if the Play Store is absent; a failure here is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example+Studio"
            )));
        }

    }
}
