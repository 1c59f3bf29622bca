/*
 * Runs the photo editor screen. It places a frame, chosen by the launching intent's "data" extra,
 * over the user's photo, and stacks text and image stickers on one canvas FrameLayout alongside
 * color, font, frame, brightness, contrast and effect panels. A gallery pick (request 1) is copied
 * into tempPhotoFile, and a camera shot (request 3) is written to the output URI set up in
 * openCamera; both then call showSaveAd. A crop result (request 203) becomes sourceBitmap, or
 * becomes a sticker when AppState.stickerPickMode is 100. Text and image stickers share the static
 * active references, and the setActive methods turn edit mode off on the old ones before turning
 * it on for the new one. Saving snapshots canvasFrame and writes a PNG on a background task before
 * opening ShareActivity.
 */
package com.ralladex.photo.frame.FireTextPhotoFrame.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralladex.photo.frame.FireTextPhotoFrame.R;
import com.ralladex.photo.frame.FireTextPhotoFrame.other.HorizontalListView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AppState;
import unnamed.BrightnessSeekBarListener;
import unnamed.BubbleTextView;
import unnamed.CameraOutput;
import unnamed.ColorAdapter;
import unnamed.ColorItemClickListener;
import unnamed.ColorPicker;
import unnamed.ColorPickerListener;
import unnamed.ContrastSeekBarListener;
import unnamed.CropHelper;
import unnamed.DialogBackClickListener;
import unnamed.EffectAdapter;
import unnamed.EffectItemClickListener;
import unnamed.FontAdapter;
import unnamed.FontItemClickListener;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.FrameItemClickListener;
import unnamed.FrameResources;
import unnamed.FrameTouchListener;
import unnamed.ImageCanvasView;
import unnamed.ImageStickerOperationListener;
import unnamed.PhotoSourceClickListener;
import unnamed.PickedImageAdListener;
import unnamed.SaveAdListener;
import unnamed.ScanCompletedListener;
import unnamed.StickerAdListener;
import unnamed.StickerAdapter;
import unnamed.StickerItemClickListener;
import unnamed.StickerView;
import unnamed.TextStickerOperationListener;

public class EditActivity extends Activity implements View.OnClickListener {

    /**
     * Drawable ids for the sticker grid dialog, in grid order; loadStickerResources fills it and
     * StickerAdapter is built over it.
     */
    public ArrayList<Integer> stickerResources = new ArrayList<>();
    /**
     * setupEffectList fills it with 18 copies of the launcher icon id, one entry per effect tile
     * given to EffectAdapter.
     */
    public ArrayList<Integer> effectItems = new ArrayList<>();
    /**
     * Every text and image sticker added to canvasFrame, in the order added. It stays null until
     * initViews creates it, so no sticker can be added before that.
     */
    public ArrayList<View> stickerViews;
    /**
     * Parent of all stickers, and the view whose drawing cache becomes the saved image.
     */
    public FrameLayout canvasFrame;
    public ImageView sizeButton;
    /**
     * Starts at -1; the static getSelectedIndex and setSelectedIndex accessors read and write it
     * for callers outside this class.
     */
    public int selectedIndex = -1;
    public int pendingIndex;
    /**
     * Decoded main photo from the 203 crop handler. Its null check gates the image sticker,
     * sticker, brightness, filter, save and text buttons, which otherwise show "Choose Image
     * First".
     */
    public Bitmap sourceBitmap;
    /**
     * When set, each new text sticker draws this bitmap instead of the default bubble drawable.
     */
    public Bitmap overlayBitmap;
    public RelativeLayout mainLayout;
    public RelativeLayout saveLayout;
    /**
     * Rebuilt on every successful main-photo crop, and then the only child of mainLayout.
     */
    public ImageCanvasView overlayView;
    public ImageView frameImage;
    public ImageView filterImage;
    public LinearLayout brightnessLayout;
    public SeekBar brightnessSeekBar;
    public SeekBar contrastSeekBar;
    public LinearLayout effectLayout;
    public HorizontalListView effectList;
    public EffectAdapter effectAdapter;
    public StickerAdapter stickerAdapter;
    public HorizontalListView fontList;
    public Typeface currentTypeface;
    public LinearLayout textColorLayout;
    public LinearLayout styleLayout;
    public HorizontalListView templateList;
    public ColorPicker colorPicker;
    /**
     * These are static, so listeners reach the selected text and sticker. onDestroy clears them,
     * so they keep no finished activity and its bitmaps alive.
     */
    public static BubbleTextView activeTextView;
    public static StickerView activeStickerView;
    public LinearLayout footerLayout;
    public ImageView backButton;
    public ImageView saveButton;
    public ImageView galleryButton;
    public ImageView stickerButton;
    public ImageView textButton;
    public ImageView filterButton;
    public ImageView imageStickerButton;
    public ImageView styleButton;
    public ImageView brightnessButton;
    public LinearLayout bannerLayout;
    public ImageView frameButton;
    public LinearLayout framePanel;
    /**
     * Built with this activity; the back press, pause and resume handlers below forward to it.
     */
    public StartAppAd startAppAd = new StartAppAd(this);
    public FrameAdapter frameAdapter;
    public HorizontalListView frameList;
    public ArrayList<FrameItem> frameItems;
    public LinearLayout sizeLayout;
    public ImageView colorButton;
    public ImageView gravityButton;
    public TextView gravityLabel;
    public String imagePath;
    /**
     * Decoded from the crop output when a sticker pick is in progress. addStickerImage uses it
     * only while AppState.croppedStickerMode is 100.
     */
    public Bitmap croppedStickerBitmap;
    public String croppedPath;
    /**
     * Cycles 0, 1, 2 on each gravity tap and chooses which icon, alignment and label the next tap
     * applies.
     */
    public int gravityState = 0;
    /**
     * Font file names handed to FontAdapter in this order.
     */
    public String[] fontFiles = new String[]{"font24.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf",
            "font6.TTF", "font9.ttf", "font11.ttf", "font12.ttf", "font22.ttf", "font16.TTF", "font17.ttf", "font1.ttf"};

