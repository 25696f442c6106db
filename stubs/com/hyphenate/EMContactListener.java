package com.hyphenate;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMContactListener: only what this app calls.
 */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
