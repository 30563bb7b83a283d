/*
 * Empty marker type for whatever receives filter-button clicks; FilterClickListener casts it to
 * MainActivity.
 */
package com.welladex.VideoMaker.ui;

public interface FilterHost {
}
