/*
 * Switches the editor panel when a bottom navigation item is picked. Filter, ratio and vfx fill
 * the effect button container through FilterButtons and put the timeline in EFFECT mode. Trim
 * empties that container and puts the timeline in TRIM mode. Only vfx shows textView2; the other
 * three hide it.
 */
package com.welladex.VideoMaker;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.welladex.VideoMaker.ui.FilterButtons;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welladex.VideoMaker.customview.EditorTab;
import com.welladex.glitchvideomaker.R;

class BottomNavSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final  MainActivity activity;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Filter, ratio and vfx all use EFFECT, so for those three the timeline shows each clip
        // cropped to its trim, with no trim handles.
        EditorTab e = EditorTab.EFFECT;
        switch (item.getItemId()) {
            case R.id.bitem_filter:
                FilterButtons.populateFilterButtons(activity, activity);
                activity.timelineView.setMode(e);
                activity.findViewById(R.id.textView2).setVisibility(View.GONE);
                break;
            case R.id.bitem_ratio:
                FilterButtons.populateRatioButtons(activity, activity);
                activity.timelineView.setMode(e);
                activity.findViewById(R.id.textView2).setVisibility(View.GONE);
                break;
            case R.id.bitem_trim:
                ((LinearLayout) activity.findViewById(R.id.buttonEffectContainer)).removeAllViews();
                activity.timelineView.setMode(EditorTab.TRIM);
                activity.findViewById(R.id.textView2).setVisibility(View.GONE);
                break;
            case R.id.bitem_vfx:
                FilterButtons.populateEffectButtons(activity, activity);
                activity.timelineView.setMode(e);
                activity.findViewById(R.id.textView2).setVisibility(View.VISIBLE);
                break;
        }
        // Returning true for every id, unmatched ones too, lets the navigation view show the
        // tapped item as selected.
        return true;
    }

    BottomNavSelectListener(MainActivity activityVal) {
        activity = activityVal;
    }
}
