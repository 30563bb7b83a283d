/*
 * Loads the promoted apps by reading the raw JSON resource in one piece and turning each array
 * element into an AppItem with five string fields, in file order. The start and exit screens both
 * call loadAll when they are created and pass the list to their adapters.
 */
package com.ValvaLor;

import android.content.Context;

import com.welladex.glitchvideomaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * One promoted app. The list comes from res/raw/promoted_apps.json, a plain stand-in for the
 * promotion service.
 */
public class AppItem {
    public String name;
    public String rate;
    public String paid;
    public String packageName;
    public String iconUrl;

    /** The promoted apps of the data file. */
    public static ArrayList<AppItem> loadAll(Context context) {
        ArrayList<AppItem> items = new ArrayList<>();
        try (InputStream in = context.getResources().openRawResource(R.raw.promoted_apps)) {
            // The \A delimiter makes Scanner return the whole stream as one token, so the entire
            // file is parsed as a single JSON array.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AppItem item = new AppItem();
                item.name = object.getString("name");
                item.rate = object.getString("rate");
                item.paid = object.getString("paid");
                item.packageName = object.getString("packageName");
                item.iconUrl = object.getString("iconUrl");
                items.add(item);
            }
        } catch (IOException | JSONException e) {
            // A read or parse failure becomes one unchecked exception, and so does a missing key,
            // since getString throws on it. Callers therefore get either the full list or no list.
            throw new IllegalStateException("Unreadable promoted apps data", e);
        }
        return items;
    }
}
