package unnamed;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** Contrast is read from its bar along with brightness, so the same update serves it. */
public class ContrastSeekBarListener extends BrightnessSeekBarListener {

    /**
     * Adds nothing, because a contrast change rebuilds the same filter.
     */
    public ContrastSeekBarListener(EditActivity activity) {
        super(activity);
    }
}
