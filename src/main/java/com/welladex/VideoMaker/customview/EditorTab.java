/*
 * Timeline modes; TRIM draws full clips with trim handles, and any other value draws only each
 * clip's trimmed part.
 */
package com.welladex.VideoMaker.customview;

public enum EditorTab {
    EFFECT(0),
    FILTER(1),
    TRIM(2),
    MUSIC(3);

    EditorTab(int value) {
    }
}
