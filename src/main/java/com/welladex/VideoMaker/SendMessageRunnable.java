/*
 * Runnable that, each time it runs, sends an empty message with its what code to the activity's
 * handler; what is not final and can change between runs.
 */
package com.welladex.VideoMaker;

class SendMessageRunnable implements Runnable {
    final  MainActivity activity;
    int what;

    SendMessageRunnable(MainActivity activityVal, int whatVal) {
        activity = activityVal;
        what = whatVal;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(what);
    }
}
