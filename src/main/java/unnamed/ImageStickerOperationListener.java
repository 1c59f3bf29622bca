/*
 * Connects one sticker view to the activity. Deleting takes the view off the canvas and out of the
 * activity's sticker list. Selecting makes it the active sticker and hides the text footer.
 */
package unnamed;

import android.view.View;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

public class ImageStickerOperationListener implements StickerView.OperationListener {
    protected final EditActivity activity;
    private final StickerView view;

    public ImageStickerOperationListener(EditActivity activity, StickerView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDelete() {
        activity.canvasFrame.removeView(view);
        EditActivity.getStickerViews(activity).remove(view);
    }

    @Override
    public void onSelect() {
        activity.setActiveStickerView(view);
        activity.footerLayout.setVisibility(View.GONE);
    }
}
