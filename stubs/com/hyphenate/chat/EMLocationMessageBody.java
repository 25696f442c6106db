package com.hyphenate.chat;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMLocationMessageBody: only what this app calls.
 */
public class EMLocationMessageBody extends EMMessageBody {
    private final String address;

    public EMLocationMessageBody(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
