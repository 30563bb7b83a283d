/*
 * Reacts to a tap on a video thumbnail by playing a short press effect on the tapped cell. It
 * takes the item's file path from the grid adapter and runs BitmapFactory on that path to read
 * bounds only. It then shrinks the cell and passes the cell and a matching grow-back animation to
 * ItemPressAnimationListener. Any exception along the way is logged and reported to the user in a
 * short toast.
 */
package com.welladex.glitchvideomaker;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final VideoSelectionActivity activity;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        VideoGridAdapter galleryAdapter = (VideoGridAdapter) activity.videoGrid.getAdapter();
        String videoFilePath = null;
        // With no adapter the path stays null; otherwise items holds maps, and the "path" entry is
        // read at the tapped position.
        if (galleryAdapter != null) {
            HashMap galleryData = (HashMap) galleryAdapter.items.get(position);
            videoFilePath = (String) galleryData.get("path");
        }
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(videoFilePath, options);
            ImageView galleryImageView = view.findViewById(R.id.galleryImage);
            Drawable imageDrawable = galleryImageView.getDrawable();
            // The press effect runs only for cells whose thumbnail image is already set.
            if (imageDrawable != null) {
                // Scales from 100% to 90% around the cell's centre over 90 ms; fill-after keeps
                // the cell at 90% when the animation ends.
                ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                shrinkAnimation.setFillAfter(true);
                shrinkAnimation.setDuration(90L);
                ScaleAnimation expandAnimation = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                expandAnimation.setFillAfter(true);
                expandAnimation.setDuration(90L);
                shrinkAnimation.setAnimationListener(new ItemPressAnimationListener(activity, view, expandAnimation));
                view.startAnimation(shrinkAnimation);
            }
        } catch (Exception e) {
            Log.e("eeeeeeeeeeeeeee", "unused222............   " + e);
            Toast.makeText(activity, "This file is unusable, please try with another one", Toast.LENGTH_SHORT).show();
        }
    }

    GalleryItemClickListener(VideoSelectionActivity activity) {
        this.activity = activity;
    }
}
