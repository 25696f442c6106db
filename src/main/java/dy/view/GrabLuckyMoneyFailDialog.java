/*
 * Builds a white card in onCreate from the values given to the constructor: title, subtitle, the
 * employer's true_name when jobInfo is present, tips and a button. The cross dismisses the dialog,
 * while the button only runs the caller's listener.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.GetGrabLuckyMoneyResp;

/**
 * "No red packet this time" card: the title, subtitle and tips, the employer who sent the packet,
 * and a button that runs the caller's listener (to chat with that employer). The cross closes it.
 */
public class GrabLuckyMoneyFailDialog extends Dialog {

    private final View.OnClickListener onClickListener;
    private final String title;
    private final String subtitle;
    private final String tips;
    private final GetGrabLuckyMoneyResp.ListInfo.JobInfo jobInfo;
    private final ImageLoader imageLoader;

    public GrabLuckyMoneyFailDialog(Context context, View.OnClickListener onClickListener, String title, String subtitle,
                                    String tips, GetGrabLuckyMoneyResp.ListInfo.JobInfo jobInfo, ImageLoader imageLoader) {
        super(context);
        this.onClickListener = onClickListener;
        this.title = title;
        this.subtitle = subtitle;
        this.tips = tips;
        this.jobInfo = jobInfo;
        this.imageLoader = imageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The white card colour makes newFrame draw the cross in grey.
        FrameLayout frame = DialogCards.newFrame(getContext(), 0xFFFFFFFF, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout card = DialogCards.card(frame);
        // addText hides blank values, so a missing subtitle or missing tips leave no gap.
        DialogCards.addText(card, title, 18, 0xFF333333, true);
        DialogCards.addText(card, subtitle, 14, 0xFF666666, false);
        // The employer line is added only when jobInfo is given, and a null true_name is hidden as
        // well.
        if (jobInfo != null) {
            DialogCards.addText(card, jobInfo.true_name, 15, DialogCards.THEME, false);
        }
        DialogCards.addText(card, tips, 12, 0xFF999999, false);
        // The button does not dismiss the dialog; the caller's listener has to do that.
        DialogCards.addButton(card, "去聊聊", DialogCards.THEME, 0xFFFFFFFF, onClickListener);
        DialogCards.prepare(this, frame);
    }
}
