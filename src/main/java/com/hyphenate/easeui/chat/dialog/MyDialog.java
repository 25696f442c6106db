/*
 * Shows a styled dialog with a title, a content view, and confirm and cancel buttons. One
 * constructor takes a view the caller built; the other wraps a message string in a grey 18sp
 * TextView. Layout and wiring happen in onCreate, when the dialog is first shown.
 */
package com.hyphenate.easeui.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class MyDialog extends Dialog {

    Context context;
    View view;
    String title;
    View.OnClickListener onClickListener;

    View.OnClickListener onCalcelClickListener;

    public MyDialog(Context context, String title, View view, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog1);
        this.context = context;
        this.title = title;
        this.view = view;
        this.onClickListener = onClickListener;
    }

    public MyDialog(Context context, String title, String msg, View.OnClickListener onClickListener) {
        super(context, R.style.MyDialog1);

        TextView mTvMsg = new TextView(context);
        mTvMsg.setText(msg);
        mTvMsg.setTextColor(Color.parseColor("#888888"));
        mTvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Padding values are raw pixels, not dp.
        mTvMsg.setPadding(10, 20, 10, 20);

        this.context = context;
        this.title = title;
        this.view = mTvMsg;
        this.onClickListener = onClickListener;
    }

    public void setOnCalcelClickListener(View.OnClickListener onCalcelClickListener) {
        this.onCalcelClickListener = onCalcelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is added to this layout's container below, so it must not already
        // belong to another parent or addView throws.
        setContentView(R.layout.my_dialog);
        ((TextView) findViewById(R.id.textv_title)).setText(title);
        ((LinearLayout) findViewById(R.id.relayout_addview)).addView(view);
        // Confirm does not dismiss on its own; the caller's listener decides whether to close.
        findViewById(R.id.btnConfirm).setOnClickListener(onClickListener);
        // The cancel listener is read at click time, so it may be set after show; when one is set,
        // it replaces the default dismiss.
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
}
