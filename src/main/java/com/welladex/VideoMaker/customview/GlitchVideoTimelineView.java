/*
 * Draws a scrollable video timeline centred on the current position and turns touches into
 * scrolling or trim edits. onDraw maps time to x at visibleDuration / viewWidth milliseconds per
 * pixel, starting half a visible duration before position. It draws clip thumbnail strips, range
 * bars, a red centre cursor and a tick ruler. On touch down onTouchEvent picks a DragMode and
 * pauses through the controller; dragTo then moves either position or clip 0's trim; on release
 * the controller seeks to position. setController must be called before any touch, and
 * setSelectedRange before drawing, because both are used without null checks.
 */
package com.welladex.VideoMaker.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.welladex.VideoMaker.effects.EffectPresets;
import com.welladex.VideoMaker.media.Segment;
import com.welladex.VideoMaker.media.ThumbnailStripBuilder;

import java.util.ArrayList;
import java.util.List;

public class GlitchVideoTimelineView extends SurfaceView {
    /**
     * Milliseconds between labelled ticks; with tickInterval 2000, every fifth tick gets a label.
     */
    private int labelInterval;
    /**
     * Time in milliseconds under the centre cursor; scroll drags keep it at 0 or above.
     */
    private long position;
    /**
     * Ranges drawn as coloured bars near the bottom of the view.
     */
    private List<Segment> overlays;
    /**
     * Clips drawn as thumbnail strips; only element 0 gets trim handles and trim drags.
     */
    List<ThumbnailStripBuilder> clips;
    private  EditorTab mode;
    /**
     * Milliseconds between ruler ticks.
     */
    private int tickInterval;
    /**
     * Touch point of the last ACTION_DOWN; dragTo measures finger travel from its x.
     */
    private  PointF dragStartPoint;
    /**
     * Position at touch down, the base that scroll drags offset.
     */
    private long dragStartPosition;
    /**
     * Milliseconds spanned by the whole view width.
     */
    private int visibleDuration;
    /**
     * Pauses playback on touch down and seeks on release; it stays null until setController is
     * called.
     */
    PlaybackController controller;
    private  DragMode dragMode;
    /**
     * Touch area of the end handle, rebuilt on each TRIM draw of clip 0; null until the first such
     * draw.
     */
    private  Rect endHandle;
    private int viewHeight;
    private int viewWidth;
    /**
     * Touch area of the start handle, rebuilt like endHandle.
     */
    private  Rect startHandle;
    /**
     * Clip 0's trim start or trim end at touch down; trim drags add finger travel to it.
     */
    private long dragStartTrim;
    /**
     * Drawn after overlays, so it sits on top of them; onDraw reads it without a null check.
     */
    private  Segment selectedRange;

    public GlitchVideoTimelineView(Context contextVal, AttributeSet attrSet) {
        super(contextVal, attrSet);
        labelInterval = 10000;
        position = 0;
        overlays = new ArrayList<>();
        clips = new ArrayList<>();
        mode = EditorTab.TRIM;
        tickInterval = 2000;
        dragStartPosition = 0;
        visibleDuration = 60000;
        dragMode = DragMode.SCROLL;
        // SurfaceView skips onDraw by default; clearing this flag makes onDraw run.
        this.setWillNotDraw(false);
    }

