/*
 * Chooses the action from the label at the tapped index, not from the index itself. "Take Photo"
 * opens the camera, "Choose from Library" opens the gallery pick, and any other label just closes
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** The "Add Photo!" dialog's choices. */
public class PhotoSourceClickListener implements DialogInterface.OnClickListener {
    private final EditActivity activity;
    private final CharSequence[] items;

    public PhotoSourceClickListener(EditActivity activity, CharSequence[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (items[which].equals("Take Photo")) {
            EditActivity.runOpenCamera(activity);
        } else if (items[which].equals("Choose from Library")) {
            activity.pickFromGallery();
        } else {
            dialog.dismiss();
        }
    }
}
