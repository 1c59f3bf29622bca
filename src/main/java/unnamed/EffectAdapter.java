/*
 * Builds sticker-style image cells for the effect list and gives the activity's selected effect a
 * yellow background. getContext() must be the EditActivity itself, because it is cast to read the
 * selected index. After the selection changes, the list needs notifyDataSetChanged to redraw the
 * marks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

import java.util.ArrayList;

/** The effect items, the selected one marked by a yellow background. */
public class EffectAdapter extends StickerAdapter {

    public EffectAdapter(Context context, ArrayList<Integer> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (position == EditActivity.getSelectedIndex((EditActivity) getContext())) {
            view.setBackgroundColor(Color.YELLOW);
        }
        return view;
    }
}
