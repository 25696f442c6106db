/*
 * Chat input made of the input line and a panel below it that holds both the "more" items and the
 * common words, with at most one of them shown. The constructor builds the views, and init then
 * wires the buttons, so nothing reacts until init runs. The click handlers read the listener at
 * click time, so setChatInputMenuListener may be called before or after init. Showing a panel
 * hides the keyboard and leaves voice mode, while touching the text field closes the panel again.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.List;

/**
 * The input of the chat screen: the input line (EaseChatPrimaryMenu) and, under it, a panel that
 * shows either the "more" items (EaseChatExtendMenu) or the common words (EaseWordMenu).
 */
public class EaseChatInputMenu extends LinearLayout {
    private final EaseChatPrimaryMenu primaryMenu;
    private final FrameLayout extendMenuContainer;
    private final EaseChatExtendMenu chatExtendMenu;
    private final EaseWordMenu wordMenu;
    /**
     * Stays null until set; every handler checks it before use.
     */
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primaryMenu = new EaseChatPrimaryMenu(context);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extendMenuContainer = new FrameLayout(context);
        // The container starts hidden together with both panels, and hideExtendMenuContainer puts
        // all three back to that state.
        extendMenuContainer.setVisibility(GONE);
        chatExtendMenu = new EaseChatExtendMenu(context);
        chatExtendMenu.setVisibility(GONE);
        extendMenuContainer.addView(chatExtendMenu);
        wordMenu = new EaseWordMenu(context);
        wordMenu.setVisibility(GONE);
        extendMenuContainer.addView(wordMenu);
        addView(extendMenuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Wires the input; the menu has no emoticon panel, so the emoticon list goes unused.
     */
    public void init(List<EaseEmojicon> emojiconList) {
        wordMenu.init();
        // Empty text is never sent. The field is cleared before the callback, and when no listener
        // is set the text stays in the field.
        primaryMenu.sendButton.setOnClickListener(v -> {
            String content = primaryMenu.getEditText();
            if (listener != null && content.length() > 0) {
                primaryMenu.setEditText("");
                listener.onSendMessage(content);
            }
        });
        // A listener returning true keeps everything as it is. Otherwise the panel and keyboard
        // close and voice mode flips.
        primaryMenu.voiceToggle.setOnClickListener(v -> {
            if (listener != null && listener.onVoiceToggle()) {
                return;
            }
            hideExtendMenuContainer();
            hideKeyboard();
            primaryMenu.setVoiceMode(!primaryMenu.isVoiceMode());
        });
        // Returns false without a listener, so the touch is not consumed.
        primaryMenu.pressToSpeak.setOnTouchListener((v, event) ->
                listener != null && listener.onPressToSpeakBtnTouch(v, event));
        primaryMenu.moreButton.setOnClickListener(v -> togglePanel(chatExtendMenu));
        primaryMenu.wordButton.setOnClickListener(v -> togglePanel(wordMenu));
        // Tapping or focusing the text field closes any open panel so that the keyboard has the
        // room.
        primaryMenu.editText.setOnClickListener(v -> hideExtendMenuContainer());
        primaryMenu.editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideExtendMenuContainer();
            }
        });
    }

    /**
     * Tapping the button of the panel already shown closes it. Any other tap switches panels. For
     * example, with the words open, tapping "more" hides the words and shows the items, and the
     * container stays visible.
     */
    private void togglePanel(View panel) {
        if (extendMenuContainer.getVisibility() == VISIBLE && panel.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return;
        }
        hideKeyboard();
        // Leaves voice mode so the input line shows the text field next to the panel.
        primaryMenu.setVoiceMode(false);
        chatExtendMenu.setVisibility(panel == chatExtendMenu ? VISIBLE : GONE);
        wordMenu.setVisibility(panel == wordMenu ? VISIBLE : GONE);
        extendMenuContainer.setVisibility(VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(primaryMenu.editText.getWindowToken(), 0);
        }
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void setChatWordOptionListener(EaseWordMenu.WordOptionListener wordOptionListener) {
        wordMenu.setWordOptionListener(wordOptionListener);
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        chatExtendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public void hideExtendMenuContainer() {
        chatExtendMenu.setVisibility(GONE);
        wordMenu.setVisibility(GONE);
        extendMenuContainer.setVisibility(GONE);
    }

    /**
     * Back closes the open panel first.
     *
     * @return true when nothing was open, so the screen may close
     */
    public boolean onBackPressed() {
        // Checks only the container, since both panels close whenever it does.
        if (extendMenuContainer.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        /**
         * @return true to keep the input as it is
         */
        boolean onVoiceToggle();

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }
}
