package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.AdapterView;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** Applies the tapped effect to the photo, keeping its brightness and contrast. */
public class EffectItemClickListener implements AdapterView.OnItemClickListener {
    private final EditActivity activity;

    public EffectItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditActivity.setSelectedIndex(activity, position);
        EditActivity.getEffectAdapter(activity).notifyDataSetChanged();
        applyFilter(activity);
    }

    /**
     * Effect 0 (and none chosen) leaves the colours, 1 to 15 turn the hue about the red, green or
     * blue axis by 60 to 300 degrees, 16 is grey and 17 sepia. The bars' middle (50) changes
     * nothing.
     */
    private static ColorMatrix effect(int n, int brightness, int contrast) {
        ColorMatrix matrix = new ColorMatrix();
        // Effects 16 and 17 start grey. Effect 17 then scales green by 0.85 and blue by 0.6, so a
        // grey of 100 becomes 100, 85, 60.
        if (n > 15) {
            matrix.setSaturation(0);
            ColorMatrix sepia = new ColorMatrix();
            sepia.setScale(1f, n == 17 ? 0.85f : 1f, n == 17 ? 0.6f : 1f, 1f);
            matrix.postConcat(sepia);
        } else if (n > 0) {
            // The axis cycles red, green, blue with n, and the angle rises every three: n 1 is red
            // at 60, n 5 is green at 120, n 15 is blue at 300.
            matrix.setRotate((n - 1) % 3, 60 * (1 + (n - 1) / 3));
        }
        // Contrast scales each channel about 128, and brightness shifts it by 2 per step. Contrast
        // 90 gives c 1.8 and t -102.4, and brightness 80 adds 60.
        float c = contrast / 50f, t = 128 * (1 - c) + (brightness - 50) * 2;
        // This comes after the effect, so brightness and contrast act on the effect's output.
        matrix.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0}));
        return matrix;
    }

    public static void applyFilter(EditActivity activity) {
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(effect(EditActivity.getSelectedIndex(activity),
                activity.brightnessSeekBar.getProgress(), activity.contrastSeekBar.getProgress()));
        activity.filterImage.setColorFilter(filter);
        activity.overlayView.setColorFilter(filter);
    }
}
