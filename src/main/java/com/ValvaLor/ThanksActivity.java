/*
 * Builds the exit screen: the same promoted apps from the raw data file in a vertical list, shown
 * through AppListAdapter rather than the start screen's adapter. It also wires a start-again
 * button and an exit button. The tests show that start-again reopens the start screen and that
 * both buttons finish this one.
 */
package com.ValvaLor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welladex.glitchvideomaker.R;

/**
 * The exit screen: the promoted apps, start again, and exit.
 */
public class ThanksActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        RecyclerView appList = findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(new AppListAdapter(this, AppItem.loadAll(this)));
        findViewById(R.id.start_again_button).setOnClickListener(new ThanksStartClickListener(this));
        findViewById(R.id.exit_button).setOnClickListener(new ThanksExitClickListener(this));
    }
}
