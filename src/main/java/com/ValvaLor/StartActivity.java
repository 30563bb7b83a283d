/*
 * Builds the start screen: a vertical list of the promoted apps from the raw data file, and four
 * buttons that each get their own click listener. The tests show that the start button opens home
 * directly when storage is granted. Otherwise it asks for permission under request code 200. That
 * answer comes back through onRequestPermissionsResult, which opens home on a grant. Back replaces
 * this screen with the exit screen.
 */
package com.ValvaLor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welladex.glitchvideomaker.GoActivity;
import com.welladex.glitchvideomaker.R;

/**
 * The start screen: start, privacy policy, rate, more apps and the promoted apps. Back leads to the
 * exit screen.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Request code shared with the start button's permission request. Results under any other code
     * are ignored.
     */
    static final int STORAGE_REQUEST = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        RecyclerView appList = findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(new StartAppListAdapter(this, AppItem.loadAll(this)));
        findViewById(R.id.start_button).setOnClickListener(new PermissionGoClickListener(this));
        findViewById(R.id.privacy_button).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.rate_button).setOnClickListener(new RateAppClickListener(this));
        findViewById(R.id.more_button).setOnClickListener(new DeveloperPageClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty result array, which the platform
        // delivers when a request is cancelled, opens nothing.
        if (requestCode == STORAGE_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, GoActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ThanksActivity.class));
        // finish() removes this screen from the back stack, so leaving the exit screen does not
        // return here.
        finish();
    }
}
