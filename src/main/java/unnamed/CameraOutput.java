package unnamed;

import android.net.Uri;

/** Where the camera writes its picture when external storage is not mounted. */
public class CameraOutput {
    /**
     * Static, so a value set before one call is still there at the next.
     */
    public static Uri uri;
}
