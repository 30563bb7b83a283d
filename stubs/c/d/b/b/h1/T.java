// Stand-in for the video player library's media source factory: a(uri) gives the source that the
// stand-in player (c.d.b.b.O0) prepares, a video file whose duration comes from its metadata.
package c.d.b.b.h1;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import c.d.b.b.e1.m;

import com.google.android.exoplayer2.upstream.D;

public class T {
    private final Context context;
    private final Uri uri;

    public T(D dataSourceFactory, m extractorsFactory) {
        this(dataSourceFactory.context, null);
    }

    private T(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public T a(Uri uri) {
        return new T(context, uri);
    }

    /** The source's duration in ms, read from the video's metadata. */
    public long durationMs() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
