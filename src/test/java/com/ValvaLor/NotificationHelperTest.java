/*
 * Checks NotificationHelper under Robolectric by reading what it posts through the shadow
 * notification manager. Each test posts with a fixed title and a SplashActivity intent. It then
 * checks the single posted notification: title, text, when time and sound, the style an image link
 * produces, and that an empty body posts nothing. The last test covers how the background check
 * reads running processes. A local HTTP server on a free port serves the image.
 */
package com.ValvaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.welladex.glitchvideomaker.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void show(String body, String time, String imageLink) {
        new NotificationHelper(app).showNotification("New effects", body, time, new Intent(app, SplashActivity.class), imageLink);
    }

    private Notification posted() {
        List<Notification> all = notifications.getAllNotifications();
        // Fails unless exactly one notification is posted, so any test that posts twice must
        // cancel the first notification before calling this again.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void aBodyPostsANotificationWithTitleTextAndTime() throws Exception {
        show("Try the VHS effect", "2024-05-01 10:30:00", "");
        Notification notification = posted();
        assertEquals("New effects", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try the VHS effect", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The expected when value parses the same string with the same pattern in the JVM's
        // default time zone, so the helper must parse it in that zone too.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-01 10:30:00").getTime(), notification.when);
        // The expected sound is the raw resource named notification in this package.
        assertEquals("android.resource://" + app.getPackageName() + "/raw/notification", notification.sound.toString());
    }

    @Test
    public void anEmptyBodyPostsNothingAndAnUnparsableTimeIsZero() {
        show("", "2024-05-01 10:30:00", "");
        assertEquals(0, notifications.getAllNotifications().size());
        // parseTime returns 0 for text it cannot parse, and the notification then carries 0 as its
        // when value.
        assertEquals(0, NotificationHelper.parseTime("tomorrow"));
        show("Try the VHS effect", "tomorrow", "");
        assertEquals(0, posted().when);
    }

    @Test
    public void anImageThatLoadsGivesABigPictureAndOneThatDoesNotThePlainOne() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 64 by 32 PNG written to memory gives the server real image bytes to decode.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back from the server address
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            show("Try the VHS effect", "2024-05-01 10:30:00", base + "/image.png");
            assertEquals("android.app.Notification$BigPictureStyle", posted().extras.getString(Notification.EXTRA_TEMPLATE));

            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            // No handler is registered for this path, so the image fails to load and the helper
            // falls back to the inbox style. The earlier notification was cancelled just before,
            // so posted() sees only this one.
            show("Try the VHS effect", "2024-05-01 10:30:00", base + "/missing.png");
            assertEquals("android.app.Notification$InboxStyle", posted().extras.getString(Notification.EXTRA_TEMPLATE));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void inBackgroundUnlessAForegroundProcessListsThisApp() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        process.pkgList = new String[]{app.getPackageName()};
        // A foreground process that lists this package means the app is not in the background.
        // Changing that process's package list to another app's package makes the helper report
        // background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        assertFalse(NotificationHelper.isAppInBackground(app));
        process.pkgList = new String[]{"com.example.other"};
        assertTrue(NotificationHelper.isAppInBackground(app));
    }
}
