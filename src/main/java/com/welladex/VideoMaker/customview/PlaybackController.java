package com.welladex.VideoMaker.customview;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stores whether the player played when a scrub starts; seekTo resumes playback only then. The
 * second constructor argument is ignored.
 */
public class PlaybackController {
    private boolean wasPlaying;
    SimpleExoPlayer player;

    public void seekTo(long val) {
        player.seekTo(player.getCurrentWindowIndex(), val);
        if(wasPlaying) {
            player.setPlayWhenReady(true);
        }
    }

    public PlaybackController(SimpleExoPlayer playerVal, SimpleExoPlayer backgroundPlayerVal) {
        player = playerVal;
    }

    public void pauseForScrub() {
        wasPlaying = player.getPlayWhenReady();
        player.setPlayWhenReady(false);
    }
}
