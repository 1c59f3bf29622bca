/*
 * Applies a picked colour to EditActivity's static active text, which must be non-null when a
 * colour is picked.
 */
package unnamed;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** Colours the active text. */
public class ColorPickerListener {

    public ColorPickerListener(EditActivity activity) {
    }

    public void onColorPicked(int color) {
        EditActivity.activeTextView.setTextColor(color);
    }
}
