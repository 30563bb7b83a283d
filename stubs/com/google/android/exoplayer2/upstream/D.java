// Stand-in for the video player library's data source factory (the player is a stand-in, see
// c.d.b.b.O0): it only keeps the context that the media source reads the video's metadata with.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class D {
    public final Context context;
    public final String userAgent;

    public D(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
