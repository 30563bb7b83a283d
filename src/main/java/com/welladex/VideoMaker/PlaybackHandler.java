package com.welladex.VideoMaker;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.welladex.glitchvideomaker.R;

/**
 * Message 1 keeps playback inside the first clip's trim range and applies effects; message 3
 * updates the save progress UI.
 */
class PlaybackHandler extends Handler {
    final MainActivity activity;

    @Override  // android.os.Handler
    public void handleMessage(Message msg) {
        int what = msg.what;
        SimpleExoPlayer videoPlayer = activity.player;
        // Runs only with a player, outside export, and while it plays.
        if(videoPlayer != null && what == 1 &&
                !activity.exporting &&
                videoPlayer.getPlayWhenReady()) {

            // A position before the first clip's trim start is moved up to it by a seek;
            // clips must not be empty.
            if(activity.player.getCurrentPosition() < (activity.clips.get(0).getTrimStart())) {
                activity.player.seekTo(activity.clips.get(0).getTrimStart());
            }

            // Past the first clip's trim end the players are paused and the play button is
            // shown again.
            if(activity.player.getCurrentPosition() > activity.clips.get(0).getTrimEnd()) {
                activity.pausePlayers();
                activity.findViewById(R.id.playButton).setVisibility(View.VISIBLE);
            }

            activity.timelineView.setPosition(activity.player.getCurrentPosition());
            // While scrubbing, only the current effect type is applied and the range follows the
            // position; otherwise all stored effects are applied.
            if(activity.scrubbing) {
                activity.applyEffect(
                        activity.renderer,
                        activity.currentEffect,
                        activity.player.getCurrentPosition()
                );

                activity.rangeState.setPosition(activity.player.getCurrentPosition());

            } else {
                activity.applyEffectsAt(activity.renderer, activity.player.getCurrentPosition());
            }
        }

        if(msg.what == 3) {
            if (!activity.exporting && activity.findViewById(R.id.saveLoadingView).getVisibility() == View.VISIBLE) {
                activity.findViewById(R.id.saveLoadingView).setVisibility(View.GONE);
                activity.progressTask.what = 1 ;
            }
            // saveProgress holds the 0 to 100 percent written by SaveVideoListener.
            if(activity.exporting) {
                ((TextView) activity.findViewById(R.id.progressText)).setText(activity.saveProgress + "%");
                ((ProgressBar) activity.findViewById(R.id.progressBarSave)).setProgress(activity.saveProgress);
            }
        }
        // The timeline is redrawn for every message, whatever its code.
        activity.timelineView.invalidate();
        super.handleMessage(msg);
    }

     PlaybackHandler(MainActivity activityVal) {
        super();
        activity = activityVal;
    }
}
