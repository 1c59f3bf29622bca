/*
 * Dismisses the dialog it was built with on any click. Only the dialog is kept, so one listener
 * can serve any view in that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

public class DialogBackClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogBackClickListener(EditActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
