package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Small replacement of the Hyphenate (Easemob) IM SDK's EMGroupManager: only what this app calls.
 * Without a chat server this device belongs to no group.
 */
public class EMGroupManager {
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }

    public EMGroup getGroup(String groupId) {
        return null;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }
}
