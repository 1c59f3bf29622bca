package unnamed;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** Passes a picked text colour on to its listener. */
public class ColorPicker {
    private ColorPickerListener listener;

    public ColorPicker(EditActivity activity) {
    }

    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    /**
     * setListener must come first; with no listener this throws NullPointerException.
     */
    public void pick(int color) {
        listener.onColorPicked(color);
    }
}
