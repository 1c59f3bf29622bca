/*
 * Builds one new plain view per palette colour, with the colour as its background.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import java.util.ArrayList;

/** A swatch for each colour of the palette. */
public class ColorAdapter extends ArrayAdapter<Integer> {

    public ColorAdapter(Context context, ArrayList colors) {
        super(context, 0, colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = new View(getContext());
        view.setBackgroundColor(getItem(position));
        // The layout params are Gallery's, so these cells suit a Gallery-based list. The size of
        // 48 is raw pixels and is not scaled by density.
        view.setLayoutParams(new Gallery.LayoutParams(48, 48));
        return view;
    }
}
