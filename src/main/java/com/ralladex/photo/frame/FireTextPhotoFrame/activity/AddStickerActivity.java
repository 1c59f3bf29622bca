/*
 * Shows the drawables whose resource ids arrive in the "stickers" extra as a grid. A tap decodes
 * the tapped resource into the static stickerBitmap, sets RESULT_OK and closes the screen. The
 * back button closes it with no result set, which leaves the default RESULT_CANCELED.
 */
package com.ralladex.photo.frame.FireTextPhotoFrame.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import com.ralladex.photo.frame.FireTextPhotoFrame.R;

import java.util.ArrayList;

import unnamed.StickerAdapter;

/** The sticker screen: a tapped sticker becomes stickerBitmap and returns RESULT_OK. */
public class AddStickerActivity extends Activity {

    /**
     * Static, so the opener can read the decoded bitmap without passing it through the result
     * intent. It keeps the last pick until the next tap overwrites it, so the caller must read it
     * once the result arrives.
     */
    public static Bitmap stickerBitmap;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sticker_dialog);
        ArrayList<Integer> stickers = getIntent().getIntegerArrayListExtra("stickers");
        findViewById(R.id.back_dialog).setOnClickListener(view -> finish());
        GridView gridView = (GridView) findViewById(R.id.gridStickerList);
        gridView.setAdapter(new StickerAdapter(this, stickers));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the same list the adapter shows, so the tapped cell's resource
            // is the one decoded. setResult must run before finish for the caller to see
            // RESULT_OK.
            stickerBitmap = BitmapFactory.decodeResource(getResources(), stickers.get(position));
            setResult(RESULT_OK);
            finish();
        });
    }
}
