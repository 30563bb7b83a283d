/*
 * Robolectric tests of GoActivity's home screen around storage permission. With permission
 * granted, the two buttons start VideoSelectionActivity and MyCreation; without it, a tap requests
 * both permissions with code 1. A denial fed back through onRequestPermissionsResult raises a
 * dialog whose positive button either asks again, when a rationale should be shown, or opens this
 * app's settings page. Back leaves for StartActivity and finishes; STORAGE and DENIED are parallel
 * arrays, one result per permission.
 */
package com.welladex.glitchvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.ValvaLor.StartActivity;
import com.welladex.glitchvideomaker.My_Creation.MyCreation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    private GoActivity activity;

    @Before
    public void openHome() {
        activity = Robolectric.buildActivity(GoActivity.class).setup().get();
    }

    /**
     * Each call takes the next intent off the shadow's queue, so two calls read two starts in
     * order; if nothing was started, it throws a NullPointerException.
     */
    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicks a button of the latest dialog, then idles the main looper so that whatever the click
     * posted has run.
     */
    private void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withStorageTheButtonsOpenThePickerAndTheCreations() {
        // Building GoActivity leaves appFolderFile as an existing directory named by the
        // root_folder string.
        assertTrue(GoActivity.appFolderFile.isDirectory());
        assertEquals(activity.getString(R.string.root_folder), GoActivity.appFolderFile.getName());
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted on the application's shadow before either button is tapped.
        shadowOf(app).grantPermissions(STORAGE);

        activity.findViewById(R.id.video_effect).performClick();
        assertEquals(VideoSelectionActivity.class.getName(), nextStarted());
        activity.findViewById(R.id.my_video).performClick();
        assertEquals(MyCreation.class.getName(), nextStarted());
    }

    @Test
    public void withoutStorageTheButtonsAskForIt() {
        // With nothing granted, the tap must request permissions instead: both of them, with code
        // 1.
        activity.findViewById(R.id.my_video).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
    }

    @Test
    public void aDenialWithRationaleOffersARetry() {
        // Only WRITE_EXTERNAL_STORAGE gets a rationale; with it, the positive button must request
        // again with code 1.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(1, STORAGE, DENIED);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A second denial raises the dialog again, and its negative button must leave it
        // dismissed.
        activity.onRequestPermissionsResult(1, STORAGE, DENIED);
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDenialForGoodOffersTheSettings() {
        // With no rationale set, the denial counts as final: the positive button opens the app
        // details settings for package: plus this app, and no new request is made.
        activity.onRequestPermissionsResult(1, STORAGE, DENIED);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void backOpensTheStartScreen() {
        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }
}
