package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMMessage;

/**
 * Clicks on a row of the message list.
 */
public interface MessageListItemClickListener {
    void onResendClick(EMMessage message);

    /**
     * @return true when the click was handled, so the row does not handle it itself
     */
    boolean onBubbleClick(EMMessage message);

    void onBubbleLongClick(EMMessage message);

    void onUserAvatarClick(String username);
}
