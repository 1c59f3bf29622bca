/*
 * Drives EditActivity end to end under Robolectric with real drawing, so most assertions read
 * rendered pixels rather than internal fields. Helpers idle the main looper after each action,
 * answer the activity's started-for-result requests by hand, and build the crop and sticker
 * screens from the captured intents, so the pick, camera, crop, sticker, text and save flows run
 * in sequence. setUp resets the static state that EditActivity and AppState keep, since tests run
 * in one process and would otherwise see the previous test's values.
 */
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import unnamed.AppState;
import unnamed.BubbleTextView;
import unnamed.StickerView;

/**
 * NATIVE graphics mode makes Canvas and Bitmap really draw, which every pixel check depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private EditActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache, and each test has other storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The active text and sticker are static, so without this reset they would still point at
        // the previous test's views.
        EditActivity.activeTextView = null;
        EditActivity.activeStickerView = null;
        // AppState is static as well, so the pick mode is reset and each test starts from the same
        // value.
        AppState.stickerPickMode = 0;
        // Storage is reported as mounted so the camera and save flows take their external-storage
        // path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() runs create, start and resume and makes the activity visible, so its views have
        // sizes before tests render or touch them.
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    private void idle() {
        // Runs queued main-looper work, such as posted callbacks and dialog updates, before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * performItemClick calls the list's item listener directly, with the position also used as the
     * id. No view is passed, so the listeners under test must not read it.
     */
    private void tapItem(int listId, int position) {
        ((AdapterView<?>) activity.findViewById(listId)).performItemClick(null, position, position);
        idle();
    }

    private void touch(View view, int action, float x, float y) {
        // Builds a single-pointer event at view coordinates. Dispatching it lets a parent route it
        // to its children as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        idle();
    }

    private Bitmap render(View view) {
        // Draws the view and its children into an offscreen bitmap of the same size, so tests read
        // what would appear on screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A pixel of the photo that a sticker at the centre does not cover. */
    private int photoEdge() {
        return render(activity.mainLayout).getPixel(5, activity.mainLayout.getHeight() / 2);
    }

    private int center(View view) {
        // The centre pixel, which a fitted photo or a sticker placed in the middle covers.
        return render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private boolean shows(View view, int color) {
        Bitmap bitmap = render(view);
        // Stops at the first exact match, so a single pixel of the colour is enough.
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
        // A 40x40 single-colour image; the sticker geometry in the drag test depends on this size.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Named by the colour in hex, so each colour has its own cache file and repeated calls
        // overwrite the same one.
        File file = new File(activity.getCacheDir(), Integer.toHexString(color) + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private IntentForResult next() {
        // Takes the next recorded started-for-result request and removes it from the record, so
        // each request is answered once.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(IntentForResult request, int resultCode, Intent data) {
        // receiveResult finds the request by its intent and calls onActivityResult with the
        // request code it was started under.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        idle();
    }

    /** Runs the pending crop screen and hands its result back; returns its result code. */
    private int crop() {
        IntentForResult crop = next();
        // Every crop in these tests is expected under request code 203.
        assertEquals(203, crop.requestCode);
        // Creating the real crop screen from the captured intent lets it decide its own result,
        // which is then handed back unchanged.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        answer(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The code is RESULT_OK on success and 204 for a file that cannot be read as an image, as
        // the failed-crop test expects.
        return shadowOf(cropper).getResultCode();
    }

    /** Answers the pending gallery pick, then runs the crop screen it leads to. */
    private int pickAndCrop(File picked) {
        // The gallery pick is answered with a file URI, after which the activity starts the crop
        // that crop() runs.
        answer(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return crop();
    }

    private void choosePhoto(int color) throws Exception {
        click(R.id.gallary);
        // Item 1 is "Choose from Library", as the first photo test checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pickAndCrop(image(color));
    }

    private BubbleTextView addText(int sticker) {
        click(R.id.iv_text);
        // The text tool opens a dialog with a sticker grid; tapping a cell adds a bubble with that
        // image.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AdapterView<?>) dialog.findViewById(R.id.gridStickerList)).performItemClick(null, sticker, sticker);
        idle();
        // The dialog must close itself after the pick.
        assertFalse(dialog.isShowing());
        // The new bubble is read from the static active text, which selecting it sets.
        return EditActivity.activeTextView;
    }

    private void type(BubbleTextView text, String typed) {
        // A down and an up at the same point on a bubble that is already in edit count as a tap,
        // which opens the typing dialog.
        touch(text, MotionEvent.ACTION_DOWN, text.getWidth() / 2f, text.getHeight() / 2f);
        touch(text, MotionEvent.ACTION_UP, text.getWidth() / 2f, text.getHeight() / 2f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(typed);
        // Pressing OK runs the listener that copies the typed text into the bubble.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private int frameColor(int frame) {
        // The top-left pixel of a frame drawable, compared with the canvas pixel at (2, 2) to tell
        // which frame is showing.
        return BitmapFactory.decodeResource(activity.getResources(), frame).getPixel(0, 0);
    }

    @Test
    public void opensWithSecondFrameAndSwitchesFrames() {
        // The editor starts with fra2, not fra1.
        assertEquals(frameColor(R.drawable.fra2), render(activity.canvasFrame).getPixel(2, 2));
        click(R.id.frame);
        assertEquals(View.VISIBLE, activity.framePanel.getVisibility());
        // One entry for each of FrameResources' ten drawables.
        assertEquals(10, activity.frameList.getAdapter().getCount());
        // Position 3 maps to fra4 because the list starts at fra1.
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
        // Effects need a photo, so before one is chosen the filter button only shows a toast.
        click(R.id.iv_filter);
        assertEquals("Choose Image First", ShadowToast.getTextOfLatestToast());
        click(R.id.gallary);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose from Library", shadowOf(dialog).getItems()[1]);
        // Item 2 is neither the camera nor the library, so it only closes the dialog.
        shadowOf(dialog).clickOnItem(2);
        assertFalse(dialog.isShowing());

        choosePhoto(Color.BLUE);
        assertEquals(Color.BLUE, center(activity.canvasFrame));
        click(R.id.iv_filter);
        assertEquals(View.VISIBLE, activity.effectLayout.getVisibility());

        // The photo view is the first child of mainLayout.
        View photo = activity.mainLayout.getChildAt(0);
        int y = photo.getHeight() / 2;
        assertEquals(Color.BLUE, render(photo).getPixel(5, y));
        // The touches go to the frame, not the photo, to check that the frame passes drags on to
        // the photo beneath it. A 100-pixel move right leaves the left edge transparent (0) and
        // closes the open effect panel.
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
        // 3 is the camera's request code.
        assertEquals(3, camera.requestCode);
        // The camera gets a content URI from the FileProvider, not a file URI, and the test writes
        // the shot through it as a camera app would.
        Uri output = camera.intent.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        Bitmap shot = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera returns no data, so the activity must read the picture from the output it
        // chose.
        answer(camera, Activity.RESULT_OK, null);
        crop();
        assertEquals(Color.GREEN, center(activity.canvasFrame));
    }

    @Test
    public void failedOrCancelledCropKeepsThePhotoAndANewPickReplacesIt() throws Exception {
        choosePhoto(Color.BLUE);
        File notAnImage = new File(activity.getCacheDir(), "note.txt");
        // An empty file, which the crop screen cannot decode.
        new FileOutputStream(notAnImage).close();
        click(R.id.gallary);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // 204 is the crop screen's error result, and the blue photo must survive it.
        assertEquals(204, pickAndCrop(notAnImage));
        click(R.id.gallary);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A red pick whose crop is then cancelled with no data, which must also leave the blue
        // photo in place.
        answer(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(Color.RED))));
        answer(next(), Activity.RESULT_CANCELED, null);
        assertEquals(Color.BLUE, center(activity.canvasFrame));

        choosePhoto(Color.YELLOW);
        assertEquals(Color.YELLOW, center(activity.canvasFrame));
        // A new photo replaces the old photo view rather than adding another one under the frame.
        assertEquals(1, activity.mainLayout.getChildCount());
    }

    @Test
    public void stickerFromTheStickerScreenThenANewPhoto() throws Exception {
        choosePhoto(Color.BLUE);
        click(R.id.sticker);
        IntentForResult request = next();
        assertEquals(2, request.requestCode);
        // Built from the captured intent, so the screen gets the same "stickers" extra the
        // activity sent.
        AddStickerActivity screen = Robolectric.buildActivity(AddStickerActivity.class, request.intent).setup().get();
        ((AdapterView<?>) screen.findViewById(R.id.gridStickerList)).performItemClick(null, 4, 4);
        // Tapping cell 4 sets stickerBitmap and the result, then finishes the screen.
        assertTrue(screen.isFinishing());
        answer(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, activity.stickerViews.size());
        // The canvas must show, somewhere, the colour of the sticker bitmap's pixel at (32, 32).
        assertTrue(shows(activity.canvasFrame, AddStickerActivity.stickerBitmap.getPixel(32, 32)));

        choosePhoto(Color.YELLOW);
        // A new photo keeps the stickers and goes beneath them, so the edge shows yellow.
        assertEquals(1, activity.stickerViews.size());
        assertEquals(Color.YELLOW, photoEdge());
    }

    @Test
    public void stickerFromTheGalleryIsCroppedOntoThePhoto() throws Exception {
        choosePhoto(Color.BLUE);
        // The image sticker button goes straight to a gallery pick, and that crop becomes a
        // sticker, not the photo.
        click(R.id.imgsticker);
        pickAndCrop(image(Color.MAGENTA));
        assertEquals(1, activity.stickerViews.size());
        // The magenta sticker covers the centre while the blue photo still shows at the edge.
        assertEquals(Color.MAGENTA, center(activity.canvasFrame));
        assertEquals(Color.BLUE, photoEdge());

        // A sticker crop that is backed out of leaves the next photo pick a photo.
        click(R.id.imgsticker);
        answer(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(Color.CYAN))));
        answer(next(), Activity.RESULT_CANCELED, null);
        choosePhoto(Color.YELLOW);
        // Still one sticker: the cancelled crop added none, and the yellow pick replaced only the
        // photo.
        assertEquals(1, activity.stickerViews.size());
        assertEquals(Color.YELLOW, photoEdge());
    }

    @Test
    public void stickersAreDraggedScaledAndDeletedOneAtATime() throws Exception {
        choosePhoto(Color.BLUE);
        click(R.id.imgsticker);
        pickAndCrop(image(Color.MAGENTA));
        click(R.id.imgsticker);
        pickAndCrop(image(Color.CYAN));
        StickerView first = (StickerView) activity.stickerViews.get(0), second = (StickerView) activity.stickerViews.get(1);
        // The centre of the sticker views, where each new sticker is placed.
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        // The newest sticker is selected as soon as it is added.
        assertTrue(inEdit(second));
        // The second lies over the first: a drag on it moves it off and shows the first below.
        touch(activity.canvasFrame, MotionEvent.ACTION_DOWN, x, y);
        touch(activity.canvasFrame, MotionEvent.ACTION_MOVE, x + 100, y);
        touch(activity.canvasFrame, MotionEvent.ACTION_UP, x + 100, y);
        // Only the first, magenta, sticker is left at the centre.
        assertEquals(Color.MAGENTA, center(activity.canvasFrame));
        // A still tap on the first sticker selects it and takes the second out of edit.
        touch(activity.canvasFrame, MotionEvent.ACTION_DOWN, x, y);
        touch(activity.canvasFrame, MotionEvent.ACTION_UP, x, y);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));

        // The sticker is 40 pixels square about the centre; its handles sit on its corners.
        int before = render(first).getPixel((int) x + 30, (int) y + 30);
        // (x+20, y+20) is the bottom-right scale handle. Dragging it to (x+40, y+40) doubles its
        // distance from the centre, from 28.3 to 56.6 pixels, so the sticker grows to 80 square
        // and the pixel at +30, empty before, is now covered.
        touch(first, MotionEvent.ACTION_DOWN, x + 20, y + 20);
        touch(first, MotionEvent.ACTION_MOVE, x + 40, y + 40);
        assertNotEquals(before, render(first).getPixel((int) x + 30, (int) y + 30));
        touch(first, MotionEvent.ACTION_UP, x + 40, y + 40);
        // After doubling, the top-left corner and its delete handle lie at (x−40, y−40), so this
        // touch removes the first sticker.
        touch(first, MotionEvent.ACTION_DOWN, x - 40, y - 40);
        assertEquals(1, activity.stickerViews.size());
        assertNull(first.getParent());
        // With the second sticker moved off and the first deleted, the blue photo shows at the
        // centre.
        assertEquals(Color.BLUE, center(activity.canvasFrame));
    }

    @Test
    public void textBubblesAreAddedAndTyped() throws Exception {
        choosePhoto(Color.BLUE);
        click(R.id.iv_text);
        // The sticker dialog's back button closes it without adding a text.
        ShadowDialog.getLatestDialog().findViewById(R.id.back_dialog).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.stickerViews.isEmpty());

        // addText picks sticker 0, and type taps the bubble open and sets its text.
        BubbleTextView first = addText(0);
        type(first, "Hello");
        assertEquals("Hello", first.getText());
        // A selected text shows the text tools footer.
        assertEquals(View.VISIBLE, activity.footerLayout.getVisibility());
        BubbleTextView second = addText(5);
        // An empty string is accepted as text.
        type(second, "");
        assertEquals("", second.getText());
        assertEquals(2, activity.stickerViews.size());
        // Adding the second text moves edit mode to it.
        assertFalse(inEdit(first));
        assertTrue(inEdit(second));
    }

    @Test
    public void textToolsColourFontAndAlignTheActiveText() throws Exception {
        choosePhoto(Color.BLUE);
        BubbleTextView text = addText(0);
        type(text, "Hello");
        click(R.id.color);
        assertEquals(View.VISIBLE, activity.textColorLayout.getVisibility());
        // Position 6 of the colour list must be pure green for this check to pass.
        tapItem(R.id.templetelist, 6);
        assertTrue(shows(text, Color.GREEN));

        click(R.id.style);
        // Opening one tool panel closes another.
        assertEquals(View.GONE, activity.textColorLayout.getVisibility());
        Bitmap before = render(text);
        // Any change in the rendering shows the font was applied.
        tapItem(R.id.templetelist1, 2);
        assertFalse(before.sameAs(render(text)));

        click(R.id.size);
        assertEquals(View.VISIBLE, EditActivity.getSizeLayout(activity).getVisibility());
        Bitmap centred = render(text);
        TextView label = activity.gravityLabel;
        // Each press steps the alignment and changes the label. Three presses bring the drawing
        // back to where it started, so it matches the first render again.
        click(R.id.gravity);
        assertEquals("Right", label.getText());
        Bitmap left = render(text);
        click(R.id.gravity);
        assertEquals("Center", label.getText());
        assertFalse(left.sameAs(render(text)));
        click(R.id.gravity);
        assertEquals("Left", label.getText());
        assertTrue(centred.sameAs(render(text)));
    }

    @Test
    public void deletingATextHidesTheTextTools() throws Exception {
        choosePhoto(Color.BLUE);
        BubbleTextView text = addText(0);
        type(text, "Hello");
        // Sticker s1 is 64 pixels square about the centre; the delete handle is its top left corner.
        touch(text, MotionEvent.ACTION_DOWN, text.getWidth() / 2f - 32, text.getHeight() / 2f - 32);
        // A touch on the delete handle removes the bubble on the down alone; no move or up is
        // needed.
        assertNull(text.getParent());
        assertTrue(activity.stickerViews.isEmpty());
        // Deleting a text hides the footer that selecting it had shown.
        assertEquals(View.GONE, activity.footerLayout.getVisibility());
    }

    @Test
    public void effectsRecolourThePhotoAndZeroRestoresIt() throws Exception {
        // A colour with distinct red, green and blue values, so a hue turn, grey and sepia each
        // give a different pixel.
        int photo = 0xFF3366CC;
        choosePhoto(photo);
        click(R.id.iv_filter);
        tapItem(R.id.hlv_effect, 1);
        int hue = center(activity.canvasFrame);
        tapItem(R.id.hlv_effect, 16);
        int grey = center(activity.canvasFrame);
        tapItem(R.id.hlv_effect, 17);
        int sepia = center(activity.canvasFrame);
        // Grey has equal channels.
        assertEquals(Color.red(grey), Color.blue(grey));
        assertTrue(hue != photo && hue != grey && sepia != grey && sepia != photo);
        AdapterView<?> list = activity.findViewById(R.id.hlv_effect);
        // The selected effect's cell is yellow, and other cells have no background.
        assertEquals(Color.YELLOW, ((ColorDrawable)
                EditActivity.getEffectAdapter(activity).getView(17, null, list).getBackground()).getColor());
        assertNull(EditActivity.getEffectAdapter(activity).getView(1, null, list).getBackground());
        tapItem(R.id.hlv_effect, 0);
        // Effect 0 changes no colour, so both the canvas and the filtered image view show the
        // original colour exactly.
        assertEquals(photo, center(activity.canvasFrame));
        assertEquals(photo, center(activity.filterImage));
    }

    @Test
    public void brightnessAndContrastKeepTheEffect() throws Exception {
        int photo = 0xFF3366CC;
        choosePhoto(photo);
        click(R.id.iv_brightness);
        assertEquals(View.VISIBLE, activity.brightnessLayout.getVisibility());
        // With contrast at its middle, brightness 80 adds (80 − 50) × 2 = 60 to each channel.
        activity.brightnessSeekBar.setProgress(80);
        int lighter = center(activity.canvasFrame);
        assertTrue(Color.red(lighter) > Color.red(photo) && Color.blue(lighter) > Color.blue(photo));
        // Contrast 90 scales each channel by 1.8 and shifts it by 128 × (1 − 1.8), which changes
        // the pixel again.
        activity.contrastSeekBar.setProgress(90);
        int contrasted = center(activity.canvasFrame);
        assertNotEquals(lighter, contrasted);

        click(R.id.iv_filter);
        // Grey is applied together with the bars' current values, so it comes out brighter than
        // plain grey.
        tapItem(R.id.hlv_effect, 16);
        int grey = center(activity.canvasFrame);
        assertEquals(Color.red(grey), Color.blue(grey));
        activity.brightnessSeekBar.setProgress(50);
        activity.contrastSeekBar.setProgress(50);
        int plainGrey = center(activity.canvasFrame);
        assertEquals(Color.red(plainGrey), Color.blue(plainGrey));
        // With both bars back at 50, the filter is plain grey, darker than the brightened grey.
        assertTrue(Color.red(plainGrey) < Color.red(grey));
    }

    @Test
    public void saveWritesTheCanvasAndSharesIt() throws Exception {
        // With write permission granted, saving goes ahead at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AsyncTask work runs on the calling thread, so the save has finished by the time the
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        choosePhoto(Color.BLUE);
        BubbleTextView text = addText(0);
        type(text, "Hi");
        float x = text.getWidth() / 2f, y = text.getHeight() / 2f;
        // The text is dragged aside so the next sticker does not cover it.
        touch(text, MotionEvent.ACTION_DOWN, x, y);
        touch(text, MotionEvent.ACTION_MOVE, x + 100, y);
        click(R.id.imgsticker);
        pickAndCrop(image(Color.MAGENTA));
        click(R.id.iv_save);

        File saved = new File(AppState.savedImagePath);
        // The picture goes to a fixed folder on external storage and is named by date and time.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Fire Text Photo Frame"), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved file matches the canvas as it renders now, with the frame on top.
        assertTrue(render(activity.canvasFrame).sameAs(picture));
        assertEquals(frameColor(R.drawable.fra2), picture.getPixel(2, 2));
        // Edit marks are off for the save and stay off afterwards, while the magenta sticker and
        // white pixels still show.
        assertFalse(inEdit(activity.canvasFrame));
        assertTrue(shows(activity.canvasFrame, Color.MAGENTA));
        assertTrue(shows(activity.canvasFrame, Color.WHITE));

        // After saving, the activity starts the share screen for a result.
        IntentForResult share = next();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share.intent).setup().get();
        screen.findViewById(R.id.share).performClick();
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading through the content URI gives back the same picture, so the provider serves the
        // saved file.
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertTrue(picture.sameAs(BitmapFactory.decodeStream(in)));
        }
    }

    @Test
    public void saveWithoutPermissionAsksForItAndWritesNothing() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        choosePhoto(Color.BLUE);
        // Cleared so a path left from another test cannot satisfy the check below.
        AppState.savedImagePath = null;
        click(R.id.iv_save);
        // Without permission, the save asks for it under request 5 and writes no file or folder.
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(AppState.savedImagePath);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Fire Text Photo Frame").exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once permission is granted, the same button saves.
        click(R.id.iv_save);
        assertTrue(new File(AppState.savedImagePath).exists());
    }
}
