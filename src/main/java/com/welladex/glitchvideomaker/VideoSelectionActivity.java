/*
 * Screen for picking a source video: a three-column thumbnail grid with a collapsible album list
 * for choosing which album it shows. onCreate clears the temporary video and audio folders, wires
 * the listeners and sizes the thumbnails. Each onResume rechecks storage permission and starts
 * AlbumLoadTask and VideoLoadTask. The listener classes read and write this activity's fields
 * directly, and the album listeners clear clickable to ignore further taps. The temp folders and
 * static lists are released once, on finish or on destroy, whichever comes first.
 */
package com.welladex.glitchvideomaker;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSelectionActivity extends AppCompatActivity {

    /**
     * Static so other classes can reach these lists. They are recreated in onCreate and emptied
     * and set to null by releaseResources, so code running after finish must expect null.
     */
    public static List videoList;
    public static List tempList;
    public static List albumList;
    public static VideoSelectionActivity instance;

   /**
    * Set when a result arrives with request code 201; onResume reads it and then resets it.
    */
   boolean returnedFromPicker = false;
  DisplaySizeHelper screenSize;
    ListView albumListView;
     RelativeLayout gridHolder;
     TextView albumNameText;
     TextView noVideosMessage;
     ImageView albumToggleIcon;
     GridView videoGrid;
   /**
    * Grid scroll state saved in onPause; set to null when another album is chosen.
    */
   Parcelable gridState;
 /**
  * Album list scroll state saved on each toggle and restored when the list is reopened.
  */
 Parcelable albumListState;
   /**
    * Decides which way toggleAlbumList slides: when true, the list moves up from gridTopOffset to
    * 0.
    */
   boolean albumListCollapsed = true;
    boolean clickable = true;
    /**
     * Guards releaseResources, so finish followed by onDestroy deletes and clears only once.
     */
    boolean cleanedUp = false;
    int columnCount = 3;
    int thumbnailSize;
    /**
     * Y of the collapsed album list, equal to the grid holder height plus 3. It stays 0 until
     * GridHeightRunnable runs after layout.
     */
    float gridTopOffset;
    String selectedAlbum;
    View rootView;
    View albumButton;
    /**
     * Album rows as maps holding "album_name", indexed by position in the list.
     */
    ArrayList albumData = new ArrayList();


    @Override
    public void onBackPressed() {

       finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_selection);
        instance = this;
        // "everything_fresh_start" is written as true each time this screen is created.
        PreferenceWriter prefWriter = new PreferenceWriter(this);
        prefWriter.saveBoolean("everything_fresh_start",true);

        AppUtils.deleteFolder(new File(AppUtils.tempVideoPath(this)));
        AppUtils.deleteFolder(new File(AppUtils.tempAudioPath(this)));

        rootView = findViewById(R.id.photo_selection_activity_root);


        videoList = new ArrayList();
        tempList = new ArrayList();
        albumList = new ArrayList();



        ImageView btn_back_bt = findViewById(R.id.back_btn);

        btn_back_bt.setOnClickListener(new VideoSelectionBackListener(this));

        screenSize = new DisplaySizeHelper(this);


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        options.inDither = false;


        selectedAlbum = AlbumLoadTask.ALL_VIDEOS;


        noVideosMessage = findViewById(R.id.no_photos_message);
        albumNameText = findViewById(R.id.album_name);
        albumToggleIcon = findViewById(R.id.album_toggle);
        albumButton = findViewById(R.id.album_button);
        albumNameText.setText("All Videos");
        albumButton.setOnTouchListener(new TouchAlphaListener());
        albumButton.setVisibility(View.GONE);
        albumButton.setOnClickListener(new AlbumToggleClickListener(this));



        gridHolder = findViewById(R.id.photos_grid_list_holder);
        gridHolder.post(new GridHeightRunnable(this));


        albumListView = findViewById(R.id.photo_album_list);
        albumListView.setOnItemClickListener(new AlbumItemClickListener(this));


        videoGrid = findViewById(R.id.photos_grid_view);
        videoGrid.setNumColumns(columnCount);


        // Cell width in pixels. For example, a 1080-pixel-wide screen gives 1080 / 3 = 360;
        // integer division drops any remainder.
        thumbnailSize = screenSize.screenSize.x / columnCount;


        videoGrid.setOnItemClickListener(new GalleryItemClickListener(this));


    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] perms, int[] grandResults) {
        switch (permsRequestCode) {
            case 101:
                // An empty result array is treated like a grant, and nothing happens.
                if (grandResults.length == 0 || grandResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    int build = Build.VERSION.SDK_INT;
                    // Below API 23, or while a rationale can still be shown, only a toast explains
                    // the need.
                    if (build >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(perms[0])) {
                        // permission denied and "never ask again" chosen

                        final PermissionSettingsHandler popupHandler = new PermissionSettingsHandler(this);

                        AlertDialog permissionDialog = PermissionDialogHolder.permissionDialog;
                        // A new dialog is built only when none exists or the stored one is not
                        // showing, so repeated denials do not stack dialogs.
                        if (permissionDialog == null || !permissionDialog.isShowing()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("You must allow Vimory to take pictures and record video from Settings");
                            builder.setPositiveButton("Settings", new PermissionSettingsListener(popupHandler));
                            builder.setNegativeButton("Cancel", new PermissionCancelListener(popupHandler));
                            PermissionDialogHolder.permissionDialog = builder.create();
                            PermissionDialogHolder.permissionDialog.setOnShowListener(new DialogButtonColorListener());
                            PermissionDialogHolder.permissionDialog.show();
                        }
                    } else {
                        Toast.makeText(this, "You must allow Vimory to take pictures and record video", Toast.LENGTH_SHORT).show();
                    }
                    return;

                }
                break;

            default:
                try {
                    super.onRequestPermissionsResult(permsRequestCode, perms, grandResults);
                } catch (Exception e) {
                }
                return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        boolean permissionGranted = (
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        );
        // Without both storage permissions the screen closes at once, which also releases its
        // resources.
        if (!permissionGranted) {
            finish();
            return;
        }

        // Both loads restart on every resume. Here VideoLoadTask gets false, whereas an album tap
        // passes true.
        new AlbumLoadTask(this).execute();
        new VideoLoadTask(this, false).execute();

        if (!this.returnedFromPicker) {
            videoList.size();
            tempList.size();
        }
        this.returnedFromPicker = false;
    }

    /**
     * Loads the file as a centre-cropped bitmap into imageView, capped at 200x200: a thumbnailSize
     * of 360 becomes 200, while 150 stays 150. Both the source and the resized image are cached on
     * disk. Any exception is caught, and the view is left as it was.
     */
    public void loadThumbnail(String path, ImageView imageView) {
        try {

            RequestOptions key = new RequestOptions().override(thumbnailSize > 200 ? 200 : thumbnailSize, thumbnailSize > 200 ? 200 : thumbnailSize).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).asBitmap().load(new File(path)).apply(key).listener(new GlideThumbnailListener(this, imageView)).into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the temp folders, then empties each static list before setting it to null, so
     * references held elsewhere are emptied too.
     */
    private void releaseResources() {
        if (!this.cleanedUp) {

            AppUtils.deleteFolder(new File(AppUtils.tempVideoPath(this)));
            AppUtils.deleteFolder(new File(AppUtils.tempAudioPath(this)));
            if (videoList != null) {
                videoList.clear();
                videoList = null;
            }
            if (albumList != null) {
                albumList.clear();
                albumList = null;
            }
            if (tempList != null) {
                tempList.clear();
                tempList = null;
            }
            this.cleanedUp = true;
        }
    }

    /**
     * Overridden so that the back key and the back arrow both release resources before the
     * activity closes.
     */
    public void finish() {
        releaseResources();
        super.finish();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            this.returnedFromPicker = true;
            return;
        }
    }

    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    public void onPause() {
        this.gridState = this.videoGrid.onSaveInstanceState();
        super.onPause();
    }

    /**
     * Slides the album list between gridTopOffset and 0 over 400 ms with a decelerating curve, and
     * turns the arrow half a turn over 200 ms. Opening moves the list up and rotates 0 to 180
     * degrees; closing moves it down and rotates 180 to 360. The scroll state is saved first so
     * the next opening can restore it. AlbumSlideEndListener is attached for the end of the slide.
     */
    public void toggleAlbumList() {
        this.albumListState = this.albumListView.onSaveInstanceState();
        float from;
        float to;
        float rotationFrom;
        float rotationTo;

        if (this.albumListCollapsed) {
            from = this.gridTopOffset;
            to = 0.0F;
            rotationFrom = 0.0F;
            rotationTo = 180.0F;
        } else {
            from = 0.0F;
            to = this.gridTopOffset;
            rotationFrom = 180.0F;
            rotationTo = 360.0F;
        }

        ValueAnimator slideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        slideAnimator.setDuration(400L);
        slideAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
        slideAnimator.addUpdateListener(new AlbumSlideListener(this, from, to));
        slideAnimator.addListener(new AlbumSlideEndListener(this));
        // Made visible before the slide starts so the list shows while it moves in either
        // direction.
        this.albumListView.setVisibility(View.VISIBLE);
        slideAnimator.start();

        RotateAnimation rotateAnimation = new RotateAnimation(
                rotationFrom, rotationTo, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(200L);
        rotateAnimation.setFillAfter(true);
        this.albumToggleIcon.startAnimation(rotateAnimation);
    }

}
