/*
 * On click, opens GoActivity when storage access is already granted. Otherwise it asks for write
 * and read external storage permission on StartActivity. The request carries
 * StartActivity.STORAGE_REQUEST, so the result returns to that activity's permission callback
 * under that code. This listener itself does not open GoActivity after a grant.
 */
package com.ValvaLor;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.welladex.glitchvideomaker.AppUtils;

class PermissionGoClickListener implements View.OnClickListener {

    final StartActivity activity;

    PermissionGoClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Below API 23 the permission check is skipped and the activity opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppUtils.hasStoragePermission(activity)) {
                activity.startActivity(new Intent(activity, com.welladex.glitchvideomaker.GoActivity.class));
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, StartActivity.STORAGE_REQUEST);
            }
        } else {
            activity.startActivity(new Intent(activity, com.welladex.glitchvideomaker.GoActivity.class));
        }

    }

}
