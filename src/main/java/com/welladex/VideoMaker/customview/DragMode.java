/*
 * What a timeline drag moves: the first clip's trim start, its trim end, or the scroll position.
 */
package com.welladex.VideoMaker.customview;

public enum  DragMode {
    TRIMSTART(0),
    TRIMEND(0),
    SCROLL(1);

    DragMode(int value) {
    }
}
