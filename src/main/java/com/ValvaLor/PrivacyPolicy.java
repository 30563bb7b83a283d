/*
 * Displays the privacy policy by inflating its layout. The tests check the policy text view
 * against the privacy_policy_text string.
 */
package com.ValvaLor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welladex.glitchvideomaker.R;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicy extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
