/*
 * Drives the employer-side personal-centre screen. It inflates a layout of shortcut rows and wires
 * each row to open another screen, often first checking the stored login state and sending
 * logged-out users to the code-login screen. Header and counters are filled from a company-info
 * request sent in onResume whenever the user is logged in; its Handler stores the reply in resp,
 * which the certification row later reads. A share-resource request made once in onCreate fills
 * shareResourseResp, which the share row turns into a bottom dialog of four ShareSDK platforms,
 * with this fragment as the result listener.
 */
package dy.dz.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.peldavik.base.util.StringUtil;

import dy.activity.ChangeActerActivity;
import dy.activity.CouponActivity;
import dy.activity.DemoHelper;
import dy.activity.MyApplication;
import dy.activity.SplashActivity;
import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.MyFragmentResp;
import dy.bean.ShareList;
import dy.bean.ShareResourseResp;
import dy.controller.CommonController;
import dy.dz.AuthenticationAllActivity;
import dy.dz.ChangeInfoActivity;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzMyInfoActivity;
import dy.dz.DzResumeSetActivity;
import dy.dz.DzVisitantActivity;
import dy.dz.InterviewActivityV2;
import dy.dz.RecruitPositionListActivity;
import dy.huanxin.db.DemoDBManager;
import dy.huanxin.ui.ChatActivity;
import dy.job.HelpActivity;
import dy.job.JobDetailBigPhotoActivity;
import dy.job.SettingActivity;
import dy.job.UrlFragmentActivity;
import dy.mvvm.company.info.CompanyInfoActivity;
import dy.mvvm.company.mine.MineWalletActivity;
import dy.util.CurrentBottomState_DZ;
import dy.util.LoadingViewManager;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.view.CircleImageView;
import dy.view.dialog.ReportPhoneDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/*
 * 个人中心
 */
public class DzMyFragment extends SuperFragment implements OnClickListener, PlatformActionListener {
	/**
	 * Share-choice dialog; showDialog builds a fresh one on every call, and each platform button
	 * dismisses it after starting its share.
	 */
	private Dialog dialog;
	/**
	 * Image options for the header logo: the default large user logo covers loading, an empty URL
	 * and any failure, and results are cached in memory and on disk.
	 */
	private DisplayImageOptions options;
	private CircleImageView ivUserHeadIcon;
	private TextView tvTop, tv_wallet, tv_ticket, tv_merchant;
	private TextView tvUserName;
	private TextView tvSubtitle, tv_friend_count;
	private TextView tvPositionTitle;
	private TextView tvRecruitCount;
	private TextView tvResumeCount;
	private TextView tvInterviewCount;
	private TextView tvVisitantCount;
	private TextView tvResumeHint;
	private TextView tvInterviewHint;
	private TextView tvVisitantHint;

	private RelativeLayout rlTopUserInfo;
	private RelativeLayout rl_merchant, rl_verify, rl_switch, rl_Share, rl_Feedback, rl_set;

	private ImageView ivInfo;
	
