/*
 * Home screen with two buttons, one for video selection and one for saved creations; each opens
 * its screen only when read and write storage permission is held. onCreate picks a storage base
 * path by API level, creates the app's root folder and publishes it through static fields. Without
 * permission, the listeners call requestStoragePermission. onRequestPermissionsResult then answers
 * a denial with either a retry dialog or a dialog pointing to the app settings.
 */
package com.welladex.glitchvideomaker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ValvaLor.StartActivity;

import java.io.File;
import java.util.Arrays;

public class GoActivity extends AppCompatActivity {
    private Context context;
    /**
     * Static so other screens can read the app folder without holding this activity; these fields
     * are set in onCreate.
     */
    public static File appFolderFile;
    public static String appFolderName;
    public static File appFolder;
    RelativeLayout myVideoButton;
    RelativeLayout videoEffectButton;
    File rootFolderDir;
    String storagePath;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("zzzzzzzzzzzzzz", "requestCode ::   " + requestCode);
        Log.e("zzzzzzzzzzzzzz", "grantResults ::   " + Arrays.toString(grantResults));
        // Handles only the storage request that requestStoragePermission sends with code 1.
        if (requestCode != 1) {
            return;
        }
        // Only the first result is checked, and in that request it belongs to
        // WRITE_EXTERNAL_STORAGE.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(GoActivity.this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
        } else {
            boolean showRationale = false;
            boolean showImageRationale = false;
            // The rationale check exists only from API 23 (M). Below that both flags stay false,
            // so the settings dialog is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showImageRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            Log.e("zzzzzzzzzzzzzz", "bool ::   " + showRationale);
            // After a denial, a true rationale means the system will still prompt, so a retry is
            // offered. When both are false, the user is directed to the app settings instead.
            if (showRationale || showImageRationale) {
                AlertDialog.Builder dailog = new AlertDialog.Builder(GoActivity.this);
                dailog.setTitle("Required Permission");
                dailog.setMessage("Give permission to access storage audio file");
                dailog.setCancelable(false);
                // The dialog cannot be cancelled by tapping outside it, so one of its two buttons
                // must close it.
                dailog.setPositiveButton("OK", new PermissionRetryListener(GoActivity.this));
                dailog.setNegativeButton("Cancle", new DialogDismissListener(GoActivity.this));
                AlertDialog d = dailog.create();
                d.setTitle("Required Permission");
                d.show();
            } else {
                AlertDialog.Builder dailog = new AlertDialog.Builder(GoActivity.this);
                dailog.setTitle("Required Permissions");
                dailog.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
                dailog.setPositiveButton("Take Me To SETTINGS", new GoSettingsListener(GoActivity.this));
                dailog.setNegativeButton("Cancel", new GoCancelListener(GoActivity.this));
                AlertDialog alert = dailog.create();
                alert.show();
            }
        }
    }

    /**
     * Asks for write and read storage together under request code 1; the answer arrives in
     * onRequestPermissionsResult.
     */
    public void requestStoragePermission() {
        Log.e("zzzzzzzzzzzzzz", "requestPermission ::   ");
        boolean showRationale = false;
        boolean showImageRationale = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (showRationale && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showImageRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(GoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

      @Override
    public void onBackPressed() {

        // Back always starts StartActivity and finishes this screen, rather than returning to
        // whatever lies beneath it.
        Intent backi = new Intent(this, StartActivity.class);
        startActivity(backi);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go);


        context = this;
        // From API 30 (R) the base path is the app's own external files directory; older versions
        // use the shared Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            storagePath = getExternalFilesDir("/").toString();
        } else {
            File Pictures = Environment .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            storagePath= Pictures. getAbsolutePath();
        }

        appFolder = new File(storagePath, getString(R.string.root_folder));


        appFolderName = getString(R.string.root_folder);
        rootFolderDir = new File(storagePath + "/" + appFolderName);

        // mkdir creates only the last path segment, so this depends on the base directory already
        // existing.
        if (!rootFolderDir.exists()) {

            rootFolderDir.mkdir();

        }
        appFolderFile = new File(storagePath + "/" + appFolderName);



        videoEffectButton = findViewById(R.id.video_effect);
        myVideoButton = findViewById(R.id.my_video);


        videoEffectButton.setOnClickListener(new GoVideoClickListener(this));

        myVideoButton.setOnClickListener(new GoMyCreationClickListener(this));
    }   // end OnCreate


    /**
     * Returns true only when both READ and WRITE external storage are granted; if either is
     * missing it returns false.
     */
    public boolean hasStoragePermission() {
        Log.e("zzzzzzzzzzzzzz", "permissionAlreadyGranted ::   ");
        int readPermission = ContextCompat.checkSelfPermission(GoActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(GoActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }



}
