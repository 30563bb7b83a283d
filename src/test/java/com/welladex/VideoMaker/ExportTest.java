/*
 * Robolectric tests of the editor's save path. A save writes into GoActivity's app folder and
 * opens the result in VideoPlay_Activity, SaveVideoListener applies the effects painted at each
 * frame's time and turns progress into a percentage, and a failed save starts nothing and shows a
 * toast. saveAndWait clicks save and then waits on the thread named transcoder, so the checks
 * after it see the export finished.
 */
package com.welladex.VideoMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welladex.VideoMaker.effects.EffectRenderer;
import com.welladex.VideoMaker.effects.EffectType;
import com.welladex.glitchvideomaker.GoActivity;
import com.welladex.glitchvideomaker.My_Creation.VideoPlay_Activity;
import com.welladex.glitchvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    private MainActivity activity;
    private File source;

    @Before
    public void openEditor() throws Exception {
        // GoActivity runs first so that its appFolderFile is in place; the save test expects the
        // output's parent to be that folder.
        Robolectric.buildActivity(GoActivity.class).setup();
        activity = TestVideo.openEditor().get();
        // The copy that TestVideo.make wrote for the editor; tests compare against it or delete
        // it.
        source = new File(activity.getFilesDir(), "clip.mp4");
    }

    private void saveAndWait() throws InterruptedException {
        activity.findViewById(R.id.saveButton).performClick();
        // Joins every live thread named transcoder for up to 10 s each; if there is none, it
        // returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("transcoder")) {
                thread.join(10000);
            }
        }
    }

    @Test
    public void saveWritesTheVideoToTheAppFolderAndPlaysIt() throws Exception {
        activity.clips.get(0).setTrimStart(2000);
        activity.clips.get(0).setTrimEnd(6000);
        saveAndWait();

        // Even trimmed to 2000–6000, the output must match the source byte for byte.
        File output = new File(activity.outputPath);
        assertEquals(GoActivity.appFolderFile, output.getParentFile());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(output.toPath()));
        assertFalse(activity.exporting);
        assertEquals(100, activity.saveProgress);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlay_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(activity.outputPath, play.getStringExtra("pathVideo"));

        // Message 3 shows the percentage while exporting. Once exporting is off, it must hide
        // saveLoadingView and leave progressTask with what 1.
        activity.exporting = true;
        activity.handler.handleMessage(Message.obtain(activity.handler, 3));
        assertEquals("100%", ((TextView) activity.findViewById(R.id.progressText)).getText().toString());
        activity.exporting = false;
        activity.handler.handleMessage(Message.obtain(activity.handler, 3));
        assertEquals(View.GONE, activity.findViewById(R.id.saveLoadingView).getVisibility());
        assertEquals(1, activity.progressTask.what);
    }

    @Test
    public void eachFrameTimeGetsTheEffectsPaintedThere() {
        View button = ((ViewGroup) activity.findViewById(R.id.buttonEffectContainer)).getChildAt(EffectType.VHS.getValue());
        activity.player.seekTo(2000);
        // Press and lift at the same point with no tick in between, which stores 2000–3000 as VHS.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.player.seekTo(3000);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        EffectRenderer renderer = new EffectRenderer(activity);
        SaveVideoListener listener = new SaveVideoListener(activity, renderer);
        // The times passed are 1000 times the painted milliseconds: 2500000 falls inside 2000–3000
        // ms, and 3500000 falls past it.
        listener.a(2500000);
        assertEquals(EffectType.VHS.getValue(), renderer.getEffectType());
        listener.a(3500000);
        assertEquals(0, renderer.getEffectType());
        // Progress 0.426 must become 42: times 100 gives 42.6, cut to 42.
        listener.b(0.426);
        assertEquals(42, activity.saveProgress);
    }

    @Test
    public void aFailedSaveOpensNothingAndSaysSo() throws Exception {
        // With the source file gone the export fails, so nothing is written, nothing is opened and
        // exporting is reset.
        assertTrue(source.delete());
        saveAndWait();
        assertFalse(new File(activity.outputPath).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.exporting);
        // Idling first lets any toast that was posted to the main thread appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The video could not be saved, please try again", ShadowToast.getTextOfLatestToast());
        activity.handler.handleMessage(Message.obtain(activity.handler, 3));
        assertEquals(View.GONE, activity.findViewById(R.id.saveLoadingView).getVisibility());
    }
}
