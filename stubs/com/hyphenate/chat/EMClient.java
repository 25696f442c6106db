/*
 * One shared instance; init restores the saved user only while none is set, so a login made before
 * init wins.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMClient: only what this app calls.
 * There is no chat server: login and logout succeed for the given user at once (the user is kept
 * in the app's preferences once init has run), and the chat data stays on this device.
 */
public class EMClient {
    static final int ERROR_NO_SERVER = 1;
    private static final String PREFS = "hyphenate_stub";
    private static final String KEY_USER = "current_user";

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMContactManager contactManager = new EMContactManager();
    private Context context;
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (currentUser == null) {
            currentUser = prefs().getString(KEY_USER, null);
        }
    }

    public Context getContext() {
        return context;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * The password is never checked, and logging in as a different user empties the chat manager's
     * conversations.
     */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (username != null && !username.equals(currentUser)) {
                chatManager.clear();
            }
            currentUser = username;
            if (context != null) {
                prefs().edit().putString(KEY_USER, username).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            chatManager.clear();
            if (context != null) {
                prefs().edit().remove(KEY_USER).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stores nothing: the nickname is dropped and true is returned.
     */
    public boolean updateCurrentUserNick(String nickname) {
        return true;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
