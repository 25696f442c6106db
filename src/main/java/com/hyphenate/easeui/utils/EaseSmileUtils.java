package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Turns the emoticon codes of a text into pictures. The input menu is set up without emoticons
 * (EaseChatInputMenu.init(null)), so no code is registered and the text stays as it is.
 */
public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text != null ? text : "");
    }
}
