package com.welladex.VideoMaker.customview;

import c.d.b.b.O0;

/**
 * Stores player.I() when a scrub starts; seekTo calls Q(true) only when that value was true. The
 * second constructor argument is ignored.
 */
public class PlaybackController {
    private boolean wasPlaying;
    O0 player;

    public void seekTo(long val) {
        player.d(player.i(), val);
        if(wasPlaying) {
            player.Q(true);
        }
    }

    public PlaybackController(O0 playerVal, O0 backgroundPlayerVal) {
        player = playerVal;
    }

    public void pauseForScrub() {
        wasPlaying = player.I();
        player.Q(false);
    }
}
