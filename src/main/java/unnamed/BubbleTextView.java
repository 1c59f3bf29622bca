/*
 * A sticker whose bitmap is the bubble and which draws its text over that bitmap through
 * StickerView's matrix, so the text moves, scales and turns with the bubble. The setters change
 * only the text paint and invalidate. onDraw sizes the text from the bitmap and positions it by
 * the paint's current alignment.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/** A bubble sticker with a line of text inside it, in the given colour. */
public class BubbleTextView extends StickerView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public BubbleTextView(Context context, int textColor, long id) {
        super(context);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setImageResource(int resource) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resource));
    }

    public void setGravity(Paint.Align align) {
        textPaint.setTextAlign(align);
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Paint.Align align = textPaint.getTextAlign();
        // The text size follows the bitmap height, not the view: a 64-pixel-high bitmap gets
        // 16-unit text, which the matrix then scales along with the sticker.
        textPaint.setTextSize(h / 4f);
        // Drawing between save and restore with the sticker matrix keeps the text in bitmap
        // coordinates and leaves the canvas unchanged for later draws.
        canvas.save();
        canvas.concat(matrix);
        // x sits an eighth of the width in from the left or right edge, or at the middle; for a
        // 64-wide bitmap that is 8, 56 or 32. y adds 0.7 of the text size to the height and halves
        // the sum, so the baseline falls just below the middle: (64 + 11.2) / 2 = 37.6.
        canvas.drawText(text, align == Paint.Align.LEFT ? w / 8f : align == Paint.Align.RIGHT ? w * 7 / 8f : w / 2f,
                (h + textPaint.getTextSize() * 0.7f) / 2, textPaint);
        canvas.restore();
    }
}
