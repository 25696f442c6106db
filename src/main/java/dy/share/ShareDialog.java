/*
 * Builds a bottom share sheet around a Content, whose getters are read only when a platform button
 * is tapped, so the share carries the values they return at that moment. getDialog adapts a
 * ShareList, and OnekeyShare passes its own fields the same way. build wires the close button and
 * four platform buttons. Each platform button turns the Content into ShareSDK parameters (a web
 * page card for the two WeChat targets, a text-and-picture share with a title link for QZone and
 * QQ), starts the share, then dismisses the sheet.
 */
package dy.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenroro.xiaomei.cp.R;

import dy.bean.ShareList;

/**
 * The bottom share sheet (layout share_choose_dialog, as the "mine" screen shows it): WeChat
 * Moments, WeChat, QZone and QQ, in the order of its buttons Bg1 to Bg4. A tap shares through
 * ShareSDK and closes the sheet.
 */
public class ShareDialog {

    /**
     * What a sheet shares; read when a platform is tapped.
     */
    interface Content {
        String getTitle();

        String getText();

        String getUrl();

        String getTitleUrl();

        String getComment();

        String getImageUrl();

        /** may be null: the share's result then goes nowhere */
        PlatformActionListener getListener();
    }

    /**
     * A sheet, not shown yet, that shares shareList (title, content, url, imgUrl).
     */
    public static Dialog getDialog(Activity activity, final ShareList shareList) {
        return build(activity, new Content() {
            public String getTitle() {
                return shareList.title;
            }

            public String getText() {
                return shareList.content;
            }

            public String getUrl() {
                return shareList.url;
            }

            // The page link also serves as the link of the title on QQ and QZone.
            public String getTitleUrl() {
                return shareList.url;
            }

            // A fixed comment, sent only with the QQ and QZone parameters.
            public String getComment() {
                return "推荐";
            }

            public String getImageUrl() {
                return shareList.imgUrl;
            }

            // No listener, so nothing is told whether a share from this sheet succeeded.
            public PlatformActionListener getListener() {
                return null;
            }
        });
    }

    static Dialog build(Context context, final Content content) {
        // Inflated with no parent, so the sheet's width and height come from the layout params
        // passed to setContentView just below.
        View layout = LayoutInflater.from(context).inflate(R.layout.share_choose_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The attributes are changed in place and only take effect through
        // onWindowAttributesChanged further down.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // pushed down by the display's height, so the sheet sits at the bottom
        wl.y = context.getResources().getDisplayMetrics().heightPixels;
        // Full width and content height let the sheet span the screen's bottom edge without
        // covering the rest.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);

        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // In each platform handler the share is started before dismiss, so the Content is read
        // while the sheet still exists.
        layout.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(WechatMoments.NAME, wechatParams(content), content);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME, wechatParams(content), content);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QZone and QQ share the same parameters; the platform name alone picks the
                // target.
                share(QZone.NAME, qqParams(content), content);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(QQ.NAME, qqParams(content), content);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * A web page card for WeChat; the picture only when there is one.
     */
    private static Platform.ShareParams wechatParams(Content content) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(content.getTitle());
        sp.setText(content.getText());
        sp.setUrl(content.getUrl());
        // An empty or null picture URL is left unset rather than sent as an empty value, so a card
        // with no picture still goes out.
        if (!TextUtils.isEmpty(content.getImageUrl())) {
            sp.setImageUrl(content.getImageUrl());
        }
        // Only the WeChat targets get an explicit share type; the QQ parameters below set none.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        return sp;
    }

    /**
     * Text and picture for QQ and QZone, the title linking to the page.
     */
    private static Platform.ShareParams qqParams(Content content) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(content.getTitle());
        sp.setText(content.getText());
        sp.setUrl(content.getUrl());
        sp.setTitleUrl(content.getTitleUrl());
        sp.setComment(content.getComment());
        if (!TextUtils.isEmpty(content.getImageUrl())) {
            sp.setImageUrl(content.getImageUrl());
        }
        return sp;
    }

    private static void share(String platformName, Platform.ShareParams params, Content content) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // A listener is attached only when the Content supplies one; otherwise the platform's
        // listener is left as it is.
        if (content.getListener() != null) {
            platform.setPlatformActionListener(content.getListener());
        }
        platform.share(params);
    }
}
