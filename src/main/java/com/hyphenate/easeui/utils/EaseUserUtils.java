/*
 * Looks up the users shown in the chat through the user provider registered on EaseUI, and shows
 * their avatars. setUserAvatar uses getUserInfo, so without a provider every avatar is the default
 * picture.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The users shown in the chat screens, as the app's user provider gives them.
 */
public class EaseUserUtils {

    /**
     * null while no provider is set.
     */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        // The provider is read on each call, so a provider set later takes effect right away.
        return provider != null ? provider.getUser(username) : null;
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        // A missing user or an empty avatar url both lead to the default picture.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user_logo_default_big)
                    .showImageOnFail(R.drawable.user_logo_default_big)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();
            // Shows the default picture while loading and when loading fails, and keeps the image
            // in memory and on disk for later rows.
            ImageLoader.getInstance().displayImage(user.getAvatar(), imageView, options);
        } else {
            // Setting the default here also replaces any avatar the view showed before.
            imageView.setImageResource(R.drawable.user_logo_default_big);
        }
    }
}