    @Override  // android.view.View
    public void onDraw(Canvas canvas) {
        int index = 0;
        for (ThumbnailStripBuilder clip : clips) {
            long pos = position;
            long half = visibleDuration / 2;
            // only clips overlapping the visible window around the current position are drawn
            if(clip.getStartOffset() < pos + half &&
                    clip.getTrimEnd() + clip.getStartOffset() > pos - half) {
                long windowStart = position - visibleDuration / 2;
                // Worked example: position 30000, visibleDuration 60000 and width 600 give
                // windowStart 0 and 100 per pixel, so getTrimStart() 2000 at offset 0 lands at x
                // 20.
                long trimStartTime = clip.getTrimStart() + clip.getStartOffset() - windowStart;
                long clipStartTime = clip.getStartOffset() - windowStart;
                long trimEndTime = clip.getTrimEnd() + clip.getStartOffset() - windowStart;
                // The clip end uses the full, untrimmed duration counted from the clip start.
                long clipEndTime = clip.getDuration() + clipStartTime;
                float millisPerPixel = (float) visibleDuration / this.viewWidth;
                int trimStartX = (int) (trimStartTime / millisPerPixel);
                int trimEndX = (int) (trimEndTime / millisPerPixel);
                int clipStartX = (int) (clipStartTime / millisPerPixel);
                int clipEndX = (int) (clipEndTime / millisPerPixel);
                // The strip covers the middle half of the height: a 200 px view gives top 50 and
                // bottom 150.
                int top = (int) (viewHeight * 0.25);
                int bottom = (viewHeight / 2) + top;
                Rect trimmedRect = new Rect(trimStartX, top, trimEndX, bottom);
                Rect fullRect = new Rect(clipStartX, top, clipEndX, bottom);
                Bitmap bitmap = clip.getResult();
                // Outside TRIM the source is cropped proportionally: duration 10000,
                // getTrimStart() 2000 and getTrimEnd() 8000 on a 500 px bitmap select x 100 to
                // 400.
                if(mode == EditorTab.TRIM) {
                    // The whole bitmap is stretched over the untrimmed clip span, so the dark
                    // overlays and handles line up with the trim times.
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), fullRect, null);
                    // darken the parts of the clip that are trimmed off
                    fillRect(canvas, new Rect(clipStartX, top, trimStartX, bottom), Color.argb(200, 0, 0, 0));
                    fillRect(canvas, new Rect(trimEndX, top, clipEndX, bottom), Color.argb(200, 0, 0, 0));
                } else {
                    // only the trimmed part of the thumbnail strip is shown
                    canvas.drawBitmap(bitmap, new Rect(
                            (int) ((float) clip.getTrimStart() / clip.getDuration() * bitmap.getWidth())
                            , 0,
                            bitmap.getWidth() - (int) ((float) (clip.getDuration() - clip.getTrimEnd())
                                    / clip.getDuration() * bitmap.getWidth()),
                            bitmap.getHeight()), trimmedRect, null);
                }

                // Handles appear only for clip 0, matching the trim drags, which edit clip 0
                // alone.
                if(mode == EditorTab.TRIM && index == 0) {
                    long handleWindowStart = position - visibleDuration / 2;
                    float handleMillisPerPixel = ((float)visibleDuration) / ((float)this.viewWidth);
                    int startX = (int)((clip.getTrimStart() + clip.getStartOffset() - handleWindowStart) / handleMillisPerPixel);
                    // The start bar is 2% of the view height wide, ends at startX, and spans from
                    // 22% to 78% of the height.
                    int startBarLeft = startX - (int)((double)this.viewHeight * 0.02);
                    int handleTop = (int)((double)this.viewHeight * 0.22);
                    int handleBottom = (int)((double)this.viewHeight * 0.56 + handleTop);
                    Rect startBar = new Rect(startBarLeft, handleTop, startX, handleBottom);
                    // On a 200 px tall view, a reach of 40 on each side gives an 80 px wide touch
                    // area around a 4 px bar.
                    int startReach = (int)((double)this.viewHeight * 0.2);
                    // touch area of the handle is wider than the drawn bar
                    this.startHandle = new Rect(startX - startReach, handleTop, startX + startReach, handleBottom);
                    this.fillRect(canvas, startBar, Color.YELLOW);
                    Paint startPaint = new Paint();
                    startPaint.setStyle(Paint.Style.FILL);
                    startPaint.setColor(Color.YELLOW);
                    // The knob sits at the bar's left edge, a quarter of the height below the bar
                    // top, with a radius of 7% of the height.
                    int startCircleX = (int)((double)startBarLeft +
                            (double)this.viewHeight * 0.005);
                    int startCircleY = (int)((double)handleTop +
                            (double)this.viewHeight * 0.25);
                    int startRadius = (int)((double)this.viewHeight * 0.07);
                    canvas.drawCircle(((float)startCircleX),
                            ((float)startCircleY), ((float)startRadius), startPaint);
                    int endX = (int)((clip.getTrimEnd() + clip.getStartOffset() - handleWindowStart) / handleMillisPerPixel);
                    // The end bar grows right from endX, mirroring the start bar, which grows left
                    // from startX.
                    Rect endBar = new Rect(endX, handleTop, endX +
                            (int)((double)this.viewHeight * 0.02), handleBottom);
                    int endReach = (int)((double)this.viewHeight * 0.2);
                    this.endHandle = new Rect(endX - endReach, handleTop, endX +
                            endReach, handleBottom);
                    fillRect(canvas, endBar, Color.YELLOW);
                    Paint endPaint = new Paint();
                    endPaint.setStyle(Paint.Style.FILL);
                    endPaint.setColor(Color.YELLOW);
                    int endCircleX = (int)((double)endX +
                            (double)this.viewHeight * 0.005);
                    int endCircleY = (int)((double)handleTop +
                            (double)this.viewHeight * 0.25);
                    int endRadius = (int)((double)this.viewHeight * 0.07);
                    canvas.drawCircle(((float)endCircleX),
                            ((float)endCircleY), ((float)endRadius),
                            endPaint);

                }
            }

