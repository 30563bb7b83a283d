/*
 * Lists the seven aspect ratios offered by the ratio buttons, in button order.
 */
package com.welladex.VideoMaker.media;

public enum AspectRatio {

    r_ori(0),
    r_1_1(1),
    r_16_9(2),
    r_9_16(3),
    r_4_3(4),
    r_3_4(5),
    r_4_5(6);

    AspectRatio(int value) {
    }
}
