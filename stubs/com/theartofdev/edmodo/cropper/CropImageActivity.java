// Stand-in for the image cropper library's crop screen: it has no crop frame. It decodes the image
// in the intent's data and writes it whole to the app's cache, then returns RESULT_OK with that
// file's Uri as data; a failure returns result code 204 with the error as the "error" extra.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        File out = new File(getCacheDir(), "cropped.png");
        try (InputStream input = getContentResolver().openInputStream(getIntent().getData());
             OutputStream output = new FileOutputStream(out)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                throw new IOException("Not an image: " + getIntent().getData());
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        } catch (Exception e) {
            setResult(204, new Intent().putExtra("error", e));
        }
        finish();
    }
}
