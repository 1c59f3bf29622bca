// Stand-in for the image cropper library, which is not served in a form that has this result
// class: a holds the outcome of a crop from CropImageActivity.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    public static class a {
        private final Uri uri;
        private final Exception error;

        public a(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image. */
        public Uri g() {
            return uri;
        }

        /** The error of a failed crop. */
        public Exception c() {
            return error;
        }
    }
}
