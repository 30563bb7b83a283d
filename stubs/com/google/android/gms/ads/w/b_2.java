// Stand-in for the ads library's load error; the ads stand-in (SplashAd) loads no ad.
package com.google.android.gms.ads.w;

public class b_2 {
    public final String message;

    public b_2(String message) {
        this.message = message;
    }
}
