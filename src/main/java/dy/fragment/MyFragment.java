/*
 * Drives the signed-in user's profile tab. It fetches the user's index data and the share material
 * through CommonController, and the responses arrive on Handlers that fill the header, cache the
 * index response and copy profile fields into SharedPreferences. Rows in the inflated layout open
 * other screens, and most of them send a signed-out user to DzCheckCodeLoginActivity instead.
 * Tapping the avatar runs a chain through onActivityResult: pick or capture a photo (request 1 or
 * 2), crop it square (request 3), then save and upload the crop. The share row opens a bottom
 * dialog that posts through ShareSDK, and completed shares come back to this fragment as the
 * PlatformActionListener.
 */
package dy.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dy.activity.ChangeActerActivity;
import dy.activity.DemoHelper;
import dy.activity.MyApplication;
import dy.activity.SplashActivity;
import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.CheckCodeResp;
import dy.bean.ShareList;
import dy.bean.ShareResourseResp;
import dy.bean.UploadImageInfo;
import dy.bean.UserHomeItem;
import dy.bean.UserIndexResp;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.huanxin.db.DemoDBManager;
import dy.huanxin.ui.ChatActivity;
import dy.job.CollectActivity;
import dy.job.HelpActivity;
import dy.job.InterviewListActivity;
import dy.job.InviteFragmentActivty;
import dy.job.JobDetailBigPhotoActivity;
import dy.job.JobPerviewResumeActivity;
import dy.job.MainActivity;
import dy.job.PersonalIntensionActivity;
import dy.job.RecentlyViewListActtivity;
import dy.job.SettingActivity;
import dy.job.TaskActivity;
import dy.job.UrlFragmentActivity;
import dy.job.UserWalletFragmentActivity;
import dy.mvvm.company.mine.MineWalletActivity;
import dy.mvvm.user.prop.UserPropHomeActivity;
import dy.util.Common;
import dy.util.CurrentBottomState_DY;
import dy.util.FastBlurUtil;
import dy.util.ImageDispose;
import dy.util.LoadingViewManager;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.StatusBarUtils;
import dy.util.Utility;
import dy.view.dialog.ReportPhoneDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the PlatformActionListener of every platform started from showDialog. map, mCache,
 * imageLoader, activity, context and view are inherited from SuperFragment and are shared by every
 * request and view lookup below.
 */
public class MyFragment extends SuperFragment implements PlatformActionListener {
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    public List<UserHomeItem> list;
    private RelativeLayout rl_Share, rl_Feedback, rlUserLogoTemp;
    private String userName = "";
    private String path = "";
    private ImageView ivUserLogo, ivBg;
    private boolean isFirstLoad = true;
    private boolean isClick = false;
    private Dialog dialog;
    private String pathString;
    private Uri fileUri;

