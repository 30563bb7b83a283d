/*
 * Opens the Play Store page of the app in the clicked row. The intent is first pinned to the Play
 * Store package. If that app is absent, the same http details URL opens in any app that handles
 * it.
 */
package com.ValvaLor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AppInstallClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final int position;

    AppInstallClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + ((AppItem) adapter.items.get(position)).packageName));
        in.setPackage("com.android.vending");
        try {
            adapter.context.startActivity(in);
        } catch (ActivityNotFoundException anfe) {
            // Only an ActivityNotFoundException from the pinned intent leads here, and a throw
            // from this unpinned start is not caught.
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + ((AppItem) adapter.items.get(position)).packageName)
                    )
            );
        }

    }

}
