package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMConversation: only what this app calls.
 * The messages are kept in memory in time order; all of them are always loaded, so there is never
 * more to load from a database.
 */
public class EMConversation {

    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    /**
     * A copy: callers remove and insert messages while they walk it.
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return Collections.emptyList();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                if (markAsRead) {
                    message.setUnread(false);
                }
                return message;
            }
        }
        return null;
    }

    /**
     * Keeps the time order; a message already here is not added twice.
     */
    public synchronized void insertMessage(EMMessage message) {
        if (messages.contains(message)) {
            return;
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = getMessage(msgId, false);
        if (message != null) {
            messages.remove(message);
        }
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }
}
