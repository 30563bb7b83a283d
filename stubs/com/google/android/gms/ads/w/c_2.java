// Stand-in for the ads library's load callback; the ads stand-in (SplashAd) loads no ad.
package com.google.android.gms.ads.w;

public interface c_2 {
    void a(b_2 adRequestError);
}
