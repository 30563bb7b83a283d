/*
 * Writes to the private "AppPreferences" store through a single editor. Each saveBoolean calls
 * commit, which writes synchronously and blocks the caller until the write is done.
 */
package com.welladex.glitchvideomaker;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceWriter {
    private SharedPreferences.Editor editor;

    public PreferenceWriter(Context context) {
        SharedPreferences settings = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    public void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
