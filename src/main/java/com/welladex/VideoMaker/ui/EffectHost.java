/*
 * Empty marker type for whatever receives effect-button touches; FilterButtons casts it to
 * MainActivity.
 */
package com.welladex.VideoMaker.ui;

public interface EffectHost {
}
