/*
 * Runs on every touch of the frame image. Only ACTION_DOWN clears the edit state of the active
 * sticker and text and hides the seven tool panels. Every event, whether down, move or up, is then
 * passed on to the photo view so it can drag and zoom under the frame.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/**
 * A touch on the frame, which lies over the photo, ends sticker and text editing, closes the open
 * panels and moves the photo.
 */
public class FrameTouchListener implements View.OnTouchListener {
    private final EditActivity activity;

    public FrameTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (EditActivity.activeStickerView != null) {
                EditActivity.activeStickerView.setInEdit(false);
            }
            if (EditActivity.activeTextView != null) {
                EditActivity.activeTextView.setInEdit(false);
            }
            // Each of these panel fields must be set before the first touch, since a null entry
            // would throw in the loop.
            for (View panel : new View[]{activity.footerLayout, EditActivity.getEffectLayout(activity),
                    EditActivity.getBrightnessLayout(activity), activity.textColorLayout, activity.styleLayout,
                    EditActivity.getSizeLayout(activity), activity.framePanel}) {
                panel.setVisibility(View.GONE);
            }
        }
        // The return value tells the frame whether the photo view took the event; with no photo
        // view yet it is false.
        return activity.overlayView != null && activity.overlayView.onTouchEvent(event);
    }
}
