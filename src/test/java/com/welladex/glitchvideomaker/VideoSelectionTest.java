/*
 * Drives VideoSelectionActivity under Robolectric against a FakeMediaStore filled per test,
 * checking the videos grid (newest first by date added), the empty state, album filtering, opening
 * MainActivity on a tapped video, the permission-denial paths and the back button. Each test gets
 * a freshly installed store from setUp and adds its videos before open builds the activity. open
 * grants storage permission first; the one test that skips it expects the activity to finish.
 * Clicks that post delayed work are followed by idle, which advances the paused main looper by a
 * given number of milliseconds.
 */
package com.welladex.glitchvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welladex.VideoMaker.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectionTest {
    /**
     * Granted by open and passed back as the permissions of a denied request in the dialog test.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private FakeMediaStore mediaStore;

    @Before
    public void setUp() {
        // Any AsyncTask the activity starts then runs on the calling thread, so the grid is filled
        // by the time setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mediaStore = FakeMediaStore.install();
    }

    /**
     * Writes a real 32x18 PNG, under the given file name, into the app's files dir and registers
     * it in the store with its album and date added; the returned absolute path is what the grid
     * items are compared against.
     */
    private String video(String album, String name, long dateAdded) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB), "png", file);
        mediaStore.add(album, file.getAbsolutePath(), dateAdded);
        return file.getAbsolutePath();
    }

    private VideoSelectionActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Robolectric.buildActivity(VideoSelectionActivity.class).setup().get();
    }

    /**
     * Grid items are HashMaps whose "path" key holds the video's file path.
     */
    private static String pathAt(GridView grid, int position) {
        return (String) ((HashMap) grid.getAdapter().getItem(position)).get("path");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsTheDevicesVideosNewestFirst() throws Exception {
        // Dates are added out of order (100, 300, 200 past the base), so the expected grid order
        // b, c, a shows sorting by date added rather than by insertion or album.
        String oldest = video("Camera", "a.mp4", 1700000100);
        String newest = video("Camera", "b.mp4", 1700000300);
        String middle = video("Download", "c.mp4", 1700000200);
        VideoSelectionActivity activity = open();

        GridView grid = activity.findViewById(R.id.photos_grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(newest, pathAt(grid, 0));
        assertEquals(middle, pathAt(grid, 1));
        assertEquals(oldest, pathAt(grid, 2));
        // With at least one video, the empty message is gone and the album button is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.no_photos_message).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.album_button).getVisibility());
    }

    @Test
    public void withoutVideosItSaysSoAndHidesTheAlbums() {
        // No video is added, so the store is empty.
        VideoSelectionActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_photos_message).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.album_button).getVisibility());
    }

    @Test
    public void withoutStorageItCloses() {
        // No permission is granted here, unlike open.
        VideoSelectionActivity activity = Robolectric.buildActivity(VideoSelectionActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingAnAlbumShowsOnlyItsVideosAndShutsTheList() throws Exception {
        video("Camera", "a.mp4", 1700000100);
        String download = video("Download", "c.mp4", 1700000200);
        VideoSelectionActivity activity = open();
        ListView albums = activity.findViewById(R.id.photo_album_list);

        activity.findViewById(R.id.album_button).performClick();
        // Lets the delayed work posted by the click run before the list's visibility is read.
        idle(500);
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertFalse(activity.albumListCollapsed);
        ListAdapter rows = albums.getAdapter();
        // Three rows: "All Videos" at 0, then one per album, with Download at 2.
        assertEquals(3, rows.getCount());
        View row = rows.getView(2, null, albums);
        assertEquals("All Videos", ((TextView) rows.getView(0, null, albums).findViewById(R.id.list_row_tv)).getText().toString());
        assertEquals("Download", ((TextView) row.findViewById(R.id.list_row_tv)).getText().toString());

        // Calls the listener directly with position 2 and id 2, the Download row.
        albums.getOnItemClickListener().onItemClick(albums, row, 2, 2);
        idle(500);
        GridView grid = activity.findViewById(R.id.photos_grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(download, pathAt(grid, 0));
        assertEquals("Download", ((TextView) activity.findViewById(R.id.album_name)).getText().toString());
        assertEquals(View.GONE, albums.getVisibility());
        // The activity is clickable again once the list has closed.
        assertTrue(activity.clickable);
    }

    @Test
    public void tappingAVideoOpensTheEditorOnIt() throws Exception {
        video("Camera", "a.mp4", 1700000100);
        String tapped = video("Camera", "b.mp4", 1700000300);
        VideoSelectionActivity activity = open();
        GridView grid = activity.findViewById(R.id.photos_grid_view);
        // The cell exists because setup() laid out the grid; position 0 holds b.mp4, the newest.
        View cell = grid.getChildAt(0);
        ImageView thumbnail = cell.findViewById(R.id.galleryImage);
        // The thumbnail may arrive from another thread, so this waits up to 200 rounds of 50 ms
        // real sleep plus 10 ms of looper time for a drawable.
        for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertNotNull(thumbnail.getDrawable());
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        assertEquals(-1, ((ColorDrawable) thumbnail.getBackground()).getColor());

        grid.performItemClick(cell, 0, 0);
        idle(200);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The "uri" extra carries the plain file path of the tapped video.
        assertEquals(tapped, editor.getStringExtra("uri"));
    }

    @Test
    public void aDenialForGoodOffersTheSettings() {
        VideoSelectionActivity activity = open();
        // Request code 101 with a denied result, while the rationale flag is still at its default
        // of false.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = PermissionDialogHolder.permissionDialog;
        assertTrue(dialog.isShowing());
        // The positive button leads to the app's details screen in Settings, addressed by a
        // "package:" URI.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // With the rationale flag true, the same denial shows a toast instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backClosesAndClearsTheLists() {
        VideoSelectionActivity activity = open();
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
        // Back also nulls both static lists, so no videos or albums are held after the activity
        // closes.
        assertNull(VideoSelectionActivity.videoList);
        assertNull(VideoSelectionActivity.albumList);
    }
}
