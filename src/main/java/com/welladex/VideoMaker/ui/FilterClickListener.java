/*
 * Click listener for one filter button: it passes its fixed index, 0 to 12 from
 * populateFilterButtons, to MainActivity.setEffectStrength through a cast of the host.
 */
package com.welladex.VideoMaker.ui;

import android.view.View;

import com.welladex.VideoMaker.MainActivity;

final class FilterClickListener implements View.OnClickListener {
    final FilterHost host;
    final int index;

    FilterClickListener(FilterHost host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity) host).setEffectStrength(index);
    }
}
