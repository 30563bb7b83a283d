package com.welladex.glitchvideomaker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Random;

/**
 * The app's static helpers: random tables for the effects, the temp folders and the storage check.
 */
public class AppUtils {
    /**
     * One shared, unseeded Random, so each table differs between calls and between runs.
     */
    private static final Random RANDOM = new Random();
    /**
     * Every table has 120 entries.
     */
    private static final int TABLE_SIZE = 120;

    /** A new jitter table: offsets in [-1, 1). */
    public static float[] newJitterTable() {
        float[] table = new float[TABLE_SIZE];
        for (int i = 0; i < table.length; i++) {
            // nextFloat lies in [0, 1); times 2 minus 1 maps it to [-1, 1). For example, 0.25
            // becomes -0.5.
            table[i] = RANDOM.nextFloat() * 2 - 1;
        }
        return table;
    }

    /** A new table of random values in [0, 1). */
    public static float[] newValueTable() {
        float[] table = new float[TABLE_SIZE];
        for (int i = 0; i < table.length; i++) {
            table[i] = RANDOM.nextFloat();
        }
        return table;
    }

    /** A random value in [min, max). */
    public static double randomBetween(double min, double max) {
        // For example, min 2, max 5 and nextDouble 0.5 give 2 + 0.5 * 3 = 3.5. If min > max, the
        // result lies in (max, min].
        return min + RANDOM.nextDouble() * (max - min);
    }

    /** Deletes a folder with everything in it. */
    public static void deleteFolder(File folder) {
        // listFiles returns null for a plain file or an unreadable folder; then only the final
        // delete runs.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, because File.delete fails on a folder that is not empty.
                deleteFolder(child);
            }
        }
        // The result is ignored, so a failed delete passes silently.
        folder.delete();
    }

    /** The path of the app's temp folder for videos. */
    public static String tempVideoPath(Context context) {
        // Builds the path only; the folder is not created here.
        return new File(context.getCacheDir(), "temp_video").getAbsolutePath();
    }

    /** The path of the app's temp folder for audio. */
    public static String tempAudioPath(Context context) {
        return new File(context.getCacheDir(), "temp_audio").getAbsolutePath();
    }

    /** True when both read and write storage are granted. */
    public static boolean hasStoragePermission(Activity activity) {
        // Both permissions are needed; if either one is missing, the result is false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
