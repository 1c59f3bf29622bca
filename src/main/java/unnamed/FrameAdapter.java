/*
 * Turns each FrameItem into a new ImageView of its drawable resource, so the frame list shows one
 * thumbnail per item, in list order.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class FrameAdapter extends ArrayAdapter<FrameItem> {

    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(getItem(position).resource);
        return view;
    }
}
