/*
 * Logs the path and the content URI that the media scanner reports for a scanned file; the URI is
 * null when the scan failed, and it is logged as "null".
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public ScanCompletedListener(EditActivity.SaveImageTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ScanCompleted", path + " " + uri);
    }
}
