/*
 * Queries MediaStore off the main thread for the path and date-added value of external videos,
 * filtered to the selected album unless the all-videos entry is selected. It sorts them by
 * timestamp before returning. On the main thread it copies the result into the shared static
 * videoList, gives the grid a new adapter, and restores any saved grid state. It shows the empty
 * message when nothing was found.
 */
package com.welladex.glitchvideomaker;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Reads the device's videos of the selected album (all of them for the all-videos entry) from
 * MediaStore, newest first, into videoList and the grid. Loading after an album pick also slides
 * the album list shut.
 */
class VideoLoadTask extends AsyncTask<String, Void, ArrayList> {
    final VideoSelectionActivity activity;
    final boolean fromAlbum;

    VideoLoadTask(VideoSelectionActivity activity, boolean fromAlbum) {
        this.activity = activity;
        this.fromAlbum = fromAlbum;
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        String selection = null;
        String[] selectionArgs = null;
        // A null selection returns every video. Otherwise the album name goes in as a bound
        // argument, so names containing quotes need no escaping.
        if (!AlbumLoadTask.ALL_VIDEOS.equals(activity.selectedAlbum)) {
            selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[]{activity.selectedAlbum};
        }
        ArrayList videos = new ArrayList();
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED},
                selection, selectionArgs, null)) {
            while (cursor != null && cursor.moveToNext()) {
                HashMap<String, String> video = new HashMap<>();
                video.put("path", cursor.getString(0));
                video.put("timestamp", cursor.getString(1));
                videos.add(video);
            }
        }
        // The query passes no sort order, so this sort alone decides the grid's order.
        Collections.sort(videos, new TimestampComparator("timestamp", "dsc"));
        return videos;
    }

    @Override
    protected void onPostExecute(ArrayList videos) {
        // videoList is a static field. When it is null the result is dropped and the grid stays as
        // it was.
        if (VideoSelectionActivity.videoList == null) {
            return;
        }
        VideoSelectionActivity.videoList.clear();
        VideoSelectionActivity.videoList.addAll(videos);
        activity.videoGrid.setAdapter(new VideoGridAdapter(activity, videos));
        if (activity.gridState != null) {
            activity.videoGrid.onRestoreInstanceState(activity.gridState);
        }
        activity.noVideosMessage.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        // Only loads started from an album pick toggle the album list. A load made without an
        // album pick leaves the list as it is.
        if (fromAlbum) {
            activity.toggleAlbumList();
        }
    }
}
