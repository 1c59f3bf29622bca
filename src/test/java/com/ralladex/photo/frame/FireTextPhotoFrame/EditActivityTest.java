package com.ralladex.photo.frame.FireTextPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.AddStickerActivity;
import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;
import com.ralladex.photo.frame.FireTextPhotoFrame.activity.ShareActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.AppState;
import unnamed.BubbleTextView;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private EditActivity activity;

    @Before
    public void setUp() {
        EditActivity.activeTextView = null;
        EditActivity.activeStickerView = null;
        AppState.stickerPickMode = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void tapItem(int listId, int position) {
        ((AdapterView<?>) activity.findViewById(listId)).performItemClick(null, position, position);
        idle();
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        idle();
    }

    private Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int center(View view) {
        return render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private boolean shows(View view, int color) {
        Bitmap bitmap = render(view);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Edit mode draws the delete handle in pure red, a colour no sticker has. */
    private boolean inEdit(View view) {
        return shows(view, Color.RED);
    }

    private File image(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), Integer.toHexString(color) + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private IntentForResult next() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(IntentForResult request, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        idle();
    }

    /** Answers the pending gallery pick, then runs the crop screen it leads to. */
    private void pickAndCrop(File picked) {
        answer(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = next();
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        answer(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private void choosePhoto(int color) throws Exception {
        click(R.id.gallary);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pickAndCrop(image(color));
    }

    private BubbleTextView addText(int sticker) {
        click(R.id.iv_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AdapterView<?>) dialog.findViewById(R.id.gridStickerList)).performItemClick(null, sticker, sticker);
        idle();
        assertFalse(dialog.isShowing());
        return EditActivity.activeTextView;
    }

    private void type(BubbleTextView text, String typed) {
        touch(text, MotionEvent.ACTION_DOWN, text.getWidth() / 2f, text.getHeight() / 2f);
        touch(text, MotionEvent.ACTION_UP, text.getWidth() / 2f, text.getHeight() / 2f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(typed);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private int frameColor(int frame) {
        return BitmapFactory.decodeResource(activity.getResources(), frame).getPixel(0, 0);
    }

    @Test
    public void opensWithSecondFrameAndSwitchesFrames() {
        assertEquals(frameColor(R.drawable.fra2), render(activity.canvasFrame).getPixel(2, 2));
        click(R.id.frame);
        assertEquals(View.VISIBLE, activity.framePanel.getVisibility());
        assertEquals(10, activity.frameList.getAdapter().getCount());
        tapItem(R.id.templetelist3, 3);
        assertEquals(frameColor(R.drawable.fra4), render(activity.canvasFrame).getPixel(2, 2));
    }

    @Test
    public void backFinishes() {
        click(R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryPhotoShowsUnderTheFrameAndMovesByDrag() throws Exception {
        click(R.id.iv_filter);
        assertEquals("Choose Image First", ShadowToast.getTextOfLatestToast());
        click(R.id.gallary);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose from Library", shadowOf(dialog).getItems()[1]);
        shadowOf(dialog).clickOnItem(2);
        assertFalse(dialog.isShowing());

        choosePhoto(Color.BLUE);
        assertEquals(Color.BLUE, center(activity.canvasFrame));
        click(R.id.iv_filter);
        assertEquals(View.VISIBLE, activity.effectLayout.getVisibility());

        View photo = activity.mainLayout.getChildAt(0);
        int y = photo.getHeight() / 2;
        assertEquals(Color.BLUE, render(photo).getPixel(5, y));
        touch(activity.frameImage, MotionEvent.ACTION_DOWN, 100, y);
        touch(activity.frameImage, MotionEvent.ACTION_MOVE, 200, y);
        assertEquals(0, render(photo).getPixel(5, y));
        assertEquals(View.GONE, activity.effectLayout.getVisibility());
    }

    @Test
    public void cameraPhotoComesThroughTheFileProvider() throws Exception {
        click(R.id.gallary);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult camera = next();
        assertEquals(3, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        Bitmap shot = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(camera, Activity.RESULT_OK, null);
        IntentForResult crop = next();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        answer(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(Color.GREEN, center(activity.canvasFrame));
    }

    @Test
    public void failedOrCancelledCropKeepsThePhotoAndANewPickReplacesIt() throws Exception {
        choosePhoto(Color.BLUE);
        File notAnImage = new File(activity.getCacheDir(), "note.txt");
        new FileOutputStream(notAnImage).close();
        click(R.id.gallary);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        answer(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        IntentForResult crop = next();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertEquals(204, shadowOf(cropper).getResultCode());
        answer(crop, 204, shadowOf(cropper).getResultIntent());
        answer(crop, Activity.RESULT_CANCELED, null);
        assertEquals(Color.BLUE, center(activity.canvasFrame));

        choosePhoto(Color.YELLOW);
        assertEquals(Color.YELLOW, center(activity.canvasFrame));
        assertEquals(1, activity.mainLayout.getChildCount());
    }
}
