/*
 * Confirm/cancel dialog whose title view shows a fixed prompt from resources, with the
 * privacy-policy and user-agreement markers colored and clickable. Clicking a marker calls
 * clickAction1 for the policy or clickAction2 for the agreement on the ActionListener, if one is
 * set. The title string passed to the constructors is stored, but onCreate does not display it.
 * The content view and buttons are wired as in the message-string or custom-view constructors.
 */
package com.hyphenate.easeui.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class PrivacyDialog extends Dialog {

    Context context;
    View view;
    String title;
    View.OnClickListener onClickListener;

    View.OnClickListener onCalcelClickListener;

    private ActionListener actionListener;

    public PrivacyDialog(Context context, String title, View view, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog1);
        this.context = context;
        this.title = title;
        this.view = view;
        this.onClickListener = onClickListener;
    }

    public PrivacyDialog(Context context, String title, String msg, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog1);

        TextView msgTextView = new TextView(context);
        msgTextView.setText(msg);
        msgTextView.setTextColor(Color.parseColor("#888888"));
        msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        msgTextView.setPadding(10, 20, 10, 20);

        this.context = context;
        this.title = title;
        this.view = msgTextView;
        this.onClickListener = onClickListener;
    }

    public void setOnCalcelClickListener(View.OnClickListener onCalcelClickListener) {
        this.onCalcelClickListener = onCalcelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_dialog);

        // This local TextView shadows the title field, and the spans below go onto this view.
        TextView title = findViewById(R.id.textv_title);

        SpannableString privacyText = new SpannableString(getContext().getResources().getString(R.string.shanyan_privacy_toast));

        // indexOf finds only the first occurrence of each marker and returns -1 when the resource
        // text lacks it, which skips that marker's block.
        int privacyStart = privacyText.toString().indexOf("《隐私政策》");
        int agreementStart = privacyText.toString().indexOf("《用户协议》");

        if (privacyStart != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.default_highlight_color));
            // Each marker is six characters including its brackets, so a marker found at index 10
            // is styled over 10 to 16, end exclusive.
            privacyText.setSpan(colorSpan, privacyStart, privacyStart + 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);


            ClickableSpan cs = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // The listener is read at click time, so setActionListener may be called
                        // after the dialog is shown.
                        actionListener.clickAction1();
                    }
                }
            };
            privacyText.setSpan(cs, privacyStart, privacyStart + 6, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            // 必须加上movement不然点击无效果
            title.setMovementMethod(LinkMovementMethod.getInstance());

            // 将文字设置到控件上才会生效
            title.setText(privacyText);
        }

        // Both blocks style the same SpannableString, so when both markers exist the second
        // setText shows both links. If neither exists, the title keeps the layout's own text.
        if (agreementStart != -1) {

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.default_highlight_color));
            privacyText.setSpan(colorSpan, agreementStart, agreementStart + 6, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置点击需要监听需要ClickableSpan
            ClickableSpan cs2 = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.clickAction2();
                    }
                }
            };

            privacyText.setSpan(cs2, agreementStart, agreementStart + 6, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            // 必须加上movement不然点击无效果
            title.setMovementMethod(LinkMovementMethod.getInstance());

            // 将文字设置到控件上才会生效
            title.setText(privacyText);

        }


        ((LinearLayout) findViewById(R.id.relayout_addview)).addView(view);
        // Confirm does not dismiss by itself; cancel runs the cancel listener if one is set and
        // otherwise dismisses.
        findViewById(R.id.btnConfirm).setOnClickListener(onClickListener);
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onCalcelClickListener != null) {
                    onCalcelClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Receives clicks on the two highlighted markers in the title.
     */
    public interface ActionListener {
        void clickAction1();
        void clickAction2();
    }
}
