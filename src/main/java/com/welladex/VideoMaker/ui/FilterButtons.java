/*
 * Fills one shared container with a row of buttons for filters, ratios or effects, clearing it
 * first so each call replaces the previous row. Each button gets an icon decoded from a raw
 * resource found by a numbered name, plus a listener object holding its index. Effect buttons
 * react to press and release rather than click, reporting horizontal drag distance. Every host is
 * cast to MainActivity, so any other host class throws ClassCastException.
 */
package com.welladex.VideoMaker.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welladex.VideoMaker.MainActivity;
import com.welladex.VideoMaker.effects.EffectPresets;
import com.welladex.VideoMaker.media.AspectRatio;
import com.welladex.glitchvideomaker.R;

import java.io.BufferedInputStream;

public class FilterButtons {

    /**
     * Shared by all effect buttons. It holds the x of the latest press so that the following
     * release or cancel can compute the drag.
     */
    private static float touchStartX;


    public static void populateFilterButtons(Activity activity, FilterHost host) {
        LinearLayout container = activity.findViewById(R.id.buttonEffectContainer);
        container.removeAllViews();
        // Thirteen buttons, indices 0 to 12: index 0 shows None and the rest show Filter-1 to
        // Filter-12, using raw icons iconfilt0 to iconfilt12.
        for (int i = 0; i <= 12; i++) {
            View btn = activity.getLayoutInflater().inflate(R.layout.button_filter, null);
            ImageView resimg = btn.findViewById(R.id.filter_image);
            ImageView clickbtn = btn.findViewById(R.id.clickbtn);
            clickbtn.setVisibility(View.GONE);
            TextView text = btn.findViewById(R.id.filter_text);
            text.setText("None");
            if (i > 0) {
                text.setText("Filter-" + i);
            }
            // getIdentifier returns 0 for an unknown name, and openRawResource then throws
            // Resources.NotFoundException.
            resimg.setImageBitmap(BitmapFactory.decodeStream(new BufferedInputStream(activity.getResources().openRawResource(activity.getResources().getIdentifier("iconfilt" + i, "raw", activity.getPackageName())))));
            container.addView(btn);
            btn.setOnClickListener(new FilterClickListener(host, i));
        }
    }


    public static void populateRatioButtons(Activity activity, RatioHost host) {
        // Labels and ratios are parallel seven-element arrays matched by i, and all seven
        // listeners share the ratios array.
        String[] ratioLabels = new String[]{"ORI", "1:1", "16:9", "9:16", "4:3", "3:4", "4:5"};

        AspectRatio[] ratios = new AspectRatio[]{
                AspectRatio.r_ori, AspectRatio.r_1_1,
                AspectRatio.r_16_9, AspectRatio.r_9_16,
                AspectRatio.r_4_3, AspectRatio.r_3_4,
                AspectRatio.r_4_5
        };
        LinearLayout container = activity.findViewById(R.id.buttonEffectContainer);
        container.removeAllViews();
        for (int i = 0; i < 7; i++) {
            View btn = activity.getLayoutInflater().inflate(R.layout.button_filter1, null);
            TextView text = btn.findViewById(R.id.filter_text);
            text.setText(ratioLabels[i]);
            ImageView resimg = btn.findViewById(R.id.filter_image);
            // Icon names start at one, so button i loads ratio(i+1), from ratio1 to ratio7.
            resimg.setImageBitmap(BitmapFactory.decodeStream(new BufferedInputStream(activity.getResources().openRawResource(activity.getResources().getIdentifier("ratio" + (i + 1), "raw", activity.getPackageName())))));
            container.addView(btn);
            btn.setOnClickListener(new RatioClickListener(host, ratios, i));
        }
    }


    public static void populateEffectButtons(Activity activity, EffectHost host) {
        LinearLayout container = activity.findViewById(R.id.buttonEffectContainer);
        container.removeAllViews();
        // Twenty buttons, indices 0 to 19, matching the length of EffectPresets.effectNames.
        for (int i = 0; i <= 19; i++) {
            View btn = activity.getLayoutInflater().inflate(R.layout.button_filter, null);
            ImageView resimg = btn.findViewById(R.id.filter_image);
            ImageView clickbtn = btn.findViewById(R.id.clickbtn);
            clickbtn.setVisibility(View.GONE);
            TextView text = btn.findViewById(R.id.filter_text);
            text.setText("ERASER");
            if (i > 0) {
                text.setText(EffectPresets.effectNames[i]);
            }
            // These icons use the iconfilter prefix, not the iconfilt prefix of the filter row.
            resimg.setImageBitmap(BitmapFactory.decodeStream(new BufferedInputStream(activity.getResources().openRawResource(activity.getResources().getIdentifier("iconfilter" + i, "raw", activity.getPackageName())))));
            container.addView(btn);
            // The clickbtn image, hidden above, is shown by handleTouch only while the button is
            // held.
            btn.setOnTouchListener(new EffectTouchListener(host, i, clickbtn));
        }
    }


    /**
     * Example: a press at x 40 and a release at x 160 pass touchDiffX 120 to onSeekFinished.
     * ACTION_MOVE matches neither branch but still returns true.
     */
    static boolean handleTouch(EffectHost host, int index, MotionEvent ev, ImageView clickButton) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.getX();
            Log.e("eeeeeeeeeeeeeeeee", "iffffffff..............  ");
            ((MainActivity) host).onSeekStarted(index);
            clickButton.setVisibility(View.VISIBLE);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.e("eeeeeeeeeeeeeeeee", "else if..............  ");
            clickButton.setVisibility(View.GONE);
            // A cancel also reports a drag, measured from the cancel event's x.
            float touchDiffX = ev.getX() - touchStartX;
            ((MainActivity) host).onSeekFinished(index, touchDiffX);
        }
        return true;
    }
}
