/*
 * Keeps one matrix that maps bitmap coordinates onto the view and changes it only through touch: a
 * drag moves the bitmap, and a drag from the scale handle scales and rotates it about its centre.
 * ACTION_DOWN decides what a gesture does. A touch on the red handle deletes the sticker, any
 * other hit selects it, and a miss returns false so the parent can offer the touch to views below.
 * The bitmap is first placed once the view has a size, either in setBitmap or in the first
 * onSizeChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap over the canvas. In edit it shows a border, a delete handle (red, top left) and a
 * scale and rotate handle (blue, bottom right), and it can be dragged. A touch that misses the
 * bitmap and its handles is left to the views below.
 */
public class StickerView extends View {

    /**
     * Callbacks that a sticker reports to its owner. A listener must be set before any touch
     * reaches the bitmap, because the calls are made without a null check.
     */
    public interface OperationListener {
        void onDelete();

        /** The sticker was touched. */
        void onSelect();

        /** The sticker was tapped while it was already in edit. */
        default void onTap() {
        }
    }

    /**
     * The radius in pixels within which a touch counts as on a handle. The handle circles are
     * drawn at half this radius, so the touch area is larger than what is visible.
     */
    private static final float HANDLE = 20;
    protected final Matrix matrix = new Matrix();
    protected Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener listener;
    /**
     * rotating and moved describe the current gesture, and wasInEdit is the edit state at its
     * ACTION_DOWN.
     */
    private boolean inEdit, wasInEdit, rotating, moved;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Returns whether the sticker now shows as being edited, which needs it on screen. */
    public boolean setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
        return inEdit && isShown();
    }

    /** Centres the bitmap at half the view's width at most. */
    private void place() {
        // Before layout the width is 0, so placing waits until onSizeChanged.
        if (bitmap != null && getWidth() > 0) {
            // The scale is capped at 1, so a small bitmap keeps its size and a large one shrinks
            // to half the view's width. An 800-wide bitmap in a 400-wide view gets 0.25; a
            // 200-wide one stays at 1. A 40x40 bitmap in a 400x300 view sits at (180, 130).
            float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first sizing places the bitmap, so later size changes keep the user's moves.
        if (oldw == 0) {
            place();
        }
    }

    /** The bitmap's corners on the view, clockwise from top left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] p = corners();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
            // drawLines takes separate start and end points, so each corner appears twice to make
            // four connected sides.
            canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[4], p[5],
                    p[4], p[5], p[6], p[7], p[6], p[7], p[0], p[1]}, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], HANDLE / 2, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], HANDLE / 2, paint);
            paint.setColor(Color.BLACK);
        }
    }

    private static boolean near(float x, float y, float px, float py) {
        // The hit area is a circle of radius HANDLE around the corner, not a square.
        return Math.hypot(x - px, y - py) <= HANDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] p;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With no bitmap the sticker takes no touches, and they pass to the views beneath.
                if (bitmap == null) {
                    return false;
                }
                p = corners();
                // Delete is checked before anything else and only in edit mode, so the undrawn
                // handle of an unselected sticker does nothing.
                if (inEdit && near(x, y, p[0], p[1])) {
                    listener.onDelete();
                    return true;
                }
                // The scale handle sits on the bottom-right corner, so it counts as a hit even
                // when the touch falls just outside the bitmap.
                rotating = inEdit && near(x, y, p[4], p[5]);
                float[] inBitmap = {x, y};
                Matrix inverse = new Matrix();
                // The hit test runs in bitmap space through the inverted matrix, so a scaled or
                // rotated sticker is tested by its real shape, not by its bounding box. If the
                // matrix cannot be inverted, invert returns false and leaves inverse as the
                // identity.
                matrix.invert(inverse);
                inverse.mapPoints(inBitmap);
                // Returning false on DOWN means this view receives none of the gesture's later
                // events.
                if (!rotating && (inBitmap[0] < 0 || inBitmap[1] < 0 || inBitmap[0] > bitmap.getWidth() || inBitmap[1] > bitmap.getHeight())) {
                    return false;
                }
                // Captured before onSelect, which can put the sticker into edit, so the touch that
                // first selects a sticker does not also count as a tap on it.
                wasInEdit = inEdit;
                moved = false;
                listener.onSelect();
                break;
            case MotionEvent.ACTION_MOVE:
                // Any nonzero movement since the last event marks the gesture as a drag, so even a
                // one-pixel jitter stops it from being a tap.
                moved |= Math.hypot(x - lastX, y - lastY) > 0;
                if (rotating) {
                    p = corners();
                    // The centre is the midpoint of the top-left and bottom-right corners, which
                    // stays the bitmap's centre under any scale or rotation the matrix holds.
                    float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
                    // The scale is the ratio of the pointer's new and old distances from the
                    // centre, so moving from 20 to 40 pixels away doubles the sticker. The
                    // rotation is the change in the pointer's angle about the centre.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a down and an up with no movement, not on the scale handle, on a
                // sticker that was already in edit at the down; only that combination calls onTap.
                if (!moved && !rotating && wasInEdit) {
                    listener.onTap();
                }
                break;
        }
        // Saved after every action, so each move is measured from the event before it.
        lastX = x;
        lastY = y;
        return true;
    }
}
