/*
 * Draws one bitmap through a matrix that starts as a centred, aspect-keeping fit and then collects
 * pinch scales and one-finger drags. The colour filter sits on the paint, so a new filter
 * recolours the drawing at the next draw and the bitmap itself is left as it was. Touches can come
 * straight to this view or be passed on from another view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/** The photo, fitted to the view at first; one finger drags it and two pinch-zoom it. */
public class ImageCanvasView extends View {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ImageCanvasView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the gesture's focus keeps the point between the fingers fixed on
                // screen.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first layout fits the picture, so later size changes keep the user's zoom and
        // pan. A 40x40 bitmap in a 400x300 view gets scale 7.5 and sits 50 pixels in from the
        // left.
        if (oldw == 0) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // A drag needs exactly one pointer, so a pinch does not also pan the picture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // Updated after every action, including DOWN, so the first move of a gesture adds only its
        // own distance.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
