/*
 * Receives callbacks while the EffectRenderer given at construction writes a video, and reflects
 * them in MainActivity. a renders effects onto that renderer for each reported time. b stores the
 * percentage that PlaybackHandler displays. c ends export and opens VideoPlay_Activity on
 * outputPath. d ends export and shows a failure toast.
 */
package com.welladex.VideoMaker;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.welladex.VideoMaker.effects.EffectRenderer;
import com.welladex.glitchvideomaker.My_Creation.VideoPlay_Activity;

class SaveVideoListener implements c.c.a.f.i {
    final  EffectRenderer saveJob;
    final  MainActivity activity;

     SaveVideoListener(MainActivity activityVal, EffectRenderer saveJobVal) {
        activity = activityVal;
        saveJob = saveJobVal;
    }

    @Override  // c.c.a.f.i
    public void a(long time) {
        Log.e("eeeeeeeeeeeeeeeeee", "savevideo.......onProgress......1111111111.........   " + time);
        // The reported time is divided by 1000 before applyEffectsAt, so 2500000 becomes 2500.
        activity.applyEffectsAt(saveJob, time / 1000);
    }

    @Override  // c.c.a.f.i
    public void b(double progress) {
        Log.e("eeeeeeeeeeeeeeeeee", "savevideo.......onProgress........d.......   " + progress);
        // Multiplying by 100 and casting truncates, so 0.456 becomes 45.
        activity.saveProgress = ((int)(progress * 100));
    }

    @Override  // c.c.a.f.i
    public void c() {
        Log.e("eeeeeeeeeeeeeeeeee", "savevideo.......onCompleted...............   ");
        activity.exporting = false;
        Intent intentVideoPlay = new Intent(activity, VideoPlay_Activity.class);
        intentVideoPlay.putExtra("pathVideo", activity.outputPath);
        intentVideoPlay.putExtra("key", 2);
        activity.startActivity(intentVideoPlay);
        Log.d("AASSAVE", "complete save");
    }

    @Override  // c.c.a.f.i
    public void d(Exception exception) {
        Log.e("eeeeeeeeeeeeeeeeee", "savevideo.......onFailed...............   " + exception);
        // As on completion, clearing the flag lets PlaybackHandler close the save view.
        activity.exporting = false;
        // runOnUiThread makes sure the toast is shown on the UI thread even when this callback
        // runs on another thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, "The video could not be saved, please try again", Toast.LENGTH_SHORT).show());
    }
}
