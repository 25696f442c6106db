package dy.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import dy.huanxin.db.DemoDBManager;
import dy.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's link to the chat: starts the chat client and its UI, logs out, keeps the screens in the
 * foreground for the notifier, and knows the users met in chats (chat id, nick name, picture).
 */
public class DemoHelper {
    private static DemoHelper instance;

    private final Map<String, EaseUser> users = new HashMap<>();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private String username;

    private DemoHelper() {
        EaseUI.getInstance().setUserProfileProvider(this::getUserInfo);
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context);
        EaseUI.getInstance().init(context);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Logs out of the chat, forgets the users and closes the chat database; the callback may be
     * null.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    private synchronized void reset() {
        users.clear();
        username = null;
        DemoDBManager.getInstance().closeDB();
    }

    public void pushActivity(Activity activity) {
        EaseUI.getInstance().pushActivity(activity);
    }

    public void popActivity(Activity activity) {
        EaseUI.getInstance().popActivity(activity);
    }

    public EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    /**
     * The chat id about to log in.
     */
    public synchronized void setCurrentUserName(String username) {
        this.username = username;
    }

    /**
     * The user of a chat id; one not met before shows its id as its nick.
     */
    public synchronized EaseUser getUserInfo(String username) {
        EaseUser user = users.get(username);
        if (user == null) {
            user = new EaseUser(username);
            users.put(username, user);
        }
        return user;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * The logged-in user's own profile.
     */
    public class UserProfileManager {
        /**
         * Gives the logged-in chat user the name the app stored for the account (user_name).
         */
        public void asyncGetCurrentUserInfo() {
            String current = EMClient.getInstance().getCurrentUser();
            String name = SharedPreferenceUtil.getInfoString(MyApplication.getInstance(), "user_name");
            if (current != null && !TextUtils.isEmpty(name)) {
                getUserInfo(current).setNick(name);
            }
        }
    }
}
