package dy.share;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * One share, filled by its setters and offered with show() on the share sheet of ShareDialog
 * (WeChat Moments, WeChat, QZone, QQ). The callback set (also after show) gets the result of the
 * chosen platform.
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    /** the link of the title (QQ and QZone) */
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** the sharer's comment (QZone) */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /** the name and address of the site shared from (QZone) */
    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        ShareDialog.build(context, new ShareDialog.Content() {
            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public String getTitleUrl() {
                return titleUrl;
            }

            public String getComment() {
                return comment;
            }

            public String getImageUrl() {
                return null;
            }

            public PlatformActionListener getListener() {
                return callback;
            }
        }).show();
    }
}
