package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat UI controller: keeps the screens now in the foreground, the new-message notifier and the
 * source of the users' nick names and avatars.
 */
public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private final List<Activity> activityList = new ArrayList<>();
    private final EaseNotifier notifier = new EaseNotifier();
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        notifier.init(context.getApplicationContext());
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /**
     * Gives the user shown for a chat id.
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
