/*
 * Starts StartActivity from the given splash activity, then finishes the splash so that back
 * cannot return to it.
 */
package com.welladex.glitchvideomaker;

import android.content.Intent;

import com.ValvaLor.StartActivity;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.startActivity(new Intent(this.activity, StartActivity.class));
        this.activity.finish();
    }
}
