package com.hyphenate.chat;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMFileMessageBody: only what this app calls.
 * Holds the local file of a voice, video, file or image message; nothing is uploaded.
 */
public class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;

    public EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
