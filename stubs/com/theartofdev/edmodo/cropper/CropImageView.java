// Stand-in for the image cropper library, which is not served here: CropResult holds the outcome
// of a crop from CropImageActivity.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image. */
        public Uri getUri() {
            return uri;
        }

        /** The error of a failed crop. */
        public Exception getError() {
            return error;
        }
    }
}
