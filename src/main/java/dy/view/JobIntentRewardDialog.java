/*
 * Holds the values set once in the constructor and, in onCreate, builds a white card: an optional
 * picture, title, content, note and a button. Both listeners are handed straight to views, so
 * whether the dialog closes depends on them, and a null close listener leaves out the cross.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Card with a picture, a title, a text, an optional small note and a button: the button runs the
 * confirm listener and the cross the close listener (the listeners close the dialog themselves).
 */
public class JobIntentRewardDialog extends Dialog {

    private final View.OnClickListener onConfirmListener;
    private final View.OnClickListener onCloseListener;
    private final String title;
    private final String content;
    private final int imageRes;
    private final String note;
    private final String buttonText;

    public JobIntentRewardDialog(Context context, View.OnClickListener onConfirmListener, View.OnClickListener onCloseListener,
                                 String title, String content, int imageRes, String note, String buttonText) {
        super(context);
        this.onConfirmListener = onConfirmListener;
        this.onCloseListener = onCloseListener;
        this.title = title;
        this.content = content;
        this.imageRes = imageRes;
        this.note = note;
        this.buttonText = buttonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null onCloseListener makes newFrame add no cross.
        FrameLayout frame = DialogCards.newFrame(getContext(), 0xFFFFFFFF, onCloseListener);
        LinearLayout card = DialogCards.card(frame);
        // Zero is never a valid resource id, so it means "no picture".
        if (imageRes != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(imageRes);
            image.setAdjustViewBounds(true);
            // The picture is 100 dp high, and adjustViewBounds lets its width follow the image's
            // aspect ratio.
            card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DialogCards.dp(getContext(), 100)));
        }
        DialogCards.addText(card, title, 18, 0xFF333333, true);
        DialogCards.addText(card, content, 14, 0xFF666666, false);
        // addText hides a null or empty note.
        DialogCards.addText(card, note, 12, 0xFF999999, false);
        // The button is added even when buttonText is null, in which case it shows no text.
        DialogCards.addButton(card, buttonText, DialogCards.THEME, 0xFFFFFFFF, onConfirmListener);
        DialogCards.prepare(this, frame);
    }
}
