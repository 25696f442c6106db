package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * "You grabbed a red packet" card: the packet's title and subtitle on red, and a button that runs
 * the caller's listener (which closes the dialog itself). The cross closes it.
 */
public class GrabLuckyMoneyDialog extends Dialog {

    private final View.OnClickListener onClickListener;
    private final String title;
    private final String subtitle;

    public GrabLuckyMoneyDialog(Context context, View.OnClickListener onClickListener, String title, String subtitle) {
        super(context);
        this.onClickListener = onClickListener;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = DialogCards.newFrame(getContext(), 0xFFE9483F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout card = DialogCards.card(frame);
        DialogCards.addText(card, "恭喜您抢到红包", 14, 0xFFFFE2B3, false);
        DialogCards.addText(card, title, 20, 0xFFFFFFFF, true);
        DialogCards.addText(card, subtitle, 14, 0xFFFFE2B3, false);
        DialogCards.addButton(card, "查看红包", 0xFFFFD56A, 0xFFE9483F, onClickListener);
        DialogCards.prepare(this, frame);
    }
}
