/*
 * Plays one saved video. It reads the file path from the pathVideo extra that MyCreation sets,
 * attaches standard playback controls, and starts playing at once.
 */
package com.welladex.glitchvideomaker.My_Creation;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.welladex.glitchvideomaker.R;

/**
 * Plays the video at extra "pathVideo".
 */
public class VideoPlay_Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("pathVideo"));
        videoView.start();
    }
}
