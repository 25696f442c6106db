package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMChatRoomManager: only what this app calls.
 * Chat rooms live on the chat server, which is not here: joining one fails.
 */
public class EMChatRoomManager {
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager() {
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        if (callback != null) {
            callback.onError(EMClient.ERROR_NO_SERVER, "no chat server");
        }
    }

    public void leaveChatRoom(String roomId) {
    }

    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }
}
