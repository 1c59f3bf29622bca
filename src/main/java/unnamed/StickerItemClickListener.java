/*
 * Decodes the tapped sticker into the activity's overlayBitmap, closes the picker dialog, and then
 * asks the activity to add a text sticker. The bitmap is set first so it is already in place when
 * runAddTextSticker runs. The position indexes the activity's sticker resource list.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** Adds a text bubble with the tapped sticker as its image. */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    private final EditActivity activity;
    private final Dialog dialog;

    public StickerItemClickListener(EditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.overlayBitmap = BitmapFactory.decodeResource(activity.getResources(),
                (Integer) EditActivity.getStickerResources(activity).get(position));
        dialog.dismiss();
        EditActivity.runAddTextSticker(activity);
    }
}
