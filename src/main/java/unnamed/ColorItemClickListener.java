/*
 * On a tap, reads the Integer colour at that position from the list's adapter and hands it to the
 * activity's colour picker. The cast needs an adapter of Integer items, such as ColorAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

public class ColorItemClickListener implements AdapterView.OnItemClickListener {
    private final EditActivity activity;

    public ColorItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditActivity.getColorPicker(activity).pick((Integer) parent.getItemAtPosition(position));
    }
}