            // index counts every clip, drawn or skipped, so index 0 is always the list's first
            // element.
            ++index;
        }

        long rangeWindowStart = position - visibleDuration / 2;
        // Range bars are drawn after the clips and before the ruler band.
        for (Segment range : overlays) {
            this.drawRange(canvas, rangeWindowStart, range);
        }

        this.drawRange(canvas, rangeWindowStart, this.selectedRange);
        // The top fifth is painted white as the ruler background; ticks and labels are drawn on it
        // next.
        this.fillRect(canvas, new Rect(0, 0, this.viewWidth, (int) (this.viewHeight * 0.2)),
                Color.argb(255, 255, 255, 255));
        // cursor line in the middle of the view
        int center = this.viewWidth / 2;
        this.fillRect(canvas, new Rect(center, 0, center + 2,
                this.viewHeight), Color.RED);

        long tickWindowStart = position - visibleDuration / 2;
        float tickMillisPerPixel = (float) visibleDuration / this.viewWidth;
        long tickStep = tickInterval;
        // Rounds toward zero to a multiple of tickStep: windowStart 3500 gives 2000, and -3500
        // gives -2000 because Java's % keeps the sign.
        long tick = tickWindowStart - tickWindowStart % tickStep;
        // lastTick is one step beyond the window end, so a tick just past the right edge is still
        // drawn.
        long lastTick = visibleDuration + tick + tickStep;
        for (; tick <= lastTick; tick += (long) tickInterval) {
            int tickX = (int) ((tick - tickWindowStart) / tickMillisPerPixel);
            // Ticks at multiples of labelInterval get a 4 px bar and a label; ticks left of time 0
            // qualify too, so -10000 is labelled -10.
            long labelRemainder = tick % labelInterval;
            double height = this.viewHeight;
            if (labelRemainder == 0L) {
                // labelled tick with the time in seconds
                this.fillRect(canvas, new Rect(tickX, (int) (height * 0.15),
                        tickX + 4, (int) (height * 0.2)),
                        Color.GRAY);
                // Integer division gives whole seconds: tick 20000 shows 20.
                String label = "" + tick / 1000L;
                int labelY = (int) (this.viewHeight * 0.1);
                Paint labelPaint = new Paint();
                labelPaint.setColor(Color.GRAY);
                // Paint text size is in pixels, so the label does not scale with screen density.
                labelPaint.setTextSize(12);
                canvas.drawText(label, tickX, labelY, labelPaint);
            } else {
                this.fillRect(canvas, new Rect(tickX, (int) (0.15 * height),
                        tickX + 2, (int) (height * 0.2)),
                        Color.GRAY);
            }
        }
    }

    @Override  // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        float xVal = event.getX();
        float yval = event.getY();
        // getAction is compared whole, so ACTION_CANCEL and multi-pointer actions match no branch
        // and are only consumed.
        int action = event.getAction();
        // On down, a handle hit switches from scrolling to a trim drag and stores the old trim
        // value.
        if(action == MotionEvent.ACTION_DOWN) {
            dragStartPoint = new PointF(xVal, yval);
            dragMode = DragMode.SCROLL;
            if(mode == EditorTab.TRIM) {
                int touchX = ((int)xVal);
                int touchY = ((int)yval);
                // The start handle is checked first, so where the two touch areas overlap on a
                // short trim, the start handle wins.
                if(startHandle != null && startHandle.contains(touchX, touchY)) {
                    dragMode = DragMode.TRIMSTART;
                    dragStartTrim = clips.get(0).getTrimStart();
                } else if (endHandle != null && endHandle.contains(touchX, touchY)) {
                    dragMode = DragMode.TRIMEND;
                    dragStartTrim = clips.get(0).getTrimEnd();
                }
            }

            dragStartPosition = position;
            // Playback pauses on every touch down, for trims and scrolls alike, and the controller
            // records whether it was playing.
            controller.pauseForScrub();
        } else if(action == MotionEvent.ACTION_UP) {
            // Release always seeks to position, even after a trim drag that left it unchanged, and
            // resumes playback if it was playing at touch down.
            notifyPositionChanged();
        }
        else if(action == MotionEvent.ACTION_MOVE) {
            dragTo(xVal);
        }

        // Consuming every event, ACTION_DOWN included, keeps MOVE and UP events coming to this
        // view.
        return true;
    }

    /**
     * Draws a range as a bar from 85% to 95% of the height, using the clips' time-to-x mapping.
     * Its colour comes from EffectPresets.colorHexes at the range's index, which must be inside
     * that array.
     */
    private void drawRange(Canvas canvas, long windowStart, Segment range) {
        long startTime = range.getStartTime() - windowStart;
        long endTime = range.getEndTime() - windowStart;
        float millisPerPixel = ((float)visibleDuration) / ((float)viewWidth);
        int height = this.viewHeight;
        Rect rectangle = new Rect(((int)(startTime / millisPerPixel)),
                ((int)(height * 0.85)),
                ((int)(endTime / millisPerPixel)),
                ((int)(height * 0.95F)));
        fillRect(canvas, rectangle, Color.parseColor(EffectPresets.colorHexes[range.getIndex()]));
    }

    /**
     * Every solid bar, band and cursor in onDraw goes through here, and each call builds its own
     * fill Paint.
     */
    private void fillRect(Canvas canvas, Rect rectangle, int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(rectangle, paint);
    }

    /**
     * Seeks within the player's current window and resumes playback only if pauseForScrub found it
     * playing.
     */
    public void notifyPositionChanged() {
        controller.seekTo(position);
    }

    /**
     * Converts finger travel from dragStartPoint into milliseconds at visibleDuration / viewWidth
     * per pixel and applies it to whatever dragMode selected.
     */
    public void dragTo(float positionVal) {
        if(dragMode == DragMode.SCROLL) {
            // Scrolling runs opposite to the finger: on a 600 px, 60000 ms view, dragging 60 px
            // right from 30000 gives 24000.
            position = dragStartPosition - ((long)((positionVal - dragStartPoint.x) *
                    (((float)visibleDuration) / ((float)viewWidth))));
            // Only a lower bound applies; position can scroll past the end of every clip.
            if(position < 0) {
                position = 0;
            }
        }
        else if(dragMode == DragMode.TRIMSTART) {
            // Trim start follows the finger: on the same view, dragging 20 px right from 2000
            // gives 4000; the only clamp is the floor at 0.
            long newTrim = dragStartTrim +
                    ((long)((positionVal - dragStartPoint.x) *
                            (((float)visibleDuration) / ((float)viewWidth))));
            if(newTrim < 0) {
                newTrim = 0;
            }

            clips.get(0).setTrimStart(newTrim);
        }
        else if(dragMode == DragMode.TRIMEND) {
            long newTrim = dragStartTrim +
                    ((long)((positionVal - dragStartPoint.x) *
                            (((float)visibleDuration) / ((float)viewWidth))));
            // Trim end is capped at the clip's duration; no lower clamp is applied here.
            if(newTrim > clips.get(0).getDuration()) {
                newTrim = clips.get(0).getDuration();
            }

            clips.get(0).setTrimEnd(newTrim);
        }
    }

    /**
     * Must run before the first touch, because touch down calls the controller.
     */
    public void setController(PlaybackController controllerVal) {
        controller = controllerVal;
    }

    /**
     * Does not redraw; PlaybackHandler calls invalidate after each message.
     */
    public void setPosition(long positionVal) {
        position = positionVal;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show on the next draw.
     */
    public void setOverlays(List<Segment> rangesVal) {
        overlays = rangesVal;
    }

    public void setSelectedRange(Segment rangeVal) {
        selectedRange = rangeVal;
    }

    /**
     * Keeps the caller's list; dragTo writes trims into its element 0 directly.
     */
    public void setClips(List<ThumbnailStripBuilder> videosVal) {
        clips = videosVal;
    }

    /**
     * Takes effect on the next draw and touch down; a drag already in progress keeps its DragMode.
     */
    public void setMode(EditorTab modeVal) {
        mode = modeVal;
    }

    @Override  // android.view.View
    public void onMeasure(int widthVal, int heightVal) {
        super.onMeasure(widthVal, heightVal);
    }

    @Override  // android.view.View
    public void onSizeChanged(int widthVal, int heightVal, int oldWidth, int oldHeight) {
        super.onSizeChanged(widthVal, heightVal, oldWidth, oldHeight);
        viewWidth = widthVal;
        viewHeight = heightVal;
    }
}
