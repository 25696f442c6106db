/*
 * Small replacement of ShareSDK (cn.sharesdk): only what this app calls. A stand-in: sharing and signing in
 * cannot be had here, so share() and authorize() report an error and showUser() a cancel to the listener,
 * on the main thread.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Always false here, whereas the library reports whether the platform holds a valid saved
     * authorization, so callers always find the user signed out.
     */
    public boolean isAuthValid() {
        return false;
    }

    public void authorize() {
        reportError(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                l.onCancel(Platform.this, ACTION_USER_INFOR);
            }
        });
    }

    public void share(ShareParams params) {
        reportError(ACTION_SHARE);
    }

    private void reportError(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new IllegalStateException(getName() + " is not available"));
            }
        });
    }

    /**
     * Values set here are only kept in fields, because share() ignores its params, whereas the
     * library sends them to the platform.
     */
    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private Bitmap imageData;
        private String comment;
        private int shareType;
        private int wxMiniProgramType;
        private String wxPath;
        private String wxUserName;

        public ShareParams() {
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }
    }
}
