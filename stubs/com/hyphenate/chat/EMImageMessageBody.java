package com.hyphenate.chat;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMImageMessageBody: only what this app calls.
 * No thumbnail is made, so the thumbnail is the picture itself.
 */
public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(String localUrl) {
        super(localUrl);
    }

    public String thumbnailLocalPath() {
        return getLocalUrl();
    }
}
