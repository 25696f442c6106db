package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMContactManager: only what this app calls.
 * No contact event ever comes, as there is no chat server.
 */
public class EMContactManager {
    private EMContactListener contactListener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.contactListener = listener;
    }

    public void removeContactListener(EMContactListener listener) {
        if (contactListener == listener) {
            contactListener = null;
        }
    }
}
