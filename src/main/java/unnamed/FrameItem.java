/*
 * Holds one frame's drawable resource id, fixed when the item is built.
 */
package unnamed;

public class FrameItem {
    public final int resource;

    public FrameItem(int resource) {
        this.resource = resource;
    }
}
