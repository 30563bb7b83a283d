package com.welladex.VideoMaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A video file for the tests: a 10 s clip on disk, with a 320x180 frame and its duration registered. */
public final class TestVideo {
    public static final long DURATION_MS = 10000;

    private TestVideo() {
    }

    public static File make(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), name);
        try (InputStream in = TestVideo.class.getResourceAsStream("/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        DataSource source = DataSource.toDataSource(context, Uri.parse(file.getAbsolutePath()));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + DURATION_MS);
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        // Frames are registered at times 0 and 1, both the same 320x180 bitmap.
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        ShadowMediaMetadataRetriever.addFrame(source, 1, frame);
        return file;
    }

    /** The editor opened on a new test video, as the picker opens it, once its player is ready. */
    public static ActivityController<MainActivity> openEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("uri", make("clip.mp4").getAbsolutePath());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        SimpleExoPlayer player = controller.get().player;
        // Waits up to 500 × 10 ms = 5 s for STATE_READY, then returns whatever state the player
        // reached.
        for (int i = 0; i < 500 && player.getPlaybackState() != Player.STATE_READY; i++) {
            Thread.sleep(10);
            settle(player);
        }
        return controller;
    }

    /** Lets the player's thread, then the main thread, handle what is due at the clock's time. */
    public static void settle(SimpleExoPlayer player) {
        // The player's looper goes first so that what it posts to the main thread is handled in
        // this same call.
        shadowOf(player.getPlaybackLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
