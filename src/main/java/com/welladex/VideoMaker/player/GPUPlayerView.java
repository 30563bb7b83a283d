package com.welladex.VideoMaker.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.welladex.VideoMaker.effects.EffectRenderer;

/**
 * Plain stand-in for the GL preview that shows the player's video through the effect renderer: no
 * GL runs here, so it shows a black frame and keeps what it is handed.
 */
public class GPUPlayerView extends View {
    private SimpleExoPlayer player;
    private EffectRenderer renderer;
    private Size outputSize;

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This black background is all the view ever draws.
        setBackgroundColor(Color.BLACK);
    }

    /** Sets the player whose video is shown. */
    public GPUPlayerView setPlayer(SimpleExoPlayer player) {
        this.player = player;
        return this;
    }

    /** Sets the renderer the video is shown through. */
    public GPUPlayerView setRenderer(EffectRenderer renderer) {
        this.renderer = renderer;
        return this;
    }

    /**
     * Only outputSize is kept and videoSize is dropped; getOutputSize returns null until this
     * runs.
     */
    public void setVideoSizes(Size videoSize, Size outputSize) {
        this.outputSize = outputSize;
    }

    /**
     * Has no effect.
     */
    public void onResume() {
    }

    public Size getOutputSize() {
        return outputSize;
    }
}
