package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Lets a chat screen draw some messages with rows of its own.
 */
public interface EaseCustomChatRowProvider {
    /**
     * How many row kinds the provider has.
     */
    int getCustomChatRowTypeCount();

    /**
     * The kind of row for a message, from 1 to getCustomChatRowTypeCount(); 0 when the provider
     * does not draw it.
     */
    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
