/*
 * Renders a 200-pixel-high horizontal strip of video frames where each pixel stands for a fixed
 * slice of time. Callers set the Uri and duration through the chained setters, call buildStrip,
 * then read getResult. buildStrip grabs one frame to learn its aspect ratio, then tiles frames
 * across a white canvas, insetting each tile by two pixels. The trim and offset values are only
 * stored and returned.
 */
package com.welladex.VideoMaker.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

public class ThumbnailStripBuilder {
    private static final int HEIGHT = 200, BORDERS = 2;
    /**
     * A tile spans ratiow * 10000 ms and is 200 * ratiow pixels wide, so one pixel works out to
     * about 10000 / 200 = 50 ms, whatever the frame shape.
     */
    private static final float RATIO = 10000;

    private Context context;
    private Uri videoUri;

    private long trimEnd;
    private long duration;

    private Bitmap result;
    private long startOffset;
    private long trimStart;

    /**
     * The uri argument is not stored, so setVideoUri and setDuration must be called before
     * buildStrip.
     */
    public ThumbnailStripBuilder(Context context, String uri) {
        this.context = context;
    }

    public ThumbnailStripBuilder buildStrip() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        mmr.setDataSource(context, videoUri);
        Bitmap bmp = scaleToStripHeight(mmr.getFrameAtTime());
        // Example: a 1920x1080 frame scales to 355x200, giving ratiow 1.775, fw 355, time_step
        // 17750 ms and step_to_width 50 ms per pixel.
        float ratiow = (float) bmp.getWidth() / bmp.getHeight();
        bmp.recycle();

        int fw = (int) (HEIGHT * ratiow);
        long time_step = (long) (ratiow * RATIO);
        float step_to_width = time_step / (float) fw;

        // A 60000 ms duration gives 1200 pixels. A duration of 0 gives width 0, and createBitmap
        // rejects that with IllegalArgumentException.
        int totalWidth = (int) (duration / step_to_width);
        Bitmap result = Bitmap.createBitmap(totalWidth, HEIGHT, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(result);
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.FILL);
        Rect r = new Rect(0, 0, totalWidth, HEIGHT);
        c.drawRect(r, p);

        for (long time = 0; time <= duration; time += time_step) {
            // The loop counts milliseconds, while getFrameAtTime takes microseconds.
            bmp = scaleToStripHeight(mmr.getFrameAtTime(time * 1000));

            int left = (int) (time / step_to_width);

            Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            // With the example numbers, tiles start at x 0, 355, 710 and 1065. Any part past the
            // canvas edge is clipped, and the border gaps show the white fill.
            Rect dest = new Rect(left + BORDERS, BORDERS, left + fw - BORDERS, HEIGHT - BORDERS);
            c.drawBitmap(bmp, src, dest, null);

            bmp.recycle();
        }

        this.result = result;
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public long getTrimEnd() {
        return trimEnd;
    }

    public long getDuration() {
        return duration;
    }

    public Bitmap getResult() {
        return result;
    }

    /**
     * The width is truncated to an int before scaling, and the input bitmap is recycled, so
     * callers must not touch it after this call.
     */
    public Bitmap scaleToStripHeight(Bitmap bitmap) {
        int W = bitmap.getWidth(), H = bitmap.getHeight();
        float w = (float) W, h = (float) H;

        Matrix m = new Matrix();
        m.postScale((int) (w / h * HEIGHT) / w, HEIGHT / h);
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, W, H, m, false);

        bitmap.recycle();
        return bmp;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getTrimStart() {
        return trimStart;
    }

    public ThumbnailStripBuilder setTrimEnd(long trimEnd) {
        this.trimEnd = trimEnd;
        return this;
    }

    public ThumbnailStripBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ThumbnailStripBuilder setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
        return this;
    }

    public ThumbnailStripBuilder setResult(Bitmap result) {
        this.result = result;
        return this;
    }

    public ThumbnailStripBuilder setStartOffset(long startOffset) {
        this.startOffset = startOffset;
        return this;
    }

    public ThumbnailStripBuilder setTrimStart(long trimStart) {
        this.trimStart = trimStart;
        return this;
    }
}
