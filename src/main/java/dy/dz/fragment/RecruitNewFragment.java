/*
 * Builds the company-side recruiting home screen: a header with the company's posted jobs, two ad
 * banners and a top picture, above a paged list of recommended candidates. onCreateView inflates
 * the header separately and attaches it to the recycler as a header view. onActivityCreated then
 * starts getData (company index plus top picture), getRecommendData (first candidate page) and
 * getLocation. Replies come back through Handlers and one Rx subscription on the main thread;
 * these write the shared resp, infos and pageIndex fields and redraw the header. Pull-to-refresh
 * restarts candidates at page 1, load-more asks for the current pageIndex, and later resumes
 * reload only the job list. Unread totals go to other screens as EventBus events.
 */
package dy.dz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hyphenate.easeui.model.MessageEvent;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.peldavik.base.util.StringUtil;
import com.peldavik.base.util.Util;

import dy.activity.DouPinAboutUsActivity;
import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.api.Api;
import dy.autoviewpager.AutoScrollPoster;
import dy.bean.BaseBean;
import dy.bean.CompanyCoupon;
import dy.bean.Coupon;
import dy.bean.FriendInfo;
import dy.bean.JobResponse;
import dy.bean.JobupData;
import dy.bean.MessageCountResp;
import dy.bean.RecommendPersonResp;
import dy.bean.RecruitBaseResp;
import dy.bean.RecruitJobInfo;
import dy.bean.UnReadEvent;
import dy.bean.UnReadMessageEvent;
import dy.controller.CommonController;
import dy.dz.AuthenticationActivity;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzMyInfoActivity;
import dy.dz.DzPersonInfoActivity;
import dy.dz.DzRecommendActivity;
import dy.dz.DzSelectPositionActivity;
import dy.dz.PositionDetailsActivity;
import dy.dz.RelevanceStoreActivity;
import dy.dz.SelectLuckyMoneyPositionActivity;
import dy.dz.TestRarderActivity;
import dy.huanxin.ui.ChatActivity;
import dy.job.UrlFragmentActivity;
import dy.mvvm.company.pullnew.PullNewHomeActivity;
import dy.mvvm.data.NewBannerData;
import dy.util.AESUtilNew;
import dy.util.Common;
import dy.util.CurrentBottomState_DZ;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.MyDialog;
import dy.view.dialog.HomeCouponView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lifecycle order matters: onCreate registers with EventBus and builds the image options,
 * onCreateView inflates and wires views, onActivityCreated requests data once views exist, and
 * onDestroy unregisters what onCreate registered.
 */
public class RecruitNewFragment extends SuperFragment {

	private TextView tvTop, btn_post, tvRight, tvInfoText, tvInfoHint, tv_luckymoney;

	/**
	 * Rows flagged with a new talk or new guest. addDataInfo and addDataInfoRefresh reset it to 0,
	 * and DataAdapter.getView adds 1 for each such flag each time it binds a row, so the value
	 * depends on which rows have been bound.
	 */
	private int unRead = 0;
	private TextView tvMoreQuan, tvButtonHead, tvButtonFoot;
	private RelativeLayout rlBannerBottom, rlTopicBanner, rlInfo, rlRecommend, rlTopBanner, rlBottomBanner, rlnotPosition, rlRecommendPersonTitle;
	private ImageView ivClose, ivMoreQuan, ivDalibao;
	private ListView lv_position;
	private View viewRecommendBottom;
	/**
	 * True until the first onResume. It lets that first resume skip getDataRefresh, because
	 * onActivityCreated has already requested the company index.
	 */
	private boolean isFrist = true;
	private DataAdapter dataAdapter;
	private DataAdapterRecommend dataAdapterRecommend;

	/**
	 * Jobs from the latest company index reply. It is replaced as a whole, may be null, and
	 * whether it is empty decides if candidate and header taps open their screens or ask the user
	 * to post a job first.
	 */
	private ArrayList<RecruitJobInfo> infos;
	/**
	 * The candidate page most recently received. It is only a holding list, because
	 * addDataRecommend copies its rows into allFriendInfos.
	 */
	private ArrayList<FriendInfo> friendInfos;
	/**
	 * Candidates gathered over every page loaded since the last page-1 load; this is the list
	 * handed to dataAdapterRecommend.
	 */
	private ArrayList<FriendInfo> allFriendInfos;

	/**
	 * Ad entries for the bottom and top banners, taken from resp.data.adList. Their order must
	 * match imageListBottom and imageList, because banner taps map a URL back to an entry by
	 * index.
	 */
	private List<JobupData> jobbottomItem, jobupItem;

	private int mWidth;
	private View loading;
	/**
	 * Next 1-based candidate page to request. Pull-to-refresh sets it back to 1, and
	 * addDataRecommend raises it by one only when a page brings rows.
	 */
	private int pageIndex = 1;
	/**
	 * Last company index reply, read from the cache or the network. addDataInfo and
	 * addDataInfoRefresh read it instead of taking a parameter, so every caller assigns it first.
	 */
	private RecruitBaseResp resp;
	private Button btnSure, btnSure1;

	private SmartRefreshLayout smartRefreshLayout;

