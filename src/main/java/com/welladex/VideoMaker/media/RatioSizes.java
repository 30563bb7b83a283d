/*
 * Maps an aspect ratio to a fixed output size in pixels whose shorter side is always 720.
 */
package com.welladex.VideoMaker.media;

import android.util.Size;

public class RatioSizes {

    public static Size sizeOf(AspectRatio ratio) {
        Size outputSize;
        switch (ratio) {
            case r_1_1:
                outputSize = new Size(720, 720);
                break;
            case r_4_3:
                outputSize = new Size(960, 720);
                break;
            case r_3_4:
                outputSize = new Size(720, 960);
            break;
            // 4:5 keeps the width at 720 and gives a height of 720 * 5 / 4 = 900.
            case r_4_5:
                outputSize = new Size(720, 900);
            break;
            case r_9_16:
                outputSize = new Size(720, 1280);
                break;
            case r_16_9:
                outputSize = new Size(1280, 720);
                break;
            // r_ori lands here and gets 1 by 1. A null ratio throws NullPointerException at the
            // switch before any case is reached.
            default:
                outputSize = new Size(1, 1);
                break;
        }
        return outputSize;
    }
}
