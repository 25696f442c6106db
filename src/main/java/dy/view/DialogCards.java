/*
 * Builds the app's small card dialogs in code. newFrame creates a frame whose first child is a
 * padded, rounded card, with an optional close cross laid over it. card fetches that first child
 * back, and addText and addButton append rows to it in the order they are called. prepare then
 * installs the frame as the dialog's content, so the dialogs call it last, after every row is
 * added.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pieces of the app's small card dialogs, built in code: a white rounded card with a close cross,
 * centred texts and a round theme-coloured button.
 */
final class DialogCards {

    /**
     * Shared pink used by the dialogs for button fills and highlighted text.
     */
    static final int THEME = 0xFFFB3863;

    private DialogCards() {
    }

    /**
     * Converts dp to pixels for the current display density and truncates the result; for example,
     * 20 dp at density 2.0 gives 40 px.
     */
    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Frame holding a card (returned as the frame's only child) with a close cross at its corner. */
    static FrameLayout newFrame(Context context, int cardColor, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(context, 20);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(cardColor);
        background.setCornerRadius(dp(context, 10));
        card.setBackground(background);
        // The card is added first, so it is child 0, which card() relies on. It is a fixed 280 dp
        // wide, centred, and as tall as its rows.
        frame.addView(card, new FrameLayout.LayoutParams(dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A null listener means no cross is added, so a dialog given no close listener can't be
        // closed from the card.
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("\u2715");
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The cross is grey on a white card and white on any other colour, so it stays visible
            // on the red card too.
            close.setTextColor(cardColor == Color.WHITE ? 0xFF999999 : 0xFFFFFFFF);
            close.setGravity(Gravity.CENTER);
            close.setOnClickListener(onClose);
            // Added after the card, so it draws above it, pinned to the top-end corner in a 40 dp
            // touch square.
            frame.addView(close, new FrameLayout.LayoutParams(dp(context, 40), dp(context, 40), Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    static LinearLayout card(FrameLayout frame) {
        // Works only on a frame made by newFrame, whose first child is the card.
        return (LinearLayout) frame.getChildAt(0);
    }

    /** A centred text; blank text leaves it out. */
    static TextView addText(LinearLayout card, CharSequence text, float sp, int color, boolean bold) {
        TextView view = new TextView(card.getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.getPaint().setFakeBoldText(bold);
        // The 6 dp top padding spaces out stacked texts.
        view.setPadding(0, dp(card.getContext(), 6), 0, 0);
        // TextUtils.isEmpty treats null and "" as blank, and GONE makes the row take no space, so
        // missing values leave no gap; whitespace-only text still shows.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        card.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** A round button across the card. */
    static TextView addButton(LinearLayout card, CharSequence text, int fillColor, int textColor, View.OnClickListener listener) {
        Context context = card.getContext();
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillColor);
        background.setCornerRadius(dp(context, 20));
        button.setBackground(background);
        button.setOnClickListener(listener);
        // The button is full width and 40 dp tall; its 20 dp corner radius is half that height, so
        // both ends are fully round.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 40));
        lp.topMargin = dp(context, 16);
        card.addView(button, lp);
        return button;
    }

    /** Gives the dialog no title and a see-through window behind the card. */
    static void prepare(Dialog dialog, View content) {
        // The title feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded card show, not the default
            // dialog panel behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
