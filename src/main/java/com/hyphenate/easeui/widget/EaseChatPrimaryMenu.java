/*
 * Builds the chat input row in code and keeps its buttons consistent with the text and the input
 * mode. The text box and the press-to-speak button share the one stretching slot, and send and
 * more share the end slot; in each pair exactly one is shown. A text watcher flips send and more
 * as the text becomes empty or not, and setVoiceMode swaps the slot contents and hides send
 * whatever the text. The mode is read back from the press-to-speak button's visibility, so no
 * separate flag has to be kept in step.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.ScreenUtil;

/**
 * The input line of the chat screen: voice/keyboard switch, the text box (or the press-to-speak
 * button), common words, more, and send (instead of more while there is text).
 */
public class EaseChatPrimaryMenu extends LinearLayout {
    final TextView voiceToggle;
    final EditText editText;
    final TextView pressToSpeak;
    final TextView wordButton;
    final TextView moreButton;
    final TextView sendButton;

    EaseChatPrimaryMenu(Context context) {
        super(context);
        ScreenUtil screen = ScreenUtil.instance(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        setPadding(screen.dip2px(6), screen.dip2px(6), screen.dip2px(6), screen.dip2px(6));

        voiceToggle = button(context, "语音");
        addView(voiceToggle);

        editText = new EditText(context);
        editText.setMaxLines(4);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the text box take all the space the fixed-size buttons leave;
        // pressToSpeak gets the same weight, so switching modes does not move the buttons.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        pressToSpeak = new TextView(context);
        pressToSpeak.setText("按住 说话");
        pressToSpeak.setGravity(Gravity.CENTER);
        pressToSpeak.setTextColor(Color.DKGRAY);
        pressToSpeak.setBackgroundColor(Color.parseColor("#EEEEEE"));
        pressToSpeak.setVisibility(GONE);
        addView(pressToSpeak, new LayoutParams(0, screen.dip2px(40), 1));

        wordButton = button(context, "常用语");
        addView(wordButton);
        moreButton = button(context, "+");
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        addView(moreButton);
        sendButton = button(context, "发送");
        sendButton.setTextColor(getResources().getColor(R.color.top_bg));
        sendButton.setVisibility(GONE);
        addView(sendButton);

        // onTextChanged fires both for typing and for setEditText, so send appears for any
        // non-empty text and more comes back once the text is cleared.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean empty = TextUtils.isEmpty(s);
                sendButton.setVisibility(empty ? GONE : VISIBLE);
                moreButton.setVisibility(empty ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Shared look of the plain text buttons: 8dp padding on all sides and 14sp dark gray text;
     * callers change size or colour afterwards.
     */
    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        int padding = ScreenUtil.instance(context).dip2px(8);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(Color.DKGRAY);
        return button;
    }

    /**
     * Shows the press-to-speak button instead of the text box, or back.
     */
    void setVoiceMode(boolean voice) {
        voiceToggle.setText(voice ? "键盘" : "语音");
        editText.setVisibility(voice ? GONE : VISIBLE);
        pressToSpeak.setVisibility(voice ? VISIBLE : GONE);
        // Voice mode counts as empty, so send stays hidden while the press-to-speak button shows;
        // the typed text is kept, and turning voice off brings send back if that text is not
        // empty.
        boolean empty = voice || TextUtils.isEmpty(editText.getText());
        sendButton.setVisibility(empty ? GONE : VISIBLE);
        moreButton.setVisibility(empty ? VISIBLE : GONE);
    }

    boolean isVoiceMode() {
        return pressToSpeak.getVisibility() == View.VISIBLE;
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    public void setEditText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text, so typing continues at its end.
        editText.setSelection(editText.getText().length());
    }
}
