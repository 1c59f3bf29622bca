/*
 * Lists the ten frame drawables in order, with index 0 as fra1, so a list built from this array
 * maps position 3 to fra4.
 */
package unnamed;

import com.ralladex.photo.frame.FireTextPhotoFrame.R;

public class FrameResources {
    public static final int[] frames = {R.drawable.fra1, R.drawable.fra2, R.drawable.fra3, R.drawable.fra4,
            R.drawable.fra5, R.drawable.fra6, R.drawable.fra7, R.drawable.fra8, R.drawable.fra9, R.drawable.fra10};
}
