// Stand-in for the video player library's player. It decodes and shows nothing: once prepared with
// a source, its position runs on the clock while it plays, up to the source's duration, where it
// ends. States: 1 idle, 3 ready, 4 ended.
package c.d.b.b;

import android.os.SystemClock;

import c.d.b.b.h1.T;

public class O0 {
    private boolean playWhenReady;
    private int state = 1;
    private long durationMs;
    private long positionMs;
    private long clockAtPosition;

    /** Whether it plays when ready. */
    public boolean I() {
        return playWhenReady;
    }

    /** Sets whether it plays when ready. */
    public void Q(boolean play) {
        positionMs = getCurrentPosition();
        clockAtPosition = SystemClock.elapsedRealtime();
        playWhenReady = play;
    }

    /** The playback state. */
    public int K() {
        getCurrentPosition();
        return state;
    }

    /** Seeks to a position in ms. */
    public void j(long position) {
        positionMs = Math.max(0, Math.min(position, durationMs));
        clockAtPosition = SystemClock.elapsedRealtime();
        if (state == 4 && positionMs < durationMs) {
            state = 3;
        }
    }

    /** Seeks to a position in ms in the given window; there is only window 0. */
    public void d(int window, long position) {
        j(position);
    }

    /** The current window index. */
    public int i() {
        return 0;
    }

    /** Prepares the source. */
    public void M(T source) {
        durationMs = source.durationMs();
        positionMs = 0;
        clockAtPosition = SystemClock.elapsedRealtime();
        state = 3;
    }

    public long getCurrentPosition() {
        if (playWhenReady && state == 3) {
            long now = SystemClock.elapsedRealtime();
            positionMs = Math.min(durationMs, positionMs + now - clockAtPosition);
            clockAtPosition = now;
            if (positionMs >= durationMs) {
                state = 4;
            }
        }
        return positionMs;
    }
}
