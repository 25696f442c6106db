package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMMessageListener: only what this app calls.
 * The app implements all five methods in anonymous classes, so no other abstract method may be added.
 */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
