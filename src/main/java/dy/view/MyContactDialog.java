/*
 * Builds a contact-exchange dialog whose whole content is assembled in onCreate from DialogCards
 * helpers: a frame, a card inside it, a title, a hint and three buttons. The three listeners are
 * stored at construction and handed unchanged to the buttons. This class adds no dismiss call to
 * them; only the frame's own listener calls dismiss.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Asks which contact to exchange in a chat: phone, QQ or WeChat, each button running its
 * listener (the listeners close the dialog themselves). The cross closes it.
 */
public class MyContactDialog extends Dialog {

    /**
     * Held until onCreate runs, so the listeners must be supplied through the constructor. A null
     * here is passed on to addButton as it is.
     */
    private final View.OnClickListener onMobileListener;
    private final View.OnClickListener onQqListener;
    private final View.OnClickListener onWeixinListener;

    public MyContactDialog(Context context, View.OnClickListener onMobileListener, View.OnClickListener onQqListener,
                           View.OnClickListener onWeixinListener) {
        super(context);
        this.onMobileListener = onMobileListener;
        this.onQqListener = onQqListener;
        this.onWeixinListener = onWeixinListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = DialogCards.newFrame(getContext(), 0xFFFFFFFF, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout card = DialogCards.card(frame);
        DialogCards.addText(card, "交换联系方式", 17, 0xFF333333, true);
        DialogCards.addText(card, "选择要与对方交换的联系方式", 13, 0xFF999999, false);
        DialogCards.addButton(card, "交换手机号", DialogCards.THEME, 0xFFFFFFFF, onMobileListener);
        DialogCards.addButton(card, "交换QQ", DialogCards.THEME, 0xFFFFFFFF, onQqListener);
        DialogCards.addButton(card, "交换微信", DialogCards.THEME, 0xFFFFFFFF, onWeixinListener);
        // Called last, once the card already holds every view built above.
        DialogCards.prepare(this, frame);
    }
}
