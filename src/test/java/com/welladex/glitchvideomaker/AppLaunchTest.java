/*
 * Resolves the app's single MAIN/LAUNCHER activity from the package manager instead of naming it,
 * then runs it. It lets the main looper's clock run for SplashActivity.SPLASH_DELAY_MS and checks
 * that the splash started StartActivity and finished itself. StartActivity, built from the very
 * intent the splash sent, must list 3 items.
 */
package com.welladex.glitchvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ValvaLor.StartActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity, then what it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {
    @Test
    public void launcherShowsSplashThenOpensStartScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers as the process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setPackage keeps the query to this app's own activities, and exactly one must match.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launched " + splash.getLocalClassName());

        // idleFor moves the main looper's clock on by the delay and runs what falls due, including
        // the splash's delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        RecyclerView apps = start.findViewById(R.id.app_list);
        // The count is asserted on the adapter; the printed child count covers only the rows laid
        // out.
        assertEquals(3, apps.getAdapter().getItemCount());
        System.out.println("Reached " + start.getLocalClassName() + " with " + apps.getChildCount() + " promoted apps shown");
    }
}
