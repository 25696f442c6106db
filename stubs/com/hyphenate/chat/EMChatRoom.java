package com.hyphenate.chat;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMChatRoom: only what this app calls.
 */
public class EMChatRoom {
    private final String id;
    private final String name;

    public EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
