/*
 * Passes the sticker resource ids under "stickers", the key AddStickerActivity reads. The screen
 * returns its pick in its static stickerBitmap, not in the result intent.
 */
package unnamed;

import android.content.Intent;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.AddStickerActivity;
import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;

/** After the ad, opens the sticker screen with the editor's stickers; the result is request 2. */
public class StickerAdListener implements StartAppAd.AdListener {
    private final EditActivity activity;

    public StickerAdListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDone() {
        Intent intent = new Intent(activity, AddStickerActivity.class);
        intent.putIntegerArrayListExtra("stickers", EditActivity.getStickerResources(activity));
        activity.startActivityForResult(intent, 2);
    }
}
