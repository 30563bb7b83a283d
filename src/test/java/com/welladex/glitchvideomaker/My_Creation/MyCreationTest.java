/*
 * Checks under Robolectric that MyCreation lists only the .mp4 files saved in
 * GoActivity.appFolderFile, newest first by modification time, and that tapping a row starts
 * VideoPlay_Activity, which plays that file. GoActivity is set up before any save call, which
 * writes into its appFolderFile.
 */
package com.welladex.glitchvideomaker.My_Creation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import com.welladex.glitchvideomaker.GoActivity;
import com.welladex.glitchvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Creates an empty file, or reuses one of that name, and sets its last-modified time in
     * milliseconds so the list order can be controlled.
     */
    private static File save(String name, long modified) throws Exception {
        File file = new File(GoActivity.appFolderFile, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void listsTheSavedVideosNewestFirstAndATapPlaysOne() throws Exception {
        Robolectric.buildActivity(GoActivity.class).setup();
        save("20240101120000.mp4", 1000000);
        File newest = save("20240102120000.mp4", 2000000);
        save("notes.txt", 3000000);

        MyCreation activity = Robolectric.buildActivity(MyCreation.class).setup().get();
        ListView list = activity.findViewById(R.id.creation_list);
        // Two rows, not three: notes.txt is left out even though its time of 3000000 is the
        // latest, and row 0 is the 2000000 file.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(newest.getName(), list.getAdapter().getItem(0));

        // The view argument is null and the id is 0, so only position 0 picks the row.
        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlay_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), play.getStringExtra("pathVideo"));

        // The captured intent is handed to the player unchanged, so its "pathVideo" extra drives
        // what plays.
        VideoPlay_Activity player = Robolectric.buildActivity(VideoPlay_Activity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(newest.getAbsolutePath(), video.getVideoPath());
        // START means playback was begun, not just that a path was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
