package com.welladex.VideoMaker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A video file for the tests: some bytes on disk, with a 320x180 frame and its duration registered. */
public final class TestVideo {
    public static final long DURATION_MS = 10000;

    private TestVideo() {
    }

    public static File make(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("video " + name).getBytes());
        }
        DataSource source = DataSource.toDataSource(context, Uri.parse(file.getAbsolutePath()));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + DURATION_MS);
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        ShadowMediaMetadataRetriever.addFrame(source, 1, frame);
        return file;
    }

    /** The editor opened on a new test video, as the picker opens it. */
    public static ActivityController<MainActivity> openEditor() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("uri", make("clip.mp4").getAbsolutePath());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }
}
