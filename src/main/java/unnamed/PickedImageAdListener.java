/*
 * Uri.fromFile gives the crop screen a file URI to the picked image. This listener only resumes
 * the flow, so tempPhotoFile must already hold the pick by the time the ad reports done.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.theartofdev.edmodo.cropper.CropImageActivity;

/** After the ad, crops the latest pick, which tempPhotoFile holds; the result is request 203. */
public class PickedImageAdListener implements StartAppAd.AdListener {
    private final EditActivity activity;

    public PickedImageAdListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDone() {
        Intent intent = new Intent(activity, CropImageActivity.class).setData(Uri.fromFile(activity.tempPhotoFile));
        activity.startActivityForResult(intent, 203);
    }
}
