/*
 * Posts a notification for a title and body. It shows a downloaded picture in big-picture style
 * when the image link is a web URL that yields a bitmap, and otherwise an inbox-style notification
 * with one line. showNotification picks the path, and both paths take their timestamp from
 * parseTime, use the app's raw notification sound and post under id 0, so each new notification
 * replaces the last one. isAppInBackground and playNotificationSound can also be called on their
 * own, and the held Context supplies resources, system services and the package name.
 */
package com.ValvaLor;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.welladex.glitchvideomaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class NotificationHelper {
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Any image download runs on the calling thread, so this call blocks until the download
     * completes or fails.
     */
    public void showNotification(String title, String body, String notificationTime, Intent intent, String imageLink) {

        // A null or empty body posts nothing.
        if (TextUtils.isEmpty(body)) {
            return;
        }

        // These flags change the caller's Intent itself. If the target activity is already in the
        // task, the activities above it are closed and it receives the intent instead of being
        // created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent
        // before making this one, so only the newest stays valid.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap bitmap = null;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, (String) null);
        Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");

        if (!TextUtils.isEmpty(imageLink)) {
            // A link that is not a web URL gets the simple notification, as a failed download does.
            if (imageLink != null && imageLink.length() > 4 && Patterns.WEB_URL.matcher(imageLink).matches()) {
                try {
                    URL url = new URL(imageLink);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream gives null for data that is not an image, which leads to the
                    // simple notification below, the same as an IOException does.
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap != null) {
                    //this for big image
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setBigContentTitle(title);
                    // fromHtml turns the body's markup into plain text for the expanded summary,
                    // while setContentText below gets the raw body.
                    bigPictureStyle.setSummaryText(android.text.Html.fromHtml(body).toString());
                    bigPictureStyle.bigPicture(bitmap);

                    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    mBuilder.setTicker(title);
                    mBuilder.setWhen(0);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentTitle(title);
                    mBuilder.setContentIntent(pendingIntent);
                    mBuilder.setSound(alarmSound);
                    mBuilder.setStyle(bigPictureStyle);
                    mBuilder.setWhen(parseTime(notificationTime));

                    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                    mBuilder.setContentText(body);
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // buildNotification uses the same id 0, so a picture notification and a simple
                    // one replace each other.
                    mNotificationManager.notify(0, mBuilder.build());
                } else {
                    buildNotification(mBuilder, R.mipmap.ic_launcher, title, body, notificationTime, pendingIntent, alarmSound);
                }
            } else {
                buildNotification(mBuilder, R.mipmap.ic_launcher, title, body, notificationTime, pendingIntent, alarmSound);
            }
        } else {

            //this for simple one
            buildNotification(mBuilder, R.mipmap.ic_launcher, title, body, notificationTime, pendingIntent, alarmSound);
            // Only this branch plays the sound directly, in addition to the sound set on the
            // builder.
            playNotificationSound();
        }
    }

    /**
     * Reads text in the form yyyy-MM-dd HH:mm:ss in the device's default time zone and returns
     * epoch milliseconds. Text that fails to parse is logged and gives 0.
     */
    public static long parseTime(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startDate = 0;
        try {
            startDate = formatter.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /**
     * Returns false only when a running process at foreground importance lists this app's package,
     * and true in every other case.
     */
    public static boolean isAppInBackground(Context mContext) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningProcess : am.getRunningAppProcesses()) {
            if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : runningProcess.pkgList) {
                    if (activeProcess.equals(mContext.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Posts the simple form, with the body as the single inbox line and as the content text. The
     * icon argument ends up only as the large icon, because the small icon is set again to the
     * launcher icon.
     */
    private void buildNotification(NotificationCompat.Builder mBuilder, int icon, String title, String body, String notificationTime, PendingIntent pendingIntent, Uri alarmSound) {

        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
        inbox.addLine(body);
        mBuilder.setSmallIcon(icon);
        mBuilder.setTicker(title);
        mBuilder.setWhen(0);
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(title);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSound(alarmSound);
        mBuilder.setStyle(inbox);
        mBuilder.setWhen(parseTime(notificationTime));

        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        mBuilder.setContentText(body);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, mBuilder.build());

    }

    /**
     * Plays res/raw/notification once. Any exception is logged and ignored, including the
     * NullPointerException that follows if getRingtone returns null.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");

            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
