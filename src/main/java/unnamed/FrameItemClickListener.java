/*
 * Puts the tapped frame's drawable on the activity's frame image. The tapped position is looked up
 * in the activity's frameItems, so that list must be in the same order as the list the user
 * tapped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** Shows the tapped frame over the photo. */
public class FrameItemClickListener implements AdapterView.OnItemClickListener {
    private final EditActivity activity;

    public FrameItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.frameImage.setImageResource(activity.frameItems.get(position).resource);
    }
}
