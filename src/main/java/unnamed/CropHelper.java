package unnamed;

import android.content.Intent;

import com.theartofdev.edmodo.cropper.CropImageView;

public class CropHelper {

    /** The crop screen's result, or null for a crop cancelled with no data. */
    public static CropImageView.CropResult getActivityResult(Intent intent) {
        if (intent == null) {
            return null;
        }
        // A missing URI or error stays null in the result; the error travels as a serializable
        // extra.
        return new CropImageView.CropResult(intent.getData(), (Exception) intent.getSerializableExtra("error"));
    }
}
