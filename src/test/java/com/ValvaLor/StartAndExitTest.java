/*
 * Drives the start and exit screens under Robolectric and checks which screen or link each tap
 * opens. It reads each launch from the shadow activity's next started intent. Every test begins
 * with a fully set-up StartActivity. Storage results are granted or delivered by hand, and one
 * test registers a browser for the web-page fallback. The promoted-app checks depend on the raw
 * data file holding three apps, with a known name and rating for the second.
 */
package com.ValvaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.welladex.glitchvideomaker.GoActivity;
import com.welladex.glitchvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAndExitTest {
    /**
     * Both storage permissions, used as the requested set when results are delivered by hand.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private StartActivity start;

    @Before
    public void openStartScreen() {
        // Registers Picasso's content provider, which Picasso uses to obtain its context, before
        // the screen and its list are built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Intent next(Activity activity) {
        // Each call removes the next started intent, so successive calls see successive launches
        // and null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Checks the list shows the data file's apps, and taps the second one's button. */
    private static void assertListsThePromotedAppsAndTapTheSecond(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.app_list);
        // Three rows, matching the number of apps in the raw data file.
        assertEquals(3, list.getChildCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Slow Motion Editor", ((TextView) row.itemView.findViewById(R.id.appname)).getText().toString());
        assertEquals("4.3", ((TextView) row.itemView.findViewById(R.id.apprate)).getText().toString());
        row.itemView.findViewById(R.id.appdownload).performClick();
    }

    @Test
    public void startWithStorageOpensHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start.findViewById(R.id.start_button).performClick();
        assertOpens(GoActivity.class, next(start));
    }

    @Test
    public void startWithoutStorageAsksAndAGrantOpensHome() {
        start.findViewById(R.id.start_button).performClick();
        // 200 is StartActivity.STORAGE_REQUEST. Without a grant, the start button asks for
        // permission instead of opening home.
        assertEquals(200, shadowOf(start).getLastRequestedPermission().requestCode);
        // Clears any intent started so far, so the checks below see only what the permission
        // results open.
        next(start);
        start.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(null, next(start));
        start.onRequestPermissionsResult(200, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertOpens(GoActivity.class, next(start));
    }

    @Test
    public void linksOpenThePolicyTheStorePageAndTheDeveloperPage() {
        start.findViewById(R.id.rate_button).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.welladex.glitchvideomaker", next(start).getDataString());
        start.findViewById(R.id.more_button).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", next(start).getDataString());

        start.findViewById(R.id.privacy_button).performClick();
        Intent policy = next(start);
        assertOpens(PrivacyPolicy.class, policy);
        // Opening the policy also finishes the start screen.
        assertTrue(start.isFinishing());
        // The policy screen is built from the captured intent, so its text view can be checked
        // against the policy string.
        PrivacyPolicy screen = Robolectric.buildActivity(PrivacyPolicy.class, policy).setup().get();
        assertEquals(screen.getString(R.string.privacy_policy_text),
                ((TextView) screen.findViewById(R.id.policy_text)).getText().toString());
    }

    @Test
    public void aPromotedAppOpensItsStorePage() {
        assertListsThePromotedAppsAndTapTheSecond(start);
        Intent store = next(start);
        assertEquals("market://details?id=com.example.slowmotion", store.getDataString());
        // The market intent is pinned to the store app's package.
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void withoutAStoreAPromotedAppOpensItsWebPage() {
        String page = "http://play.google.com/store/apps/details?id=com.example.slowmotion";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With activity checks on, starting an intent that nothing resolves throws. The market
        // link therefore fails, and the listener has to fall back to the web page, the only intent
        // given a handler above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertListsThePromotedAppsAndTapTheSecond(start);
        assertEquals(page, next(start).getDataString());
    }

    @Test
    public void backLeadsToTheExitScreenWithItsListAndButtons() {
        start.onBackPressed();
        Intent exit = next(start);
        assertOpens(ThanksActivity.class, exit);
        assertTrue(start.isFinishing());

        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class, exit).setup().get();
        assertListsThePromotedAppsAndTapTheSecond(thanks);
        Intent store = next(thanks);
        // On the exit screen the same row opens the http store page, still pinned to the store
        // app's package, unlike the start screen's market link.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.slowmotion", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        thanks.findViewById(R.id.start_again_button).performClick();
        assertOpens(StartActivity.class, next(thanks));
        assertTrue(thanks.isFinishing());

        // A new exit screen is built because the previous one is already finishing.
        ThanksActivity again = Robolectric.buildActivity(ThanksActivity.class).setup().get();
        again.findViewById(R.id.exit_button).performClick();
        // Exit is checked only by the screen finishing. No next intent is asserted.
        assertTrue(again.isFinishing());
    }
}