    /**
     * Written by the worker thread started in addData and read by blurHanler only after that
     * thread sends its message, so the handler never sees a bitmap from before the blur finished.
     */
    private Bitmap blurBitmap2;
    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructed this fragment; that is where the blurred background is applied to ivBg.
     */
    private Handler blurHanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivBg.setImageBitmap(blurBitmap2);
        }
    };

    private View llChangeActor;
    private int marginLeft;
    private UserIndexResp userIndexResp;
    /**
     * Rebuilt on each crop in setPicToView, so an upload carries exactly one entry named logo.
     */
    private List<UploadImageInfo> uploadImageInfos = new ArrayList<UploadImageInfo>();
    private DisplayImageOptions options;

    private TextView tvUserName, tvResume, tv_wallet, tv_self_introduce;
    private ShareResourseResp shareResourseResp;
    /**
     * Keeps the share response even when success is not 1 and only shows its error, so the share
     * row later checks for null alone and not for success.
     */
    private Handler handlerShare = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                shareResourseResp = (ShareResourseResp) msg.obj;
                if (shareResourseResp.success != 1) {
                    MentionUtil.showToast(activity, shareResourseResp.error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Receives the user index response. Code 1 caches it under userIndexResp with a lifetime
     * argument of 86400, stores is_work and fills the header. Code 8 clears the stored user data
     * and resets the message count to 0. Any other code shows the server's error text. A failed
     * cast or a null field is caught and printed, which leaves the header unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                userIndexResp = (UserIndexResp) msg.obj;
                if (userIndexResp.success == 1) {
                    mCache.put("userIndexResp", userIndexResp, 86400);
                    SharedPreferenceUtil.putInfoString(getActivity(), "is_work", userIndexResp.list.company.is_work);
                    addData();
                } else if (userIndexResp.success == 8) {
                    Utility.cleanUserData(context, imageLoader, mCache);
                    SharedPreferenceUtil.putInfoString(context, "bottomMessageCount", "0");
                } else {
                    MentionUtil.showToast(activity, userIndexResp.error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Marks the fragment visible and adds one fixed placeholder entry, so the saved bundle always
     * holds at least one key before the superclass writes its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        setUserVisibleHint(true);
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs before any view exists, so it only prepares image options and layout numbers and starts
     * the share-material request. The answer lands in handlerShare, which the share row reads
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument 5 is passed to the bottom-bar helper as is; its meaning is decided inside
        // CurrentBottomState_DY.
        CurrentBottomState_DY.changeBottomButtonsState_DY(activity, 5);
        // The logo placeholder drawable is shown while loading, for an empty URI and on failure,
        // and loaded images are kept in both the memory and the disk cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.logo_default_company)
                .showImageForEmptyUri(R.drawable.logo_default_company).showImageOnFail(R.drawable.logo_default_company)
                .cacheInMemory(true).cacheOnDisc(true).build();
        ScreenInfo screenInfo = ScreenInfo.getScreenInfo(activity);
        // Takes the centre of the screen, then halves the space left after subtracting 65dp. For a
        // 1080-pixel width and a dip2px result of 195, the first step gives 540 and the second
        // gives (540 - 195) / 2 = 172.
        marginLeft = (int) (screenInfo.widthPixels * 1.0 / 2);
        marginLeft = (int) ((marginLeft - Common.dip2px(context, 65)) * 1.0 / 2);

        String url = "http://api.recruit.example/FastRecruit/getShareResourse";
        CommonController.getInstance().postNoProgressDialog(url, map, activity, handlerShare, ShareResourseResp.class);

    }

    /**
     * Shows the host's bottom bar, then fills the header for a signed-in user. A response kept
     * from an earlier view of this same instance is reused directly; otherwise the index request
     * is posted and handler fills the header when it answers.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.findViewById(R.id.bottomList).setVisibility(View.VISIBLE);
        if (SharedPreferenceUtil.isLogin(context)) {
            if (userIndexResp != null) {
                Log.i("aab", "!=null");
                addData();
            } else {
                map.put("version", "Android");
                String url = "http://api.recruit.example/User/getUserIndexV2";
                CommonController.getInstance().postNoProgressDialog(url, map, context, handler, UserIndexResp.class);

            }
        }
    }

    /**
     * The status bar is made transparent before the views are wired up, because the header of this
     * layout is drawn under the status bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment, container, false);
        hasNotStatusBar();
        initView();
        return view;
    }

    /**
     * On the first resume after creation the index request is skipped, because onActivityCreated
     * has just made it. Each later resume of a signed-in user posts the request again and clears
     * the is_job_my_need_refresh flag. isFirstLoad becomes false even when the user is signed out.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (SharedPreferenceUtil.isLogin(context)) {
                rlUserLogoTemp.setVisibility(View.VISIBLE);
                if (!isFirstLoad) {
                    map.put("version", "Android");
                    String url = "http://api.recruit.example/User/getUserIndexV2";
                    CommonController.getInstance().postNoProgressDialog(url, map, context, handler, UserIndexResp.class);

                    SharedPreferenceUtil.putInfoBoolean(context, "is_job_my_need_refresh", false);
                }
            }
            isFirstLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used while this tab is hidden: it restores the coloured status bar and pads the host's top
     * by the status-bar height plus 15. It needs the host to be a MainActivity.
     */
    private void hasStatusBar() {
        StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.top_bg));
        ((MainActivity) getActivity()).topPadding(StatusBarUtils.getStatusBarHeight(getContext()) + 15);
    }

    /**
     * Gives the host a transparent status bar and zero top padding so this tab's header fills the
     * screen from the top edge.
     */
    private void hasNotStatusBar() {
        StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.transparent));
        ((MainActivity) getActivity()).topPadding(0);
    }

    /**
     * Switching tabs toggles between the two status-bar modes, so other tabs get their padding
     * back and this one draws edge to edge again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hasStatusBar();
        } else {
            hasNotStatusBar();
        }
    }

    /**
     * Needs userIndexResp to be non-null with a filled company object. It writes the name, wallet
     * and logo into the header, starts the background blur and copies the profile fields into
     * preferences for other screens to read.
     */
    private void addData() {
        rlUserLogoTemp.setVisibility(View.VISIBLE);
        tvUserName.setText(userIndexResp.list.company.true_name);
        // An empty amount or exactly "0.00" leaves the wallet label blank; "12.50" is shown as
        // "12.50元".
        if (TextUtils.isEmpty(userIndexResp.list.company.wallet_amount) || TextUtils.equals(userIndexResp.list.company.wallet_amount, "0.00")) {
            tv_wallet.setText("");
        } else {
            tv_wallet.setText(userIndexResp.list.company.wallet_amount + "元");
        }
        if (!TextUtils.isEmpty(userIndexResp.list.company.profile)) {
            tv_self_introduce.setVisibility(View.GONE);
            tv_self_introduce.setText(userIndexResp.list.company.profile);
        } else {
            tv_self_introduce.setVisibility(View.GONE);
        }

        imageLoader.displayImage(userIndexResp.list.company.logo, ivUserLogo, options);
        //切换背景
        new Thread(new Runnable() {
            @Override
            public void run() {
                blurBitmap2 = FastBlurUtil.GetUrlBitmap(userIndexResp.list.company.logo, 2);
                blurHanler.sendEmptyMessage(0);
            }
        }).start();

        SharedPreferenceUtil.putInfoString(activity, "user_name", userIndexResp.list.company.true_name);
        SharedPreferenceUtil.putInfoString(activity, "user_gender", userIndexResp.list.company.gender);
        SharedPreferenceUtil.putInfoString(activity, "user_birthday", userIndexResp.list.company.birthday);
        SharedPreferenceUtil.putInfoString(activity, "user_logo", userIndexResp.list.company.logo);
        SharedPreferenceUtil.putInfoString(activity, "user_age", userIndexResp.list.company.age);
        // The message count is stored as text, for example 3 becomes "3", under the same key that
        // the code-8 branch in handler resets to "0".
        SharedPreferenceUtil.putInfoString(context, "bottomMessageCount", "" + userIndexResp.list.company.messageCount);

    }


    /**
     * Finds the header views and attaches every click handler. The change-identity row is set up
     * only for a user who is signed in when the view is built.
     */
    private void initView() {
        ivUserLogo = view.findViewById(R.id.ivUserLogo);
        rl_Share = view.findViewById(R.id.rl_Share);
        rl_Feedback = view.findViewById(R.id.rl_Feedback);
        tv_self_introduce = view.findViewById(R.id.tv_self_introduce);
        tv_wallet = view.findViewById(R.id.tv_wallet);
        tvUserName = view.findViewById(R.id.tvUserName);

        ivBg = view.findViewById(R.id.ivBg);

        rlUserLogoTemp = view.findViewById(R.id.rlUserLogoTemp);
        view.findViewById(R.id.rl_prop).setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), UserPropHomeActivity.class));
        });
        view.findViewById(R.id.tv_info_pri).setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), UrlFragmentActivity.class);
            intent.putExtra("title", "信息公开及投诉举报");
            intent.putExtra("url_string", "http://www.site.example/jp/userReport.html");
            startActivity(intent);
        });
        view.findViewById(R.id.tv_phone).setOnClickListener(v -> {
            new ReportPhoneDialog(requireContext()).show();
        });

        view.findViewById(R.id.tv_rlzy).setOnClickListener(v -> {
            // Builds a one-item photo list from the image address saved under xm_rlzy and opens
            // the full-screen viewer at position 0 with a fade transition. The next handler does
            // the same for xm_yyzz.
            ArrayList<AdimageListItem> topiclist_photos = new ArrayList<AdimageListItem>();
            AdimageListItem item = new AdimageListItem();
            item.ad_image = SharedPreferenceUtil.getInfoString(requireContext(), "xm_rlzy");
            topiclist_photos.add(item);
            Intent intent = new Intent(requireContext(), JobDetailBigPhotoActivity.class);
            intent.putExtra("topiclist_photos", topiclist_photos);
            intent.putExtra("topiclist_photo_position", 0);
            intent.putExtra("top_title", "人力资源服务许可证");
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);
        });

        view.findViewById(R.id.tv_yyzz).setOnClickListener(v -> {
            ArrayList<AdimageListItem> topiclist_photos = new ArrayList<AdimageListItem>();
            AdimageListItem item = new AdimageListItem();
            item.ad_image = SharedPreferenceUtil.getInfoString(requireContext(), "xm_yyzz");
            topiclist_photos.add(item);
            Intent intent = new Intent(requireContext(), JobDetailBigPhotoActivity.class);
            intent.putExtra("topiclist_photos", topiclist_photos);
            intent.putExtra("topiclist_photo_position", 0);
            intent.putExtra("top_title", "营业执照");
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);
        });


        // The camera and storage permissions are requested before anything else. RxPermissions
        // emits true only when every requested permission is granted, so a refusal does nothing at
        // all, not even the login redirect.
        ivUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RxPermissions(MyFragment.this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                if (SharedPreferenceUtil.isLogin(context)) {
                                    showDialogPhoto();
                                } else {
                                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });

            }
        });

        view.findViewById(R.id.llAppointMentInterview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(context)) {
                    Intent intent = new Intent(activity, InterviewListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    // The login screen receives an extra whose key names the target screen; what
                    // the value means is handled by DzCheckCodeLoginActivity.
                    intent.putExtra("InterviewListActivity", "5");
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.llUserMoney).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SharedPreferenceUtil.isLogin(context)) {
                    Intent intent = new Intent(activity, UserWalletFragmentActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    intent.putExtra("UserWalletFragmentActivity", "7");
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.rl_wallet).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!SharedPreferenceUtil.isLogin(context)) {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, MineWalletActivity.class);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.rlCommonQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HelpActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.llMyResume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(context)) {
                    Intent intent = new Intent(context, JobPerviewResumeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.llFavorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(context)) {
                    Intent intent = new Intent(activity, CollectActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    intent.putExtra("CollectActivity", "10");
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.llHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(context)) {
                    Intent intent = new Intent(activity, RecentlyViewListActtivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    intent.putExtra("RecentlyViewListActtivity", "11");
                    startActivity(intent);
                }
            }
        });
        // The row is visible and clickable only when the user is signed in at view creation. Its
        // handler still checks again, because the state can change while the view lives.
        llChangeActor = view.findViewById(R.id.llChangeActor);
        if (SharedPreferenceUtil.isLogin(getActivity())) {
            llChangeActor.setVisibility(View.VISIBLE);
            llChangeActor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounces taps. The first tap sets isClick, and a Timer thread clears it
                    // 2000 ms later, so taps inside those two seconds are ignored.
                    if (!isClick) {
                        isClick = true;
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                isClick = false;
                            }
                        }, 2000);
                        if (SharedPreferenceUtil.isLogin(getActivity())) {
                            // A signed-in user is logged out of the chat client; the else branch
                            // sets is_dz to true and opens the login screen.
                            logout();
                        } else {
                            SharedPreferenceUtil.putInfoBoolean(getActivity(), "is_dz", true);
                            Intent intent = new Intent(getActivity(), DzCheckCodeLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            llChangeActor.setVisibility(View.GONE);
        }
        view.findViewById(R.id.llInvite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(context)) {
                    Intent intent = new Intent(activity, InviteFragmentActivty.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.llTask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(context)) {
                    // Opens the task screen only when the index response has at least two entries
                    // and the second one has a non-empty version_url. That entry's url field is
                    // passed under the extra version_url. Otherwise a signed-in user's tap does
                    // nothing.
                    if (userIndexResp != null && userIndexResp.list != null && userIndexResp.list.list != null
                            && userIndexResp.list.list.size() > 1
                            && !TextUtils.isEmpty(userIndexResp.list.list.get(1).version_url)) {
                        Intent intent = new Intent(activity, TaskActivity.class);
                        intent.putExtra("version_url", userIndexResp.list.list.get(1).url);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.llSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
            }
        });

        // Reads the share material stored by handlerShare. Before that response arrives the user
        // gets a retry toast. An exception while reading the response fields is printed, and no
        // dialog opens.
        rl_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (shareResourseResp == null) {
                        MentionUtil.showToast(activity, "暂无数据，稍后重试");
                        return;
                    }
                    ShareList shareList = new ShareList();
                    shareList.title = shareResourseResp.list.title;
                    shareList.url = shareResourseResp.list.url;
                    shareList.content_text = shareResourseResp.list.content;
                    shareList.imgUrl = shareResourseResp.list.imgUrl;
                    // Joins the title and the link with spaces; only the QQ option sends this
                    // combined text.
                    shareList.content = shareResourseResp.list.title + " " + shareResourseResp.list.url + " ";
                    showDialog(shareList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rl_Feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the fixed user id and display name shown here.
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("userId", "dz10000000");
                intent.putExtra("nickName", "客服小秘书");
                startActivity(intent);
            }
        });

        view.findViewById(R.id.llJobIntention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle userInfoBundle = new Bundle();
                // Attaches the resume data only when the host is a MainActivity. Request code 200
                // has no case in onActivityResult, so a result from that screen is dropped by the
                // switch.
                if (getActivity() instanceof MainActivity) {
                    userInfoBundle.putSerializable("resumeInfo", ((MainActivity) getActivity()).getResumePreviewInfo());
                }
                Intent editIntent = new Intent(getActivity(), PersonalIntensionActivity.class);
                editIntent.putExtras(userInfoBundle);
                startActivityForResult(editIntent, 200);
            }
        });

    }


    /**
     * Logs out of the chat client through DemoHelper. On success it clears has_identity, opens
     * ChangeActerActivity and closes every screen except SplashActivity; on failure it dismisses
     * the progress dialog and shows a toast.
     */
    private void logout() {
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                try {
                    // Waits one second on the callback's thread before touching the UI; an
                    // interruption only cuts the wait short.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        SharedPreferenceUtil.putInfoBoolean(getActivity(), "has_identity", false);
                        Intent intent = new Intent(getActivity(), ChangeActerActivity.class);
                        startActivity(intent);
                        // The new screen is started before the stack is cleared, so the app always
                        // has a screen to show.
                        ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        LoadingViewManager.dimissProgressDialog(getActivity());
                        MentionUtil.showToast(getActivity(), "unbind devicetokens failed");
                    }
                });
            }
        });
    }

    /**
     * Logs into the chat server under the other identity. The is_dz flag picks the prefix and is
     * flipped on each call: true gives "dy" plus userId and stores false, false gives "dz" plus
     * companyid and stores true. On success it reloads the local groups and conversations and
     * restarts at SplashActivity.
     */
    private void login() {
        if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Shows the progress dialog that the success and error callbacks dismiss.
        LoadingViewManager.getProgressDialog(getActivity());

        // Closes the local chat database before the user name changes, so it can be reopened for
        // the new account.
        DemoDBManager.getInstance().closeDB();

        final long start = System.currentTimeMillis();
        String s = "";
        if (SharedPreferenceUtil.getInfoBoolean(getActivity(), "is_dz", false)) {
            s = "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId");
            SharedPreferenceUtil.putInfoBoolean(getActivity(), "is_dz", false);
        } else {
            s = "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid");
            SharedPreferenceUtil.putInfoBoolean(getActivity(), "is_dz", true);
        }
        final String currentUsername = s;
        DemoHelper.getInstance().setCurrentUserName(currentUsername);
        final String currentPassword = SharedPreferenceUtil.getInfoString(getActivity(), "user_password");

        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                HttpLog.e("login: onSuccess");
                Log.i("aad", "登陆成功");
                // The dialog is dismissed only while the activity is not finishing.
                if (!getActivity().isFinishing()) {
                    LoadingViewManager.dimissProgressDialog(getActivity());
                }

                // 加载所有本地群和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // A failed nickname update is only logged and does not stop the restart.
                if (!EMClient.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim())) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                Intent intent = new Intent(getActivity(), SplashActivity.class);
                startActivity(intent);

                // The splash screen is started first, then every other screen is popped and the
                // host is finished, so only the splash remains.
                ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
                getActivity().finish();

            }

            @Override
            public void onProgress(int progress, String status) {
                HttpLog.e("login: onProgress");
                Log.i("aad", "登陆ing" + status.toString());
            }


            @Override
            public void onError(final int code, final String message) {
                HttpLog.e("login: onError: " + code);
                Log.i("aad", "登陆失败 " + code);
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        LoadingViewManager.dimissProgressDialog(getActivity());
                        MentionUtil.showToast(getActivity(), getString(R.string.Login_failed) + message);
                    }
                });
            }
        });

    }

    /**
     * Shows the share sheet anchored to the bottom of the screen. Each of the four buttons builds
     * its own ShareParams from the given item and reports back to this fragment.
     */
    private void showDialog(ShareList item) {
        final ShareList shareList = item;
        View bottomView = activity.getLayoutInflater().inflate(
                R.layout.share_choose_dialog, null);
        dialog = new Dialog(activity,
                R.style.transparentFrameWindowStyleSharePhoto);
        dialog.setContentView(bottomView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height, with the attributes applied just before show(),
        // pushes the window to the bottom edge.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        bottomView.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(shareList.title);
                        sp.setText(shareList.content_text);
                        sp.setUrl(shareList.url);
                        sp.setImageUrl(shareList.imgUrl);


                        // The first two options use share type 4 with title, text, link and image.
                        // Only the QZone option adds the title link and comment, and the QQ option
                        // sends just a fixed title and the combined text.
                        sp.setShareType(4);
                        Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                        plat.setPlatformActionListener(MyFragment.this); // 设置分享事件回调
                        // 执行图文分享
                        plat.share(sp);
                    }
                });
        bottomView.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(shareList.title);
                        sp.setText(shareList.content_text);
                        sp.setUrl(shareList.url);
                        sp.setImageUrl(shareList.imgUrl);
                        sp.setShareType(4);
                        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                        plat.setPlatformActionListener(MyFragment.this); // 设置分享事件回调
                        // 执行图文分享
                        plat.share(sp);
                    }
                });
        bottomView.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Platform.ShareParams sp = new Platform.ShareParams();

                        sp.setTitle(shareList.title);
                        sp.setText(shareList.content_text);
                        sp.setUrl(shareList.url);
                        sp.setTitleUrl(shareList.url);
                        sp.setComment("推荐");
                        sp.setImageUrl(shareList.imgUrl);
                        Platform plat = ShareSDK.getPlatform(QZone.NAME);
                        plat.setPlatformActionListener(MyFragment.this); // 设置分享事件回调
                        // 执行图文分享
                        plat.share(sp);
                    }
                });
        bottomView.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("邀请");
                        sp.setText(shareList.content);
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener(MyFragment.this); // 设置分享事件回调
                        // 执行图文分享
                        qq.share(sp);
                        // Only the QQ option cancels the sheet; after the other three shares it
                        // stays open.
                        dialog.cancel();
                    }
                });

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Stores the uid from a response only while the user is signed out, and clears checkcode at
     * the same time; a null response is ignored.
     */
    private Handler handlerUid = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean != null) {
                if (!SharedPreferenceUtil.isLogin(context)) {
                    SharedPreferenceUtil.putInfoString(context, "checkcode", "");
                    SharedPreferenceUtil.putInfoString(context, "uid", baseBean.uid);
                }
            }
        }
    };

    /**
     * Called by ShareSDK after any platform reports success. It posts the stored uid through the
     * inherited map, with a fresh Handler, so the reply is not read here.
     */
    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        map.put("uid", SharedPreferenceUtil.getInfoString(activity, "uid"));
        String url = "http://api.recruit.example/User/ShareApp";
        CommonController.getInstance().post(url, map, activity, new Handler(), BaseBean.class);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
    }

    @Override
    public void onCancel(Platform plat, int action) {
    }

    /**
     * The bitmap returned in the crop result's extras; setPicToView saves it to disk before
     * uploading.
     */
    private Bitmap uploadPhoto;

    /**
     * Clears the files of the previous avatar change before showing the chooser. That cleanup runs
     * only when pathString is set, that is after at least one crop has been saved. The chooser
     * starts the album (request 1) or the camera (request 2), and onActivityResult continues from
     * there.
     */
    private void showDialogPhoto() {
        if (pathString != null) {
            File file = new File(pathString);
            if (file.exists()) {
                Log.e("aab", "delete1");
                file.delete();
            }
            // These names reuse the last tempPathString, so they point at the camera capture from
            // that earlier round.
            File file1 = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma.jpg");
            if (file1.exists()) {
                Log.e("aab", "delete2");
                file1.delete();
            }
            File file2 = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString + "xiaoma~2.jpg");
            if (file2.exists()) {
                Log.e("aab", "delete3");
                file2.delete();
            }
        }

        View bottomView = getActivity().getLayoutInflater().inflate(
                R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(getActivity(),
                R.style.transparentFrameWindowStylePhoto);
        dialog.setContentView(bottomView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        bottomView.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        bottomView.findViewById(R.id.btnAlbum).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent getAlbum;
                        // Before KitKat a generic content picker is used, on later versions the
                        // media image picker. Both are then narrowed to images, and the result
                        // returns as request 1.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            getAlbum = new Intent(Intent.ACTION_GET_CONTENT, null);
                        } else {
                            getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(getAlbum, 1);
                        dialog.cancel();
                    }
                });
        bottomView.findViewById(R.id.btnCamera).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Gives each capture a fresh prefix, for example "X" plus ten time digits
                        // plus two random digits, followed by xiaoma.jpg. The prefix is kept in a
                        // field so onActivityResult can rebuild the same path.
                        tempPathString = MyFragment.this.getOutTradeNo();
                        Intent getImageByCamera = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        File file;
                        file = new File(Environment.getExternalStorageDirectory(), tempPathString +
                                "xiaoma.jpg");
                        // The camera app gets the file as a FileProvider URI, whose authority is
                        // the package name plus ".fileprovider"; it must match a provider declared
                        // in the manifest.
                        Uri imageUri = FileProvider.getUriForFile(
                                MyFragment.this.requireContext(),
                                MyFragment.this.requireContext().getPackageName() + ".fileprovider", file);
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(getImageByCamera, 2);
                        dialog.cancel();
                    }
                });
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Set by the camera button and read back by onActivityResult and by the next cleanup in
     * showDialogPhoto; it stays null until the camera has been used once.
     */
    private String tempPathString;

    // 生成带时间戳和两位随机数的文件名前缀
    private String getOutTradeNo() {
        // Builds a prefix from "X", the month, day, hour, minute and second, then a number from 10
        // to 98. Math.random() * 89 + 10 lies in [10, 99), and the cast drops the fraction, so the
        // suffix is always two digits.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
        Date date = new Date();
        String key = format.format(date);
        key = "X" + key;
        key = key + (int) (Math.random() * 89 + 10);
        return key;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK ends here, including a cancelled picker, camera or crop.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 如果是直接从相册获取
            case 1:
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                if (data != null) {
                    if (data.getData() == null) {
                        return;
                    }
                    startPhotoZoom(data.getData());
                }
                break;
            // 如果是调用相机拍照时
            case 2:
                // Rebuilds the capture path from tempPathString and camera_filename, the same name
                // the camera button wrote to, and passes it on as a file URI.
                File temp = new File(Environment.getExternalStorageDirectory() + "/" + tempPathString + camera_filename);
                startPhotoZoom(Uri.fromFile(temp));
                break;
            // 取得裁剪后的图片
            case 3:
                if (data != null) {
                    // The crop result is handled only when an Intent came back; setPicToView then
                    // looks for the bitmap in its extras.
                    setPicToView(data);
                }
                break;

        }
    }

    /**
     * The file name ending shared by the camera capture and the path rebuilt in onActivityResult.
     */
    private static final String camera_filename = "xiaoma.jpg";

    /**
     * Starts the system crop activity with a 1:1 ratio and a 140 by 140 output, asking for the
     * bitmap in the result and answering as request 3. First it copies the image into MediaStore.
     * When that works, the crop writes into the new entry and fileUri keeps its URI for
     * setPicToView; when the copy throws or returns empty, the crop writes back into the source
     * URI.
     */
    public void startPhotoZoom(Uri uri) {
        String real;
        try {

            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            real = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
        } catch (IOException e) {
            real = "";
            e.printStackTrace();
        }
        // The crop is skipped entirely only when both the copy and the source URI string are
        // empty.
        if (TextUtils.isEmpty(real)) {
            if (!TextUtils.isEmpty(uri.toString())) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 140);
                intent.putExtra("outputY", 140);
                intent.putExtra("return-data", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                startActivityForResult(intent, 3);
            }
        } else {
            fileUri = Uri.parse(real);

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 140);
            intent.putExtra("outputY", 140);
            intent.putExtra("return-data", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Turns the crop result into the avatar. The bitmap comes from the "data" extra when extras
     * exist, otherwise it is decoded from fileUri. It is saved as "photo" plus the current
     * milliseconds plus ".jpg", shown at once from that file, and sent as a single logo entry to
     * the upload request.
     */
    private void setPicToView(Intent picdata) {
        uploadImageInfos = new ArrayList<UploadImageInfo>();
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Log.e("aab", "extras != null");
            uploadPhoto = bundle.getParcelable("data");
            // pathString is kept so the next showDialogPhoto can delete this file.
            pathString = ImageDispose.saveMyBitmap(uploadPhoto, "photo" + System.currentTimeMillis() + ".jpg");
            Log.e("aab", "file://" + pathString);
            imageLoader.displayImage("file://" + pathString, ivUserLogo, options);
            UploadImageInfo uploadImageInfo = new UploadImageInfo();
            uploadImageInfo.imageName = "logo";
            uploadImageInfo.imagePath = pathString;
            uploadImageInfos.add(uploadImageInfo);
        } else {
            try {
                // The stream is closed in the finally block even when decoding throws; an
                // IOException ends the method before anything is uploaded.
                InputStream in = getActivity().getContentResolver().openInputStream(fileUri);
                Bitmap croppedBitmap;
                try {
                    croppedBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                pathString = ImageDispose.saveMyBitmap(croppedBitmap, "photo" + System.currentTimeMillis() + ".jpg");
                Log.e("aab", "file://" + pathString);
                imageLoader.displayImage("file://" + pathString, ivUserLogo, options);

                UploadImageInfo uploadImageInfo = new UploadImageInfo();
                uploadImageInfo.imageName = "logo";
                uploadImageInfo.imagePath = pathString;
                uploadImageInfos.add(uploadImageInfo);

            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        Log.i("aab", "上传");
        String url = "http://api.recruit.example/FastRecruit/addResumePhoto";
        // Sends the one logo entry together with the inherited map; the reply goes to a fresh
        // Handler and is not read here.
        CommonController.getInstance().postTopic(url, context, new Handler(), uploadImageInfos, map, CheckCodeResp.class);
    }


}
