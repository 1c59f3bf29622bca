/*
 * Turns each drawable resource id into a new ImageView. AddStickerActivity's grid uses these
 * cells, and EffectAdapter builds on them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows each drawable resource of the list. */
public class StickerAdapter extends ArrayAdapter<Integer> {

    public StickerAdapter(Context context, ArrayList<Integer> resources) {
        super(context, 0, resources);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(getItem(position));
        return view;
    }
}
