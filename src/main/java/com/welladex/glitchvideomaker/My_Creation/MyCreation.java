/*
 * Lists the saved videos. On create it reads the .mp4 files of GoActivity's app folder, sorts them
 * newest first by last-modified time, and shows their file names in a simple list. The names list
 * is built from the sorted videos list, so a tapped position maps straight to a file, and that
 * file's absolute path goes to the player screen.
 */
package com.welladex.glitchvideomaker.My_Creation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.welladex.glitchvideomaker.GoActivity;
import com.welladex.glitchvideomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The saved videos: the .mp4 files of the app folder, newest first; a tap plays one.
 */
public class MyCreation extends AppCompatActivity implements AdapterView.OnItemClickListener {
    final List<File> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        File[] files = GoActivity.appFolderFile.listFiles((dir, name) -> name.endsWith(".mp4"));
        // listFiles returns null when the folder is missing or unreadable. The list then stays
        // empty and the no-creation message shows.
        if (files != null) {
            videos.addAll(Arrays.asList(files));
        }
        // Comparing b before a gives descending order. A file modified at 2000 ms sorts before one
        // modified at 1000 ms.
        videos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File video : videos) {
            names.add(video.getName());
        }
        ListView list = findViewById(R.id.creation_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        findViewById(R.id.no_creation_message).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, VideoPlay_Activity.class);
        intent.putExtra("pathVideo", videos.get(position).getAbsolutePath());
        startActivity(intent);
    }
}
