/*
 * Makes one white, size-20 text cell per font asset file, showing the file's name up to its first
 * dot in that font.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** Each font file's name, drawn in that font. */
public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Context context, String[] fontFiles) {
        super(context, 0, fontFiles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(getContext());
        // Every name needs a dot, or indexOf returns -1 and substring throws; "Sans.Bold.ttf"
        // shows as "Sans".
        view.setText(getItem(position).substring(0, getItem(position).indexOf('.')));
        // The typeface is loaded from assets again for every view the list asks for.
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        return view;
    }
}
