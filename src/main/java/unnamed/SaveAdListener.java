/*
 * Resumes saving by running the activity's save check once the ad is done, so the save waits until
 * the ad has closed.
 */
package unnamed;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class SaveAdListener implements StartAppAd.AdListener {
    private final EditActivity activity;

    public SaveAdListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDone() {
        EditActivity.runSaveCheck(activity);
    }
}
