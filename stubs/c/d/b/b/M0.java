// Stand-in for the video player library's player builder: o() builds a stand-in player.
package c.d.b.b;

import android.content.Context;

public class M0 {
    public M0(Context context) {
    }

    public O0 o() {
        return new O0();
    }
}
