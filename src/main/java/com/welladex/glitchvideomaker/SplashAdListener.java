/*
 * Callback whose method a ignores its argument; the constructor keeps nothing.
 */
package com.welladex.glitchvideomaker;

class SplashAdListener implements com.google.android.gms.ads.w.c_2 {
    SplashAdListener(SplashActivity splashActivity) {
    }

    public void a(com.google.android.gms.ads.w.b_2 adRequestError) {
    }
}
