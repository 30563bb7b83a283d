/*
 * Reads the default display's metrics once, when constructed, and exposes the width and height in
 * pixels as screenSize.
 */
package com.welladex.glitchvideomaker;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplaySizeHelper {
    public Point screenSize = new Point();

    public DisplaySizeHelper(Context appContext) {
        Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // x holds widthPixels and y holds heightPixels. Later changes, such as a rotation, are not
        // reflected.
        screenSize = new Point(outMetrics.widthPixels, outMetrics.heightPixels);
    }
}