    /**
     * Index into FrameResources.frames, taken from the intent extra "data" and set to 1 when the
     * extra is absent.
     */
    public int frameIndex;

    public File tempPhotoFile;  // File to store camera image temporarily
    /**
     * Content URI for tempPhotoFile, built with FileProvider in openCamera.
     */
    public Uri cameraUri;
    /**
     * Holds the last picked content URI, or the output URI handed to the camera app.
     */
    public Uri selectedImageUri;

    /**
     * Hides the effect, brightness and frame panels first. It saves at once when the device is
     * below API 23 or write storage permission is already held. Otherwise it only asks for the
     * permission with request code 5 and returns without saving.
     */
    public final void checkPermissionAndSave() {
        effectLayout.setVisibility(View.GONE);
        brightnessLayout.setVisibility(View.GONE);
        framePanel.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                }
            }
        } else {
            saveImage();
        }
    }

    /**
     * Binds the brightness slider to a listener that receives this activity; setupContrastListener
     * does the same for the contrast slider.
     */
    public final void setupBrightnessListener() {
        this.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
    }

    public final void setupContrastListener() {
        this.contrastSeekBar.setOnSeekBarChangeListener(new ContrastSeekBarListener(this));
    }

    /**
     * Request codes: 1 is the gallery pick for the main photo, 3 is the camera, 6 is a gallery
     * pick for a sticker and 203 is the crop result. Result code -1 is RESULT_OK. For codes 1 and
     * 6 the picked content is copied into tempPhotoFile, so that file holds the latest pick.
     * Any failure while copying is swallowed, and then no ad or crop step follows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only success results reach the pick handlers, so a cancelled pick leaves tempPhotoFile
        // and selectedImageUri unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try {
                    selectedImageUri = data.getData();

                    // This opens the URI a second time through data.getData() rather than
                    // reading selectedImageUri. A null intent throws here and is swallowed by the
                    // catch.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    // FileOutputStream truncates tempPhotoFile, so a new pick replaces the
                    // previous photo's bytes rather than appending to them.
                    FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);

                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();

                    // Reached only after the whole copy succeeded. PickedImageAdListener then
                    // receives this activity.
                    showSaveAd();
                } catch (Exception e) {
                }
            }

            // Request 2 adds a sticker from AddStickerActivity.stickerBitmap.
            if (requestCode == 2) {
                addStickerImage();
            }
            if (requestCode == 3) {
                // The camera already wrote to the URI passed as its "output" extra in openCamera,
                // so no copy step is needed here.
                showSaveAd();
            }
            if (requestCode == 6) {
                try {
                    // Setting the mode before the copy marks this flow as a sticker pick, and the
                    // 203 handler reads it to add a sticker instead of replacing the photo. The
                    // mode stays set even if the copy below throws.
                    AppState.stickerPickMode = 100;
                    selectedImageUri = data.getData();

                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();

                    showSaveAd();
                } catch (Exception e) {
                }
            }
        }

        // Sits outside the RESULT_OK check, because the crop result code itself chooses between
        // the success path and the reset below.
        if (requestCode == 203) {//image ke liye
            // The result is unpacked before the result code is checked, so both branches can use
            // it.
            CropImageView.CropResult activityResult = CropHelper.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The crop output URI is turned into a file path, because BitmapFactory.decodeFile
                // takes a path.
                croppedPath = getPathFromUri(activityResult.getUri());
                // Mode 100 means the crop began from a sticker pick (request 6). It is reset first
                // so the next crop goes to the main photo. croppedStickerMode is then raised to
                // 100 so addStickerImage takes croppedStickerBitmap rather than
                // AddStickerActivity.stickerBitmap.
                if (AppState.stickerPickMode == 100) {
                    AppState.stickerPickMode = 0;
                    croppedStickerBitmap = BitmapFactory.decodeFile(croppedPath);
                    AppState.croppedStickerMode = 100;
                    addStickerImage();
                } else {
                    // Otherwise the crop replaces the main photo. If decoding fails, sourceBitmap
                    // becomes null, the layout stays as it was, and the gated buttons show their
                    // toast again.
                    sourceBitmap = BitmapFactory.decodeFile(croppedPath);
                    Bitmap bitmap = sourceBitmap;
                    if (bitmap != null) {
                        // Clearing mainLayout drops the previous ImageCanvasView before the new
                        // one is added, so it holds a single photo view.
                        mainLayout.removeAllViews();
                        overlayView = new ImageCanvasView(this, bitmap);
                        // filterImage shows the same bitmap, separately from overlayView.
                        filterImage.setImageBitmap(sourceBitmap);
                        mainLayout.addView(overlayView);
                    }
                }
            } else if (resultCode == 204) {
                activityResult.getError();
            }
            // A crop that fails or is cancelled ends a sticker pick too.
            if (resultCode != RESULT_OK) {
                AppState.stickerPickMode = 0;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The ad object sees the back press before the activity handles it.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    /**
     * The four text panels (color, style, size, frame) behave like tabs: showing one
     * hides the rest.
     */
    @Override
    public void onClick(View view) {
        // The outer switch covers the text panel tabs and the frame, gallery, gravity and sticker
        // buttons. Its default branch switches again for the iv_ toolbar buttons. Ids matched by
        // neither switch fall to the last default and do nothing.
        switch (view.getId()) {
            case R.id.color:
                this.textColorLayout.setVisibility(View.VISIBLE);
                this.framePanel.setVisibility(View.GONE);
                this.styleLayout.setVisibility(View.GONE);
                this.sizeLayout.setVisibility(View.GONE);
                return;
            // Opens the frame panel and closes the filter and brightness panels. The text panels
            // keep whatever state they had.
            case R.id.frame:
                this.effectLayout.setVisibility(View.GONE);
                this.brightnessLayout.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.VISIBLE);
                return;

            case R.id.gallary:
                // Closes the footer and every image panel before the photo source dialog opens.
                footerLayout.setVisibility(View.GONE);

                effectLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                showImageSourceDialog();

                return;
            case R.id.gravity:
                this.textColorLayout.setVisibility(View.GONE);
                this.styleLayout.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.GONE);
                this.sizeLayout.setVisibility(View.GONE);
                // Trace: state 0 moves to 1 and applies LEFT, state 1 moves to 2 and applies
                // RIGHT, and state 2 returns to 0 and applies CENTER. This branch expects a text
                // sticker to be active, since activeTextView is used directly.
                int i = this.gravityState;
                if (i == 0) {
                    this.gravityState = 1;
                    this.gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_alignright));
                    activeTextView.setGravity(Paint.Align.LEFT);
                    this.gravityLabel.setText("Right");
                    return;
                } else if (i == 1) {
                    this.gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_aligncenter));
                    activeTextView.setGravity(Paint.Align.RIGHT);
                    this.gravityLabel.setText("Center");
                    this.gravityState = 2;
                    return;
                } else if (i == 2) {
                    this.gravityState = 0;
                    this.gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_alignleft));
                    activeTextView.setGravity(Paint.Align.CENTER);
                    this.gravityLabel.setText("Left");
                    return;
                } else {
                    return;
                }
            case R.id.imgsticker:
                footerLayout.setVisibility(View.GONE);

                // An image sticker needs a photo first. The pick goes out as request 6 and comes
                // back through the sticker branch of onActivityResult.
                if (sourceBitmap != null) {

                    pickImageForSticker();

                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.size:
                this.sizeLayout.setVisibility(View.VISIBLE);
                this.framePanel.setVisibility(View.GONE);
                this.textColorLayout.setVisibility(View.GONE);
                this.styleLayout.setVisibility(View.GONE);
                return;
            case R.id.sticker:
                footerLayout.setVisibility(View.GONE);

                if (sourceBitmap != null) {

                    // The sticker flow goes through an ad first, and StickerAdListener receives
                    // this activity.
                    startAppAd.showAd(new StickerAdListener(this));

                } else {
                    Toast.makeText(this, "Choose Image First", Toast.LENGTH_SHORT).show();
                }

                return;
            case R.id.style:
                this.textColorLayout.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.GONE);
                this.styleLayout.setVisibility(View.VISIBLE);
                this.sizeLayout.setVisibility(View.GONE);
                return;
            default:
                switch (view.getId()) {
                    // Goes through onBackPressed so the ad object also sees the press.
                    case R.id.iv_back:
                        onBackPressed();
                        return;
                    case R.id.iv_brightness:
                        footerLayout.setVisibility(View.GONE);
                        // The frame panel closes even when there is no photo. The effect panel
                        // closes only when the brightness panel opens.
                        framePanel.setVisibility(View.GONE);
                        if (sourceBitmap != null) {
                            brightnessLayout.setVisibility(View.VISIBLE);
                            effectLayout.setVisibility(View.GONE);
                            return;
                        }
                        Toast.makeText(this, "Choose Image First", Toast.LENGTH_SHORT).show();
                        return;
                    case R.id.iv_filter:
                        footerLayout.setVisibility(View.GONE);

                        if (sourceBitmap != null) {
                            effectLayout.setVisibility(View.VISIBLE);
                            brightnessLayout.setVisibility(View.GONE);
                            framePanel.setVisibility(View.GONE);
                            return;
                        }else {
                            Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    case R.id.iv_save:

                        footerLayout.setVisibility(View.GONE);

                        if (sourceBitmap != null){
                            // The save goes through an ad. Callers holding this activity can reach
                            // checkPermissionAndSave through the static runSaveCheck.
                            startAppAd.showAd(new SaveAdListener(this));

                        }else{
                            Toast.makeText(this, "Choose Image First", Toast.LENGTH_SHORT).show();
                        }

                        return;

                    case R.id.iv_text:
                        footerLayout.setVisibility(View.GONE);

                        if (sourceBitmap != null) {
                            brightnessLayout.setVisibility(View.GONE);
                            effectLayout.setVisibility(View.GONE);
                            framePanel.setVisibility(View.GONE);
                            // After closing the image panels, the text button opens the sticker
                            // grid dialog.
                            showStickerDialog();

                        } else {
                            Toast.makeText(this, "Choose Image First", Toast.LENGTH_SHORT).show();
                        }

                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_activity);
        // The banner shows only if a network was connected or connecting when the screen was
        // created. Nothing here checks again later.
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        // loadStickerResources runs before any dialog can open. initViews must come before the
        // list setups and button handlers, because it finds every panel they toggle.
        loadStickerResources();
        initViews();
        setupTemplateList();
        setupFontList();

        // With external storage mounted, the temp file sits at the storage root; otherwise it goes
        // in the app's private files folder. openCamera builds a FileProvider URI for it only in
        // the mounted case.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg"); // Fallback to internal storage
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeTextView = null;
        activeStickerView = null;
    }

    public final void showImageSourceDialog() {
        // Options in order: Take Photo, Choose from Library, Cancel. PhotoSourceClickListener
        // receives the same array together with this activity.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new PhotoSourceClickListener(this, items));
        builder.show();
    }

    /**
     * Appends to the list without clearing it first, so it runs once, from onCreate.
     */
    public final void loadStickerResources() {
        //ye are sticker ke liye resource img lene ke liye hai
        stickerResources.add(R.drawable.s1);
        stickerResources.add(R.drawable.s2);
        stickerResources.add(R.drawable.s3);
        stickerResources.add(R.drawable.s4);
        stickerResources.add(R.drawable.s5);
        stickerResources.add(R.drawable.s6);
        stickerResources.add(R.drawable.s7);
        stickerResources.add(R.drawable.s8);
        stickerResources.add(R.drawable.s9);
        stickerResources.add(R.drawable.s10);
        stickerResources.add(R.drawable.s11);
        stickerResources.add(R.drawable.s29);
        stickerResources.add(R.drawable.s30);
        stickerResources.add(R.drawable.s12);
        stickerResources.add(R.drawable.s13);
        stickerResources.add(R.drawable.s14);
        stickerResources.add(R.drawable.s15);
        stickerResources.add(R.drawable.s16);
        stickerResources.add(R.drawable.s17);
        stickerResources.add(R.drawable.s18);
        stickerResources.add(R.drawable.s19);
        stickerResources.add(R.drawable.s20);
        stickerResources.add(R.drawable.s21);
        stickerResources.add(R.drawable.s22);
        stickerResources.add(R.drawable.s23);
        stickerResources.add(R.drawable.s24);
        stickerResources.add(R.drawable.s25);
        stickerResources.add(R.drawable.s26);
        stickerResources.add(R.drawable.s27);
        stickerResources.add(R.drawable.s28);

        stickerResources.add(R.drawable.s29);
        stickerResources.add(R.drawable.s30);
        stickerResources.add(R.drawable.s31);
        stickerResources.add(R.drawable.s31);
        stickerResources.add(R.drawable.s32);
        stickerResources.add(R.drawable.s33);
        stickerResources.add(R.drawable.s34);
        stickerResources.add(R.drawable.s35);
        stickerResources.add(R.drawable.s36);
        stickerResources.add(R.drawable.s37);
        stickerResources.add(R.drawable.s38);
        stickerResources.add(R.drawable.s39);
        stickerResources.add(R.drawable.s40);
    }

    public final void setupEffectList() {
        // Each call appends another 18 entries; initViews calls it once.
        for (int i = 0; i < 18; i++) {
            this.effectItems.add(Integer.valueOf(R.mipmap.ic_launcher));
        }
        this.effectAdapter = new EffectAdapter(this, this.effectItems);

        this.effectList.setAdapter(this.effectAdapter);
        this.effectList.setOnItemClickListener(new EffectItemClickListener(this));
    }

    public void showStickerDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        // FEATURE_NO_TITLE has to be requested before setContentView, or
        // the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.sticker_dialog);

        // A transparent background, which together with the translucent theme lets the grid
        // float over the editor.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside the dialog dismisses it, and the back_dialog button has its own
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(R.id.back_dialog)).setOnClickListener(new DialogBackClickListener(this, dialog));
        // Each time the dialog opens, a new adapter is built over the same stickerResources list,
        // and the field keeps only the latest one.
        this.stickerAdapter = new StickerAdapter(getApplicationContext(), this.stickerResources);

        GridView gridView = (GridView) dialog.findViewById(R.id.gridStickerList);
        gridView.setAdapter(this.stickerAdapter);
        // The item listener receives the dialog as well as this activity.
        gridView.setOnItemClickListener(new StickerItemClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Called after a successful gallery copy (requests 1 and 6) and after a camera result (request
     * 3). PickedImageAdListener receives this activity.
     */
    public final void showSaveAd(){
        startAppAd.showAd(new PickedImageAdListener(this));
    }

    public final void loadFrameItems() {
        // Rebuilt from scratch on each call, with ten frame thumbnails in display order.
        this.frameItems = new ArrayList();
        this.frameItems.add(new FrameItem(R.drawable.fra1));
        this.frameItems.add(new FrameItem(R.drawable.fra2));

        this.frameItems.add(new FrameItem(R.drawable.fra3));
        this.frameItems.add(new FrameItem(R.drawable.fra4));
        this.frameItems.add(new FrameItem(R.drawable.fra5));
        this.frameItems.add(new FrameItem(R.drawable.fra6));
        this.frameItems.add(new FrameItem(R.drawable.fra7));
        this.frameItems.add(new FrameItem(R.drawable.fra8));
        this.frameItems.add(new FrameItem(R.drawable.fra9));
        this.frameItems.add(new FrameItem(R.drawable.fra10));

    }

    /**
     * These static helpers let classes that hold an EditActivity read and change its fields and
     * call its methods.
     */
    public static LinearLayout getSizeLayout(EditActivity activity) {
        return activity.sizeLayout;
    }

    public static void runSaveCheck(EditActivity activity) {
        activity.checkPermissionAndSave();
    }

    public static void runAddTextSticker(EditActivity activity) {
        activity.addTextSticker();
    }

    public static EffectAdapter getEffectAdapter(EditActivity activity) {
        return activity.effectAdapter;
    }

    public static LinearLayout getBrightnessLayout(EditActivity activity) {
        return activity.brightnessLayout;
    }

    public static LinearLayout getEffectLayout(EditActivity activity) {
        return activity.effectLayout;
    }

    public static int getSelectedIndex(EditActivity activity) {
        return activity.selectedIndex;
    }

    public static Typeface getCurrentTypeface(EditActivity activity) {
        return activity.currentTypeface;
    }

    public static void runOpenCamera(EditActivity activity) {
        activity.openCamera();
    }

    public static ArrayList getStickerViews(EditActivity activity) {
        return activity.stickerViews;
    }

    public static ColorPicker getColorPicker(EditActivity activity) {
        return activity.colorPicker;
    }

    public static ArrayList getStickerResources(EditActivity activity) {
        return activity.stickerResources;
    }

    /**
     * Returns the stored value, so a caller can assign it and use it in one expression.
     */
    public static int setSelectedIndex(EditActivity activity, int i) {
        activity.selectedIndex = i;
        return i;
    }

    public static Typeface setCurrentTypeface(EditActivity activity, Typeface typeface) {
        activity.currentTypeface = typeface;
        return typeface;
    }

    /**
     * Hue runs from 0 to 360 in steps of 20, which gives 19 hues per loop. The palette is 19 full
     * colors, then 57 tints (saturations 0.25, 0.5 and 0.75 grouped by hue), then 38 shades
     * (values 0.5 and 0.75), then grays from black upward in value steps of 0.1.
     */
    public static ArrayList createColorPalette() {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        for (int i2 = 0; i2 <= 360; i2 += 20) {
            arrayList.add(Integer.valueOf(toHsvColor((float) i2, 1.0f, 1.0f)));
        }
        for (int i3 = 0; i3 <= 360; i3 += 20) {
            float f = (float) i3;
            arrayList.add(Integer.valueOf(toHsvColor(f, 0.25f, 1.0f)));
            arrayList.add(Integer.valueOf(toHsvColor(f, 0.5f, 1.0f)));
            arrayList.add(Integer.valueOf(toHsvColor(f, 0.75f, 1.0f)));
        }
        while (i <= 360) {
            float f2 = (float) i;
            arrayList.add(Integer.valueOf(toHsvColor(f2, 1.0f, 0.5f)));
            arrayList.add(Integer.valueOf(toHsvColor(f2, 1.0f, 0.75f)));
            i += 20;
        }
        for (float f3 = 0.0f; f3 <= 1.0f; f3 += 0.1f) {
            arrayList.add(Integer.valueOf(toHsvColor(0.0f, 0.0f, f3)));
        }
        return arrayList;
    }

    /**
     * Full alpha (255). Hue is in degrees, and saturation and value run from 0 to 1.
     */
    public static int toHsvColor(float f, float f2, float f3) {
        return Color.HSVToColor(255, new float[]{f, f2, f3});
    }

    public final void initViews() {

        this.canvasFrame = (FrameLayout) findViewById(R.id.farme_main);
        this.saveLayout = (RelativeLayout) findViewById(R.id.savelayout123);
        this.footerLayout = (LinearLayout) findViewById(R.id.footer1);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);
        this.saveButton = (ImageView) findViewById(R.id.iv_save);
        this.saveButton.setOnClickListener(this);
        this.galleryButton = (ImageView) findViewById(R.id.gallary);
        this.galleryButton.setOnClickListener(this);
        this.stickerButton = (ImageView) findViewById(R.id.sticker);
        this.stickerButton.setOnClickListener(this);
        this.textButton = (ImageView) findViewById(R.id.iv_text);
        this.textButton.setOnClickListener(this);
        this.filterButton = (ImageView) findViewById(R.id.iv_filter);
        this.filterButton.setOnClickListener(this);
        this.imageStickerButton = (ImageView) findViewById(R.id.imgsticker);
        this.imageStickerButton.setOnClickListener(this);

        this.sizeButton = (ImageView) findViewById(R.id.size);
        this.sizeButton.setOnClickListener(this);
        this.colorButton = (ImageView) findViewById(R.id.color);
        this.colorButton.setOnClickListener(this);
        this.styleButton = (ImageView) findViewById(R.id.style);
        this.styleButton.setOnClickListener(this);
        this.gravityButton = (ImageView) findViewById(R.id.gravity);
        this.gravityButton.setOnClickListener(this);
        this.frameButton = (ImageView) findViewById(R.id.frame);
        this.frameButton.setOnClickListener(this);
        this.gravityLabel = (TextView) findViewById(R.id.txtgrevity);
        this.brightnessButton = (ImageView) findViewById(R.id.iv_brightness);
        this.brightnessButton.setOnClickListener(this);
        this.brightnessLayout = (LinearLayout) findViewById(R.id.ll_brightness);
        this.sizeLayout = (LinearLayout) findViewById(R.id.ll_size);

        this.mainLayout = (RelativeLayout) findViewById(R.id.rlmain);
        this.frameImage = (ImageView) findViewById(R.id.frameimg);

        this.filterImage = (ImageView) findViewById(R.id.filterimg);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.seek_bright);
        this.contrastSeekBar = (SeekBar) findViewById(R.id.seek_bright1);

        this.effectLayout = (LinearLayout) findViewById(R.id.ll_effect);
        this.effectList = (HorizontalListView) findViewById(R.id.hlv_effect);
        this.textColorLayout = (LinearLayout) findViewById(R.id.lltemplete);
        this.styleLayout = (LinearLayout) findViewById(R.id.lltemplete1);
        this.framePanel = (LinearLayout) findViewById(R.id.lltemplete3);
        // The extra selects the frame drawable and defaults to 1 when missing. A value outside
        // FrameResources.frames throws at the array lookup below.
        frameIndex = getIntent().getIntExtra("data", 1);
        Log.println(Log.ASSERT,"poss",frameIndex+"new");

        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), FrameResources.frames[frameIndex]);

        this.frameImage.setImageBitmap(decodeResource);

        setupBrightnessListener();
        // Created here rather than at declaration, so it exists before any sticker is added.
        stickerViews = new ArrayList<>();

        colorPicker = new ColorPicker(this);
        colorPicker.setListener(new ColorPickerListener(this));

        // The footer starts hidden. The block below shows it again only when a surviving static
        // text view reports true from setInEdit.
        footerLayout.setVisibility(View.GONE);

        setupContrastListener();

        setupEffectList();

        if (activeTextView != null) {
            // setInEdit's boolean result decides whether the footer shows. When it is false, the
            // color, style and size panels are hidden as well.
            if (activeTextView.setInEdit(true)) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                footerLayout.setVisibility(View.GONE);
                textColorLayout.setVisibility(View.GONE);
                styleLayout.setVisibility(View.GONE);
                sizeLayout.setVisibility(View.GONE);
            }
        } else {
            footerLayout.setVisibility(View.GONE);
        }

        setupFrameList();

        // Touches on the frame image go to FrameTouchListener, which receives this activity.
        frameImage.setOnTouchListener(new FrameTouchListener(this));
    }

    public final void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The file URI is replaced at once by the FileProvider content URI, and that is
                // what reaches the camera. The authority is the package name plus a fixed suffix,
                // and FileProvider throws if no provider in the app declares it.
                this.selectedImageUri = Uri.fromFile(tempPhotoFile);
                cameraUri = FileProvider.getUriForFile(EditActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", tempPhotoFile);

                this.selectedImageUri = cameraUri;

            } else {
                // Without mounted storage, the output URI comes from CameraOutput.uri instead of
                // tempPhotoFile.
                this.selectedImageUri = CameraOutput.uri;
            }

            // "output" is the platform's extra key for where the camera writes the full image, and
            // the request 3 handler depends on that write.
            intent.putExtra("output", this.selectedImageUri);
            intent.putExtra("return-data", true);
            // If no app can handle the capture intent, the exception is caught and the tap does
            // nothing.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    public void setupTemplateList() {
        // The color swatches from createColorPalette fill the template strip, and taps go to
        // ColorItemClickListener.
        ArrayList arrayList = createColorPalette();
        this.templateList = (HorizontalListView) findViewById(R.id.templetelist);
        this.templateList.setAdapter(new ColorAdapter(this, arrayList));
        this.templateList.setOnItemClickListener(new ColorItemClickListener(this));
    }

    public final void setupFontList() {
        this.fontList = (HorizontalListView) findViewById(R.id.templetelist1);
        this.fontList.setAdapter(new FontAdapter(this, this.fontFiles));
        this.fontList.setOnItemClickListener(new FontItemClickListener(this));
    }

    public void setupFrameList() {
        // loadFrameItems must run first, because the adapter is built over frameItems.
        loadFrameItems();
        this.frameList = (HorizontalListView) findViewById(R.id.templetelist3);
        this.frameAdapter = new FrameAdapter(this, this.frameItems);
        Log.e("hey",String.valueOf(frameItems));
        this.frameList.setAdapter(this.frameAdapter);
        this.frameList.setOnItemClickListener(new FrameItemClickListener(this));
    }

    public final void addTextSticker() {
        BubbleTextView textView = new BubbleTextView(this, Color.WHITE, 0L);
        if (this.overlayBitmap == null) {
            textView.setImageResource(R.drawable.bubble_7_rb);
        } else {
            textView.setBitmap(this.overlayBitmap);
        }
        textView.setOperationListener(new TextStickerOperationListener(this, textView));
        // MATCH_PARENT in both directions, so each sticker covers the whole canvas
        // and handles its own drawing and touches. These are RelativeLayout params passed to a
        // FrameLayout parent.
        this.canvasFrame.addView(textView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The new sticker is tracked in stickerViews and made active, which turns editing off on
        // the previous text or image sticker.
        this.stickerViews.add(textView);
        setActiveTextView(textView);

    }

    public final void addStickerImage() {
        StickerView stickerView = new StickerView(this);
        // croppedStickerMode goes back to 0 at once, so the next sticker (request 2) uses
        // AddStickerActivity.stickerBitmap and not the cropped bitmap.
        if (AppState.croppedStickerMode == 100) {
            stickerView.setBitmap(croppedStickerBitmap);
            AppState.croppedStickerMode = 0;
        } else {
            stickerView.setBitmap(AddStickerActivity.stickerBitmap);
        }
        stickerView.setOperationListener(new ImageStickerOperationListener(this, stickerView));
        this.canvasFrame.addView(stickerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(stickerView);
        setActiveStickerView(stickerView);

    }

    public void pickFromGallery() {
        //gallery intent
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The result comes back as request 1 and is copied into tempPhotoFile.
        startActivityForResult(intent, 1);

    }

    public final void pickImageForSticker(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Uses the same picker as pickFromGallery, but request code 6 sends the result to the
        // sticker branch.
        startActivityForResult(intent,6);
    }

    public boolean isNetworkAvailable() {
        // No active network returns false; a network that is still connecting counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Edit mode goes off on the current image sticker and the current text view before the new
     * view turns it on. Passing the view that is already active turns it off and then on again. A
     * null argument throws at the last line.
     */
    public final void setActiveTextView(BubbleTextView textView) {
        StickerView stickerView = activeStickerView;
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        BubbleTextView previousTextView = activeTextView;
        if (previousTextView != null) {
            previousTextView.setInEdit(false);
        }
        activeTextView = textView;
        activeTextView.setInEdit(true);
    }

    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Only the bytes actually read are
        // written, so a final read of 300 bytes writes 300 bytes, not 1024. This method closes
        // neither stream; callers close both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public final void setActiveStickerView(StickerView stickerView) {
        // Mirrors setActiveTextView: the previous image sticker and the active text view leave
        // edit mode before the new sticker enters it.
        StickerView previousStickerView = activeStickerView;
        if (previousStickerView != null) {
            previousStickerView.setInEdit(false);
        }
        BubbleTextView textView = activeTextView;
        if (textView != null) {
            textView.setInEdit(false);
        }
        activeStickerView = stickerView;
        activeStickerView.setInEdit(true);

    }

    public final void saveImage() {
        // Both active views leave edit mode before the cache is built, so the stickers draw in
        // their non-editing state in the snapshot.
        if (activeStickerView != null) {
            activeStickerView.setInEdit(false);
        }
        if (activeTextView != null) {
            activeTextView.setInEdit(false);
        }
        this.canvasFrame.setDrawingCacheEnabled(true);
        this.canvasFrame.buildDrawingCache();
        // The snapshot is taken on the main thread, and only the file write runs in the background
        // task.
        Bitmap createBitmap = Bitmap.createBitmap(this.canvasFrame.getDrawingCache());
        new SaveImageTask(createBitmap).execute(new File[0]);
        this.canvasFrame.setDrawingCacheEnabled(false);
    }

    /**
     * Shows a progress dialog that cannot be cancelled, writes the bitmap as a PNG in the
     * background, and then, on the main thread, either shows a toast or scans the file and opens
     * ShareActivity.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        public ProgressDialog progressDialog;
        public Bitmap bitmap;

        public SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(EditActivity.this);
            this.progressDialog.setTitle("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public File doInBackground(File... fileArr) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            // The target folder is the external storage root plus the app_name string. mkdirs
            // returns false without error when the folder already exists.
            String stringBuilder = externalStorageDirectory.getAbsolutePath() + "/" + EditActivity.this.getResources().getString(R.string.app_name);
            File file = new File(stringBuilder);
            file.mkdirs();
            StringBuilder stringBuilder2 = new StringBuilder();
            // The name is the local time to the second in yyyyMMdd_HHmmss form plus .png. Two
            // saves within the same second get the same name, and the second FileOutputStream
            // overwrites the first file.
            stringBuilder2.append(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
            stringBuilder2.append(".png");
            String stringBuilder3 = stringBuilder2.toString();
            File file2 = new File(file, stringBuilder3);
            file2.renameTo(file2);
            StringBuilder stringBuilder5 = new StringBuilder();
            stringBuilder5.append(externalStorageDirectory.getAbsolutePath());
            stringBuilder5.append("/");
            stringBuilder5.append(EditActivity.this.getResources().getString(R.string.app_name));
            stringBuilder5.append("/");
            stringBuilder5.append(stringBuilder3);
            // Holds the same path as file2 and is set before the write, so it is set even when the
            // write fails.
            AppState.savedImagePath = stringBuilder5.toString();
            // A failed write returns null, so nothing is scanned or shared.
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                // PNG ignores the quality value of 100. compress returns false on failure, and the
                // method then returns null after the stream is closed.
                boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                if (!written) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return file2;
        }

        @Override
        public void onPostExecute(File file) {
            // Dismissed first, so the dialog closes on both outcomes.
            this.progressDialog.dismiss();
            if (file == null) {
                Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Scanning registers the file with the media store, and ScanCompletedListener receives
            // this task.
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{file.toString()}, null, new ScanCompletedListener(this));
            Intent intent = new Intent(EditActivity.this, ShareActivity.class);
            // ShareActivity's result returns through onActivityResult with request code 1, the
            // code the gallery branch also handles.
            EditActivity.this.startActivityForResult(intent, 1);
        }
    }

    public String getPathFromUri(Uri uri) {
        // Asks the content resolver for the "_data" column, which holds a file path.
        Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            // When the resolver gives no cursor, the method falls back to the URI's own path,
            // which is the file path for a file URI.
            return uri.getPath();
        }
        cursor.moveToFirst();
        String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        cursor.close();
        return string;
    }

}
