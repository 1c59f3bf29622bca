/*
 * onSelect does not call the parent's version, so a text becomes the active text and never the
 * active sticker, and selecting it shows the footer. Deleting a text runs the parent's removal and
 * then hides the footer.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.ralladex.photo.frame.FireTextPhotoFrame.activity.EditActivity;

/** Like an image sticker's, but a text shows the text tools and is typed into when tapped. */
public class TextStickerOperationListener extends ImageStickerOperationListener {
    private final BubbleTextView textView;

    public TextStickerOperationListener(EditActivity activity, BubbleTextView textView) {
        super(activity, textView);
        this.textView = textView;
    }

    @Override
    public void onDelete() {
        super.onDelete();
        activity.footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSelect() {
        activity.setActiveTextView(textView);
        activity.footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTap() {
        // The field starts with the current text, so the user edits it rather than retyping it. OK
        // replaces the text, even with an empty string, and Cancel leaves it as it was.
        EditText input = new EditText(activity);
        input.setText(textView.getText());
        new AlertDialog.Builder(activity).setTitle("Text").setView(input)
                .setPositiveButton("OK", (dialog, which) -> textView.setText(input.getText().toString()))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
