package com.ralladex.photo.frame.FireTextPhotoFrame.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** A horizontal, scrolling list of the adapter's views. */
public class HorizontalListView extends Gallery {

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
