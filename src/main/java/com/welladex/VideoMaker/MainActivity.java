/*
 * Edits one video passed in by URI: it plays the video in a GPU preview view, lets the user record
 * timed effect ranges on a timeline, picks an output aspect ratio, and exports the result to a
 * timestamped MP4. onCreate reads the first frame and duration, builds one thumbnail clip, the
 * players and the timeline, then attaches listener objects that receive this activity.
 * applyEffectsAt finds the newest range covering a playback position, and applyEffect turns that
 * range's effect index and the position into renderer parameters, so animated values cycle with
 * playback time. The range list, the live rangeState, the first clip's trim bounds and the fit
 * scales are shared by preview, scrubbing and export.
 */
package com.welladex.VideoMaker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welladex.VideoMaker.customview.GlitchVideoTimelineView;
import com.welladex.VideoMaker.customview.EditorTab;
import com.welladex.VideoMaker.customview.PlaybackController;
import com.welladex.VideoMaker.effects.EffectRenderer;
import com.welladex.VideoMaker.effects.EffectType;
import com.welladex.VideoMaker.media.AspectRatio;
import com.welladex.VideoMaker.media.RatioSizes;
import com.welladex.VideoMaker.media.Segment;
import com.welladex.VideoMaker.media.ThumbnailStripBuilder;
import com.welladex.VideoMaker.player.GPUPlayerView;
import com.welladex.VideoMaker.ui.FilterButtons;
import com.welladex.VideoMaker.ui.FilterHost;
import com.welladex.VideoMaker.ui.RatioHost;
import com.welladex.VideoMaker.ui.EffectHost;
import com.welladex.glitchvideomaker.AppUtils;
import com.welladex.glitchvideomaker.GoActivity;
import com.welladex.glitchvideomaker.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements EffectHost, RatioHost, FilterHost {
    /**
     * Main player; only this one is prepared with the video source, and pausePlayers/playPlayers
     * switch it together with audioPlayer.
     */
    public SimpleExoPlayer player;
    private GPUPlayerView previewView;
    public EffectRenderer renderer;
    public LinearLayout topLayout;
    private Uri videoUri;
    public int previewWidth;
    /**
     * Stays 0 until assigned from outside this class; while it is 0, applyAspectRatio updates the
     * renderer but leaves the preview's layout params alone.
     */
    public int previewSize;
    /**
     * Created once by startProgressTimer with 1 and then reused across resumes, so a what value
     * set by startExport stays in place after a later resume.
     */
    public SendMessageRunnable progressTask;
    public String outputPath;
    /**
     * Static reference assigned in onCreate, before the extras check.
     */
    public static MainActivity instance;
    private ScheduledExecutorService executor;
    /**
     * Recorded effect ranges in the order they were added; applyEffectsAt scans them backwards so
     * later additions win on overlap.
     */
    private List<Segment> effectRanges;
    /**
     * Range currently being recorded during a scrub; it holds index 0 and -1/-1 bounds when no
     * scrub is in progress, and the timeline is handed this same object.
     */
    public Segment rangeState;
    private SimpleExoPlayer audioPlayer;
    private long lastPosition = 0;
    /**
     * Stored so startExport can give the export renderer the same strength as the preview.
     */
    int effectStrength = 0;
    int topLayoutHeight;
    public boolean scrubbing = false;
    private boolean wasPlaying = false;
    List<ThumbnailStripBuilder> clips = new ArrayList<>();
    public GlitchVideoTimelineView timelineView;
    public int saveProgress = 0;
    private long seekStartPosition = 0;
    /**
     * Defaults to a 720x720 output; applyAspectRatio replaces both values.
     */
    private int outputHeight = 720;
    private int outputWidth = 720;
    private int videoWidth;
    private int videoHeight;
    private double aspectRatio;
    /**
     * Fit factors of at most 1 set by applyAspectRatio and copied into the export renderer so the
     * export matches the preview.
     */
    private float scaleX;
    private float scaleY;

    /**
     * Resets params A and B to 0, then configures the renderer for one effect index at a position;
     * the first matching EffectType wins, and an index that matches none leaves only those resets.
     * Param C is not reset, so it keeps its last value for effects that do not set it. JITTER_2,
     * VHS_2 and HBEAT_2 reuse the base type of their pair and differ only in timing, while several
     * random tables are rebuilt on every call.
     */
    public void applyEffect(EffectRenderer renderer, int effect, long position) {
        renderer.setParamA(0);
        renderer.setParamB(0);
        if (effect == EffectType.JITTER.getValue()) {
            renderer.setEffectType(EffectType.JITTER.getValue());
            // A new jitter table is passed only when position % 20 is 0 to 9: at 105 (remainder 5)
            // a table is set, at 115 (remainder 15) none is passed.
            if (position % 20 < 10L) {
                renderer.setValues(AppUtils.newJitterTable());
            }
        } else {
            if (effect == EffectType.JITTER_2.getValue()) {
                renderer.setEffectType(EffectType.JITTER.getValue());
                // Same as JITTER but refreshed less often: only 10 of every 50 units pass a new
                // table.
                if (position % 50 < 10L) {
                    renderer.setValues(AppUtils.newJitterTable());
                }
                // Param A ramps from 0 toward 1 once per 1000 units, e.g. position 2750 gives 750
                // / 1000 = 0.75.
                renderer.setParamA((position % 1000) / 1000.0f);
                return;
            }
            if (effect == EffectType.LINES.getValue()) {
                renderer.setEffectType(EffectType.LINES.getValue());
                // Each accepted band writes six floats: x from 0 to 1, top y, bottom y, then two
                // random values. 120 floats hold exactly 20 bands, since ptr grows in steps of 6;
                // slots never written stay 0.
                float[] lines = new float[120];
                int ptr = 0;
                for (int i = 0; i < 100; i++) {
                    if (Math.random() > 0.1) {
                        float yPos = i / 100.0f;
                        float height = (float) AppUtils.randomBetween(0.01, 0.04);
                        lines[ptr++] = 0;
                        lines[ptr++] = 1;
                        lines[ptr++] = yPos;
                        lines[ptr++] = yPos + height;
                        // Skips rows covered by the band so bands seldom overlap: a height of 0.03
                        // skips 6 rows on top of the loop's own step.
                        i += (int) (height * 200);
                        lines[ptr++] = (float) AppUtils.randomBetween(0.01, 0.03);
                        lines[ptr++] = (float) AppUtils.randomBetween(0, 3);
                    }
                    // Without this break 100 rows at six floats each could run past the 120-slot
                    // array; because 120 is a multiple of 6, ptr lands exactly on 120.
                    if (ptr >= 120L) {
                        break;
                    }
                }
                renderer.setValues(lines);
                // Dividing by 10000 keeps param A between 0 and 0.0999 over each 1000-unit cycle.
                renderer.setParamA((position % 1000) / 10000.0f);
                return;
            }
            if (effect == EffectType.LINE_WAVES.getValue()) {
                renderer.setEffectType(EffectType.LINE_WAVES.getValue());
                float[] lines = new float[120];
                int ptr = 0;
                // Bands start only in the top 30 rows (yPos up to 0.29); a height of 0.015 gives
                // (int) 1.65 = 1 extra row skipped.
                for (int i = 0; i < 30; i++) {
                    if (Math.random() > 0.3) {
                        float yPos = i / 100.0f;
                        float height = (float) AppUtils.randomBetween(0.01, 0.02);
                        i += (int) (height * 110);
                        lines[ptr++] = 0;
                        lines[ptr++] = 1;
                        lines[ptr++] = yPos;
                        lines[ptr++] = yPos + height;
                        lines[ptr++] = (float) AppUtils.randomBetween(0.2, 0.4);
                        lines[ptr++] = (float) AppUtils.randomBetween(0, 3);
                    }
                    if (ptr >= 120L) {
                        break;
                    }
                }
                renderer.setValues(lines);
                // Two independent cycles: A repeats every 3000 units and B every 500, e.g.
                // position 3250 gives A 250 / 3000 = 0.083 and B 250 / 500 = 0.5.
                renderer.setParamA((position % 3000) / 3000.0f);
                renderer.setParamB((position % 500) / 500.0f);
                return;
            }
            if (effect == EffectType.VHS.getValue()) {
                renderer.setEffectType(EffectType.VHS.getValue());
                renderer.setParamA((position % 3000) / 3000.0f);
                return;
            }
            if (effect == EffectType.VHS_2.getValue()) {
                renderer.setEffectType(EffectType.VHS.getValue());
                renderer.setParamA((position % 3000) / 3000.0f);
                // For remainders below 30 the type set just above is replaced with 100, so the two
                // types alternate every 30 units of position.
                if (position % 60 < 30L) {
                    renderer.setEffectType(100);
                }
                return;
            }
            if (effect == EffectType.SOUL.getValue()) {
                renderer.setEffectType(EffectType.SOUL.getValue());
                // v rises from 0 to almost 1 each 500 units; A grows from 1 to 1.5 while B falls
                // from 0.25 to 0, e.g. position 250 gives v 0.5, A 1.25, B 0.125.
                float v = (position % 500) / 500.0f;
                renderer.setParamA((float) (1 + v / 2));
                renderer.setParamB((float) ((1 - v) / 4.0f));
                return;
            }
            if (effect == EffectType.HBEAT.getValue()) {
                renderer.setEffectType(EffectType.HBEAT.getValue());
                // v is a triangle wave: 0.5 at the start of each 500-unit cycle, 0 at 250, back
                // near 0.5 at 499. Position 100 gives v = 150 / 500 = 0.3, A = 1.03, B = 1 + 0.2 /
                // 10 = 1.02.
                float v = Math.abs(250 - (position % 500)) / 500.0f;
                renderer.setParamA((float) (1 + v / 10));
                renderer.setParamB((float) (1 + Math.abs(0.5f - v) / 10.0f));
                return;
            }
            if (effect == EffectType.HBEAT_2.getValue()) {
                renderer.setEffectType(EffectType.HBEAT.getValue());
                float v = 0;
                long offset = position % 1000;
                // Pulse only during the first half of each second
                if (offset < 250) {
                    v = Math.abs(125 - offset);
                } else if (offset > 250 && offset < 500) {
                    v = -Math.abs(125 - offset);
                }
                // Worked values: offset 100 gives v 25 / 125 = 0.2, A 1.02, B 1.03; offset 375
                // gives -250 / 125 = -2, A 0.8, B 1.25; offsets of 250 and from 500 on keep v 0,
                // giving A 1 and B 1.05.
                v /= 125.0f;
                renderer.setParamA((float) (1 + v / 10));
                renderer.setParamB((float) (1 + Math.abs(0.5f - v) / 10.0f));
                return;
            }
            if (effect == EffectType.CURVES.getValue()) {
                renderer.setEffectType(EffectType.CURVES.getValue());
                float[] lines = new float[120];
                int ptr = 0;
                int i = 0;
                // i only advances when a band is accepted, so a rejected draw retries the same
                // row; each band advances i by at least 9, since the smallest height is 0.1.
                while (i < 100) {
                    if (Math.random() > 0.5) {
                        float yPos = i / 100.0f;
                        float height = (float) AppUtils.randomBetween(0.1, 0.3);
                        float end = yPos + height;
                        i += (int) (height * 90);
                        // Each band adds at most two entries: after an accepted column j the next
                        // is j + 91, and a second entry only fits when j is 8 or less. Every entry
                        // spans x from j / 100 to one unit further.
                        for (int j = 0; j < 100; j++) {
                            if (Math.random() > 0.5) {
                                lines[ptr++] = (float) j / 100;
                                lines[ptr++] = (float) j / 100 + 1;
                                lines[ptr++] = yPos;
                                lines[ptr++] = end;
                                lines[ptr++] = (float) AppUtils.randomBetween(0.01, 0.05);
                                lines[ptr++] = (float) AppUtils.randomBetween(0, 1);
                                j += 90;
                            }
                            if (ptr >= 120L) {
                                break;
                            }
                        }
                    }
                    if (ptr >= 120L) {
                        break;
                    }
                }
                renderer.setValues(lines);
                renderer.setParamA((position % 1000) / 1000.0f);
                renderer.setParamB((position % 1000) / 1000.0f);
                return;
            }
            if (effect == EffectType.CURVES_2.getValue()) {
                renderer.setEffectType(EffectType.CURVES_2.getValue());
                float[] lines = new float[120];
                int ptr = 0;
                int i = 0;
                while (i < 100) {
                    if (Math.random() > 0.5) {
                        float yPos = i / 100.0f;
                        // Same layout as CURVES but with taller bands: a height of 0.45 advances i
                        // by (int) 40.5 = 40, and the band's end can pass 1.0.
                        float height = (float) AppUtils.randomBetween(0.3, 0.6);
                        float end = yPos + height;
                        i += (int) (height * 90);
                        for (int j = 0; j < 100; j++) {
                            if (Math.random() > 0.5) {
                                lines[ptr++] = (float) j / 100;
                                lines[ptr++] = (float) j / 100 + 1;
                                lines[ptr++] = yPos;
                                lines[ptr++] = end;
                                lines[ptr++] = (float) AppUtils.randomBetween(0.01, 0.05);
                                lines[ptr++] = (float) AppUtils.randomBetween(0, 1);
                                j += 90;
                            }
                            if (ptr >= 120L) {
                                break;
                            }
                        }
                    }
                    if (ptr >= 120L) {
                        break;
                    }
                }
                renderer.setValues(lines);
                renderer.setParamA((position % 1000) / 1000.0f);
                renderer.setParamB((position % 1000) / 1000.0f);
                return;
            }
            if (effect == EffectType.WHITES.getValue()) {
                renderer.setEffectType(EffectType.WHITES.getValue());
                // A fresh value table and a random param C in [0, 1) are passed on every call, so
                // the pattern changes each frame while A cycles over 1000 units.
                renderer.setValues(AppUtils.newValueTable());
                renderer.setParamA((position % 1000) / 1000.0f);
                renderer.setParamB(0.1f);
                renderer.setParamC((float) Math.random());
                return;
            }
            if (effect == EffectType.WHITES_2.getValue()) {
                // Same parameter recipe as WHITES; only the effect type differs.
                renderer.setEffectType(EffectType.WHITES_2.getValue());
                renderer.setValues(AppUtils.newValueTable());
                renderer.setParamA((position % 1000) / 1000.0f);
                renderer.setParamB(0.1f);
                renderer.setParamC((float) Math.random());
                return;
            }
            if (effect == EffectType.SHAKE.getValue()) {
                renderer.setEffectType(EffectType.SHAKE.getValue());
                renderer.setValues(AppUtils.newValueTable());
                renderer.setParamA((position % 1000) / 1000.0f);
                renderer.setParamB(0.1f);
                // Param C is a random offset in [-0.1, 0.1), drawn again on every call.
                renderer.setParamC((float) Math.random() * 0.2f - 0.1f);
                return;
            }
            if (effect == EffectType.SHAKE_2.getValue()) {
                renderer.setEffectType(EffectType.SHAKE_2.getValue());
                renderer.setValues(AppUtils.newValueTable());
                renderer.setParamA((position % 1000) / 1000.0f);
                renderer.setParamB(0.1f);
                renderer.setParamC((float) Math.random() * 0.2f - 0.1f);
                return;
            }
            if (effect == EffectType.LEAK.getValue()) {
                renderer.setEffectType(EffectType.LEAK.getValue());
                // Param A is a triangle wave over 4000 units: wrap 1000 gives 0.5, wrap 2000 gives
                // 1.0, wrap 3000 gives (4000 - 3000) / 2000 = 0.5.
                long wrap = position % 4000;
                renderer.setParamA((float) ((wrap >= 2000 ? 4000 - wrap : wrap) / 2000.0f));
                return;
            }
            if (effect == EffectType.LEAK_2.getValue()) {
                renderer.setEffectType(EffectType.LEAK_2.getValue());
                long wrap = position % 4000;
                renderer.setParamA((float) ((wrap >= 2000 ? 4000 - wrap : wrap) / 2000.0f));
                return;
            }
            if (effect == EffectType.OLD_CINEMA.getValue()) {
                // Same recipe as SHAKE, with a random C in [-0.1, 0.1) on every call.
                renderer.setEffectType(EffectType.OLD_CINEMA.getValue());
                renderer.setValues(AppUtils.newValueTable());
                renderer.setParamA((position % 1000) / 1000.0f);
                renderer.setParamB(0.1f);
                renderer.setParamC((float) Math.random() * 0.2f - 0.1f);
                return;
            }
            if (effect == EffectType.OLD_CINEMA_2.getValue()) {
                renderer.setEffectType(EffectType.OLD_CINEMA_2.getValue());
                renderer.setValues(AppUtils.newValueTable());
                renderer.setParamA((position % 1000) / 1000.0f);
                renderer.setParamB(0.1f);
                renderer.setParamC((float) Math.random() * 0.2f - 0.1f);
            }
        }
    }

    /**
     * Apart from the layout, the keep-screen-on flag and the static instance, all setup runs only
     * when the intent carries extras; without extras no player, renderer, timeline or listener is
     * created here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent in = getIntent();
        Bundle extras = in.getExtras();
        instance = this;
        if (extras != null) {
            String url = extras.getString("uri");
            videoUri = Uri.parse(url);

            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(MainActivity.this, videoUri);
            // The retriever's default frame supplies videoWidth and videoHeight, which drive the
            // fit scaling, and is also the source of the timeline thumbnail.
            Bitmap frame = metaRetriever.getFrameAtTime();

            videoWidth = frame.getWidth();
            videoHeight = frame.getHeight();
            // The renderer and preview view must exist before applyAspectRatio runs, because it
            // passes scales to the renderer and sizes to the preview; the starting ratio is 1:1.
            renderer = new EffectRenderer(this);
            previewView = findViewById(R.id.videoPreview);

            applyAspectRatio(AspectRatio.r_1_1);

            // The duration serves as both trim end and clip duration, so the single clip initially
            // spans the whole video from 0.
            long duration = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            try {
                metaRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ThumbnailStripBuilder clip = new ThumbnailStripBuilder(this, UUID.randomUUID().toString());
            clip.setVideoUri(videoUri);
            clip.setStartOffset(0);
            clip.setTrimStart(0);
            clip.setTrimEnd(duration);
            clip.setDuration(duration);
            // Scale the first frame to a 50px high thumbnail
            int srcWidth = frame.getWidth();
            int srcHeight = frame.getHeight();
            int dstHeight = 50;
            // Width keeps the frame's ratio at 50 px high, e.g. 1920x1080 gives (int) (1.778 * 50)
            // = 88, so the scales are 88 / 1920 and 50 / 1080.
            int dstWidth = (int) ((float) srcWidth / srcHeight * dstHeight);
            float scaleWidth = ((float) dstWidth) / srcWidth;
            float scaleHeight = ((float) dstHeight) / srcHeight;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap thumbnail = Bitmap.createBitmap(frame, 0, 0, srcWidth, srcHeight, matrix, false);
            frame.recycle();
            clip.setResult(thumbnail);
            clip.buildStrip();
            clips.add(clip);

            frame.recycle();

            // The range list and rangeState are created before they are handed to the timeline
            // below.
            effectRanges = new ArrayList<Segment>();
            rangeState = new Segment(0, 0, 0);
            player = new SimpleExoPlayer.Builder(this).build();
            audioPlayer = new SimpleExoPlayer.Builder(this).build();
            new SimpleExoPlayer.Builder(this).build();
            String packageName = "?";
            try {
                String pkgName = getPackageName();
                packageName = getPackageManager().getPackageInfo(pkgName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            String androidVersion = Build.VERSION.RELEASE;
            // The version lookup falls back to "?" when the package is not found; the result goes
            // into the user agent of the data source factory.
            String userAgent = "com.welladex.glitchvideomaker" + "/" + packageName + " (Linux;Android " + androidVersion + ") " + "ExoPlayerLib/2.12.0";
            DefaultDataSourceFactory httpDataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            player.prepare(new ProgressiveMediaSource.Factory(httpDataSourceFactory, extractorsFactory).createMediaSource(videoUri));

            // Playback starts right away, which also hides the play button.
            playPlayers();
            timelineView = findViewById(R.id.timelineView);
            timelineView.setClips(clips);

            timelineView.setOverlays(effectRanges);
            timelineView.setSelectedRange(rangeState);
            PlaybackController controller = new PlaybackController(player, null);
            timelineView.setController(controller);
            timelineView.setMode(EditorTab.EFFECT);
            // The preview renderer starts with effect type 0 and strength 0, the same type
            // applyEffectsAt sets when no range covers the position.
            renderer.setValues(AppUtils.newValueTable());
            renderer.setEffectType(0);
            renderer.setStrength(0);
            previewView.setPlayer(player);
            previewView.setRenderer(renderer);
            topLayout = findViewById(R.id.topvert);
            // Preview sizing depends on the measured width of this layout, so it is set after
            // layout happens.
            topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutMeasureListener(this));

            findViewById(R.id.saveButton).setOnClickListener(new ExportClickListener(this));

            previewView.setOnClickListener(new PlaybackToggleClickListener(this));

            findViewById(R.id.hideDownloadInBackground).setOnClickListener(new HideProgressClickListener(this));

            FilterButtons.populateEffectButtons(this, this);
            ((BottomNavigationView) findViewById(R.id.bottomNavEdit)).setOnNavigationItemSelectedListener(new BottomNavSelectListener(this));

            findViewById(R.id.backButton).setOnClickListener(new CloseRequestClickListener(this));

            // Assigned last, so the handler field is null for the rest of onCreate.
            handler = new PlaybackHandler(this);
        }
    }

    /**
     * Picks the output size for a ratio, then computes scales that fit the video inside it without
     * cropping. For r_ori the height stays 720 and the width follows the video, e.g. 1920x1080
     * gives 1280x720.
     */
    private void applyAspectRatio(AspectRatio ratio) {
        if (ratio.equals(AspectRatio.r_ori)) {
            outputHeight = 720;
            int realOutputHeight = videoHeight;
            int realOutputWidth = videoWidth;
            aspectRatio = (double) realOutputWidth / realOutputHeight;
            outputWidth = (int) (outputHeight * aspectRatio);
        } else {
            Size ratioSize = RatioSizes.sizeOf(ratio);
            outputWidth = ratioSize.getWidth();
            outputHeight = ratioSize.getHeight();
            aspectRatio = (double) outputWidth / outputHeight;
        }
        Size videoSize = new Size(videoWidth, videoHeight);
        Size size = new Size(outputWidth, outputHeight);
        scaleX = 1;
        scaleY = 1;

        // Fit the video inside the output frame
        double outputRatio = (double) size.getWidth() / (double) size.getHeight();
        double videoRatio = (double) videoSize.getWidth() / (double) videoSize.getHeight();

        // A video wider than the output is squeezed vertically: 1920x1080 into 1:1 gives scaleY =
        // 1 / 1.778 = 0.5625. A portrait 1080x1920 in 1:1 takes the next branch with scaleX =
        // 0.5625; equal ratios keep both at 1.
        if (videoRatio > outputRatio) {
            scaleX = 1;
            scaleY = (float) (outputRatio / videoRatio);
        }

        if (outputRatio > videoRatio) {
            scaleY = 1;
            scaleX = (float) (videoRatio / outputRatio);
        }
        System.out.println("AAS SCALE NYA" + videoWidth + ":" + videoHeight + " / " + outputWidth + ":" + outputHeight + " / " + scaleX + ":" + scaleY);
        renderer.setScaleX(scaleX);
        renderer.setScaleY(scaleY);
        previewView.setVideoSizes(new Size(videoWidth, videoHeight), new Size(outputWidth, outputHeight));
        // Layout params are only adjusted once the preview size has been measured, which may be
        // after onCreate.
        if (previewSize > 0) {
            GPUPlayerView gPUPlayerView = findViewById(R.id.videoPreview);
            ViewGroup.LayoutParams layoutParams = gPUPlayerView.getLayoutParams();
            // Portrait outputs take the preview size as height; others take it as width and
            // derive height from the ratio.
            if (outputWidth < outputHeight) {
                // Example with previewSize 1000: a 720x1280 output (ratio 0.5625) becomes 562 wide
                // by 1000 high, while 1280x720 becomes 1000 wide by 562 high; a square output
                // takes the else branch at 1000x1000.
                layoutParams.width = (int) (previewSize * aspectRatio);
                layoutParams.height = previewSize;
            } else {
                layoutParams.height = (int) (previewSize / aspectRatio);
                layoutParams.width = previewSize;
            }
            gPUPlayerView.setLayoutParams(layoutParams);
        }
    }

    public void hideDownloadProgress() {
        findViewById(R.id.downloadAudioLoadingView).setVisibility(View.GONE);
    }

    /**
     * Pauses playback, shows a clickable saving overlay and sets exporting, which makes
     * onBackPressed ignore the back key.
     */
    public void startExport() {
        pausePlayers();
        findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        findViewById(R.id.saveLoadingView).setVisibility(View.VISIBLE);
        findViewById(R.id.saveLoadingView).setClickable(true);
        exporting = true;
        progressTask.what = 3;
        File file = GoActivity.appFolderFile;
        file.mkdirs();
        // The file name is the local time as yyyyMMddHHmmss plus .mp4, so two exports within the
        // same second get the same name.
        file = new File(file, "" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4");
        outputPath = file.getAbsolutePath();

        // The export uses its own renderer carrying the preview's fit scales and stored strength
        // with effect type 1, separate from the preview renderer.
        EffectRenderer textureRenderer = new EffectRenderer(this);
        textureRenderer.setScaleX(scaleX);
        textureRenderer.setScaleY(scaleY);
        textureRenderer.setEffectType(1);
        textureRenderer.setStrength(effectStrength);
        c.c.a.f.j transformer = new c.c.a.f.j(Uri.fromFile(new File(String.valueOf(videoUri))), file.getAbsolutePath(), this, null);

        transformer.i = new Size(outputWidth, outputHeight);
        transformer.e = c.c.a.d_2.NOSCALE;
        transformer.j = c.c.a.e_2.NORMAL;
        transformer.f = textureRenderer;
        // Only the first clip's trim bounds are read; onCreate adds exactly one clip.
        long trimStart = clips.get(0).getTrimStart();
        long trimEnd = clips.get(0).getTrimEnd();
        transformer.o = trimStart;
        transformer.n = trimEnd;
        // The save listener is given this activity and the export renderer.
        transformer.g = new SaveVideoListener(this, textureRenderer);
        transformer.b();
    }

    @Override
    public void onBackPressed() {
        // While exporting, the back key does nothing; otherwise it asks for confirmation before
        // closing.
        if (!exporting) {
            confirmClose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the progress timer; the play button is shown only when playback was running at
        // pause time.
        executor.shutdown();
        if (player.getPlayWhenReady()) {
            pausePlayers();
            findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        previewView.onResume();
        // Clearing the field lets startProgressTimer pass its guard and create a new scheduler on
        // every resume.
        this.executor = null;
        startProgressTimer();
    }

    public boolean exporting;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Runs progressTask every 10 ms, after a 10 ms first delay, on one background thread; a
     * still-active executor makes it log and return without scheduling again.
     */
    private void startProgressTimer() {
        if (this.executor != null) {
            Log.e(getClass().getSimpleName(), "Another executor is still active");
            return;
        }
        this.executor = Executors.newSingleThreadScheduledExecutor();
        if (progressTask == null) {
            progressTask = new SendMessageRunnable(this, 1);
        }
        executor.scheduleAtFixedRate(progressTask, 10, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * Pauses first so playback stops behind the dialog; the dialog can be cancelled, its positive
     * button goes to FinishOnClickListener and its negative button to a no-op listener.
     */
    private void confirmClose() {
        pausePlayers();
        AlertDialog.Builder cAB = new AlertDialog.Builder(this);
        cAB.setCancelable(true);

        cAB.setTitle("Are you sure want to close this project?");
        cAB.setMessage("Your progress will be lost!");
        cAB.setPositiveButton("Close Project", new FinishOnClickListener(this));

        cAB.setNegativeButton("No", new NoOpDialogListener(this));
        cAB.create().show();
    }

    public void onCloseRequested() {
        confirmClose();
    }

    /**
     * Both players are switched together; callers show the play button themselves where needed,
     * while playPlayers hides it.
     */
    public void pausePlayers() {
        player.setPlayWhenReady(false);
        audioPlayer.setPlayWhenReady(false);
    }

    public void playPlayers() {
        findViewById(R.id.playButton).setVisibility(View.GONE);
        player.setPlayWhenReady(true);
        audioPlayer.setPlayWhenReady(true);
    }

    /**
     * Effect index for the range being recorded; set when a seek starts and reset to 0 when it
     * finishes.
     */
    public int currentEffect = 1;

    public void applyEffectsAt(EffectRenderer renderer, long position) {
        // Type 0 is set first so positions outside every range get it. With ranges A [1000, 3000]
        // and B [2000, 4000], position 2500 applies B, 1500 applies A, and exactly 1000 applies
        // neither.
        renderer.setEffectType(0);
        for (int i = effectRanges.size() - 1; i >= 0; i--) {
            Segment range = effectRanges.get(i);
            // A range counts as active when position lies strictly inside it; ranges are checked
            // newest first so the most recently added range wins on overlap.
            if (position > range.getStartTime() && position < range.getEndTime()) {
                applyEffect(renderer, range.getIndex(), position);
                return;
            }
        }
    }

    public void onSeekStarted(int effect) {
        // If the player was idle, playback is started for the drag and wasPlaying records that it
        // must be paused again when the seek finishes; an ended player goes back to the trim start.
        if (!player.getPlayWhenReady()) {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(clips.get(0).getTrimStart());
            }
            playPlayers();
            wasPlaying = true;
        } else {
            wasPlaying = false;
        }
        // The new range starts with zero length at the current position; its end is only written
        // into effectRanges when the seek finishes.
        seekStartPosition = player.getCurrentPosition();
        currentEffect = effect;
        scrubbing = true;
        rangeState.setIndex(effect);
        rangeState.setEndTime(seekStartPosition);
        rangeState.setStartTime(seekStartPosition);
    }

    /**
     * The stored range uses currentEffect, not the effect argument. Releasing at 2600 after
     * starting at 1200 with speed 2 adds Segment(effect, 1200, 2600); a speed of 5 or more adds
     * nothing.
     */
    public void onSeekFinished(int effect, float speed) {
        long seekPosition = player.getCurrentPosition();
        lastPosition = seekPosition;
        if (speed < 5) {
            effectRanges.add(new Segment(currentEffect, seekStartPosition, seekPosition));
        }
        if (wasPlaying) {
            pausePlayers();
            findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        }
        currentEffect = 0;
        scrubbing = false;
        // Index 0 and bounds of -1 return the live range to its idle state.
        rangeState.setIndex(0);
        rangeState.setEndTime(-1);
        rangeState.setStartTime(-1);
    }

    /**
     * Applies to the live preview at once and is kept for the export renderer.
     */
    public void setEffectStrength(int strength) {
        renderer.setStrength(strength);
        effectStrength = strength;
    }

    public void setAspectRatio(AspectRatio ratio) {
        applyAspectRatio(ratio);
    }

    /**
     * Pausing shows the play button. When resuming, the restart goes to position 0, not to the
     * trim start used by onSeekStarted: with a trim end of 8000, position 8100 restarts from 0.
     */
    public void togglePlayback() {
        if (player.getPlayWhenReady()) {
            pausePlayers();
            findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        } else {
            // Playback restarts from zero when the player has ended or has passed the clip's
            // trim end.
            if (player.getPlaybackState() == Player.STATE_ENDED || player.getCurrentPosition() > clips.get(0).getTrimEnd()) {
                player.seekTo(0);
            }
            playPlayers();
        }
    }

    /**
     * Created at the end of onCreate and null before that point.
     */
    public Handler handler;


}
