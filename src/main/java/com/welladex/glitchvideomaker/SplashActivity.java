package com.welladex.glitchvideomaker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.w.SplashAd;

/**
 * Launcher: shows the splash, starts the ads, and after a short delay opens the start screen.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * That is 2 seconds.
     */
    static final long SPLASH_DELAY_MS = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SplashAd.load(this, new SplashAdListener(this));
        // The main looper runs the start runnable on the UI thread. It is posted no matter how the
        // ad load turns out.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashStartRunnable(this), SPLASH_DELAY_MS);
    }
}
