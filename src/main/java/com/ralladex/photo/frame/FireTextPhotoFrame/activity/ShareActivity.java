/*
 * Decodes the file at AppState.savedImagePath into the preview and, on the share button, opens a
 * chooser for an ACTION_SEND of that file as a PNG. The path must be set before this screen
 * starts, because the File is built from it in onCreate.
 */
package com.ralladex.photo.frame.FireTextPhotoFrame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.ralladex.photo.frame.FireTextPhotoFrame.R;

import java.io.File;

import unnamed.AppState;

/** Shows the saved picture and shares it. */
public class ShareActivity extends Activity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share_activity);
        File file = new File(AppState.savedImagePath);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        findViewById(R.id.share).setOnClickListener(view -> {
            // getUriForFile turns the file into a content URI and throws unless a FileProvider
            // with this authority has a configured path that covers the file. The read-URI flag
            // lets the chosen app open that stream.
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "Share"));
        });
    }
}
