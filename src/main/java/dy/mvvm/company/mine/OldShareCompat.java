/*
 * Offers a share sheet and direct share calls built on ShareSDK. The two showDialog overloads and
 * shareByChoose inflate the same layout into a full-width dialog with four targets: button 1 is
 * WeChat Moments, 2 is WeChat, 3 is QZone and 4 is QQ. showDialog fills ShareParams from a
 * ShareList and shares at once. shareByChoose only reports a platform key to its listener, and
 * sharePlatform shares a CompatShareData to the platform it names. Each target click dismisses the
 * dialog after starting the share or callback.
 */
package dy.mvvm.company.mine;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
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
import dy.mvvm.data.CompatShareData;

public class OldShareCompat {

    /**
     * Single-content sheet: every target shares the same ShareList. The listener is attached to
     * whichever platform is tapped, so it receives that platform's result.
     */
    public static void showDialog(Activity mContext, ShareList shareList,
                                  PlatformActionListener shareTypePlatform, boolean isMiniProgram) {
        View layout = mContext.getLayoutInflater().inflate(
                R.layout.share_choose_dialog,
                null);
        // Window setup shared by all three dialogs: the style and animation come from resources,
        // the window spans the full width with content height, and y is set to the display height
        // in pixels.
        Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Closing through this icon or by touching outside ends the dialog without calling
        // shareTypePlatform, since no share was started.
        layout.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });

        layout.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content);
                sp.setUrl(shareList.url);
                // The WeChat targets add an image only when imgUrl is non-empty, so a null or ""
                // URL shares without one. The QQ and QZone targets below pass imgUrl
                // unconditionally.
                if (!TextUtils.isEmpty(shareList.imgUrl))
                    sp.setImageUrl(shareList.imgUrl);
                // Moments always uses type 4 in both overloads, whatever isMiniProgram is.
                sp.setShareType(4);

                Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);
                qzone.setPlatformActionListener(shareTypePlatform); // 设置分享事件回调
                qzone.share(sp);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content);
                sp.setUrl(shareList.url);
                if (!TextUtils.isEmpty(shareList.imgUrl))
                    sp.setImageUrl(shareList.imgUrl);

                // WeChat is the only target whose type depends on isMiniProgram: 11 when true,
                // otherwise 4, the same as Moments.
                if (isMiniProgram) {
                    sp.setShareType(11);
                } else {
                    sp.setShareType(4);
                }

                Platform qzone = ShareSDK.getPlatform(Wechat.NAME);
                qzone.setPlatformActionListener(shareTypePlatform); // 设置分享事件回调
                qzone.share(sp);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content);
                sp.setUrl(shareList.url);
                // QZone and QQ also get the URL a second time and a fixed comment text; the WeChat
                // targets set neither.
                sp.setTitleUrl(shareList.url); // 标题的超链接
                sp.setComment("推荐");
                sp.setImageUrl(shareList.imgUrl);

                Platform qzone = ShareSDK.getPlatform(QZone.NAME); // platform为平台名称
                qzone.setPlatformActionListener(shareTypePlatform); // 设置分享事件回调
                // 执行图文分享
                qzone.share(sp);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url); // 标题的超链接
                sp.setComment("推荐");
                sp.setImageUrl(shareList.imgUrl);

                Platform qzone = ShareSDK.getPlatform(QQ.NAME); // platform为平台名称
                qzone.setPlatformActionListener(shareTypePlatform); // 设置分享事件回调
                // 执行图文分享
                qzone.share(sp);
                dialog.dismiss();
            }
        });


        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown at once and nothing is returned, so callers cannot dismiss it
        // themselves.
        dialog.show();
    }

    /**
     * Same sheet, but the Moments button shares momentList while WeChat, QZone and QQ share
     * shareList, so both lists must be non-null when their buttons are tapped.
     */
    public static void showDialog(Activity mContext, ShareList shareList, ShareList momentList,
                                  PlatformActionListener shareTypePlatform, boolean isMiniProgram) {
        View layout = mContext.getLayoutInflater().inflate(
                R.layout.share_choose_dialog,
                null);
        Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        layout.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        layout.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(momentList.title);
                sp.setText(momentList.content);
                sp.setUrl(momentList.url);
                if (!TextUtils.isEmpty(momentList.imgUrl))
                    sp.setImageUrl(momentList.imgUrl);
                sp.setShareType(4);

                Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);
                qzone.setPlatformActionListener(shareTypePlatform); // 设置分享事件回调
                qzone.share(sp);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content);
                sp.setUrl(shareList.url);
                if (!TextUtils.isEmpty(shareList.imgUrl))
                    sp.setImageUrl(shareList.imgUrl);

                if (isMiniProgram) {
                    sp.setShareType(11);
                } else {
                    sp.setShareType(4);
                }

                Platform qzone = ShareSDK.getPlatform(Wechat.NAME);
                qzone.setPlatformActionListener(shareTypePlatform); // 设置分享事件回调
                qzone.share(sp);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url); // 标题的超链接
                sp.setComment("推荐");
                sp.setImageUrl(shareList.imgUrl);

                Platform qzone = ShareSDK.getPlatform(QZone.NAME); // platform为平台名称
                qzone.setPlatformActionListener(shareTypePlatform); // 设置分享事件回调
                // 执行图文分享
                qzone.share(sp);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url); // 标题的超链接
                sp.setComment("推荐");
                sp.setImageUrl(shareList.imgUrl);

                Platform qzone = ShareSDK.getPlatform(QQ.NAME); // platform为平台名称
                qzone.setPlatformActionListener(shareTypePlatform); // 设置分享事件回调
                // 执行图文分享
                qzone.share(sp);
                dialog.dismiss();
            }
        });


        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 选择需要分享的平台，
     * 如果需要自己做内部转发，可以用这个方法
     */
    public static void shareByChoose(Activity mContext, OnShareChooseListener listener) {
        View layout = mContext.getLayoutInflater().inflate(
                R.layout.share_choose_dialog,
                null);
        // The chooser reuses the same layout and window settings as showDialog, so all three
        // sheets look alike and differ only in their click handlers.
        Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The close icon and an outside touch dismiss the dialog without any onChoose call, so
        // listeners get no signal of a cancelled choice.
        layout.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Each button passes one fixed key (wechat_moment, wechat, qq_space or qq), and the
        // listener runs before the dismiss.
        layout.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(v -> {
            listener.onChoose("wechat_moment");
            dialog.dismiss();
        });

        layout.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(v -> {
            listener.onChoose("wechat");
            dialog.dismiss();
        });

        layout.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(v -> {
            listener.onChoose("qq_space");
            dialog.dismiss();
        });

        layout.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(v -> {
            listener.onChoose("qq");
            dialog.dismiss();
        });

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 分享
     */
    public static void sharePlatform(CompatShareData data, PlatformActionListener platformActionListener) {
        // Unlike the dialogs, the target is whatever name data.getPlatform returns, passed
        // straight to ShareSDK.getPlatform.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(data.getTitle());
        sp.setText(data.getContent());
        sp.setUrl(data.getUrl());
        // For share type 11 the URL is also used as the mini program path, so the same string
        // serves as both link and path.
        if (data.getShareType() == 11) {
            sp.setWxPath(data.getUrl());
        }
        // The image URL wins over the bitmap. With imgUrl "x" and a bitmap both set, only the URL
        // is sent. With imgUrl null or "", the bitmap is used if present, and with neither, no
        // image is set.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            sp.setImageUrl(data.getImgUrl());
        } else if (data.getImgBitmap() != null) {
            sp.setImageData(data.getImgBitmap());
        }
        // The mini program user name is set only when non-empty; otherwise it is left unset.
        if (!TextUtils.isEmpty(data.getWxUserName())) {
            sp.setWxUserName(data.getWxUserName());
        }
        sp.setWxMiniProgramType(0); // 小程序环境。0 线上,1:测试版,2:体验版
        sp.setShareType(data.getShareType());

        // platformActionListener receives the success, error or cancel for this one share; nothing
        // is shown or dismissed here.
        Platform qzone = ShareSDK.getPlatform(data.getPlatform()); // platform为平台名称
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * Receives the platform key chosen in shareByChoose; it is called at most once per dialog,
     * since every target dismisses it.
     */
    public interface OnShareChooseListener {
        void onChoose(String platform);
    }
}
