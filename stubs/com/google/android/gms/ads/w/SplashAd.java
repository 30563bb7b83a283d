// Plain stand-in for the ads service that the splash screen starts: it loads no ad and tells the
// callback so.
package com.google.android.gms.ads.w;

import android.content.Context;

public final class SplashAd {
    private SplashAd() {
    }

    public static void load(Context context, c_2 callback) {
        callback.a(new b_2("No ad: ads are not part of this build"));
    }
}
