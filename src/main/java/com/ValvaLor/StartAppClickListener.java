package com.ValvaLor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class StartAppClickListener implements View.OnClickListener {

    final StartAppListAdapter adapter;
    final int position;

    StartAppClickListener(StartAppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {

        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + ((AppItem) adapter.items.get(position)).packageName));
        in.setPackage("com.android.vending");
        try {
            adapter.context.startActivity(in);
        } catch (ActivityNotFoundException anfe) {
            // An exception from this second start is not caught.
            adapter.context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + ((AppItem) adapter.items.get(position)).packageName)
                    )
            );
        }
    }
}
