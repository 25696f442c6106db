/*
 * Keeps conversations only in memory, keyed by id, so EMClient's logout or a login as another user
 * empties them, unlike the SDK with its local database.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMChatManager: only what this app calls.
 * There is no chat server: a sent message is stored in its conversation on this device, marked
 * sent, and handed to the message listeners as changed; it reaches no other device.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /**
     * The conversations are kept in memory, so they are always loaded.
     */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type != null ? type : EMConversation.EMConversationType.Chat);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * The status callback and the listeners run on the calling thread before this returns, whereas
     * the SDK sends in the background and reports the result later.
     */
    public void sendMessage(EMMessage message) {
        getConversation(message.conversationId(), conversationType(message.getChatType()), true)
                .insertMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        EMCallBack callback = message.getMessageStatusCallback();
        if (callback != null) {
            callback.onSuccess();
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageChanged(message, message.status());
        }
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * deleteMessages is ignored: the conversation and its messages are dropped either way.
     */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    /**
     * Marks a received message as read; no read receipt leaves this device.
     */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        EMMessage message = getMessage(msgId);
        if (message == null) {
            throw new HyphenateException("message not found: " + msgId);
        }
        message.setAcked(true);
    }

    synchronized void clear() {
        conversations.clear();
    }

    private static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }
}