	private AutoScrollPoster viewPager, viewPagerBottom;
	private DisplayImageOptions optionsSmall;
	private DisplayImageOptions optionslv;
	/**
	 * URLs handed to the banner posters. They are also searched with indexOf on a tap to find the
	 * matching ad entry.
	 */
	private List<String> imageList = new ArrayList<String>();
	private List<String> imageListBottom = new ArrayList<String>();
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ImageView> imageViewsBottom = new ArrayList<ImageView>();
	private LinearLayout flagLinearLayout;
	private LinearLayout flagBottomLinearLayout;
	private DisplayImageOptions options;
	/**
	 * Raw page position last reported by the top poster. It can grow past the ad count, so
	 * onPageSelected takes it modulo the size before marking a dot.
	 */
	private int currentItem = 0;
	private int currentBottomItem = 0;
	private HomeCouponView couponView;
	private View head;
	private RelativeLayout viewGuidance;
	private RelativeLayout viewGuidance1;
	private SwipeRecyclerView lvRecommendPeopleList;
	private FriendInfo currentFriendInfo;
	private MyDialog myDialog;
	/**
	 * Both are 16. norsize is used when a row shows a real count, and size is used for the "-"
	 * shown when a count is "0".
	 */
	private int norsize = 16, size = 16;// 所占区域字号大小

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root layout holds only the title bar, the refresh layout and the recycler.
		// Everything above the candidate list lives in the separately inflated head.
		view = inflater.inflate(R.layout.recruit_fragment_new, container, false);
		lvRecommendPeopleList = (SwipeRecyclerView) view.findViewById(R.id.lvRecommendPeopleList);
		// Inflated with a null parent so setUpListView can attach it to the recycler as a header
		// view.
		head = inflater.inflate(R.layout.recruit_fragment_new_head, null);
		mWidth = Utility.getScreenWidth(context);
		// Must run after both layouts are inflated and lvRecommendPeopleList is found, because
		// initView starts with setUpListView, which adds head to that recycler.
		initView();
		return view;
	}

	/**
	 * Finds views in the root and the header and wires every header tap. It then requests the
	 * unread message count and sets up pull-to-refresh. None of the job data is shown yet; that
	 * arrives through getData.
	 */
	private void initView() {
		tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvRight = (TextView) view.findViewById(R.id.tvRight);
		loading = view.findViewById(R.id.loading);
		// Runs before any header lookups so the header joins the recycler before data starts
		// flowing in.
		setUpListView();
		tvMoreQuan = (TextView) head.findViewById(R.id.tvMoreQuan);
		ivMoreQuan = (ImageView) head.findViewById(R.id.ivMoreQuan);
		ivDalibao = (ImageView) head.findViewById(R.id.ivDalibao);
		lv_position = (ListView) head.findViewById(R.id.lv_position);
		btn_post = (TextView) head.findViewById(R.id.btn_post);
		rlnotPosition = (RelativeLayout) head.findViewById(R.id.rlnotPosition);
		rlRecommendPersonTitle = (RelativeLayout) head.findViewById(R.id.rlRecommendPersonTitle);
		rlRecommend = (RelativeLayout) head.findViewById(R.id.rlRecommend);
		viewRecommendBottom = head.findViewById(R.id.viewRecommendBottom);
		tvButtonHead = (TextView) head.findViewById(R.id.tvButtonHead);
		tvButtonFoot = (TextView) head.findViewById(R.id.tvButtonFoot);
		tv_luckymoney = (TextView) head.findViewById(R.id.tv_luckymoney);
		tvInfoHint = (TextView) head.findViewById(R.id.tvInfoHint);
		// With jobs already posted, a logged-in user goes to the lucky-money position picker and
		// others go to the login screen. With no jobs, a dialog asks whether to post now, and its
		// confirm button goes through the same login check.
		tv_luckymoney.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (infos != null && infos.size() > 0) {
					if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
						Intent intent = new Intent(context, SelectLuckyMoneyPositionActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
						startActivity(intent);
					}
				} else {
					// The field is reassigned on each tap so the inner listener dismisses the
					// dialog that was just created and not an older one.
					myDialog = new MyDialog(context, "提示", "您还没有发布过招聘，确定现在发布吗？", new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
								Intent intent = new Intent(context, DzSelectPositionActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
								startActivity(intent);
							}
							myDialog.dismiss();
						}
					});
					myDialog.show();
				}
			}
		});
		// The title comes from the shared base module's app name string. The "测试" entry on the
		// right is hidden, so its listener only fires if something makes it visible.
		tvTop.setText(getString(com.peldavik.base.R.string.app_name));
		tvRight.setText("测试");
		tvRight.setVisibility(View.GONE);
		tvRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TestRarderActivity.class);
				startActivity(intent);
			}
		});
		rlTopBanner = (RelativeLayout) head.findViewById(R.id.rlTopBanner);
		rlBottomBanner = (RelativeLayout) head.findViewById(R.id.rlBottomBanner);
		rlTopicBanner = (RelativeLayout) head.findViewById(R.id.rlTopicBanner);
		rlBannerBottom = (RelativeLayout) head.findViewById(R.id.rlBannerBottom);
		viewPager = (AutoScrollPoster) head.findViewById(R.id.viewPager);
		viewPagerBottom = (AutoScrollPoster) head.findViewById(R.id.viewPagerBottom);
		DisplayMetrics display = ScreenInfo.getScreenInfo(activity);

		// Banner height is one fifth of the screen width; for example, a 1080 px wide screen gives
		// 216 px. Both banner containers share this single params object.
		RelativeLayout.LayoutParams mPagerParamsciecle = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (display.widthPixels * 1.0 / 5.0));
		rlTopicBanner.setLayoutParams(mPagerParamsciecle);
		rlBannerBottom.setLayoutParams(mPagerParamsciecle);

		tvInfoText = (TextView) head.findViewById(R.id.tvInfoText);
		// Setting the paint flags this way replaces any flags the paint already had with the
		// underline flag alone.
		tvInfoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvInfoText.getPaint().setAntiAlias(true);// 抗锯齿
		tvInfoText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceUtil.isLogin(context)) {
					Intent intent = new Intent(context, DzMyInfoActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		rlInfo = (RelativeLayout) head.findViewById(R.id.rlInfo);

		ImageView iv_top = (ImageView) head.findViewById(R.id.iv_top);

		// The top picture opens the pull-new home screen. getNewBanner decides whether the picture
		// is visible and loads its image.
		iv_top.setOnClickListener(v -> {
			Intent intent = new Intent(requireContext(), PullNewHomeActivity.class);
			startActivity(intent);
		});
		ivClose = (ImageView) head.findViewById(R.id.ivClose);
		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the close moment as a millisecond string. addDataInfo reads
				// "dz_close_time" back and parses it with Long.valueOf, so it must stay numeric.
				SharedPreferenceUtil.putInfoString(context, "dz_close_time", "" + System.currentTimeMillis());
				rlInfo.setVisibility(View.GONE);
			}
		});

		// Same gate as tv_luckymoney: a company with jobs goes to the recommend screen, and a
		// company without jobs gets the post-first dialog.
		head.findViewById(R.id.rlRecommendPersonTitle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infos != null && infos.size() > 0) {
					if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
						Intent intent = new Intent(context, DzRecommendActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
						startActivity(intent);
					}
				} else {

					myDialog = new MyDialog(context, "提示", "您还没有发布过招聘，确定现在发布吗？", new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
								Intent intent = new Intent(context, DzSelectPositionActivity.class);
								startActivity(intent);
							} else {
								Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
								startActivity(intent);
							}
							myDialog.dismiss();
						}
					});
					myDialog.show();
				}

			}
		});
		/*
		 * 发布新招聘
		 */
		head.findViewById(R.id.rlPostNewRecruit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posting a new job needs a login; without one the user is sent to the
				// verification-code login screen instead.
				if (SharedPreferenceUtil.isLogin(getActivity())) {
					Intent intent = new Intent(context, DzSelectPositionActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});

		// The empty-state card leads into the same post-a-job flow as the post button.
		head.findViewById(R.id.rlnotPosition).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharedPreferenceUtil.isLogin(getActivity())) {
					Intent intent = new Intent(context, DzSelectPositionActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});

		// Reads the application's manifest meta-data to get the channel value logged below. The
		// channel only reaches ivDalibao's visibility.
		ApplicationInfo appInfo = null;
		try {
			appInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String umChannel = appInfo.metaData.getString("UMENG_CHANNEL");
		HttpLog.e("umChannel = " + umChannel);
		if ("DZJP_MK_BD".equals(umChannel)) {
			ivDalibao.setVisibility(View.GONE);
		} else {
			ivDalibao.setVisibility(View.GONE);
		}

		// Logged-out users get no company index reply, so the empty-state card is shown here at
		// once. addDataInfo switches it off when jobs arrive.
		if (!SharedPreferenceUtil.isLogin(getActivity())) {
			rlnotPosition.setVisibility(View.VISIBLE);
		}

		// A logged-in tap opens an in-app web page whose address ends with the stored company id.
		// Logged-out users go to login.
		ivDalibao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (SharedPreferenceUtil.isLogin(getActivity())) {
					Intent intent = new Intent(getActivity(), UrlFragmentActivity.class);
					intent.putExtra("title", "招聘大礼包");
					intent.putExtra("url_string", "http://www.recruit.example/jp/index/user_id/" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});

		// Asks for unread message totals with no parameters and without a progress dialog.
		// messageHandler turns the reply into an EventBus event.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		String URL = "http://php.recruit.example/FastRecruit/getUnreadMsgCountDZ";
		CommonController.getInstance().postNoProgressDialog(URL, params, getActivity(), messageHandler, MessageCountResp.class);
		viewGuidance = (RelativeLayout) head.findViewById(R.id.viewGuidance);
		btnSure = (Button) head.findViewById(R.id.btnSure);
		viewGuidance1 = (RelativeLayout) head.findViewById(R.id.viewGuidance1);
		btnSure1 = (Button) head.findViewById(R.id.btnSure1);
		// The refresh layout is looked up last, and initRefreshLayout must follow it because that
		// method dereferences the field.
		smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
		initRefreshLayout();
	}

	/**
	 * A pull resets pageIndex to 1 so that handlerRecommendPerson and addDataRecommend replace the
	 * candidate list instead of adding to it. Only candidates reload here; the job header is
	 * refreshed by onResume and the EventBus subscriber.
	 */
	private void initRefreshLayout() {
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				pageIndex = 1;
				getRecommendData();

			}

		});
	}

	/**
	 * The recycler shows the header followed by candidate rows. Load-more fires near the end of
	 * the list and requests the current pageIndex, which is advanced only after a page with rows
	 * has been added.
	 */
	private void setUpListView() {

		// 开启自动加载功能。
		lvRecommendPeopleList.addHeaderView(head);
		lvRecommendPeopleList.useDefaultLoadMore(); // 使用默认的加载更多的View。
		lvRecommendPeopleList.setAutoLoadMore(true); // 当显示倒数第二个Item的时候，自动执行加载更多。
		lvRecommendPeopleList.setLayoutManager(new LinearLayoutManager(getActivity()));
		lvRecommendPeopleList.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// 加载更多的监听。
				getRecommendData();
			}
		});
		// Made with only a row layout. Rows arrive later through setData in addDataRecommend.
		dataAdapterRecommend = new DataAdapterRecommend(getActivity(), R.layout.position_people_info_item);
		lvRecommendPeopleList.setAdapter(dataAdapterRecommend);

	}

	@Subscribe
	public void onEventMainThread(MessageEvent event) {
		if (TextUtils.equals(event.resultStatus, "RecruitPreviewActivity") || TextUtils.equals(event.resultStatus, "PostSuccessActivity")) {
			getData();
		}
	}

    /**
     * Receives the company index requested by getData. On success it caches the reply under
     * "RecruitBaseResp" so the next getData can draw from the cache before the network answers. On
     * failure it shows the server message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Casts msg.obj to the class that getData passed to post, and stores it in the shared
            // resp field that addDataInfo reads.
            resp = (RecruitBaseResp) msg.obj;
            if (resp.success == 1) {
                mCache.put("RecruitBaseResp", resp);
                addDataInfo();
            } else {
                Toast.makeText(context, resp.msg, Toast.LENGTH_SHORT).show();
            }
        }

    };
	/**
	 * Handles the unread count request from initView. Failures are ignored silently.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MessageCountResp resp = (MessageCountResp) msg.obj;
			if (resp.success == 1) {
				// Adds the three counters into one badge value; for example, 3 messages + 2 job
				// notices + 1 red packet gives 6, which is posted as dzMessageCount.
				int dzMessageCount = resp.list.message_count + resp.list.job_count + resp.list.redpack_count;
				// 消息 聊天 气泡
				UnReadMessageEvent unReadMessageEvent = new UnReadMessageEvent();
				unReadMessageEvent.dzMessageCount = dzMessageCount;
				EventBus.getDefault().post(unReadMessageEvent);
			}
		}

	};
	/**
	 * Same caching as handler, but it calls addDataInfoRefresh, which redraws only the job list
	 * and the unread event and leaves titles, banners and the coupon as they were.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			resp = (RecruitBaseResp) msg.obj;
			if (resp.success == 1) {
				mCache.put("RecruitBaseResp", resp);
				addDataInfoRefresh();
			} else {
				Toast.makeText(context, resp.msg, Toast.LENGTH_SHORT).show();
			}
		}

	};
	/**
	 * Reply for one candidate page. It always hides the loading view and ends the pull animation
	 * first, so a failed request still stops the spinner.
	 */
	private Handler handlerRecommendPerson = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RecommendPersonResp resp = (RecommendPersonResp) msg.obj;
			loading.setVisibility(View.GONE);
			smartRefreshLayout.finishRefresh();
			// A page with rows shows the section and adds the rows, and loadMoreFinish(false,
			// true) marks "not empty, more to come". An empty page or a failed code marks "empty,
			// nothing more", which stops further auto load-more.
			if (resp.code == 1) {
				if(resp.data.list!=null&&resp.data.list.size()>0){
					rlRecommendPersonTitle.setVisibility(View.VISIBLE);
					rlRecommend.setVisibility(View.VISIBLE);
					viewRecommendBottom.setVisibility(View.GONE);
					addDataRecommend(resp);
					lvRecommendPeopleList.loadMoreFinish(false, true);// 显示或隐藏“没有更多数据”用的View。
				}else{
					lvRecommendPeopleList.loadMoreFinish(true, false);// 显示或隐藏“没有更多数据”用的View。
					// pageIndex is still 1 only if no page with rows has arrived since the last
					// reset, so an empty first page hides the whole candidate section. On later
					// pages the rows already shown stay.
					if (pageIndex == 1) {
						rlRecommendPersonTitle.setVisibility(View.GONE);
						rlRecommend.setVisibility(View.GONE);
						viewRecommendBottom.setVisibility(View.GONE);
					}
				}
			}else{
				lvRecommendPeopleList.loadMoreFinish(true, false);// 显示或隐藏“没有更多数据”用的View。
			}
		}

	};
	/**
	 * On success it opens chat with the selected candidate. The chat id is user_type and user_id
	 * joined as strings, so currentFriendInfo must be set before the request whose reply lands
	 * here.
	 */
	private Handler handlerCheck = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseBean bean = (BaseBean) msg.obj;
			if (bean.success == 1) {
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("userId", currentFriendInfo.user_type + currentFriendInfo.user_id);
				intent.putExtra("nickName", currentFriendInfo.true_name);
				startActivity(intent);
			} else {
				MentionUtil.showToast(getActivity(), bean.error);
			}
		}

	};

	/**
	 * Logged-in users first get the cached reply drawn at once, then a fresh request with a
	 * progress dialog whose reply goes to handler. The top picture is requested whether or not the
	 * user is logged in.
	 */
	public void getData() {
		if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
			// mCache is inherited. A miss returns null, and the header is then left as it is until
			// the network reply arrives.
			resp = (RecruitBaseResp) mCache.getAsObject("RecruitBaseResp");

			if (resp != null) {
				addDataInfo();
			}
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("company_id", SharedPreferenceUtil.getInfoString(context, "companyid"));
			String URL = "http://php.recruit.example/FastRecruit/getCompanyIndex";
			CommonController.getInstance().post(URL, params, context, handler, RecruitBaseResp.class);

		}
		getNewBanner();
	}

	/**
	 * Sends channel type, platform and the encrypted company id. If encryption throws, company_id
	 * is simply left out and the request still goes out.
	 */
	private void getNewBanner() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("channelType", getResources().getString(R.string.chanel_type));
		jsonObject.put("platform", "Android");
		try {
			jsonObject.put("company_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(Util.getContext(), "companyid")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Api.getInstance().getNewBanner(jsonObject)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<JobResponse>() {
					@Override
					public void accept(JobResponse jobResponse) throws Exception {
						// A null reply or null data ends here without touching iv_top, so the
						// picture keeps whatever visibility it had.
						if (null != jobResponse) {
							//如果data 数据为 null  return.
							if (null == jobResponse.getData()) {
								return;
							}
							// getData returns an untyped value, so it is serialized and parsed
							// again into NewBannerData objects. A null result changes nothing, and
							// an empty list hides the picture.
							List<NewBannerData> list = GsonUtils.fromJson(GsonUtils.toJson(jobResponse.getData()), GsonUtils.getListType(NewBannerData.class));
							if (null != list) {
								//如果list为空 那么直接隐藏掉 iv_top
								if (list.isEmpty()) {
									head.findViewById(R.id.iv_top).setVisibility(View.GONE);
								} else {
									ImageView iv_top = head.findViewById(R.id.iv_top);
									iv_top.setVisibility(View.VISIBLE);
									//取第一张
									NewBannerData newBannerData = list.get(0);
									// Only the first entry is used. The image loads into a
									// SimpleTarget rather than straight into the view, so the code
									// can size the view itself from the picture's own dimensions.
									Glide.with(getActivity()).load(newBannerData.getPictureUrl()).into(new SimpleTarget<GlideDrawable>() {
										@Override
										public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> transition) {
											//获取原有宽度
											int intrinsicWidth = drawable.getIntrinsicWidth();
											//获取原有高度
											int intrinsicHeight = drawable.getIntrinsicHeight();
											//绘制到imageView
											iv_top.postDelayed(() -> {
												//高宽比
												float x = (float) intrinsicHeight / (float) intrinsicWidth;
												//设置高度
												int v = (int) (iv_top.getWidth() * x);
												// Height is the view width times the image's
												// height-to-width ratio; for example, a 750×250
												// image in a 1080 px wide view gives a ratio of
												// about 0.333 and a height of 360. The 300 ms delay
												// lets the newly shown view be laid out first, since
												// getWidth reads 0 before layout.
												iv_top.getLayoutParams().height = v;
												iv_top.setImageDrawable(drawable);
											}, 300);
										}
									});
								}
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Errors are only logged. iv_top keeps its current state.
						Log.d("wrrrr", "accept: sss");
					}
				});
	}

	/**
	 * The quieter reload used by onResume: no cache read, no progress dialog, and no top picture
	 * request. Logged-out users get nothing. The reply goes to refreshHandler.
	 */
	public void getDataRefresh() {
		if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("company_id", SharedPreferenceUtil.getInfoString(context, "companyid"));
			String URL = "http://php.recruit.example/FastRecruit/getCompanyIndex";
			CommonController.getInstance().postNoProgressDialog(URL, params, context, refreshHandler, RecruitBaseResp.class);
		}
	}

	/**
	 * 发布卡片数据显示
	 * 
	 */
	private void addDataInfo() {
		// Needs resp with a non-null data.company and consumatetitle, because the titles and hint
		// are read without null checks. The unread counter starts again from 0 and is posted at
		// the end.
		unRead = 0;

		tvButtonHead.setText(resp.data.company.subtitle);
		tvButtonFoot.setText(resp.data.company.foottitle);
		tv_luckymoney.setText(resp.data.company.buttontitle);

		// When complete_info is "1", the hint text comes from the response and the stored close
		// time is compared with one day (24 × 60 × 60 × 1000 = 86,400,000 ms).
		if (TextUtils.equals(resp.data.consumatetitle.complete_info, "1")) {
			tvInfoHint.setText(resp.data.consumatetitle.consumatetitle);
			String lastTime = SharedPreferenceUtil.getInfoString(context, "dz_close_time");
			Log.i("aab", "lastTime = " + lastTime);
			if (!TextUtils.isEmpty(lastTime)) {
				// Long.valueOf throws on a non-numeric string. The only writer shown, ivClose,
				// stores currentTimeMillis as a string.
				long uptateLong = Long.valueOf(lastTime);
				if (System.currentTimeMillis() - uptateLong > 24 * 60 * 60 * 1000) {
					rlInfo.setVisibility(View.GONE);
				} else {
					rlInfo.setVisibility(View.GONE);
				}

			} else {
				rlInfo.setVisibility(View.GONE);
			}
		}

		if (infos == null) {
			infos = new ArrayList<RecruitJobInfo>();
		}
		// The fresh list comes straight from the reply and may be null; the check below treats
		// null and empty the same way.
		infos = resp.data.jobs;
		if (infos != null && infos.size() > 0) {
			// A new adapter is built on every reply. The helper then sizes the ListView to all its
			// rows, because the list sits inside the header, which scrolls with the recycler.
			dataAdapter = new DataAdapter(context, R.layout.recruit_fragment_item, infos);
			lv_position.setAdapter(dataAdapter);
			Utility.setListViewHeightBasedOnChildren(lv_position);
			lv_position.setFocusable(false);
			ivMoreQuan.setVisibility(View.VISIBLE);
			tvMoreQuan.setVisibility(View.VISIBLE);
			rlnotPosition.setVisibility(View.GONE);
			lv_position.setVisibility(View.VISIBLE);
		} else {
			ivMoreQuan.setVisibility(View.GONE);
			tvMoreQuan.setVisibility(View.GONE);
			rlnotPosition.setVisibility(View.VISIBLE);
			lv_position.setVisibility(View.GONE);
		}
		// Replaces any earlier listener on each reply. Like the other post buttons, it sends
		// logged-out users to login.
		btn_post.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
					Intent intent = new Intent(context, DzSelectPositionActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		/*
		 * 广告位bannner
		 */
		if(resp.data.adList!=null){
		// Reached only when adList is present. If adList is null, both banner containers keep
		// their previous visibility and contents.
		jobupItem = resp.data.adList.job_ad_up;
		jobbottomItem = resp.data.adList.job_ad_down;

			if (jobupItem != null && jobupItem.size() > 0) {
				rlTopBanner.setVisibility(View.VISIBLE);
				initDataTop();
			} else {
				rlTopBanner.setVisibility(View.GONE);
			}
			if (jobbottomItem != null && jobbottomItem.size() > 0) {
				rlBottomBanner.setVisibility(View.VISIBLE);
				initDataBottom();
			} else {
				rlBottomBanner.setVisibility(View.GONE);
			}
		}

		// The company block decides whether to ask for coupons. showCouponView then shows at most
		// one popup per day.
		if (resp.data.company.isShowCoupon()) {
			requestCoupon();
		}

		// 未读信息 气泡
		UnReadEvent unReadEvent = new UnReadEvent();
		// Posts the value unRead holds at this moment. Rows bound by DataAdapter after this point
		// are not included in this event.
		unReadEvent.recruitCount = unRead;
		EventBus.getDefault().post(unReadEvent);
	}

	/**
	 * Coupon errors are swallowed by the empty error consumer, so a failed request shows nothing.
	 */
	private void requestCoupon() {
		Api.getInstance().giftCoupon()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showCouponView, throwable -> {
				});
	}

	/**
	 * Returns if the reply did not succeed, or if under 86,400,000 ms have passed since the stored
	 * show time; for example, shown at 09:00, a call at 08:59 the next day is skipped. The new
	 * time is saved before the list is checked, so an empty list still uses up the day. couponView
	 * is created once per fragment instance.
	 */
	private void showCouponView(JobResponse<Coupon> listJobResponse) {
		if (listJobResponse.getSuccess() != 1) return;
		long couponTime = SharedPreferenceUtil.getLongInfo(getContext(), "show_coupon_time");
		long now = System.currentTimeMillis();
		if (now - couponTime < 24 * 60 * 60 * 1000) {
			return;
		}
		SharedPreferenceUtil.putInfoLong(getContext(),"show_coupon_time", now);
		List<CompanyCoupon> list = listJobResponse.getList().company_coupon;
		if (couponView == null && list != null && !list.isEmpty()) {
			couponView = new HomeCouponView(getContext(), null);
			couponView.setCompanyCoupons(list);
			couponView.show();
		}
	}

	/**
	 * 发布卡片数据显示
	 *
	 */
	private void addDataInfoRefresh() {
		// A lighter form of addDataInfo used after a resume: it rebuilds only the job list, the
		// empty state and the post button, then posts the unread event.
		unRead = 0;
		if (infos == null) {
			infos = new ArrayList<RecruitJobInfo>();
		}
		infos = resp.data.jobs;
		if (infos != null && infos.size() > 0) {
			dataAdapter = new DataAdapter(context, R.layout.recruit_fragment_item, infos);
			lv_position.setAdapter(dataAdapter);
			Utility.setListViewHeightBasedOnChildren(lv_position);
			lv_position.setFocusable(false);
			ivMoreQuan.setVisibility(View.VISIBLE);
			tvMoreQuan.setVisibility(View.VISIBLE);
			rlnotPosition.setVisibility(View.GONE);
			lv_position.setVisibility(View.VISIBLE);
		} else {
			ivMoreQuan.setVisibility(View.GONE);
			tvMoreQuan.setVisibility(View.GONE);
			rlnotPosition.setVisibility(View.VISIBLE);
			lv_position.setVisibility(View.GONE);
		}
		btn_post.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
					Intent intent = new Intent(context, DzSelectPositionActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});

		// 未读信息 气泡
		Log.i("aab", "recruitCount = " + unRead);
		UnReadEvent unReadEvent = new UnReadEvent();
		unReadEvent.recruitCount = unRead;
		EventBus.getDefault().post(unReadEvent);
	}

	/**
	 * Called only for pages that have rows. Page 1 empties the gathered list first, and every page
	 * is then added to it and pageIndex moves up; for example, two pages of 10 give 20 rows and
	 * leave pageIndex at 3.
	 */
	private void addDataRecommend(RecommendPersonResp resp) {
		if (friendInfos == null) {
			friendInfos = new ArrayList<FriendInfo>();
		}
		if (allFriendInfos == null) {
			allFriendInfos = new ArrayList<FriendInfo>();
		}
		if (pageIndex == 1) {

			allFriendInfos.clear();
		}
		// Clearing empties the previous page's list object before the field points at the new one.
		// allFriendInfos holds its own copies of the references, so rows already shown are not
		// lost.
		friendInfos.clear();
		friendInfos = resp.data.list;
			allFriendInfos.addAll(friendInfos);

			// The adapter is always handed the same gathered list object, now holding every page
			// loaded so far.
			dataAdapterRecommend.setData(allFriendInfos);
			pageIndex++;

	}

	/**
	 * 
	 * <p>
	 * Description:初始化顶部广告位
	 */
	private void initDataTop() {

		// 创建图片
		imageList.clear();
		imageViews.clear();
		// One view and one URL per ad, in ad order. That order is what lets the tap handler turn a
		// URL back into an index in jobupItem.
		for (int i = 0; i < jobupItem.size(); i++) {
			ImageView iv = new ImageView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(layoutParams);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(jobupItem.get(i).add_img, iv, options);
			imageList.add(jobupItem.get(i).add_img);
			imageViews.add(iv);

		}
		// Draws the dots for the last remembered item before the poster reports any page change.
		showCurrentFlag(currentItem);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// The raw position is reduced modulo the ad count; for example, with 3 ads,
				// position 7 marks dot 1.
				showCurrentFlag(arg0 % jobupItem.size());
				currentItem = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		viewPager.addItems(imageList);
		// Only more than one ad auto-scrolls, changing every 3000 ms. A single ad stays still.
		if (imageList.size() > 1) {
			viewPager.startAutoScroll(3000);
		} else {
			viewPager.stopScroll();
		}
		viewPager.setOnItemViewClickListener(new AutoScrollPoster.OnItemViewClickListener() {

			@Override
			public void onItemViewClick(View view, Object item) {
				// Finds the ad by URL. If two ads share a URL, the first one is chosen.
				int position = imageList.indexOf(item);

				// Dispatches on link_type: "doupin", "cp_release", "cp_mymerlist",
				// "cp_authentication" and "cp_ulr". Any other value makes the tap do nothing. The
				// release, store and authentication targets need login, and the URL and about
				// pages do not.
				if (TextUtils.equals(jobupItem.get(position).link_type, "doupin")) {

					Intent intent = new Intent(context, DouPinAboutUsActivity.class);
					startActivity(intent);

				} else if (TextUtils.equals(jobupItem.get(position).link_type, "cp_release")) {
					// 发布招聘
					if (SharedPreferenceUtil.isLogin(context)) {
						Intent intent = new Intent(context, DzSelectPositionActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
						startActivity(intent);
					}
				} else if (TextUtils.equals(jobupItem.get(position).link_type, "cp_mymerlist")) {
					// 查看关联商户
					if (SharedPreferenceUtil.isLogin(context)) {
						Intent intent = new Intent(context, RelevanceStoreActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
						startActivity(intent);
					}
				} else if (TextUtils.equals(jobupItem.get(position).link_type, "cp_authentication")) {
					// 企业认证
					if (SharedPreferenceUtil.isLogin(context)) {
						Intent intent = new Intent(context, AuthenticationActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
						startActivity(intent);
					}
				} else if(TextUtils.equals(jobupItem.get(position).link_type, "cp_ulr")){
					Intent intent = new Intent(context, UrlFragmentActivity.class);
					intent.putExtra("title", jobupItem.get(position).title);
					intent.putExtra("url_string", jobupItem.get(position).link_url);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 *
	 * <p>
	 * Description:初始化底部广告位
	 */
	private void initDataBottom() {

		// 创建图片
		imageListBottom.clear();
		imageViewsBottom.clear();
		// Builds the bottom banner the same way as the top one, from jobbottomItem into
		// imageListBottom.
		for (int i = 0; i < jobbottomItem.size(); i++) {
			ImageView iv = new ImageView(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(layoutParams);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(jobbottomItem.get(i).add_img, iv, options);
			imageListBottom.add(jobbottomItem.get(i).add_img);
			imageViewsBottom.add(iv);

		}
		showCurrentFlagBottom(currentBottomItem);
		viewPagerBottom.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Bottom dots use the same modulo mapping; with 2 ads, position 5 marks dot 1.
				showCurrentFlagBottom(arg0 % jobbottomItem.size());
				currentBottomItem = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		viewPagerBottom.addItems(imageListBottom);
		if (imageListBottom.size() > 1) {
			viewPagerBottom.startAutoScroll(3000);
		} else {
			viewPagerBottom.stopScroll();
		}
		viewPagerBottom.setOnItemViewClickListener(new AutoScrollPoster.OnItemViewClickListener() {

			@Override
			public void onItemViewClick(View view, Object item) {
				// The bottom banner has no "doupin" branch, so that link type does nothing here.
				int position = imageListBottom.indexOf(item);



				if (TextUtils.equals(jobbottomItem.get(position).link_type, "cp_release")) {
					// 发布招聘
					if (SharedPreferenceUtil.isLogin(context)) {
						Intent intent = new Intent(context, DzSelectPositionActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
						startActivity(intent);
					}
				} else if (TextUtils.equals(jobbottomItem.get(position).link_type, "cp_mymerlist")) {
					// 查看关联商户
					if (SharedPreferenceUtil.isLogin(context)) {
						Intent intent = new Intent(context, RelevanceStoreActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
						startActivity(intent);
					}
				} else if (TextUtils.equals(jobbottomItem.get(position).link_type, "cp_authentication")) {
					// 企业认证
					if (SharedPreferenceUtil.isLogin(context)) {
						Intent intent = new Intent(context, AuthenticationActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
						startActivity(intent);
					}
				} else if(TextUtils.equals(jobbottomItem.get(position).link_type, "cp_ulr")) {
					Intent intent = new Intent(context, UrlFragmentActivity.class);
					intent.putExtra("title", jobbottomItem.get(position).title);
					intent.putExtra("url_string", jobbottomItem.get(position).link_url);
					startActivity(intent);
				}

			}
		});

	}

	/**
	 * <p>
	 * Description:设置底部广告位每一页的指示点选中的状态
	 * </p>
	 * 
	 * @param selectIndex 选中
	 */

	private void showCurrentFlagBottom(int selectIndex) {
		// Three cases. On the first call it finds the container and builds one dot per ad. On
		// later calls it rebuilds the dots when the ad count changed, and otherwise only swaps the
		// drawables. A single ad hides the container instead of drawing one dot.
		if (flagBottomLinearLayout == null) {
			flagBottomLinearLayout = (LinearLayout) view.findViewById(R.id.bannerBottomIndexLayout);
			if (jobbottomItem.size() == 1) {
				flagBottomLinearLayout.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < jobbottomItem.size(); i++) {
					ImageView imageView = new ImageView(activity);
					if (i == selectIndex) {
						imageView.setImageResource(R.drawable.focus_slider_current);
					} else {
						imageView.setImageResource(R.drawable.focus_slider_white_default);
					}
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// A 2 dp margin on each side puts 4 dp between neighbouring dots.
					layoutParams.leftMargin = Common.dip2px(activity, 2);
					layoutParams.rightMargin = Common.dip2px(activity, 2);
					imageView.setLayoutParams(layoutParams);
					flagBottomLinearLayout.addView(imageView);
				}
			}
		} else {
			if (flagBottomLinearLayout.getChildCount() != jobbottomItem.size()) {
				flagBottomLinearLayout.removeAllViews();
				if (jobbottomItem.size() == 1) {
					flagBottomLinearLayout.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < jobbottomItem.size(); i++) {
						ImageView imageView = new ImageView(activity);
						if (i == selectIndex) {
							imageView.setImageResource(R.drawable.focus_slider_current);
						} else {
							imageView.setImageResource(R.drawable.focus_slider_white_default);
						}
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.leftMargin = Common.dip2px(activity, 2);
						layoutParams.rightMargin = Common.dip2px(activity, 2);
						imageView.setLayoutParams(layoutParams);
						flagBottomLinearLayout.addView(imageView);
					}
				}
			} else {
				if (jobbottomItem.size() == 1) {
					flagBottomLinearLayout.setVisibility(View.GONE);
				} else {
					// The child count equals the ad count in this branch, so getChildAt(index)
					// always finds an existing dot.
					for (int index = 0; index < jobbottomItem.size(); index++) {
						if (index == selectIndex) {
							((ImageView) flagBottomLinearLayout.getChildAt(index)).setImageResource(R.drawable.focus_slider_current);
						} else {
							((ImageView) flagBottomLinearLayout.getChildAt(index)).setImageResource(R.drawable.focus_slider_white_default);
						}
					}
				}
			}
		}
	}

	/**
	 * <p>
	 * Description:设置顶部广告位每一页的指示点选中的状态
	 * </p>
	 * 
	 * @param selectIndex 选中
	 */

	private void showCurrentFlag(int selectIndex) {
		// Same three-case logic as showCurrentFlagBottom, applied to the top banner and jobupItem.
		if (flagLinearLayout == null) {
			flagLinearLayout = (LinearLayout) view.findViewById(R.id.bannerIndexLayout);
			if (jobupItem.size() == 1) {
				flagLinearLayout.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < jobupItem.size(); i++) {
					ImageView imageView = new ImageView(activity);
					if (i == selectIndex) {
						imageView.setImageResource(R.drawable.focus_slider_current);
					} else {
						imageView.setImageResource(R.drawable.focus_slider_white_default);
					}
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams.leftMargin = Common.dip2px(activity, 2);
					layoutParams.rightMargin = Common.dip2px(activity, 2);
					imageView.setLayoutParams(layoutParams);
					flagLinearLayout.addView(imageView);
				}
			}
		} else {
			if (flagLinearLayout.getChildCount() != jobupItem.size()) {
				flagLinearLayout.removeAllViews();
				if (jobupItem.size() == 1) {
					flagLinearLayout.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < jobupItem.size(); i++) {
						ImageView imageView = new ImageView(activity);
						if (i == selectIndex) {
							imageView.setImageResource(R.drawable.focus_slider_current);
						} else {
							imageView.setImageResource(R.drawable.focus_slider_white_default);
						}
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						layoutParams.leftMargin = Common.dip2px(activity, 2);
						layoutParams.rightMargin = Common.dip2px(activity, 2);
						imageView.setLayoutParams(layoutParams);
						flagLinearLayout.addView(imageView);
					}
				}
			} else {
				if (jobupItem.size() == 1) {
					flagLinearLayout.setVisibility(View.GONE);
				} else {
					// The counts match here, so each existing dot is recoloured in place without
					// new views being created.
					for (int index = 0; index < jobupItem.size(); index++) {
						if (index == selectIndex) {
							((ImageView) flagLinearLayout.getChildAt(index)).setImageResource(R.drawable.focus_slider_current);
						} else {
							((ImageView) flagLinearLayout.getChildAt(index)).setImageResource(R.drawable.focus_slider_white_default);
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy. This keeps the fragment receiving
		// post-success events even while its view is rebuilt.
		EventBus.getDefault().register(this);

		SharedPreferenceUtil.putInfoString(context, "is_Guide_First", "1");

		// Marks the first bottom tab as active in the host activity.
		CurrentBottomState_DZ.changeBottomButtonsState_DZ(activity, 1);

		// options is used for banner images and optionslv for candidate avatars. optionsSmall adds
		// corners rounded by 10 px. All three cache in memory and on disk and show the default
		// logo while loading, on failure and for empty URIs.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big).considerExifParams(true).cacheInMemory(true).cacheOnDisc(true).build();
		optionslv = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big)
				.considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisc(true).build();
		optionsSmall = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big)
				.displayer(new RoundedBitmapDisplayer(10)).considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisk(true)
				.build();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the views exist: the header data and top picture, the first candidate page
		// with pageIndex still 1, and then the guide image placed against btn_post.
		getData();
		getRecommendData();
		getLocation(btn_post);

	}

	/**
	 * 获取推荐数据
	 * 
	 */
	private void getRecommendData() {
		// Requests page pageIndex with 10 rows and shows the loading view, which
		// handlerRecommendPerson hides again. pageIndex is not changed here, only after a page
		// with rows is added.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("page_id", "" + pageIndex);
		params.put("size", "10");
		loading.setVisibility(View.VISIBLE);

		String url = "http://restapi.recruit.example/jp/app/v1/company/getUserByMechart";
		CommonController.getInstance().postWithAKNoDialog(url, params, getActivity(), handlerRecommendPerson, RecommendPersonResp.class);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume follows onActivityCreated, which has already loaded the data, so only
		// later resumes reload the job list.
		if (isFrist) {
			isFrist = false;
		} else {
			Log.i("aab", "false");
			getDataRefresh();
		}
	}

	/**
	 * 第二个Item的列表数据（推荐牛人）
	 * 
	 */
	class DataAdapterRecommend extends BaseAdapter<FriendInfo> {

		/**
		 * Binds candidate rows for the recycler below the header. Rows come from addDataRecommend
		 * through setData.
		 */
		public DataAdapterRecommend(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		protected void onBindData(BaseHolder holder, FriendInfo bean, int position) {
			TextView tvSubTitle = (TextView) holder.getView(R.id.tvSubTitle);
			TextView tvName = (TextView) holder.getView(R.id.tvName);
			TextView tvTime = (TextView) holder.getView(R.id.tvTime);
			TextView tvSalary = (TextView) holder.getView(R.id.tvSalary);
			TextView tvAddress = (TextView) holder.getView(R.id.tvAddress);
			TextView tvExperience = (TextView) holder.getView(R.id.tvExperience);
			CircleImageView ivUserHeadIcon = (CircleImageView) holder.getView(R.id.ivUserHeadIcon);
			ImageView ivVerify = (ImageView) holder.getView(R.id.ivVerify);
			ImageView ivLevel = (ImageView) holder.getView(R.id.ivLevel);
			ImageView ivGender = (ImageView) holder.getView(R.id.ivGender);
			TextView tvLabel1 = (TextView) holder.getView(R.id.tv_label_view_1);
			TextView tvLabel2 = (TextView) holder.getView(R.id.tv_label_view_2);
			TextView tvLabel3 = (TextView) holder.getView(R.id.tv_label_view_3);

			if (TextUtils.isEmpty(bean.user_id)) {
				holder.getView(R.id.llShowContent).setVisibility(View.GONE);
				holder.getView(R.id.llBottomloading).setVisibility(View.GONE);
				holder.getView(R.id.rlNoData).setVisibility(View.VISIBLE);
			} else if(TextUtils.equals(bean.user_id, "-1")){
				getRecommendData();
				holder.getView(R.id.llShowContent).setVisibility(View.GONE);
				holder.getView(R.id.llBottomloading).setVisibility(View.VISIBLE);
				holder.getView(R.id.rlNoData).setVisibility(View.GONE);
			}else{
				holder.getView(R.id.llShowContent).setVisibility(View.VISIBLE);
				holder.getView(R.id.llBottomloading).setVisibility(View.GONE);
				holder.getView(R.id.rlNoData).setVisibility(View.GONE);
			}

			imageLoader.displayImage(bean.logo, ivUserHeadIcon, optionslv);
			String label = bean.expected_job_position;
			// ASCII commas become full-width commas before the split, so both separators work. For
			// example, "cook,waiter，cashier,driver" gives four pieces and only the first three are
			// shown. An empty string gives one empty label.
			if (label != null) {
				label = label.replaceAll(",", "，");
				String[] labels = label.split("，");
				if (labels.length == 1) {
					tvLabel1.setText(labels[0]);
					tvLabel1.setVisibility(View.VISIBLE);
					tvLabel2.setVisibility(View.GONE);
					tvLabel3.setVisibility(View.GONE);
				} else if (labels.length == 2) {
					tvLabel1.setText(labels[0]);
					tvLabel2.setText(labels[1]);
					tvLabel1.setVisibility(View.VISIBLE);
					tvLabel2.setVisibility(View.VISIBLE);
					tvLabel3.setVisibility(View.GONE);
				} else {
					tvLabel1.setText(labels[0]);
					tvLabel2.setText(labels[1]);
					tvLabel3.setText(labels[2]);
					tvLabel1.setVisibility(View.VISIBLE);
					tvLabel2.setVisibility(View.VISIBLE);
					tvLabel3.setVisibility(View.VISIBLE);
				}
			}
			tvSubTitle.setText("期望工作");
			tvName.setText(bean.full_name);
			tvTime.setText(bean.dist);
			tvSalary.setText("期望￥" + bean.expected_treatment);

			if (!TextUtils.isEmpty(bean.work_experience_max)) {
				try {
					// The value is parsed as a double and truncated, so "3.7" shows 3年经验. A string
					// that cannot be parsed falls back to the no-experience text.
					tvExperience.setText((int) Double.valueOf(bean.work_experience_max).doubleValue() + "年经验");
				} catch (Exception e) {
					tvExperience.setText("暂无工作经验");
				}
			} else {
				tvExperience.setText("暂无工作经验");
			}
			if (!TextUtils.isEmpty(bean.expected_job_place)) {
				// Places longer than 8 characters are cut to 8 and followed by "..."; for example,
				// a 10-character place shows its first 8 characters.
				if (bean.expected_job_place.length() > 8) {
					tvAddress.setText(bean.expected_job_place.substring(0, 8) + "...");
				} else {
					tvAddress.setText(bean.expected_job_place);
				}
			} else {
				tvAddress.setText("不限");
			}

			if ("1".equals(bean.is_vip)) {
				ivVerify.setVisibility(View.VISIBLE);

			} else {
				ivVerify.setVisibility(View.GONE);
			}
			// Only "男" shows the male icon. Any other value, including an empty one, shows the
			// female icon.
			if (!TextUtils.isEmpty(bean.gender) && TextUtils.equals(bean.gender, "男")) {
				ivGender.setImageResource(R.drawable.friendinfo_male);
			} else {
				ivGender.setImageResource(R.drawable.friendinfo_female);
			}
			holder.getRootView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					 // Candidate details open only for a company with posted jobs. The row's x and
					 // y within its parent and the avatar URL are passed along. Without jobs, the
					 // post-first dialog appears.
					 if(infos!=null && infos.size()>0){
						 float px = v.getX();
						 float py = v.getY();
						 Intent intent = new Intent(context, DzPersonInfoActivity.class);
						 intent.putExtra("imgUrl", bean.logo);
						 intent.putExtra("px", px);
						 intent.putExtra("py", py);
						 Log.i("aab", "bean.full_name = " + bean.full_name);
						 intent.putExtra("name", bean.full_name);
						 intent.putExtra("userId", bean.user_id);
						 startActivity(intent);
					 }else{
						 myDialog = new MyDialog(context, "提示", "您还没有发布过招聘，确定现在发布吗？", new View.OnClickListener() {

							 @Override
							 public void onClick(View arg0) {
								 if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
									 Intent intent = new Intent(context, DzSelectPositionActivity.class);
									 startActivity(intent);
								 } else {
									 Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
									 startActivity(intent);
								 }
								 myDialog.dismiss();
							 }
						 });
						 myDialog.show();
					 }
				}
			});
		}

	}

	/**
	 * 第一个Item的列表数据（岗位）
	 * 
	 */
	class DataAdapter extends ArrayAdapter<RecruitJobInfo> {

		LayoutInflater inflater;
		int resourceId;

		/**
		 * Gets its inflater from the host activity. Rows are inflated from the given layout only
		 * when the list has no view to recycle.
		 */
		public DataAdapter(Context context, int resource, List<RecruitJobInfo> objects) {
			super(context, resource, objects);
			this.resourceId = resource;
			inflater = activity.getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final RecruitJobInfo bean = getItem(position);
			View view = null;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			TextView tvTalkCount = ViewHolder.get(view, R.id.tvTalkCount);
			TextView tv_work_type = ViewHolder.get(view, R.id.tv_work_type);
			TextView tvTalk = ViewHolder.get(view, R.id.tvTalk);
			TextView tvGuestCount = ViewHolder.get(view, R.id.tvGuestCount);
			TextView tvGuest = ViewHolder.get(view, R.id.tvGuest);
			TextView tvRecruitPositionName = ViewHolder.get(view, R.id.tvRecruitPositionName);
			TextView tvJiValueCount = ViewHolder.get(view, R.id.tvJiValueCount);
			RelativeLayout rlOne = ViewHolder.get(view, R.id.rlOne);
			RelativeLayout rlLabel = ViewHolder.get(view, R.id.rlLabel);
			TextView tvPrePrice = ViewHolder.get(view, R.id.tvPrePrice);
			TextView tvPrice = ViewHolder.get(view, R.id.tvPrice);
			TextView tvSufPrice = ViewHolder.get(view, R.id.tvSufPrice);

			TextView tv_recommend = ViewHolder.get(view, R.id.tv_recommend);

			// 推荐信息显示
			if (StringUtil.isBlank(bean.is_recommend)) {
				tv_recommend.setVisibility(View.GONE);
			} else {
				// hoursum为小时数，minutesum为分钟数
				int hoursum = bean.recommend_second / 3600;
				int minutesum = bean.recommend_second % 3600 / 60;

				if (hoursum <= 0 && minutesum <= 0) {
					tv_recommend.setVisibility(View.GONE);
				} else {
					tv_recommend.setVisibility(View.VISIBLE);
					if (hoursum <= 0) {
						tv_recommend.setText(bean.recommend_city + "优选职位,剩余" + minutesum + "分");
					} else {
						tv_recommend.setText(bean.recommend_city + "优选职位,剩余" + hoursum + "时" + minutesum + "分");
					}
				}
			}
			// 全职 兼职 实习标示
			if ("1".equals(bean.work_type)) {
				tv_work_type.setBackgroundColor(Color.parseColor("#FFE9ED"));
				tv_work_type.setTextColor(Color.parseColor("#FB3863"));
				tv_work_type.setText("全职");
			} else if ("2".equals(bean.work_type)) {
				tv_work_type.setBackgroundColor(Color.parseColor("#DCEEFF"));
				tv_work_type.setTextColor(Color.parseColor("#0084FF"));
				tv_work_type.setText("兼职");
			} else if ("3".equals(bean.work_type)) {
				tv_work_type.setBackgroundColor(Color.parseColor("#FFEDC7"));
				tv_work_type.setTextColor(Color.parseColor("#F5A607"));
				tv_work_type.setText("实习");
			}

			// A non-"0" count is shown as is. A new-talk flag other than "0" switches to the
			// highlight colour and adds 1 to the fragment's unRead each time such a row is bound.
			if (!TextUtils.equals(bean.talk_count, "0")) {
				tvTalkCount.setText(bean.talk_count);
				tvTalkCount.setTextSize(norsize);
				if (TextUtils.equals(bean.has_new_talk, "0")) {
					tvTalkCount.setTextColor(getResources().getColor(R.color.input_value_font_color));
					tvTalk.setTextColor(getResources().getColor(R.color.circle_text_color));
				} else {
					unRead += 1;
					tvTalkCount.setTextColor(getResources().getColor(R.color.top_bg));
					tvTalk.setTextColor(getResources().getColor(R.color.top_bg));
				}
			} else {
				tvTalkCount.setText("-");
				tvTalkCount.setTextSize(size);
				// getResources needs the fragment to be attached and throws otherwise, so the
				// colours are set only while isAdded is true.
				if(isAdded()){
					tvTalk.setTextColor(getResources().getColor(R.color.circle_text_color));
					tvTalkCount.setTextColor(getResources().getColor(R.color.circle_text_color));

				}

			}

			// Guest counts follow the same rules as talk counts: "-" for "0", highlight and +1 to
			// unRead when has_new_guest is not "0".
			if (!TextUtils.equals(bean.guest_count, "0")) {
				tvGuestCount.setText(bean.guest_count);
				tvGuestCount.setTextSize(norsize);

				if (TextUtils.equals(bean.has_new_guest, "0")) {
					tvGuestCount.setTextColor(getResources().getColor(R.color.input_value_font_color));
					tvGuest.setTextColor(getResources().getColor(R.color.circle_text_color));
				} else {
					unRead += 1;
					tvGuestCount.setTextColor(getResources().getColor(R.color.top_bg));
					tvGuest.setTextColor(getResources().getColor(R.color.top_bg));
				}
			} else {
				tvGuestCount.setText("-");
				tvGuestCount.setTextSize(size);

				tvGuest.setTextColor(getResources().getColor(R.color.circle_text_color));
				tvGuestCount.setTextColor(getResources().getColor(R.color.circle_text_color));

			}

			// A weight of "0" shows "-" at the placeholder size. Any other value is shown as is.
			if (!TextUtils.equals(bean.weight, "0")) {
				tvJiValueCount.setText(bean.weight);
				tvJiValueCount.setTextSize(norsize);

				tvJiValueCount.setTextColor(getResources().getColor(R.color.input_value_font_color));

			} else {
				tvJiValueCount.setText("-");
				tvJiValueCount.setTextSize(size);

				tvJiValueCount.setTextColor(getResources().getColor(R.color.circle_text_color));

			}

			// 是否是红包
			if (TextUtils.equals(bean.is_redpack_job, "0")) {
				// Shows the red-packet label for every value of is_redpack_job except "0".
				rlLabel.setVisibility(View.GONE);
			} else {
				rlLabel.setVisibility(View.VISIBLE);
			}

			tvRecruitPositionName.setTextColor(getResources().getColor(R.color.dz_default_text_color));
			tvPrePrice.setTextColor(getResources().getColor(R.color.recommond_text));
			tvPrice.setTextColor(getResources().getColor(R.color.recommond_text));
			tvSufPrice.setTextColor(getResources().getColor(R.color.recommond_text));

			tvRecruitPositionName.setText(bean.title);
			tvPrice.setText(bean.treatment);
			tvSufPrice.setText(" " + bean.treatment_unit);
			// Opens job details with the id, title and both counts. The extra key is spelled
			// "guset_count", so the receiving screen must read that exact key.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, PositionDetailsActivity.class);
					intent.putExtra("jobId", bean.job_id);
					intent.putExtra("PositionTitle", bean.title);
					intent.putExtra("guset_count", bean.guest_count);
					intent.putExtra("talk_count", bean.talk_count);
					startActivity(intent);
				}
			});
			return view;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate; without it EventBus would keep a reference to
		// the destroyed fragment.
		EventBus.getDefault().unregister(this);

	}

	/**
	 * Reads v's screen position once, at call time, and returns the array. The pre-draw listener
	 * reads those stored values and does not take fresh ones.
	 */
	public int[] getLocation(final View v) {
		ViewTreeObserver vto = v.getViewTreeObserver();
		final int location[] = new int[2];

		v.getLocationOnScreen(location);
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				// With mode UNSPECIFIED (0), makeMeasureSpec leaves ordinary pixel sizes
				// unchanged, so w and h equal the stored x and y.
				int w = View.MeasureSpec.makeMeasureSpec(location[0], View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(location[1], View.MeasureSpec.UNSPECIFIED);
				// Nothing is added while either coordinate is 0. Otherwise a 500×300 px guide
				// image is placed 200 px above the point; for example, a point at (40, 900) gives
				// margins (40, 700).
				if (w != 0 && h != 0) {
					RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					ImageView iv = new ImageView(activity);
					vp.height = 300;
					vp.width = 500;
					iv.setImageDrawable(getResources().getDrawable(R.drawable.guidance_icon_publish));
					iv.setLayoutParams(vp);
					// The params object was already attached by setLayoutParams, so changing its
					// margins here still affects the image.
					vp.setMargins(w, h - 200, 0, 0);
					viewGuidance1.addView(iv);
					Log.i("aad", "w = " + w);
					Log.i("aad", "h = " + h);
				}
				// Returning true lets the current frame draw as normal.
				return true;
			}
		});

		return location;
	}
}
