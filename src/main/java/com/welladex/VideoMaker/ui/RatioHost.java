/*
 * Empty marker type for whatever receives ratio-button clicks; RatioClickListener casts it to
 * MainActivity.
 */
package com.welladex.VideoMaker.ui;

public interface RatioHost {
}
