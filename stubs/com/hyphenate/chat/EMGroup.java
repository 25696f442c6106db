package com.hyphenate.chat;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMGroup: only what this app calls.
 */
public class EMGroup {
    private final String groupName;

    public EMGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
