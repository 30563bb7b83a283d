/*
 * Robolectric tests that drive the editor activity through its player, effect buttons, bottom
 * tabs, timeline and back button, and check playback, painted effect ranges, effect parameters,
 * output ratio, trimming and the close dialog. Each test starts from openEditor, which gives the
 * editor on TestVideo's 10 s clip with its player ready, the choreographer's frame delay at zero
 * and the playhead settled at 0, so time moves only when a test calls advance. tick hands message
 * 1 straight to the activity's handler, so the work the tests expect from it happens exactly when
 * the test asks: moving into the trim range, pausing past its end, extending a held effect range.
 * paint and effectAt let a test lay down effect ranges by pressing buttons, then read which effect
 * a fresh renderer gets at a position.
 */
package com.welladex.VideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welladex.VideoMaker.customview.GlitchVideoTimelineView;
import com.welladex.VideoMaker.effects.EffectRenderer;
import com.welladex.VideoMaker.effects.EffectType;
import com.welladex.VideoMaker.media.ThumbnailStripBuilder;
import com.welladex.VideoMaker.player.GPUPlayerView;
import com.welladex.glitchvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Kept so a test can drive the activity's lifecycle, as theTicksStopWhilePaused does with
     * pause().
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openEditor() throws Exception {
        // Opens MainActivity on a fresh copy of the test clip and returns once its player reports
        // STATE_READY, or after TestVideo's up to 500 waits of 10 ms.
        controller = TestVideo.openEditor();
        activity = controller.get();
        // Robolectric moves the clock by a frame whenever a view asks for one; the player takes
        // a pause or play on its own thread, so only the tests may move the clock here.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // Seeking to 0 and settling both threads makes every test begin at position 0 with nothing
        // pending, the player already playing as tapOnPreviewPausesAndPlays asserts.
        activity.player.seekTo(0);
        TestVideo.settle(activity.player);
    }

    /** Lets the playing video run on for {@code ms} milliseconds. */
    private void advance(long ms) {
        // The first settle runs what is due at the old clock time; the second, after the jump,
        // lets the player's thread reach the new time and the main thread handle what it posts.
        TestVideo.settle(activity.player);
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        TestVideo.settle(activity.player);
    }

    private void tick() {
        // Calls handleMessage directly instead of sending, so message 1's work runs at once and in
        // step with the test, without a queued copy that waits on the looper or the clock.
        activity.handler.handleMessage(Message.obtain(activity.handler, 1));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; x and y are in the view's own
        // coordinates because the event is dispatched straight to that view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private View button(int index) {
        // The container's children change with the selected tab: the tests expect 13 on the filter
        // tab, 7 on ratio and none on trim. On the default tab a button's index equals an
        // EffectType value, and button 0 erases.
        return ((ViewGroup) activity.findViewById(R.id.buttonEffectContainer)).getChildAt(index);
    }

    private void selectTab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavEdit)).setSelectedItemId(id);
    }

    /** Holds effect button {@code index} while the playhead moves from {@code from} to {@code to}. */
    private void paint(int index, long from, long to) {
        // The press at from opens the range there, and the tick after seeking to to lets the held
        // range reach it. Lifting at the same x as the press keeps this from counting as the kind
        // of drag that newestRangeWinsTheEraserClearsAndFastDragsAreNotStored expects to be
        // dropped.
        activity.player.seekTo(from);
        touch(button(index), MotionEvent.ACTION_DOWN, 10, 10);
        activity.player.seekTo(to);
        tick();
        touch(button(index), MotionEvent.ACTION_UP, 10, 10);
    }

    private int effectAt(long position) {
        // A new renderer on each call, so nothing from an earlier call or from the activity's own
        // renderer carries over; positions with no painted range give 0.
        EffectRenderer renderer = new EffectRenderer(activity);
        activity.applyEffectsAt(renderer, position);
        return renderer.getEffectType();
    }

    @Test
    public void tapOnPreviewPausesAndPlays() {
        View preview = activity.findViewById(R.id.videoPreview);
        View playButton = activity.findViewById(R.id.playButton);
        assertTrue(activity.player.getPlayWhenReady());
        // Plays 1500 ms from 0, so the pause below happens at position 1500.
        advance(1500);

        preview.performClick();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, playButton.getVisibility());
        // While paused, 1000 ms of clock time must leave the position at 1500.
        advance(1000);
        assertEquals(1500, activity.player.getCurrentPosition());

        preview.performClick();
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.GONE, playButton.getVisibility());
        // After resuming, settling must not move the playhead: play goes on from 1500 instead of
        // restarting.
        TestVideo.settle(activity.player);
        assertEquals(1500, activity.player.getCurrentPosition());
    }

    @Test
    public void theTicksStopWhilePaused() throws Exception {
        // Pauses the activity, after which message 1 must stop being rescheduled.
        controller.pause();
        // The real sleeps give other threads time to post to the main looper both before and after
        // it is idled, so a late repost of message 1 would still show up in hasMessages.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        assertFalse(activity.handler.hasMessages(1));
    }

    @Test
    public void playAfterTheEndOrPastTheTrimEndRestartsFromZero() {
        // Runs 1000 ms past the clip's 10000 ms so that the player reaches STATE_ENDED.
        advance(TestVideo.DURATION_MS + 1000);
        assertEquals(Player.STATE_ENDED, activity.player.getPlaybackState());
        // After the two toggles the position must be back at 0, and once settled the player must
        // be READY again rather than ENDED.
        activity.togglePlayback();
        activity.togglePlayback();
        assertEquals(0, activity.player.getCurrentPosition());
        TestVideo.settle(activity.player);
        assertEquals(Player.STATE_READY, activity.player.getPlaybackState());

        // Second case: paused, with the trim end at 5000 and the playhead at 6000 beyond it. A
        // single toggle must restart from 0.
        activity.pausePlayers();
        activity.clips.get(0).setTrimEnd(5000);
        activity.player.seekTo(6000);
        activity.togglePlayback();
        assertEquals(0, activity.player.getCurrentPosition());
    }

    @Test
    public void playbackIsHeldInsideTheTrimRange() {
        ThumbnailStripBuilder clip = activity.clips.get(0);
        clip.setTrimStart(2000);
        clip.setTrimEnd(5000);
        // This tick is what moves the playhead into the trim range, from 0 to the trim start of
        // 2000.
        tick();
        assertEquals(2000, activity.player.getCurrentPosition());

        // From 2000, 3500 ms of play reaches 5500, past the trim end of 5000; the next tick must
        // pause and bring the play button back.
        advance(3500);
        tick();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playButton).getVisibility());
    }

    @Test
    public void holdingAnEffectPaintsItOverThePlayedRange() {
        // The editor opens playing, so this toggle pauses; pressing the effect button must start
        // playback again.
        activity.togglePlayback();
        touch(button(EffectType.VHS.getValue()), MotionEvent.ACTION_DOWN, 10, 10);
        assertTrue(activity.player.getPlayWhenReady());
        // The open range records the pressed button's index, which here is the EffectType value.
        assertEquals(EffectType.VHS.getValue(), activity.rangeState.getIndex());

        advance(1000);
        // After 1000 ms the tick both applies VHS to the live renderer and extends the open
        // range's end to 1000.
        tick();
        assertEquals(EffectType.VHS.getValue(), activity.renderer.getEffectType());
        assertEquals(1000, activity.rangeState.getEndTime());

        // Lifting after a 2 px move pauses, resets the open range's end to -1 and stores 0–1000 as
        // VHS, so 500 reads VHS and 1500 reads 0.
        touch(button(EffectType.VHS.getValue()), MotionEvent.ACTION_UP, 12, 10);
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(-1, activity.rangeState.getEndTime());
        assertEquals(EffectType.VHS.getValue(), effectAt(500));
        assertEquals(0, effectAt(1500));
    }

    @Test
    public void newestRangeWinsTheEraserClearsAndFastDragsAreNotStored() {
        // VHS over 0–2000, then SOUL over 1000–3000, then the eraser (button 0) over 1200–1800.
        paint(EffectType.VHS.getValue(), 0, 2000);
        paint(EffectType.SOUL.getValue(), 1000, 3000);
        paint(0, 1200, 1800);
        activity.player.seekTo(4000);
        // The LEAK press is lifted 50 px from where it went down, with no tick in between, and
        // must leave 4000–5000 empty.
        touch(button(EffectType.LEAK.getValue()), MotionEvent.ACTION_DOWN, 0, 10);
        activity.player.seekTo(5000);
        touch(button(EffectType.LEAK.getValue()), MotionEvent.ACTION_UP, 50, 10);

        // Reading back: 500 has only VHS; at 1100 both overlap and the newer SOUL wins; 1500 is
        // erased; 2500 has only SOUL; 4500 has nothing.
        assertEquals(EffectType.VHS.getValue(), effectAt(500));
        assertEquals(EffectType.SOUL.getValue(), effectAt(1100));
        assertEquals(0, effectAt(1500));
        assertEquals(EffectType.SOUL.getValue(), effectAt(2500));
        assertEquals(0, effectAt(4500));
    }

    @Test
    public void applyEffectSetsEachEffectsParameters() {
        // One renderer is reused for every call, so the last check also shows that NONE clears the
        // paramA and paramB left by earlier effects.
        EffectRenderer renderer = new EffectRenderer(activity);
        // JITTER_2 at time 1250 must render as JITTER with paramA 0.25.
        activity.applyEffect(renderer, EffectType.JITTER_2.getValue(), 1250);
        assertEquals(EffectType.JITTER.getValue(), renderer.getEffectType());
        assertEquals(0.25f, renderer.getParamA(), 1e-6);

        activity.applyEffect(renderer, EffectType.LINES.getValue(), 1500);
        assertEquals(120, renderer.getValues().length);
        assertEquals(0.05f, renderer.getParamA(), 1e-6);

        // VHS_2 depends on the time passed: at 10 the effect type must be 100, at 40 plain VHS.
        activity.applyEffect(renderer, EffectType.VHS_2.getValue(), 10);
        assertEquals(100, renderer.getEffectType());
        activity.applyEffect(renderer, EffectType.VHS_2.getValue(), 40);
        assertEquals(EffectType.VHS.getValue(), renderer.getEffectType());

        // SOUL at time 250 must give paramA 1.25 and paramB 0.125.
        activity.applyEffect(renderer, EffectType.SOUL.getValue(), 250);
        assertEquals(1.25f, renderer.getParamA(), 1e-6);
        assertEquals(0.125f, renderer.getParamB(), 1e-6);

        activity.applyEffect(renderer, EffectType.HBEAT_2.getValue(), 0);
        assertEquals(EffectType.HBEAT.getValue(), renderer.getEffectType());
        assertEquals(1.1f, renderer.getParamA(), 1e-6);

        activity.applyEffect(renderer, EffectType.LEAK.getValue(), 3000);
        assertEquals(0.5f, renderer.getParamA(), 1e-6);

        // SHAKE's paramC is only checked to lie within ±0.1, not for an exact value.
        activity.applyEffect(renderer, EffectType.SHAKE.getValue(), 0);
        assertTrue(Math.abs(renderer.getParamC()) <= 0.1f);
        assertEquals(0.1f, renderer.getParamB(), 1e-6);

        activity.applyEffect(renderer, EffectType.NONE.getValue(), 0);
        assertEquals(0, renderer.getParamA(), 0);
        assertEquals(0, renderer.getParamB(), 0);
    }

    @Test
    public void filterTabListsThirteenFiltersAndATapSetsTheStrength() {
        // The filter tab fills the container with 13 buttons and hides textView2; the button at
        // index 5 sets the renderer's strength to 5.
        selectTab(R.id.bitem_filter);
        assertEquals(13, ((ViewGroup) activity.findViewById(R.id.buttonEffectContainer)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.textView2).getVisibility());
        button(5).performClick();
        assertEquals(5, activity.renderer.getStrength());
    }

    @Test
    public void ratioTabSetsTheOutputSizeAndFitsThePreview() {
        // Ratio buttons set the preview's output size and the renderer's scale, and resize the
        // preview so that its longer side is previewSize.
        selectTab(R.id.bitem_ratio);
        assertEquals(7, ((ViewGroup) activity.findViewById(R.id.buttonEffectContainer)).getChildCount());
        GPUPlayerView preview = activity.findViewById(R.id.videoPreview);

        // 1280x720: width is previewSize and height is (int) (previewSize / (1280 / 720.0)); with
        // a previewSize of 1080 that is (int) 607.5, which is 607.
        button(0).performClick();
        assertEquals(new Size(1280, 720), preview.getOutputSize());
        assertEquals(1, activity.renderer.getScaleY(), 1e-6);
        assertEquals(activity.previewSize, preview.getLayoutParams().width);
        assertEquals((int) (activity.previewSize / (1280 / 720.0)), preview.getLayoutParams().height);

        // Square 720x720 must give scaleY 0.5625, which is 720 / 1280.
        button(1).performClick();
        assertEquals(new Size(720, 720), preview.getOutputSize());
        assertEquals(0.5625f, activity.renderer.getScaleY(), 1e-6);

        // Portrait 720x1280: scaleX stays 1 and scaleY is 0.5625 squared, about 0.3164. The
        // preview becomes previewSize tall and (int) (previewSize * 0.5625) wide.
        button(3).performClick();
        assertEquals(new Size(720, 1280), preview.getOutputSize());
        assertEquals(1, activity.renderer.getScaleX(), 1e-6);
        assertEquals(0.5625f * 0.5625f, activity.renderer.getScaleY(), 1e-6);
        assertEquals((int) (activity.previewSize * 0.5625), preview.getLayoutParams().width);
        assertEquals(activity.previewSize, preview.getLayoutParams().height);

        // Button 5 must give an output of 720x960.
        button(5).performClick();
        assertEquals(new Size(720, 960), preview.getOutputSize());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trimHandlesMoveTheTrimAndClamp() {
        // The trim tab shows no buttons, so only the timeline takes the touches.
        selectTab(R.id.bitem_trim);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.buttonEffectContainer)).getChildCount());
        GlitchVideoTimelineView timeline = activity.findViewById(R.id.timelineView);
        // The test treats the timeline's width as 60000 ms and puts the clip's start 30000 ms from
        // the left while the playhead is at 0, with its end 10000 ms further on; touches go at 40%
        // of the height.
        float perPixel = 60000f / timeline.getWidth();
        float y = timeline.getHeight() * 0.4f;
        float startX = 30000 / perPixel;
        float endX = (30000 + TestVideo.DURATION_MS) / perPixel;
        ThumbnailStripBuilder clip = activity.clips.get(0);

        // The bitmap is thrown away; only a draw pass before the drag is wanted.
        draw(timeline);
        touch(timeline, MotionEvent.ACTION_DOWN, startX, y);
        // Dragging the start handle 3000 ms to the right must set the trim start to about 3000,
        // within one pixel's worth of ms, and the tick then moves the player to that trim start.
        touch(timeline, MotionEvent.ACTION_MOVE, startX + 3000 / perPixel, y);
        touch(timeline, MotionEvent.ACTION_UP, startX + 3000 / perPixel, y);
        assertEquals(3000, clip.getTrimStart(), perPixel);
        tick();
        assertEquals(clip.getTrimStart(), activity.player.getCurrentPosition());

        draw(timeline);
        touch(timeline, MotionEvent.ACTION_DOWN, startX + 3000 / perPixel, y);
        // Dragged to x 0, far before the clip's start, the handle must clamp the trim start at 0.
        touch(timeline, MotionEvent.ACTION_MOVE, 0, y);
        assertEquals(0, clip.getTrimStart());

        // The end handle dragged 2000 ms left gives a trim end near 8000; dragged to the full
        // width, beyond the clip, it clamps at the clip's 10000 ms.
        touch(timeline, MotionEvent.ACTION_DOWN, endX, y);
        touch(timeline, MotionEvent.ACTION_MOVE, endX - 2000 / perPixel, y);
        assertEquals(8000, clip.getTrimEnd(), perPixel);
        touch(timeline, MotionEvent.ACTION_MOVE, timeline.getWidth(), y);
        assertEquals(TestVideo.DURATION_MS, clip.getTrimEnd());
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Under GraphicsMode NATIVE the canvas really rasterizes, so getPixel reads what the view
        // drew.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTimelineDrawsAnOffsetClipAndShadesOnlyTheTrimmedStrip() {
        GlitchVideoTimelineView timeline = activity.findViewById(R.id.timelineView);
        float perPixel = 60000f / timeline.getWidth();
        int middle = timeline.getHeight() / 2;
        ThumbnailStripBuilder clip = activity.clips.get(0);
        // On the layout the trim test assumes, with the clip offset to 45000 and the playhead at
        // 50000, the clip starts at 30000 + 45000 − 50000 = 25000 ms from the left, so the pixel
        // at 27000 lies 2000 ms into the clip and must be white.
        clip.setStartOffset(45000);
        timeline.setPosition(50000);
        assertEquals(Color.WHITE, draw(timeline).getPixel((int) (27000 / perPixel), middle));

        clip.setStartOffset(0);
        // With the offset back at 0, a trim start of 6000 and the trim tab shown, x at 31500 ms
        // lies 1500 ms into the trimmed-off first 6000 ms. There it must be fully transparent at
        // 23% of the height, with a red channel of 55 (within 1) at mid-height.
        clip.setTrimStart(6000);
        selectTab(R.id.bitem_trim);
        timeline.setPosition(0);
        Bitmap trim = draw(timeline);
        int x = (int) (31500 / perPixel);
        assertEquals(0, trim.getPixel(x, (int) (timeline.getHeight() * 0.23)));
        assertEquals(55, Color.red(trim.getPixel(x, middle)), 1);
    }

    @Test
    public void draggingTheTimelineSeeksThePlayer() {
        GlitchVideoTimelineView timeline = activity.findViewById(R.id.timelineView);
        float perPixel = 60000f / timeline.getWidth();
        // Pressing the timeline pauses; dragging left by 4000 ms' worth seeks forward to about
        // 4000, and lifting resumes play.
        touch(timeline, MotionEvent.ACTION_DOWN, 200, 40);
        assertFalse(activity.player.getPlayWhenReady());
        touch(timeline, MotionEvent.ACTION_MOVE, 200 - 4000 / perPixel, 40);
        touch(timeline, MotionEvent.ACTION_UP, 200 - 4000 / perPixel, 40);
        assertEquals(4000, activity.player.getCurrentPosition(), perPixel);
        assertTrue(activity.player.getPlayWhenReady());

        // A 200 px drag to the right from there must stop at position 0.
        touch(timeline, MotionEvent.ACTION_DOWN, 100, 40);
        touch(timeline, MotionEvent.ACTION_MOVE, 300, 40);
        touch(timeline, MotionEvent.ACTION_UP, 300, 40);
        assertEquals(0, activity.player.getCurrentPosition());
    }

    @Test
    public void closeAsksFirstAndIsIgnoredWhileExporting() {
        // The back button pauses and asks first; the dialog's negative button keeps the activity
        // open.
        activity.findViewById(R.id.backButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.player.getPlayWhenReady());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());

        // The system back goes through the same dialog; its positive button finishes the activity
        // once the main looper has run what the click posted.
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Reset so that getLatestDialog returns null unless a new dialog opens; while exporting,
        // back must open none.
        ShadowDialog.reset();
        activity.exporting = true;
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
