/*
 * Group event callbacks; the group manager here keeps these listeners but never calls them.
 */
package com.hyphenate;

import java.util.List;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMGroupChangeListener: only what this app calls.
 */
public interface EMGroupChangeListener {
    void onInvitationAccepted(String groupId, String invitee, String reason);

    void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason);

    void onRequestToJoinAccepted(String groupId, String groupName, String accepter);

    void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);

    void onMuteListAdded(String groupId, List<String> mutes, long muteExpire);

    void onMuteListRemoved(String groupId, List<String> mutes);

    void onAdminAdded(String groupId, String administrator);

    void onAdminRemoved(String groupId, String administrator);

    void onOwnerChanged(String groupId, String newOwner, String oldOwner);

    void onMemberJoined(String groupId, String member);

    void onMemberExited(String groupId, String member);
}
