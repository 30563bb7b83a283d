// Stand-in for the video transcoder library: no GL runs here, so it renders nothing. It steps
// through the trim range frame by frame (30 frames a second) on a thread of its own, telling the
// listener each frame's time and the progress, writes the source to the output path, and then
// reports completion, or the I/O error.
package c.c.a.f;

import android.content.Context;
import android.net.Uri;
import android.util.Size;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class j {
    private static final long FRAME_US = 1000000 / 30;

    private final Uri source;
    private final String outputPath;
    private final Context context;
    /** Output size. */
    public Size i;
    /** Fill mode. */
    public c.c.a.d_2 e;
    /** Rotation. */
    public c.c.a.e_2 j;
    /** The filter that renders each frame. */
    public Object f;
    /** Trim end, in ms. */
    public long n;
    /** Trim start, in ms. */
    public long o;
    public i g;

    public j(Uri source, String outputPath, Context context, Object options) {
        this.source = source;
        this.outputPath = outputPath;
        this.context = context;
    }

    /** Starts the work on its own thread. */
    public void b() {
        new Thread(this::run, "transcoder").start();
    }

    private void run() {
        long startUs = o * 1000;
        long endUs = n * 1000;
        try {
            for (long time = startUs; time <= endUs; time += FRAME_US) {
                g.a(time);
                g.b(endUs > startUs ? (double) (time - startUs) / (endUs - startUs) : 1);
            }
            try (InputStream in = context.getContentResolver().openInputStream(source);
                 OutputStream out = new FileOutputStream(outputPath)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
            }
            g.b(1);
            g.c();
        } catch (IOException e) {
            g.d(e);
        }
    }
}