	/**
	 * Last company-info reply from onResume's request; it stays null until the first reply
	 * arrives, which is why the certification row falls back to defaults.
	 */
	private MyFragmentResp resp;
	/**
	 * Share resources fetched once in onCreate; null until handlerShare runs, and the share row
	 * refuses to open the dialog while it is null.
	 */
	private ShareResourseResp shareResourseResp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Share resources are requested at the end of this method rather than in onResume, so they
		// are fetched once per fragment creation, with the reply going to handlerShare and no
		// progress dialog.
		super.onCreate(savedInstanceState);
		// Tells the bottom bar helper which entry is current, passing this screen's index 4.
		CurrentBottomState_DZ.changeBottomButtonsState_DZ(activity, 4);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)//加载中
				.showImageForEmptyUri(R.drawable.user_logo_default_big)//URL为null
				.showImageOnFail(R.drawable.user_logo_default_big)//url错误或服务器的问题等所有失败情况
				.considerExifParams(true)
				.cacheInMemory(true).cacheOnDisk(true).build();

		//分享资源
		CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/getShareResourse", map, activity, handlerShare, ShareResourseResp.class);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in the view field because initView and its listeners look up every child through
		// it, so initView must run after this inflation.
		view = inflater.inflate(R.layout.dzmy_fragment_new, container, false);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes header and counters on every resume, so numbers changed in child screens show
		// on return; for logged-out users nothing is requested and the views keep their current
		// content.
		if(SharedPreferenceUtil.isLogin(getActivity())){
			LinkedHashMap<String, String> map = new LinkedHashMap<>();
			// Company info is keyed by the uid saved under dz_uid; the reply is parsed into
			// MyFragmentResp and delivered to handler.
			map.put("uid", SharedPreferenceUtil.getInfoString(getActivity(), "dz_uid"));
			CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/getCompanyInfo", map, context, handler, MyFragmentResp.class);
		}
	}

	/**
	 * Binds views and attaches every click action; rows that need an account check the login state
	 * at click time, so logging in later works without rebinding.
	 */
	private void initView() {
		tvTop = (TextView) view.findViewById(R.id.tvTop);
		ivUserHeadIcon = (CircleImageView) view.findViewById(R.id.ivUserHeadIcon);
		tvUserName = (TextView) view.findViewById(R.id.tvUserName);
		tvSubtitle = (TextView) view.findViewById(R.id.tvSubtitle);
		tvPositionTitle = (TextView) view.findViewById(R.id.tvPositionTitle);
		tv_merchant = (TextView) view.findViewById(R.id.tv_merchant);
		tv_friend_count = (TextView) view.findViewById(R.id.tv_friend_count);
		tv_wallet = (TextView) view.findViewById(R.id.tv_wallet);
		tv_ticket = (TextView) view.findViewById(R.id.tv_ticket);
		ivInfo = view.findViewById(R.id.ivInfo);

		rl_merchant = (RelativeLayout) view.findViewById(R.id.rl_merchant);
		rl_verify = (RelativeLayout) view.findViewById(R.id.rl_verify);
		rl_switch = (RelativeLayout) view.findViewById(R.id.rl_switch);
		rl_Share = (RelativeLayout) view.findViewById(R.id.rl_Share);
		rl_Feedback = (RelativeLayout) view.findViewById(R.id.rl_Feedback);
		rl_set = (RelativeLayout) view.findViewById(R.id.rl_set);
		rlTopUserInfo = (RelativeLayout) view.findViewById(R.id.rlTopUserInfo);

		tvRecruitCount = (TextView) view.findViewById(R.id.tvRecruitCount);
		tvResumeCount = (TextView) view.findViewById(R.id.tvResumeCount);
		tvInterviewCount = (TextView) view.findViewById(R.id.tvInterviewCount);
		tvVisitantCount = (TextView) view.findViewById(R.id.tvVisitantCount);

		tvResumeHint = (TextView) view.findViewById(R.id.tvResumeHint);
		tvInterviewHint = (TextView) view.findViewById(R.id.tvInterviewHint);
		tvVisitantHint = (TextView) view.findViewById(R.id.tvVisitantHint);
		// Only the coupon row is routed through this fragment's own onClick; every other row gets
		// its own listener below.
		view.findViewById(R.id.rl_coupon).setOnClickListener(this);
		tvTop.setText("我的");
		// Opens the public-information and complaint page in the in-app web screen, passing its
		// title and URL as extras.
		view.findViewById(R.id.tv_info_pri).setOnClickListener(v -> {
			Intent intent = new Intent(requireContext(), UrlFragmentActivity.class);
			intent.putExtra("title", "信息公开及投诉举报");
			intent.putExtra("url_string", "http://web.example/jp/userReport.html");
			startActivity(intent);
		});
		view.findViewById(R.id.tv_phone).setOnClickListener(v -> new ReportPhoneDialog(requireContext()).show());
		// The image viewer takes a list plus a start index, so a one-item list with position 0 is
		// built from the licence URL saved under xm_rlzy.
		view.findViewById(R.id.tv_rlzy).setOnClickListener(v -> {
			ArrayList<AdimageListItem> imgs = new ArrayList<>();
			AdimageListItem aa1 = new AdimageListItem();
			aa1.ad_image = SharedPreferenceUtil.getInfoString(requireContext(), "xm_rlzy");
			imgs.add(aa1);
			Intent intent = new Intent(requireContext(), JobDetailBigPhotoActivity.class);// 图片详情
			intent.putExtra("topiclist_photos", imgs);
			intent.putExtra("topiclist_photo_position", 0);
			intent.putExtra("top_title", "人力资源服务许可证");
			startActivity(intent);
			requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);
		});
		// Same single-image viewer flow as above, using the business-licence URL saved under
		// xm_yyzz.
		view.findViewById(R.id.tv_yyzz).setOnClickListener(v -> {
			ArrayList<AdimageListItem> imgs = new ArrayList<>();
			AdimageListItem aa1 = new AdimageListItem();
			aa1.ad_image = SharedPreferenceUtil.getInfoString(requireContext(), "xm_yyzz");
			imgs.add(aa1);
			Intent intent = new Intent(requireContext(), JobDetailBigPhotoActivity.class);// 图片详情
			intent.putExtra("topiclist_photos", imgs);
			intent.putExtra("topiclist_photo_position", 0);
			intent.putExtra("top_title", "营业执照");
			startActivity(intent);
			requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);
		});
		//门店管理
		rl_merchant.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three outcomes: logged out goes to code login; logged in with a non-blank
				// company_tal_id opens the company page in edit mode; logged in without one opens
				// the personal info screen. A whitespace-only id counts as missing through
				// isNotBlank.
				if (SharedPreferenceUtil.isLogin(context)) {
					String companyId = SharedPreferenceUtil.getInfoString(requireContext(),"company_tal_id");
					if (StringUtil.isNotBlank(companyId)) {
						Bundle bundle = new Bundle();
						bundle.putString("company_id", companyId);
						bundle.putBoolean("is_edit", true);
						Intent intent = new Intent(context, CompanyInfoActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, DzMyInfoActivity.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		//实名认证
		rl_verify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes both certification states and the prompt title from the last company-info
				// reply; before any reply arrives, both states are sent as "0" with a default
				// prompt asking for the legal or responsible person's ID card.
				if (SharedPreferenceUtil.isLogin(context)) {
					Intent intent = new Intent(context,AuthenticationAllActivity.class);
					if((DzMyFragment.this.resp!=null)){
						intent.putExtra("state1", DzMyFragment.this.resp.list.is_authentication);
					}else {
						intent.putExtra("state1", "0");
					}
					if((DzMyFragment.this.resp!=null)){
						intent.putExtra("state2", DzMyFragment.this.resp.list.is_card_authentication);
					}else {
						intent.putExtra("state2", "0");
					}
					if((DzMyFragment.this.resp!=null)){
						intent.putExtra("authentication_title", DzMyFragment.this.resp.list.authentication_title);
					}else {
						intent.putExtra("authentication_title", "请上传法人或负责人身份证");
					}
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		//我的钱包
		view.findViewById(R.id.rl_wallet).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wallet, help, visitor and resume-settings rows open their screens without any
				// login check.
				Intent intent = new Intent(DzMyFragment.this.activity, MineWalletActivity.class);
				startActivity(intent);
			}
		});
		//点击头像
		view.findViewById(R.id.rlHomeTop).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole top area, not just the avatar, opens the profile editor, with no login
                // check.
                Intent intent = new Intent(context, ChangeInfoActivity.class);
                startActivity(intent);
            }
        });
		//常见问题
		view.findViewById(R.id.rlCommonQuestion).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DzMyFragment.this.activity, HelpActivity.class);
				startActivity(intent);
			}
		});
		//切换
        rl_switch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When logged in this only runs logout, whose success path leads to the
				// role-choice screen; when logged out it clears is_dz before opening login.
				if (SharedPreferenceUtil.isLogin(getActivity())) {
					logout();
				}else {
					SharedPreferenceUtil.putInfoBoolean(getActivity(), "is_dz", false);
					Intent intent = new Intent(getActivity(),DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		//app推荐
        rl_Share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the share payload from the fetched resources; the plain-text content is
				// title, space, URL, space, so title "Jobs" and url "u" give "Jobs u ". Any
				// exception from missing fields is printed and no dialog is shown.
				try {
					if(shareResourseResp==null){
						MentionUtil.showToast(activity,
								"暂无数据，稍后重试");
						return;
					}
					ShareList shareList = new ShareList();
					shareList.title = shareResourseResp.list.title;
					shareList.url = shareResourseResp.list.url;
					shareList.content_text = shareResourseResp.list.content;
					shareList.imgUrl = shareResourseResp.list.imgUrl;
					shareList.content = shareResourseResp.list.title +" " +shareResourseResp.list.url + " ";// 分享内容
					showDialog(shareList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        //意见反馈
        rl_Feedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Feedback opens a chat with a fixed account id and display name rather than a
				// form.
				Intent intent = new Intent(activity, ChatActivity.class);
				intent.putExtra("userId", "dy14370262");
				intent.putExtra("nickName", "招聘小秘书");
				startActivity(intent);
			}
		});
        //设置
        rl_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SettingActivity.class);
				startActivity(intent);
			}
		});
		//发布职位
		view.findViewById(R.id.rl_recruit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The post, resume and interview rows read the stored is_login flag directly,
				// treating an absent flag as logged out.
				if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
					Intent intent = new Intent(context, RecruitPositionListActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		view.findViewById(R.id.rl_resume).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
					// Resume and interview rows open the same screen; select_interview_position
					// picks the starting tab, 0 here and 1 for the interview row.
					Intent intent = new Intent(DzMyFragment.this.activity, InterviewActivityV2.class);
					intent.putExtra("select_interview_position", 0);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		view.findViewById(R.id.rl_focus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
					Intent intent = new Intent(DzMyFragment.this.activity, InterviewActivityV2.class);
					intent.putExtra("select_interview_position", 1);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		view.findViewById(R.id.rl_Visitant).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DzMyFragment.this.activity, DzVisitantActivity.class);
				startActivity(intent);
			}
		});
		view.findViewById(R.id.rl_ticket).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DzMyFragment.this.activity, DzResumeSetActivity.class);
				startActivity(intent);
			}
		});
	}

	// ***********************分享***************************
	private Handler handlerShare = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				shareResourseResp = (ShareResourseResp) msg.obj;
				if(shareResourseResp.success==1){

				}else {
					MentionUtil.showToast(activity, shareResourseResp.error);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Shows a progress dialog, then logs out of the chat account through DemoHelper with false as
	 * its first argument; view and navigation work in the callbacks goes through runOnUiThread.
	 */
	private void logout() {
		LoadingViewManager.getProgressDialog(getActivity());
		DemoHelper.getInstance().logout(false,new EMCallBack() {

			@Override
			public void onSuccess() {
				try {
					// Waits one second on the callback thread before switching screens.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						// Clears has_identity, opens the role-choice screen, then closes every
						// stacked activity except SplashActivity so back cannot return to the
						// employer screens.
						SharedPreferenceUtil.putInfoBoolean(getActivity(), "has_identity", false);
						Intent intent = new Intent(getActivity(),ChangeActerActivity.class);
						startActivity(intent);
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
					@Override
					public void run() {
						// On failure the dialog is closed and the user stays on this screen.
						LoadingViewManager.dimissProgressDialog(getActivity());
						MentionUtil.showToast(getActivity(), "unbind devicetokens failed");
					}
				});
			}
		});
	}

	/**
	 * Re-logs into the chat service under the other role's account: it closes the local chat
	 * database, flips is_dz, derives the new user name and signs in with the stored password.
	 */
	private void login() {
		// Returns before any state change when offline, so is_dz is only flipped when a login
		// attempt follows.
		if (!EaseCommonUtils.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		LoadingViewManager.getProgressDialog(getActivity());
		DemoDBManager.getInstance().closeDB();
		System.currentTimeMillis();
		// 在求职者(dy)与商家(dz)聊天账号之间切换
		String currentUsername;
		// With is_dz true and userId "42" the name becomes "dy42" and is_dz turns false; with
		// is_dz false and companyid "7" it becomes "dz7" and is_dz turns true. The flag is flipped
		// before login, so it stays flipped even if login fails.
		if (SharedPreferenceUtil.getInfoBoolean(getActivity(), "is_dz", false)) {
			currentUsername = "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId");
			SharedPreferenceUtil.putInfoBoolean(getActivity(), "is_dz", false);
		} else {
			SharedPreferenceUtil.putInfoBoolean(getActivity(), "is_dz", true);
			currentUsername = "dz" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid");
		}
		// Recorded in DemoHelper before login starts, so the helper already holds the new name
		// when the callbacks run.
		DemoHelper.getInstance().setCurrentUserName(currentUsername);
		String password = SharedPreferenceUtil.getInfoString(getActivity(), "user_password");
		EMClient.getInstance().login(currentUsername, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				HttpLog.e("login: onSuccess");
				Log.i("aad", "登陆成功");
				// Dismissing is skipped when the host activity is already finishing.
				if (!getActivity().isFinishing()) {
					LoadingViewManager.dimissProgressDialog(getActivity());
				}
				// Loads groups and conversations for the new account, sets its nickname from
				// MyApplication.currentUserNick (a failure is only logged), fetches its profile
				// asynchronously, then restarts from SplashActivity with all other activities
				// closed.
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				if (!EMClient.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim())) {
					Log.e("LoginActivity", "update current user nick fail");
				}
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				Intent intent = new Intent(getActivity(), SplashActivity.class);
				startActivity(intent);
				ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
				getActivity().finish();
			}

			@Override
			public void onProgress(int progress, String status) {
				HttpLog.e("login: onProgress");
				Log.i("aad", "登陆ing" + status.toString());
			}

			@Override
			public void onError(int code, String message) {
				HttpLog.e("login: onError: " + code);
				Log.i("aad", "登陆失败 " + code);
				// The toast shows the localized login-failed text followed by the service's
				// message.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingViewManager.dimissProgressDialog(getActivity());
						MentionUtil.showToast(getActivity(), getString(R.string.Login_failed) + message);
					}
				});
			}
		});
	}
	
	/**
	 * Fills the header from a company-info reply and keeps it in resp for the certification row;
	 * no view is updated unless success is 1.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			resp = (MyFragmentResp) msg.obj;
			if (resp.success == 1) {
				// An empty logo leaves the current image in place rather than loading the default.
				if (!TextUtils.isEmpty(resp.list.logo))
					imageLoader.displayImage(resp.list.logo, ivUserHeadIcon, options);
				tvUserName.setText(resp.list.true_name);
				tvSubtitle.setText(resp.list.merchant_title);
				tv_merchant.setText(resp.list.merchant_count+"家门店");
				tvPositionTitle.setText(resp.list.position_titile);
				tv_ticket.setText(resp.list.resume_count+"份简历");

				// Each statistic arrives as a string: exactly "0" shows "-", any other value is
				// shown as it is.
				if(TextUtils.equals(resp.list.statistics.job_count , "0")){
					tvRecruitCount.setText("-");
				}else {
					tvRecruitCount.setText(resp.list.statistics.job_count);
				}
				if(TextUtils.equals(resp.list.statistics.resume_count , "0")){
					tvResumeCount.setText("-");
				}else {
					tvResumeCount.setText(resp.list.statistics.resume_count);
				}
				if(TextUtils.equals(resp.list.statistics.inter_count, "0")){
					tvInterviewCount.setText("-");
				}else {
					tvInterviewCount.setText(resp.list.statistics.inter_count);
				}
				if(TextUtils.equals(resp.list.statistics.guest_count , "0")){
					tvVisitantCount.setText("-");
				}else {
					tvVisitantCount.setText(resp.list.statistics.guest_count);
				}

				// Unread badges follow the same rule: hidden for "0", otherwise shown with the
				// count, so "3" shows a badge reading 3.
				if(TextUtils.equals(resp.list.statistics.resume_notview_count , "0")){
					tvResumeHint.setVisibility(View.GONE);
				}else {
					tvResumeHint.setVisibility(View.VISIBLE);
					tvResumeHint.setText(resp.list.statistics.resume_notview_count);
				}
				if(TextUtils.equals(resp.list.statistics.inter_notview_count, "0")){
					tvInterviewHint.setVisibility(View.GONE);
				}else {
					tvInterviewHint.setVisibility(View.VISIBLE);
					tvInterviewHint.setText(resp.list.statistics.inter_notview_count);
				}
				if(TextUtils.equals(resp.list.statistics.guest_notview_count , "0")){
					tvVisitantHint.setVisibility(View.GONE);
				}else {
					tvVisitantHint.setVisibility(View.VISIBLE);
					tvVisitantHint.setText(resp.list.statistics.guest_notview_count);
				}
				//钱包金额
				if (!TextUtils.isEmpty(resp.list.wallet_amount) && Double.valueOf(resp.list.wallet_amount) > 0) {
					// Reached only for a non-empty amount that parses above zero, so "12.5" shows
					// "12.5元"; empty, "0" or negative amounts clear the text, and a non-numeric
					// amount throws from Double.valueOf.
					tv_wallet.setText(resp.list.wallet_amount+"元");
				} else {
					tv_wallet.setText("");
				}
				// ivInfo is shown only when is_perfect is exactly "0"; INVISIBLE otherwise keeps
				// its space in the layout.
				if(TextUtils.equals(resp.list.is_perfect , "0")){
					ivInfo.setVisibility(View.VISIBLE);
				}else {
					ivInfo.setVisibility(View.INVISIBLE);
				}
				// "2" marks a passed check: both passed, business licence only, or business card
				// only each get their own text, and both "0" shows not certified. Any other mix,
				// such as "1" and "0", leaves the previous text unchanged.
				if("2".equals(resp.list.is_authentication) && "2".equals(resp.list.is_card_authentication)){
					tv_friend_count.setText("已通过认证");
				}else if("2".equals(resp.list.is_authentication)){
					tv_friend_count.setText("营业执照已通过认证");
				}else if("2".equals(resp.list.is_card_authentication)){
					tv_friend_count.setText("名片已通过认证");
				}else if(TextUtils.equals(resp.list.is_authentication,"0") && TextUtils.equals(resp.list.is_card_authentication,"0")){
					tv_friend_count.setText("未通过认证");
				}
			
			}
		};
	};
	
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
		map.put("uid", SharedPreferenceUtil.getInfoString(activity, "uid"));
		CommonController.getInstance().post("http://api.example/User/ShareApp", map, activity, new Handler(), BaseBean.class);
	}

	/**
	 * Share failures and cancellations produce no feedback.
	 */
	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
	}

	@Override
	public void onCancel(Platform platform, int i) {
	}
	
	/**
	 * Builds a full-width bottom sheet from share_choose_dialog; each of the four buttons fills
	 * Platform.ShareParams from shareList, registers this fragment as listener so onComplete
	 * fires, shares, and dismisses.
	 */
	private void showDialog(final ShareList shareList) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.share_choose_dialog, null);
		dialog = new Dialog(activity, R.style.transparentFrameWindowStyleSharePhoto);
		dialog.setContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// y set to the screen height pushes the window to the bottom edge; these attributes take
		// effect through onWindowAttributesChanged just before show.
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示位置
		// 设置宽度
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		view.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareList.title);
				sp.setText(shareList.content);
				sp.setUrl(shareList.url);
				// The two WeChat buttons set an image only when imgUrl is non-empty; the QQ and
				// Qzone buttons set it unconditionally and also link the title to the URL with a
				// fixed comment.
				if(!TextUtils.isEmpty(shareList.imgUrl)){
					sp.setImageUrl(shareList.imgUrl);
				}
				sp.setShareType(Platform.SHARE_WEBPAGE);// Platform.SHARE_WEBPAGE 网页类型

				// This first button shares to WeChat Moments, the second to WeChat friends, the
				// third to Qzone and the fourth to QQ, whatever the local variable names say.
				Platform weibo = ShareSDK.getPlatform(WechatMoments.NAME);
				weibo.setPlatformActionListener(DzMyFragment.this);
				weibo.share(sp);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(shareList.title);
				sp.setText(shareList.content);
				sp.setUrl(shareList.url);
				if(!TextUtils.isEmpty(shareList.imgUrl)){
					sp.setImageUrl(shareList.imgUrl);
				}
				sp.setShareType(4);// Platform.SHARE_WEBPAGE 网页类型
				Platform wechatmoments = ShareSDK.getPlatform(Wechat.NAME);//微信好友
				wechatmoments.setPlatformActionListener(DzMyFragment.this);
				wechatmoments.share(sp);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Platform.ShareParams sp = new Platform.ShareParams();// QQ空间
				sp.setTitle(shareList.title);
				sp.setText(shareList.content);
				sp.setUrl(shareList.url);
				sp.setTitleUrl(shareList.url); // 标题的超链接
				sp.setComment("推荐");
				sp.setImageUrl(shareList.imgUrl);
				Platform wechatmoments = ShareSDK.getPlatform(QZone.NAME);
				wechatmoments.setPlatformActionListener(DzMyFragment.this);
				wechatmoments.share(sp);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Platform.ShareParams sp = new Platform.ShareParams();// QQ好友
				sp.setTitle(shareList.title);
				sp.setText(shareList.content);
				sp.setUrl(shareList.url);
				sp.setTitleUrl(shareList.url); // 标题的超链接
				sp.setComment("推荐");
				sp.setImageUrl(shareList.imgUrl);
				Platform wechatmoments = ShareSDK.getPlatform(QQ.NAME);
				wechatmoments.setPlatformActionListener(DzMyFragment.this);
				wechatmoments.share(sp);
				dialog.dismiss();
			}
		});
		dialog.onWindowAttributesChanged(wl);
		// Tapping outside closes the dialog without sharing.
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dialog.show();
		
	}
	
	@Override
	public void onClick(View v) {
		// Only rl_coupon is registered with this listener, so any other id falls to the empty
		// default.
		switch (v.getId()) {
			case R.id.rl_coupon:
				Intent intent = new Intent();
				intent.setClass(getContext(), CouponActivity.class);
				startActivity(intent);
				break;
			default:
		}
	}
}
