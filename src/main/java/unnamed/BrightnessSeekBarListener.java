package unnamed;

import android.widget.SeekBar;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** Re-applies the photo's filter from the effect and both bars when a bar moves. */
public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EditActivity activity;

    public BrightnessSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The filter is rebuilt from the effect and both bars, not from this progress alone, so
        // the other settings are kept.
        EffectItemClickListener.applyFilter(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
