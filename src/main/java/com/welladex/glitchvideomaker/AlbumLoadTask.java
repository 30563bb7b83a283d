/*
 * Queries MediaStore off the main thread for the bucket name of every external video, sorted
 * ascending, and keeps the distinct non-null names in that order. On the main thread it stores the
 * result in the activity's albumData field. VideoLoadTask later compares selectedAlbum with
 * ALL_VIDEOS to decide whether to filter by album.
 */
package com.welladex.glitchvideomaker;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Reads the albums of the device's videos from MediaStore into albumData, the all-videos entry
 * first, and shows the album button when there are albums.
 */
class AlbumLoadTask extends AsyncTask<String, Void, ArrayList> {
    /** album_name of the entry that stands for all videos. */
    static final String ALL_VIDEOS = "0All1PhotosVimory0000";

    final VideoSelectionActivity activity;

    AlbumLoadTask(VideoSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        // The LinkedHashSet drops repeated bucket names but keeps the ascending order from the
        // query, so each album appears once.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC")) {
            // query can return null. No albums are then read, and the result stays empty.
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    names.add(cursor.getString(0));
                }
            }
        }
        ArrayList albums = new ArrayList();
        // With no videos at all the list stays empty, without even the all-videos entry, and
        // onPostExecute hides the album button.
        if (!names.isEmpty()) {
            albums.add(album(ALL_VIDEOS));
            for (String name : names) {
                albums.add(album(name));
            }
        }
        return albums;
    }

    private static HashMap<String, String> album(String name) {
        HashMap<String, String> album = new HashMap<>();
        album.put("album_name", name);
        return album;
    }

    @Override
    protected void onPostExecute(ArrayList albums) {
        activity.albumData = albums;
        activity.albumButton.setVisibility(albums.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
