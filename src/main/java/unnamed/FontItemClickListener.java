/*
 * Loads the tapped font file from the activity's assets, records it through setCurrentTypeface and
 * gives the returned typeface to the static active text. The position must index fontFiles in the
 * order the font list shows them, and an active text must exist.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** Gives the tapped font to the active text. */
public class FontItemClickListener implements AdapterView.OnItemClickListener {
    private final EditActivity activity;

    public FontItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), activity.fontFiles[position]);
        EditActivity.activeTextView.setTypeface(EditActivity.setCurrentTypeface(activity, typeface));
    }
}
