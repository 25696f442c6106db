/*
 * Builds the job-seeker home screen: a header with the city, search, banners and a paged grid of
 * industry icons, then a row of tabs with one job list per expected position taken from the user's
 * resume. Every network call goes through CommonController, and each response arrives as msg.obj
 * in its own Handler, which updates views or starts the next request. Startup runs in order:
 * onCreate (EventBus and image options), onCreateView (views and Timer), then onActivityCreated
 * (city, index, banner and job requests). Job pages are written only into the adapter of the
 * visible tab, so they land only after getJobCategoryList has built the tabs. The city id and
 * name, the page counter pageIndex, the accumulated list allJobListItem and the inherited request
 * map are shared by most methods.
 */
package dy.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldavik.base.ui.view.banner.Banner;
import com.peldavik.base.ui.view.banner.loader.ImageLoader;

import dy.activity.FindDayJobActivity;
import dy.activity.MyApplication;
import dy.autoviewpager.AutoScrollPoster;
import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.FindJobIconItem;
import dy.bean.FindJobResp;
import dy.bean.GetLuckyMoneyResp;
import dy.bean.GetRedPackResp;
import dy.bean.JobDetailResp;
import dy.bean.JobListItem;
import dy.bean.JobListResp;
import dy.bean.MessageCountResp;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.RedPackItem;
import dy.bean.RedPackListResp;
import dy.bean.UnReadDYMessageEvent;
import dy.bean.UnReadLuckMoneyEvent;
import dy.bean.WorkIndexResp;
import dy.controller.CommonController;
import dy.dz.AllPositionAcitvity;
import dy.dz.DzCheckCodeLoginActivity;
import dy.huanxin.ui.ChatActivity;
import dy.job.CityActivity;
import dy.job.GetLuckyMoneyActivity;
import dy.job.GrabLuckyMoneyActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.job.JobListActivity;
import dy.job.JobPerviewResumeActivity;
import dy.job.LuckyMoneyReceiverNewActivity;
import dy.job.MainActivity;
import dy.job.MerchantActivityNew;
import dy.job.MerchantDetailActivityNew;
import dy.job.MerchantListActivity;
import dy.job.MoreMerchantActivity;
import dy.job.PersonalIntensionActivity;
import dy.job.SearchJobActivity;
import dy.job.TopicDetailActivity;
import dy.job.UrlFragmentActivity;
import dy.job.UrlJobFragmentActivity;
import dy.mvvm.data.BannerData;
import dy.mvvm.data.BannerDataResp;
import dy.mvvm.user.job.ShortJobListActivity;
import dy.util.Common;
import dy.util.CurrentBottomState_DY;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;
import dy.view.MyGridView;
import dy.view.MyLuckyMoneyDialog;
import dy.view.MyNoLuckyMoneyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindJobNewFragment extends SuperFragment{

	/**
	 * ImageViews built for banner ads by initDataTop; entries are only appended here, never
	 * removed.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private ViewPager viewPagerForGridView;
	private AutoScrollPoster viewPager;
	private SmartRefreshLayout swipelayout;
	private LayoutInflater inflater;
	private LinearLayout flagLinearLayout;
	private TextView tvTop;
	private TextView tvSubtitle;
	private TextView tvButtonHead;
	private TextView tvButtonFoot;
	private FindJobResp findJobResp;
	private ImageView ivClose;
	private LinearLayout positionIndexLayout;
	private ImageView mIvAddJobIntention;
	private TextView tvInfo;
	private ViewPager jobCategoryViewPager;
	private RelativeLayout aboveLayout;
	private ImageView ivLucky;
	private TextView tv_luckymoney;
	private TextView tv_city;
	private LinearLayout ll_search;
	private TextView tvInfoHint;
	private RelativeLayout rlInfo;
	private TextView tvInfoText;
	private TextView tvTitle;
	private LinearLayout llMerchantRoot;
	private RelativeLayout rlMerchantTitle;
	private RelativeLayout rlTopicBanner;
	private RelativeLayout rlMerchantTypeTitle;
	private View viewMerchantType;
	private View viewMerchantTop;
	private View viewMerchantTypeBottom;
	private RelativeLayout rl_foot;
	private RelativeLayout rlOnekey;
	private Banner ivBanner;
	private RelativeLayout rlMap;
	private MyDialog myGpsDialog;
	private String appName;
	/**
	 * Sum of unread message, job and visitor counts from the last unread-count response;
	 * messageHandler also posts it on the EventBus.
	 */
	private int count;
	private TextView tv_recruit_count;
	private View loadingView;
	private View head;
	private View foot;
	private MagicIndicator jobCategoryIndicator;
	/**
	 * Image options used for the merchant category icons in showJobView; options is used for the
	 * industry grid and the banner ads.
	 */
	private DisplayImageOptions options1;

	private MyLuckyMoneyDialog myLuckyMoneyDialog;
	private MyNoLuckyMoneyDialog myNoLuckyMoneyDialog;
	private RedPackListResp redPackListResp;
	/**
	 * Index of the red packet being shown within wait_open; luckyMoneyDialogHandler resets it to 0
	 * each time it shows a dialog.
	 */
	private int curIndex = 0;
	/**
	 * The red packet whose dialog is showing; getMoneyHandler reads its status, ids and texts
	 * after the open request returns, so it must be set before that request is sent.
	 */
	private RedPackItem curitem;
	/**
	 * Set to true only by the open button, before the dialog is dismissed, so the dismiss listener
	 * can tell an opened packet from one that was simply closed.
	 */
	private boolean isOpen = false;
	private MyPagerAdapter myPagerAdapter;
	private  List<AdimageListItem> adimageListItems;
	private List<String> imageList = new ArrayList<>();
	/**
	 * Next page number to request, starting at 1. addData raises it after each page while more
	 * pages remain, and refresh, city change and tab change set it back to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count the server reports for the current list; 0 means not yet known, and addData
	 * fills it from the first page that has results.
	 */
	private int pageSumNew = 0;
	private DataAdapter2 dataAdapter2;
	/**
	 * Current page of the banner ads pager, used to mark the matching dot; reset to 0 on a city
	 * change.
	 */
	private int currentItem = 0;
	private List<JobListItem> jobListItem;
	/**
	 * Current page of the industry icon pager, so showCurrentPositionFlag can mark the right dot
	 * when the grid is rebuilt.
	 */
	private int currentPositionItem = 0;
	private JobListItem currentJobIterm;
	private DisplayImageOptions options;
	/**
	 * Per-tab RecyclerViews and their adapters; the index in each list matches the tab index,
	 * which addData relies on when it looks up the adapter for
	 * jobCategoryViewPager.getCurrentItem().
	 */
	private List<View> listsView = new ArrayList<View>();
	private List<JobDataAdapter> listsAdapter = new ArrayList<>();
	private DisplayImageOptions optionsRound;
	/**
	 * Category label of the selected tab, sent as expected_job_position by getData; the
	 * all-positions label is sent as an empty string.
	 */
	private String mCurrentCategory = "";

	/**
	 * Receives the home-index response. On success with a non-null list it replaces the cached
	 * copy under findjobrespV7, with a lifetime argument of 21600, and renders it through setData.
	 * On failure it shows the server error, except when success is 8, which stays silent.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			findJobResp = (FindJobResp) msg.obj;
			if (findJobResp.success == 1) {
					if (findJobResp.list != null) {
						mCache.remove("findjobrespV7");
						mCache.put( "findjobrespV7",findJobResp,21600);
						setData();
					}
			} else{
				if(findJobResp.success != 8){
				MentionUtil.showToast(context, findJobResp.error);
				}
			}
		}
	};


	/**
	 * Receives one page of jobs for the current tab. It first hides the loading view and stops
	 * both the refresh and the load-more animations, so a failed page never leaves a spinner
	 * running.
	 */
	private Handler jobHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingView.setVisibility(View.GONE);
			swipelayout.finishRefresh();
			swipelayout.finishLoadmore();
			JobListResp jobListResp = (JobListResp) msg.obj;
			if(jobListResp.success == 1){
				// For the first page the response is cached and the accumulated list is emptied,
				// so the new results replace the old ones instead of being appended to them.
				if (pageIndex == 1) {
					mCache.remove("findjoblistresp");
					mCache.put( "findjoblistresp",jobListResp,21600);
					if (allJobListItem!=null){
						allJobListItem.clear();
					}
				}
				addData(jobListResp);
			}

		}
	};
	private MyApplication uilApplication;

	/**
	 * Shows a dialog for the first waiting red packet, and only when both redpack_list and
	 * wait_open are present and non-empty; any other response is ignored without feedback.
	 */
	private Handler luckyMoneyDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			redPackListResp = (RedPackListResp) msg.obj;
			if (redPackListResp.success == 1&&
					redPackListResp.list.redpack_list!=null&&
					redPackListResp.list.redpack_list.size()>0&&
					redPackListResp.list.wait_open!=null&&
					redPackListResp.list.wait_open.size()>0
					) {
				curitem = redPackListResp.list.wait_open.get(0);
				curIndex = 0;
				showLuckyMoneyDialog(redPackListResp.list.wait_open.get(0));
			}
		}
	};
	/**
	 * Handles the result of opening a red packet. On success there are three outcomes, chosen from
	 * curitem.status and resp.list.is_receive: expired, received, or already taken. After any of
	 * them the header red-packet texts are fetched again. On failure only the server error is
	 * shown.
	 */
	private Handler getMoneyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			GetLuckyMoneyResp resp = (GetLuckyMoneyResp) msg.obj;
			if (resp.success == 1) {
				// A status of "-1" on the current packet means it expired; this check comes before
				// is_receive, so an expired packet always shows the expiry dialog.
				if (TextUtils.equals("-1", curitem.status)) {
					myNoLuckyMoneyDialog = new MyNoLuckyMoneyDialog(context, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							myNoLuckyMoneyDialog.dismiss();
						}
					}, curitem.headtitle, curitem.title, curitem.logo,"超过72小时，红包已过期！");
					myNoLuckyMoneyDialog.show();
				}else{
					// is_receive equal to "1" means this user got money, so the receiver screen
					// opens with the packet's owner id and hb_id; any other value shows the
					// all-taken dialog.
					if(TextUtils.equals("1",resp.list.is_receive)){
						Intent intent = new Intent(context, LuckyMoneyReceiverNewActivity.class);
						intent.putExtra("userId", curitem.to_user_id);
						intent.putExtra("hb_id", curitem.hb_id);
						startActivity(intent);
					}else{
						myNoLuckyMoneyDialog = new MyNoLuckyMoneyDialog(context, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								myNoLuckyMoneyDialog.dismiss();
							}
						}, curitem.headtitle, curitem.title, curitem.logo,"手慢了，红包已抢完！下次早点来!");
						myNoLuckyMoneyDialog.show();
					}
				}
				// Whichever dialog appeared, the red-packet button state is requested again with
				// ftype 2, and luckyMoneyHandler writes the new texts into the header.
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
				map.put("ftype", "2");
				CommonController.getInstance().postNoProgressDialog("http://php-api.example/FastRecruit/refreshRedPackV1", map, context, luckyMoneyHandler, GetRedPackResp.class);
			} else {
				Toast.makeText(context, resp.error, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Copies the title, button title and subtitle of the red-packet refresh response into the
	 * three header views.
	 */
	private Handler luckyMoneyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			GetRedPackResp GetRedPackResp = (GetRedPackResp) msg.obj;
			tvButtonHead.setText(GetRedPackResp.list.title);
			tv_luckymoney.setText(GetRedPackResp.list.button_title);
			tvButtonFoot.setText(GetRedPackResp.list.subtitle);
			if (!TextUtils.isEmpty(GetRedPackResp.list.not_get)) {
				Integer.valueOf(GetRedPackResp.list.not_get);
			}

		}
	};
	/**
	 * Handles the profile completeness check. Only a failed check (success other than 1) changes
	 * the view: the reminder row rlInfo shows the server message unless the user closed it less
	 * than a day ago.
	 */
	private Handler isFinishHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean.success != 1) {
				String closeTime = SharedPreferenceUtil.getInfoString(context, "dy_close_time");
				if (!TextUtils.isEmpty(closeTime)) {
					// The close time is stored in milliseconds by ivClose. Example: closed 10
					// hours ago gives 36,000,000 ms, which is below 86,400,000, so the row stays
					// hidden; after 25 hours it shows again.
					if (System.currentTimeMillis() - Long.valueOf(closeTime) > (24 * 60 * 60 * 1000)) {
						rlInfo.setVisibility(View.VISIBLE);
					} else {
						rlInfo.setVisibility(View.GONE);
					}
				} else {
					// No stored close time means the user never closed the reminder, so it is
					// shown.
					rlInfo.setVisibility(View.VISIBLE);
				}
				tvInfoHint.setText(baseBean.error);
			}

		}
	};
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MessageCountResp MessageCountResp = (MessageCountResp) msg.obj;
			if (MessageCountResp.success == 1) {
				// Example: 2 messages, 1 job notice and 3 visitors give count 6, which is posted
				// in UnReadDYMessageEvent for other screens to show.
				count = MessageCountResp.list.message_count + MessageCountResp.list.job_count + MessageCountResp.list.visitor_count;
				UnReadDYMessageEvent unReadDYMessageEvent = new UnReadDYMessageEvent();
				unReadDYMessageEvent.dyMessageCount = count;
				EventBus.getDefault().post(unReadDYMessageEvent);
			}
		}
	};

	/**
	 * Fallback that stops both refresh animations; the pull-to-refresh timer task sends it 15
	 * seconds after a refresh starts, in case no job response arrives.
	 */
	private Handler swipeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			swipelayout.finishRefresh();
			swipelayout.finishLoadmore();
		}
	};

	public FindJobNewFragment() {
	}

	/**
	 * Shows the open dialog for one red packet. Opening posts getRedPack with its hb_id to
	 * getMoneyHandler. Closing in any other way, whether by the close button or by dismissal,
	 * posts ignoreRedPack instead. The isOpen flag picks between the two.
	 */
	private void showLuckyMoneyDialog(final RedPackItem item) {
		// Cleared on each new dialog so an earlier opened packet cannot suppress the ignore
		// request for this one.
		isOpen = false;
		Log.i("aab", "1");
		myLuckyMoneyDialog = new MyLuckyMoneyDialog(context, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isOpen must be set before dismiss() below, because dismissing runs the dismiss
				// listener at once, and that listener checks this flag.
				isOpen = true;
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
				map.put("hb_id", item.hb_id);
				CommonController.getInstance().postNoProgressDialog("http://php-api.example/FastRecruit/getRedPack", map, context, getMoneyHandler, GetLuckyMoneyResp.class);
				myLuckyMoneyDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myLuckyMoneyDialog.dismiss();
			}
		}, item.headtitle, item.title, item.logo);
		myLuckyMoneyDialog.show();
		// The listener is attached after show(); both buttons end in dismiss(), so every way out
		// of the dialog passes through it.
		myLuckyMoneyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!isOpen) {
					LinkedHashMap<String, String> map = new LinkedHashMap<>();
					map.put("hb_id", item.hb_id);

					// The ignore response goes to an empty Handler, so its result is not used.
					CommonController.getInstance().postNoProgressDialog("http://php-api.example/FastRecruit/ignoreRedPack", map, context, new Handler(), BaseBean.class);
				}
			}
		});
	}

	/**
	 * EventBus delivers this because the fragment registers in onCreate; it updates the red-packet
	 * button text sent by other screens.
	 */
	@Subscribe
	public void onEventMainThread(UnReadLuckMoneyEvent event) {
		tv_luckymoney.setText(event.button_title);
	}


	/**
	 * Writes the header texts from findJobResp and rebuilds the industry icon pager. Both need
	 * findJobResp.list to be non-null, which the callers check or assume.
	 */
	private void setData() {

		tvTitle.setText(findJobResp.list.app_title);
		tvSubtitle.setText(findJobResp.list.app_subtitle);
		tvInfo.setText(findJobResp.list.app_datamsg);
		setViewPager();


		// The merchant category grid is built 100 ms later. A null or empty category list hides
		// the whole section, including its title and divider views.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (findJobResp.list.merchantCategoryList != null && findJobResp.list.merchantCategoryList.size() > 0) {
					showJobView(findJobResp.list.merchantCategoryList);
					rlMerchantTypeTitle.setVisibility(View.VISIBLE);
					viewMerchantType.setVisibility(View.VISIBLE);
					viewMerchantTop.setVisibility(View.VISIBLE);
					viewMerchantTypeBottom.setVisibility(View.VISIBLE);
					llMerchantRoot.setVisibility(View.VISIBLE);
				} else {
					rlMerchantTypeTitle.setVisibility(View.GONE);
					viewMerchantType.setVisibility(View.GONE);
					viewMerchantTop.setVisibility(View.GONE);
					viewMerchantTypeBottom.setVisibility(View.GONE);
					llMerchantRoot.setVisibility(View.GONE);
				}
			}
		},100);

	}

	private String cityID;
	private String cityName;
	/**
	 * Requests the banners for the current cityID; initBannerData runs only when the response code
	 * is 1, so other codes leave the old banner in place.
	 */
	private void getListByCityId(){
		LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
		linkedHashMap.put("cityId",cityID);
		CommonController.getInstance().postNoProgressDialog("http://rest-api.example/banner/getListByCityId", linkedHashMap,
				context, new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						BannerDataResp dataResp = (BannerDataResp) msg.obj;
						if(dataResp.code == 1){

							initBannerData(dataResp.getData());
						}
					}
				}, BannerDataResp.class);
	}

	/**
	 * Feeds the banner picture URLs to the Banner view, in list order, so a clicked position
	 * indexes the same BannerData in list. Glide loads each image.
	 */
	private void initBannerData(List<BannerData> list) {
		List<String> images = new ArrayList<>();
		for(BannerData data : list){
			images.add(data.getPictureUrl());
		}
		ivBanner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				Glide.with(context).load((String)path).into(imageView);
			}
		});
		ivBanner.setImages(images).start();
		// Items with isJump 0 do nothing on click. pageType 3 opens the short job list with the
		// item's job ids, and pageType 1 opens its link in a web page screen. Any other type is
		// ignored.
		ivBanner.setOnBannerListener(position->{
			BannerData data = list.get(position);
			if(data.isJump() == 0){

			}else{
				if(data.getPageType() ==3){

					ShortJobListActivity.Companion.start(requireContext(),
							(ArrayList) data.getJobIds());
				}else if(data.getPageType() ==1){
					Intent intent = new Intent(context, UrlFragmentActivity.class);
					intent.putExtra("title", data.getTitle());
					intent.putExtra("url_string", data.getLinkUrl());
					requireContext().startActivity(intent);
				}
			}

		});
	}

	/**
	 * Cancels the Timer and any pending refresh fallback so swipeHandler is not triggered after
	 * the fragment is gone, and unregisters the EventBus registration made in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// timer is created in onCreateView; onDestroy expects that to have run, since the call is
		// not null-checked.
		timer.cancel();
		if(task!=null){
			task.cancel();
		}
		EventBus.getDefault().unregister(this);

	}

	/**
	 * Registers for EventBus events and builds three image option sets that differ only in
	 * display. optionsRound rounds corners with radius 10 and honours EXIF orientation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		CurrentBottomState_DY.changeBottomButtonsState_DY(activity, 2);

		options1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true)
				.cacheOnDisc(true).build();

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true)
				.cacheOnDisc(true).build();
		optionsRound = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.displayer(new RoundedBitmapDisplayer(10))
				.considerExifParams(true)
				.showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true)
				.cacheOnDisk(true).build();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Inflates the layout and keeps the inflater for later use by setViewPager. A cancelled
	 * java.util.Timer cannot schedule tasks again, so any earlier Timer is cancelled and a fresh
	 * one is created for the refresh fallback.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_job_fragment, container, false);
		this.inflater = inflater;
		appName = getString(com.peldavik.base.R.string.app_name);
		initView();
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		return view;
	}

	/**
	 * Asks the server whether the user's profile is complete; isFinishHandler shows or hides the
	 * reminder row from the answer.
	 */
	private void getRefresh() {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		CommonController.getInstance().postNoProgressDialog("http://php-api.example/FastRecruit/checkUserInfoIsPerfect", map, context, isFinishHandler, BaseBean.class);

	}

	/**
	 * Resets the chat guard and rechecks the profile each time the screen returns. It also reloads
	 * the viewed-jobs history from cache, falling back to an empty list when nothing is cached.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// handlerInfo sets isChat after the first chat check, so clearing it here lets a later tap
		// check again after the user comes back.
		isChat = false;
		getRefresh();
		SDKInitializer.initialize(getActivity().getApplication());
		jobListItems = (List<JobListItem>)mCache.getAsObject("jobListItems");
		if (jobListItems==null){
			jobListItems = new ArrayList<>();
		}
	}

	/**
	 * Loads the stored city, or defaults of id 10000 and the name 北京 (not written back here), and
	 * observes city changes made elsewhere. It then requests the home index, the job list for the
	 * current page and the city banners.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		cityID = SharedPreferenceUtil.getInfoString(context, "selectCityId");
		cityName = SharedPreferenceUtil.getInfoString(context, "selectCityName");
		if (TextUtils.isEmpty(cityID)) {
			cityID = "10000";
		}
		if (TextUtils.isEmpty(cityName)) {
			cityName = "北京";
		}
		tv_city.setText(cityName);

		// A city chosen in another screen updates the label and name here. It adopts the stored
		// city id when one exists and reloads the job list for the current pageIndex.
		MyApplication.getInstance().liveCityName.observe(this, liveCityName -> {
			tv_city.setText(liveCityName);
			cityName = liveCityName;
			String liveCityId = SharedPreferenceUtil.getInfoString(context, "selectCityId");
			if (!TextUtils.isEmpty(liveCityId)) {
				cityID = liveCityId;
			}
			updataJobList();
		});
		// Missing coordinates are sent as "0.0"; the same fallback appears in updataJobList and
		// getData.
		String curLat = SharedPreferenceUtil.getInfoString(context, "curLat");
		if (TextUtils.isEmpty(curLat)) {
			curLat = "0.0";
		}
		String curLng = SharedPreferenceUtil.getInfoString(context, "curLng");
		if (TextUtils.isEmpty(curLng)) {
			curLng = "0.0";
		}
		mCache.remove("findjobrespV7");
		findJobResp = (FindJobResp) mCache.getAsObject("findjobrespV7");

		if (findJobResp != null) {
			setData();
		} else {
			// map is the inherited request map and is shared by many requests in this class; it is
			// never cleared here, so keys set by one call stay for later calls unless overwritten.
			map.put("city_id", cityID);
			map.put("city_name", cityName);
			map.put("user_lat", curLat);
			map.put("user_lng", curLng);
			CommonController.getInstance().post("http://php-api.example/FastRecruit/findJobIndex", map, context, handler, FindJobResp.class);
		}
		// The job list and banners are requested on both paths, whether or not the index came from
		// cache.
		getJobListByCity(curLat, curLng);
		getListByCityId();
	}

	/**
	 * Reloads the job list with the stored coordinates (or "0.0") and the current city; used when
	 * the observed city changes.
	 */
	private void updataJobList() {
		String curLat = SharedPreferenceUtil.getInfoString(context, "curLat");
		if (TextUtils.isEmpty(curLat)) {
			curLat = "0.0";
		}
		String curLng = SharedPreferenceUtil.getInfoString(context, "curLng");
		if (TextUtils.isEmpty(curLng)) {
			curLng = "0.0";
		}
		getJobListByCity(curLat, curLng);
	}

	/**
	 * Posts the job list request for pageIndex with the given position and the current city. It
	 * does not set expected_job_position, so the request carries whatever category an earlier
	 * getData left in map, if any.
	 */
	private void getJobListByCity(String curLat, String curLng) {
		map.put("user_lat", curLat);
		map.put("user_lng", curLng);
		map.put("city_id", cityID);
		map.put("city_name", cityName);
		map.put("pageId", pageIndex + "");
		CommonController.getInstance().post("http://php-api.example/UserV3/getJobListByESV3", map, context, jobHandler, JobListResp.class);
	}


	/**
	 * Asks the user to turn on location; confirming opens the system Settings activity through an
	 * explicit component, started for a result from the host activity.
	 */
	private void openGpsDialog() {
		myGpsDialog = new MyDialog(context, "提示", "您还没有开启定位，确定现在开启吗？", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent("/");
				ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings");
				intent.setComponent(cm);
				intent.setAction("android.intent.action.VIEW");
				activity.startActivityForResult(intent, 0);
				myGpsDialog.dismiss();
			}
		});
		myGpsDialog.show();

	}

	/**
	 * Requests pageIndex of the selected tab's jobs without a progress dialog and refreshes the
	 * banners too. Pull-to-refresh, load-more, tab changes and city changes all come through here.
	 */
	private void getData() {
		map.put("pageId", pageIndex + "");
		String curLat = SharedPreferenceUtil.getInfoString(context, "curLat");
		if (TextUtils.isEmpty(curLat)) {
			curLat = "0.0";
		}
		String curLng = SharedPreferenceUtil.getInfoString(context, "curLng");
		if (TextUtils.isEmpty(curLng)) {
			curLng = "0.0";
		}
		map.put("user_lat", curLat);
		map.put("user_lng", curLng);
		map.put("city_id", cityID);
		// The all-positions label means no filter, so an empty position is sent.
		map.put("expected_job_position", "全部职位".equals(mCurrentCategory) ? "" : mCurrentCategory);
		map.put("city_name", cityName);
		CommonController.getInstance().postNoProgressDialog("http://php-api.example/UserV3/getJobListByESV3", map, context, jobHandler, JobListResp.class);
		getListByCityId();
	}

	/**
	 * When true, the next addData call clears it and drops that response without touching any
	 * list.
	 */
	private boolean isAddMache = false;
	/**
	 * All items shown in the current tab across loaded pages, including sentinel rows added by
	 * addData (job_id "-1" for more pages, null when a page had no list).
	 */
	private List<JobListItem> allJobListItem;
	/**
	 * Merges one page into the visible tab's adapter and advances paging. Page 1 replaces the
	 * adapter's data with allJobListItem; later pages append only the new items. When pages
	 * remain, it adds a job_id "-1" sentinel row, otherwise it shows the end footer. Responses
	 * that arrive before any tab exists are ignored.
	 */
	private void addData(JobListResp jobListResp) {
		if (isAddMache) {
			isAddMache = false;
			return;
		}
		if (jobListItem == null) {
			jobListItem = new ArrayList<>();
		}
		if (allJobListItem == null) {
			allJobListItem = new ArrayList<>();
		}

		// Page 1 forgets the old total so the count from this response is used.
		if (pageIndex == 1) {
			pageSumNew = 0;
		}
		// The total is taken only once per list and only if the response has results. Example: num
		// 25, pageCount 3 gives pageSumNew 3; an empty first page leaves it 0 and nothing is
		// added.
		if (pageSumNew == 0 && jobListResp.pageInfo.num != 0) {
			pageSumNew = jobListResp.pageInfo.pageCount;
		}

		jobListItem.clear();
		jobListItem = jobListResp.list;
		if (listsAdapter.size() > 0) {
			// The response is applied to the tab visible now, found by pager position, which
			// matches the index in listsAdapter.
			JobDataAdapter adapter = listsAdapter.get(jobCategoryViewPager.getCurrentItem());
			if (jobListItem != null) {
				if (pageSumNew != 0) {
					allJobListItem.addAll(jobListItem);
					if (adapter != null) {
						if (pageIndex == 1) {
							adapter.setData(allJobListItem);
						}else{
							// An adapter with no data yet gets the full accumulated list even on a
							// later page, so items from earlier pages are not lost.
							if (adapter.mData == null) {
								adapter.setData(allJobListItem);
							}else {
								adapter.addData(jobListItem);
							}
						}
						adapter.notifyDataSetChanged();
					}
					// The comparison uses pageIndex before the increment. Example: pageSumNew 3
					// and pageIndex 1 gives 3 > 1, so pageIndex becomes 2 and a "-1" row is added.
					// With pageIndex 3 the test fails, pageIndex still becomes 4, and the footer
					// is shown.
					if (pageSumNew > pageIndex++) {
						JobListItem jobListItem1 = new JobListItem();
						jobListItem1.job_id = "-1";
						allJobListItem.add(jobListItem1);
					} else {
						rl_foot.setVisibility(View.VISIBLE);
					}
				}
				rlMerchantTitle.setVisibility(View.VISIBLE);
			} else {
				// A null list adds a row with a null job_id and hides the job title section.
				JobListItem jobListItem1 = new JobListItem();
				jobListItem1.job_id = null;
				allJobListItem.add(jobListItem1);
				adapter.notifyDataSetChanged();
				rlMerchantTitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Finds all header views, attaches their click handlers and stores default city values when
	 * none are saved. It then requests unread counts, sets up the refresh layout and finally loads
	 * the resume-based tabs. That load must come after jobCategoryViewPager and
	 * jobCategoryIndicator are found.
	 */
	private void initView() {
		cityID = SharedPreferenceUtil.getInfoString(context, "selectCityId");
		cityName = SharedPreferenceUtil.getInfoString(context, "selectCityName");
		// Unlike onActivityCreated, the defaults are written back here, so later reads of
		// selectCityId and selectCityName find them.
		if (TextUtils.isEmpty(cityID)) {
			cityID = "10000";
			SharedPreferenceUtil.putInfoString(context, "selectCityId", cityID);
		}
		if (TextUtils.isEmpty(cityName)) {
			cityName = "北京";
			SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
		}

		loadingView = view.findViewById(R.id.loading1);
		loadingView.setVisibility(View.VISIBLE);

		// Header views live under the bar layout in the fragment view; the footer is inflated on
		// its own and only its rl_foot row is kept.
		head = view.findViewById(R.id.clbarLayout);
		foot = inflater.inflate(R.layout.recruit_fragment_new_foot, null);
		rl_foot = (RelativeLayout) foot.findViewById(R.id.rl_foot);

		tvTitle = (TextView) head.findViewById(R.id.tvTitle);
		jobCategoryIndicator = (MagicIndicator) head.findViewById(R.id.job_category_indicator);
		indicatorView = head.findViewById(R.id.ll_indicator);
		mIvAddJobIntention = (ImageView) head.findViewById(R.id.add_job_intention);
		jobCategoryViewPager = (ViewPager) head.findViewById(R.id.vp_job_category);
		mIvAddJobIntention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAddJobIntention();
			}
		});

		tvTitle.getPaint().setFakeBoldText(true);

		tvTop = (TextView) view.findViewById(R.id.tvTop);
		ivLucky = (ImageView) view.findViewById(R.id.ivLucky);

		swipelayout = view.findViewById(R.id.refreshLayout);

		tvSubtitle = (TextView) head.findViewById(R.id.tvSubtitle);

		tv_luckymoney = (TextView) head.findViewById(R.id.tv_luckymoney);
		tvButtonHead = (TextView) head.findViewById(R.id.tvButtonHead);

		tvButtonFoot = (TextView) head.findViewById(R.id.tvButtonFoot);

		tv_recruit_count = (TextView) head.findViewById(R.id.tv_recruit_count);
		tv_city = (TextView) head.findViewById(R.id.tv_city);
		ll_search = (LinearLayout) head.findViewById(R.id.ll_search);
		tvInfo = (TextView) head.findViewById(R.id.tvInfo);
		viewPagerForGridView = (ViewPager) head.findViewById(R.id.viewPagerForGridView);

		rlMerchantTypeTitle = (RelativeLayout) head.findViewById(R.id.rlMerchantTypeTitle);
		viewMerchantType = head.findViewById(R.id.viewMerchantType);
		viewMerchantTop = head.findViewById(R.id.viewMerchantTop);
		viewMerchantTypeBottom = head.findViewById(R.id.viewMerchantTypeBottom);

		rlOnekey = (RelativeLayout) head.findViewById(R.id.rlOnekey);
		ivBanner = (Banner) head.findViewById(R.id.ivBanner);
		aboveLayout = (RelativeLayout) head.findViewById(R.id.aboveLayout);
		rlMap = (RelativeLayout) head.findViewById(R.id.rlMap);
		rlMerchantTitle = (RelativeLayout) head.findViewById(R.id.rlMerchantTitle);

		llMerchantRoot = (LinearLayout) head.findViewById(R.id.llMerchantRoot);
		rlTopicBanner = (RelativeLayout) head.findViewById(R.id.rlTopicBanner);
		viewPager = (AutoScrollPoster) head.findViewById(R.id.viewPager);
		ScreenInfo sm = ScreenInfo.getScreenInfo(activity);

		// The topic banner is one third of the screen width high. Example: a 1080-pixel-wide
		// screen gives a 360-pixel banner.
		int bannerH = (int) (sm.widthPixels * 1.0 / 3.0);
		rlTopicBanner.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, bannerH));

		rlOnekey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getContext(), FindDayJobActivity.class);
				startActivity(intent);
			}
		});
		rlMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					// Both location permissions are requested. The job list opens only if they are
					// granted and the home index has loaded; it is filtered by the first industry
					// item with the title 全部.
					new RxPermissions(FindJobNewFragment.this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
							.subscribe(granted -> {
								if (granted && findJobResp != null && findJobResp.list != null) {
									SharedPreferenceUtil.putInfoString(context, "selectCityId", cityID);
									FindJobIconItem findJobIconItem = findJobResp.list.industryList.get(0);
									Intent intent = new Intent(activity, JobListActivity.class);
									intent.putExtra("city_name", cityName);
									intent.putExtra("industryId", findJobIconItem.industry_id);
									intent.putExtra("positionid", findJobIconItem.position_id);
									intent.putExtra("title","全部");
									startActivity(intent);

								}
							});

			}
		});
		ivLucky.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GrabLuckyMoneyActivity.class);
				startActivity(intent);
			}
		});
		ll_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity, SearchJobActivity.class);
				intent.putExtra("city_name", cityName);
				intent.putExtra("city_id", cityID);
				startActivity(intent);
			}
		});

		// Request code 21 starts the city picker; onActivityResult checks the result code it
		// returns rather than this request code.
		tv_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity, CityActivity.class);
				startActivityForResult(intent, 21);
			}
		});
		tv_luckymoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GetLuckyMoneyActivity.class);
				startActivity(intent);
			}
		});

		int myVersion = Build.VERSION.SDK_INT;
		tvInfoText = (TextView) head.findViewById(R.id.tvInfoText);


		// setFlags replaces the paint flags with underline only, so antialiasing is switched on
		// again on the next line.
		tvInfoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvInfoText.getPaint().setAntiAlias(true);//抗锯齿

		tvInfoText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users see their resume preview; others go to the code login screen.
				if (SharedPreferenceUtil.isLogin(context)) {
					Intent intent = new Intent(context, JobPerviewResumeActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);

				}
			}
		});


		rlInfo = (RelativeLayout) head.findViewById(R.id.rlInfo);
		tvInfoHint = (TextView) head.findViewById(R.id.tvInfoHint);
		ivClose = (ImageView) head.findViewById(R.id.ivClose);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The close time stored here in milliseconds is what isFinishHandler compares with
				// its 24-hour window.
				SharedPreferenceUtil.putInfoString(context, "dy_close_time", System.currentTimeMillis() + "");
				rlInfo.setVisibility(View.GONE);
			}
		});

		// The unread counts are requested with a fresh empty map, not the shared one;
		// messageHandler sums and broadcasts them.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		CommonController.getInstance().postNoProgressDialog("http://php-api.example/FastRecruit/getUnreadMsgCountDY", map, getActivity(), messageHandler, MessageCountResp.class);

		initRefreshLayout();

		getJobCategoryList();
	}

	/**
	 * Pull-to-refresh restarts the list at page 1 and arms a 15-second fallback that stops the
	 * animation. Load-more requests the page that addData last advanced pageIndex to.
	 */
	private void initRefreshLayout() {
		swipelayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				getRefresh();
				pageIndex = 1;
				getData();
				// Only one fallback task is kept; a repeated refresh cancels the previous one
				// before scheduling a new task on the shared timer.
				if(task!=null){
					task.cancel();
				}
				task = new TimerTask() {
					@Override
					public void run() {
						swipeHandler.sendEmptyMessage(0);
					}
				};
				timer.schedule(task, 15 * 1000);
			}
		});
		swipelayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				getData();
			}
		});
	}

	private List<String> mJobCategoryList = new ArrayList<>();
	private PreviewResumeInfo previewResumeInfo;
	private View indicatorView;

	/**
	 * Fetches the resume preview, turns its comma-separated expected positions into tab labels,
	 * builds one job page per label and binds the indicator. It then selects the first label and
	 * loads its first page of jobs. A response of another type keeps the previous labels.
	 */
	public void getJobCategoryList() {
		CommonController.getInstance().post("http://php-api.example/User/getResumePreviewInfoV3", map, getContext(), new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.obj instanceof MyResumePreviewInfoResp) {
					MyResumePreviewInfoResp resp = (MyResumePreviewInfoResp) msg.obj;
					// The preview is shared with MainActivity when that is the host, and
					// openAddJobIntention passes it on later.
					previewResumeInfo = resp.list.resumeInfo;
					if(getActivity() instanceof MainActivity){
						((MainActivity)getActivity()).setResumePreviewInfo(previewResumeInfo);
					}
					if (previewResumeInfo != null) {
						if (!TextUtils.isEmpty(previewResumeInfo.expected_job_position)) {
							// Example: "cook,waiter" gives two tabs, cook and waiter. An empty
							// value gives a single all-positions tab.
							String[] jobCategoryArray = previewResumeInfo.expected_job_position.split(",");
							if (jobCategoryArray != null && jobCategoryArray.length > 0) {
								mJobCategoryList.clear();
								for (int i = 0; i < jobCategoryArray.length; i++) {
									mJobCategoryList.add(jobCategoryArray[i]);
								}
							}
						}else{
							mJobCategoryList.clear();
							mJobCategoryList.add("全部职位");
						}
					}
				}
				// Pages are built before the indicator because ViewPagerHelper binds the indicator
				// to the pager's adapter. With no labels the category becomes "".
				initJobViewPager();
				initJobCategoryIndicator();

				mCurrentCategory = mJobCategoryList.size() > 0 ? mJobCategoryList.get(0) : "";
				getData();
			}
		}, MyResumePreviewInfoResp.class);
	}

	/**
	 * Creates one title per label, grey normally and black when selected, with a 12 dp line under
	 * the selected tab in the action bar colour, and ties the indicator to jobCategoryViewPager.
	 */
	private void initJobCategoryIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(getActivity());

		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return mJobCategoryList == null ? 0 : mJobCategoryList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, int index) {
				ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
				colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
				colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
				colorTransitionPagerTitleView.setText(mJobCategoryList.get(index));
				colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The page changes on every tap, but the jobs are reloaded only when the
						// label differs from mCurrentCategory, so tapping the current tab fetches
						// nothing.
						jobCategoryViewPager.setCurrentItem(index);
						if (Objects.equals(mCurrentCategory, mJobCategoryList.get(index))){
							return;
						}
						mCurrentCategory = mJobCategoryList.get(index);
						pageIndex = 1;
						getData();
					}
				});
				return colorTransitionPagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setColors(ContextCompat.getColor(getContext(), R.color.actionbar_color));
				indicator.setLineWidth(SizeUtils.dp2px(12));
				return indicator;
			}
		});
		jobCategoryIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(jobCategoryIndicator, jobCategoryViewPager);
	}

	/**
	 * Rebuilds one RecyclerView with a JobDataAdapter per label and installs them in
	 * jobCategoryViewPager. listsAdapter and listsView are cleared first, so their indexes always
	 * match the tab positions.
	 */
	private void initJobViewPager() {
		listsAdapter.clear();
		listsView.clear();
		for (int i = 1; i <= mJobCategoryList.size(); i++) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.job_category_recycle_view, null, false);
			RecyclerView jobList = view.findViewById(R.id.job_list);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
			jobList.setLayoutManager(layoutManager);
			JobDataAdapter jobListDataAdapter = new JobDataAdapter(context,
					R.layout.fix_job_list_item_for_head);

			jobListDataAdapter.setOnItemClickListener(new JobDataAdapter.OnItemClickListener() {
				// Chat starts in three steps: this request fetches job info into handlerInfo,
				// which posts the chat check to handlerCheckChat, which opens the chat screen.
				// currentJobIterm must hold the tapped job for the two later steps.
				@Override
				public void openChat(JobListItem item) {
					SharedPreferenceUtil.getInfoBoolean(requireContext(), "hasResume", false);
					currentJobIterm = item;
					map.put("job_id", item.job_id);
					map.put("merchant_id", item.merchant_id);

					CommonController.getInstance().post("http://php-api.example/UserV3/getJobInfoForIM", map, getActivity(), handlerInfo, JobDetailResp.class);
				}

				@Override
				public void openItem(int position, JobListItem item) {
					// A position equal to the list size is past the last job, so it is ignored
					// before indexing allJobListItem.
					if (position == allJobListItem.size()) {
						return;
					}
					JobListItem jobListItemPosition = allJobListItem.get(position);
					try {

						// The tapped job goes into the viewed-jobs history only if no entry has
						// the same job_id; entries with a null or empty job_id never count as a
						// match.
						boolean isAdd = false;
						if (jobListItems==null|| jobListItems.isEmpty()){
							jobListItems = new ArrayList<>();
						}
						for (int i = 0; i < jobListItems.size(); i++) {

							if (jobListItems.get(i) != null && !TextUtils.isEmpty(jobListItems.get(i).job_id) && jobListItems.get(i).job_id.equals(jobListItemPosition.job_id)) {
								isAdd = true;
								break;
							}
						}
						if (!isAdd) {
							jobListItems.add(jobListItemPosition);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The history is saved under jobListItems, which onResume reads back.
					mCache.put("jobListItems",(Serializable) jobListItems);

					Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
					intent.putExtra("jobId", jobListItemPosition.job_id);
					intent.putExtra("merchant_id", jobListItemPosition.merchant_id);
					startActivity(intent);
				}
			});
			listsAdapter.add(jobListDataAdapter);
			jobList.setAdapter(jobListDataAdapter);
			listsView.add(jobList);
		}
		jobCategoryViewPager.setAdapter(new ViewPageAdapter(listsView));
	}

	private List<JobListItem> jobListItems;

	/**
	 * Opens the job-intention editor with the current resume preview; onActivityResult reloads the
	 * tabs when request 200 returns.
	 */
	private void openAddJobIntention() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("resumeInfo", previewResumeInfo);
		Intent intent = new Intent(getActivity(), PersonalIntensionActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 200);
	}

	/**
	 * Starts an activity of the given class, adding the bundle's extras only when a bundle is
	 * given.
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(getActivity(), pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * Splits the industry list into pages of POSITON_COUNT icons, each a grid with its own
	 * DataAdapter2, and installs them in viewPagerForGridView with page dots. An empty or null
	 * list leaves the pager as it was.
	 */
	private void setViewPager() {
		if (findJobResp.list.industryList != null && findJobResp.list.industryList.size() > 0) {

			ArrayList<View> views = new ArrayList<>();
			ArrayList<FindJobIconItem> allItems = (ArrayList<FindJobIconItem>) findJobResp.list.industryList;
			Log.i("aab", "allItems.size() = " + allItems.size());
			//总的页数=总数/每页数量，并取整
			int pageCount = 0;
			// Page count is the division rounded up. Example: 17 icons with 8 per page give 17 / 8
			// = 2 plus 1 for the remainder, so 3 pages.
			if (allItems.size() % POSITON_COUNT == 0) {
				pageCount = allItems.size() / POSITON_COUNT;
			} else {
				pageCount = allItems.size() / POSITON_COUNT + 1;
			}
			Log.i("aab", "pageNumber = " + pageCount);
			for (int i = 0; i < pageCount; i++) {

				List<FindJobIconItem> pager = new ArrayList<>();
				if (i != pageCount - 1) {
					for (int j = 0; j < POSITON_COUNT; j++) {
						FindJobIconItem item = allItems.get(i * POSITON_COUNT + j);
						pager.add(item);
					}
				} else {
					// The last page takes the remainder; a remainder of 0 means the last page is
					// full. Example: 17 icons leave 1 on page 3, and 16 icons fill page 2 with 8.
					int surplus = allItems.size() % POSITON_COUNT;
					if (surplus == 0) {
						surplus = 8;
					}
					for (int j = 0; j < surplus; j++) {
						FindJobIconItem item = allItems.get(i * POSITON_COUNT + j);
						pager.add(item);
					}
				}

				View pagerViewView = inflater.inflate(R.layout.find_job_fragment_position_item, null);
				MyGridView gridView = (MyGridView) pagerViewView.findViewById(R.id.gridview);
				dataAdapter2 = new DataAdapter2(context, R.layout.job_fragment_grid_item, pager);
				gridView.setAdapter(dataAdapter2);
				views.add(gridView);
			}

			Log.i("aab", "views.size() = " + views.size());
			myPagerAdapter = new MyPagerAdapter(views);
			viewPagerForGridView.setAdapter(myPagerAdapter);
			// Marks the dot of the page remembered from an earlier build, which is 0 on the first
			// build.
			showCurrentPositionFlag(currentPositionItem);
			final int finalPageNumber = pageCount;
			viewPagerForGridView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// The selected page is reduced modulo the page count before marking the dot.
					showCurrentPositionFlag(position % finalPageNumber);
					currentPositionItem = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}

	/**
	 * Icons per grid page, used both to split the industry list and to count the dots.
	 */
	private final int POSITON_COUNT = 8;

	/**
	 * Keeps one dot per industry page and marks page i. Dots are created on the first call,
	 * rebuilt when the page count changed, and only re-coloured otherwise; a single page hides the
	 * dot row instead.
	 */
	private void showCurrentPositionFlag(int i) {
		ArrayList<FindJobIconItem> allItems = (ArrayList<FindJobIconItem>) findJobResp.list.industryList;
		//总的页数=总数/每页数量，并取整
		int pageCount = 0;
		if (allItems.size() % POSITON_COUNT == 0) {
			pageCount = allItems.size() / POSITON_COUNT;
		} else {
			pageCount = allItems.size() / POSITON_COUNT + 1;
		}
		//判断是否已经生成过flag
		if (positionIndexLayout == null) {
			// The dot container is looked up once and kept in positionIndexLayout for later calls.
			positionIndexLayout = (LinearLayout) head.findViewById(R.id.positionIndexLayout);
			//如果只有1个小窗口，那么不显示分页
			if (pageCount == 1) {
				positionIndexLayout.setVisibility(View.GONE);
				return;
			} else {
				for (int j = 0; j < pageCount; j++) {
					ImageView imageView = new ImageView(activity);
					if (j == i) {
						imageView.setImageResource(R.drawable.focus_slider_current_position);
					} else {
						imageView.setImageResource(R.drawable.focus_slider_white_default_position);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Common.dip2px(context, 6f), Common.dip2px(context, 6f));
					params.leftMargin = Common.dip2px(activity, 4);
					params.rightMargin = Common.dip2px(activity, 4);
					imageView.setLayoutParams(params);
					positionIndexLayout.addView(imageView);
				}
			}
		} else {
			//如果之前生成过flag，那么需要检测view的数量和pageNumber是否相同
			if (positionIndexLayout.getChildCount() != pageCount) {
				// A different number of dots means the industry list changed size, so all dots are
				// rebuilt at 6 dp with 4 dp margins on each side.
				positionIndexLayout.removeAllViews();
				//如果只有1个小窗口，那么不显示分页
				if (pageCount == 1) {
					positionIndexLayout.setVisibility(View.GONE);
					return;
				} else {
					for (int j = 0; j < pageCount; j++) {
						ImageView imageView = new ImageView(activity);
						if (j == i) {
							imageView.setImageResource(R.drawable.focus_slider_current_position);
						} else {
							imageView.setImageResource(R.drawable.focus_slider_white_default_position);
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Common.dip2px(context, 6f), Common.dip2px(context, 6f));
						params.leftMargin = Common.dip2px(activity, 4);
						params.rightMargin = Common.dip2px(activity, 4);
						imageView.setLayoutParams(params);
						positionIndexLayout.addView(imageView);
					}
				}

			} else {
				//如果只有1个小窗口，那么不显示分页
				if (pageCount == 1) {
					positionIndexLayout.setVisibility(View.GONE);
					return;
				} else {
					// With the same count only the images change: page i gets the current image,
					// the rest the default one.
					for (int j = 0; j < pageCount; j++) {
						if (j == i) {
							((ImageView) positionIndexLayout.getChildAt(j)).setImageResource(R.drawable.focus_slider_current_position);
						} else {
							((ImageView) positionIndexLayout.getChildAt(j)).setImageResource(R.drawable.focus_slider_white_default_position);
						}
					}
				}

			}

		}
	}

	/**
	 * Turns each ad into a full-size, center-cropped image and a URL entry, then starts the
	 * auto-scroll poster. It scrolls every 3000 only when there is more than one image. A tap
	 * opens a screen chosen by the ad's link_type.
	 */
	private void initDataTop() {
		for (int i = 0; i < adimageListItems.size(); i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(adimageListItems.get(i).ad_image, imageView, options);
			imageList.add(adimageListItems.get(i).ad_image);
			imageViews.add(imageView);
		}

        showCurrentFlag(currentItem);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is reduced modulo the ad count before marking the dot.
                showCurrentFlag(position % adimageListItems.size());
                currentItem = position;
                }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        viewPager.addItems(imageList);
        if (imageList.size() > 1) {
            viewPager.startAutoScroll(3000);
        } else {
            viewPager.stopScroll();
        }
        viewPager.setOnItemViewClickListener(new AutoScrollPoster.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, Object obj) {

                // The clicked object is matched back to its ad by URL through indexOf, so two ads
                // with the same image URL both resolve to the first one.
                int index = imageList.indexOf(obj);
                String link_type = adimageListItems.get(index).link_type;
                AdimageListItem curItem = adimageListItems.get(index);
                // An empty link_type does nothing. Each known type (url, topic, job, company,
                // job_url, merchant) opens its own screen with the ad's link_id, other_id or
                // link_url. Unknown types do nothing.
                if(TextUtils.isEmpty(link_type)) {
                } else {
                    if (link_type.equals("url")){
                        Intent intent = new Intent(activity, UrlFragmentActivity.class);
                        intent.putExtra("title", curItem.title);
                        intent.putExtra("url_string", curItem.link_url);
                        startActivity(intent);
                    }else if(link_type.equals("topic")){
                        Intent intent = new Intent(context, TopicDetailActivity.class);
                        intent.putExtra("topicId", curItem.link_id);
                        intent.putExtra("currentPosition", 0);
                        startActivity(intent);
                    }else if(link_type.equals("job")){
                        Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
                        intent.putExtra("jobId",curItem.link_id);
                        intent.putExtra("merchant_id",curItem.other_id);
                        startActivity(intent);
                    }else if(link_type.equals("company")){
                        Intent intent = new Intent(activity, MerchantActivityNew.class);
                        intent.putExtra("brandId", curItem.link_id);
                        intent.putExtra("from_type", "banner");
                        startActivity(intent);
                    }else if(link_type.equals("job_url")){
                        Intent intent = new Intent(activity, UrlJobFragmentActivity.class);
                        intent.putExtra("title", curItem.title);
                        startActivity(intent);
                    }else if(link_type.equals("merchant")){
                        Intent intent = new Intent(activity, MerchantDetailActivityNew.class);
                        intent.putExtra("merchant_id", curItem.link_id);
                        intent.putExtra("evaluate_point",curItem.other_id);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Same dot logic as showCurrentPositionFlag but for the banner ads: dots are built once,
     * rebuilt when the ad count changes, otherwise re-coloured, and hidden for a single ad.
     */
    private void showCurrentFlag(int i) {
        if (flagLinearLayout == null) {
            flagLinearLayout = (LinearLayout) view.findViewById(R.id.bannerIndexLayout);
            if (adimageListItems.size() == 1) {
                flagLinearLayout.setVisibility(View.GONE);
                return;
            } else {
                for (int j = 0; j < adimageListItems.size(); j++) {
                    ImageView imageView = new ImageView(activity);
                    if (j == i) {
                        imageView.setImageResource(R.drawable.focus_slider_current);
                    } else {
                        imageView.setImageResource(R.drawable.focus_slider_white_default);
                    }
                    android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = Common.dip2px(activity, 2f);
                    params.rightMargin = Common.dip2px(activity, 2f);
                    imageView.setLayoutParams(params);
                    flagLinearLayout.addView(imageView);
                }
            }
        } else {
            if (flagLinearLayout.getChildCount() != adimageListItems.size()) {
                flagLinearLayout.removeAllViews();
                if (adimageListItems.size() == 1) {
                    flagLinearLayout.setVisibility(View.GONE);
                    return;
                } else {
                    for (int j = 0; j < adimageListItems.size(); j++) {
                        ImageView imageView = new ImageView(activity);
                        if (j == i) {
                            imageView.setImageResource(R.drawable.focus_slider_current);
                        } else {
                            imageView.setImageResource(R.drawable.focus_slider_white_default);
                        }
                        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = Common.dip2px(activity, 2f);
                        params.rightMargin = Common.dip2px(activity, 2f);
                        imageView.setLayoutParams(params);
                        flagLinearLayout.addView(imageView);
                    }
                }
            } else {
                if (adimageListItems.size() == 1) {
                    flagLinearLayout.setVisibility(View.GONE);
                    return;
                } else {
                    for (int j = 0; j < adimageListItems.size(); j++) {
                        if (j == i) {
                            ((ImageView) flagLinearLayout.getChildAt(j)).setImageResource(R.drawable.focus_slider_current);
                        } else {
                            ((ImageView) flagLinearLayout.getChildAt(j)).setImageResource(R.drawable.focus_slider_white_default);
                        }
                    }
                }
            }

        }
    }


	/**
	 * Timer created in onCreateView and cancelled in onDestroy; task is the pending
	 * pull-to-refresh fallback, replaced on each refresh.
	 */
	private Timer timer;
	private TimerTask task;

	/**
	 * Lays out merchant categories in rows of four equal-weight cells inside llMerchantRoot,
	 * removing earlier rows first. A tap saves the city and opens the merchant list for that
	 * category, or the more-merchants screen for the item titled 更多.
	 */
	private void showJobView(final List<FindJobIconItem> showItemList1) {
		llMerchantRoot.removeAllViews();
		for (int i = 0; i < showItemList1.size(); i++) {
			// A new horizontal row starts at every fourth item; each row after the first gets a 10
			// dp top margin.
			if (i % 4 == 0) {
				LinearLayout llRow = new LinearLayout(activity);
				llRow.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (i == 0) {
				} else {
					layoutParams.topMargin = Common.dip2px(context, 10);
				}
				llRow.setLayoutParams(layoutParams);
				llMerchantRoot.addView(llRow);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;

			// Each cell is added to the last row, the one most recently created above.
			View view = activity.getLayoutInflater().inflate(R.layout.industry_list_item, null);

			TextView tvIndustryName = (TextView) view.findViewById(R.id.tvIndustryName);
			ImageView ivIndustryIcon = (ImageView) view.findViewById(R.id.ivIndustryIcon);
			tvIndustryName.setText(showItemList1.get(i).group_title);
			imageLoader.displayImage(showItemList1.get(i).url, ivIndustryIcon, options1);
			view.setLayoutParams(layoutParams);

			((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(view);

			// After the last item, invisible placeholders fill the row up to four cells so equal
			// weights keep the real cells the same width. Example: 6 items leave remain 2, so the
			// second row gets two placeholders.
			if (showItemList1.size() == i + 1) {
				int remain = showItemList1.size() % 4;
				if (remain == 1) {
					TextView textView1 = new TextView(activity);
					textView1.setLayoutParams(layoutParams);
					textView1.setTag("more");
					textView1.setVisibility(View.INVISIBLE);

					TextView textView2 = new TextView(activity);
					textView2.setLayoutParams(layoutParams);
					textView2.setTag("more");
					textView2.setVisibility(View.INVISIBLE);

					TextView textView3 = new TextView(activity);
					textView3.setLayoutParams(layoutParams);
					textView3.setTag("more");
					textView3.setVisibility(View.INVISIBLE);

					((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(textView1);
					((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(textView2);
					((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(textView3);
				} else if (remain == 2) {
					TextView textView1 = new TextView(activity);
					textView1.setLayoutParams(layoutParams);
					textView1.setTag("more");
					textView1.setVisibility(View.INVISIBLE);

					TextView textView2 = new TextView(activity);
					textView2.setLayoutParams(layoutParams);
					textView2.setTag("more");
					textView2.setVisibility(View.INVISIBLE);

					((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(textView1);
					((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(textView2);

				} else if (remain == 3) {
					TextView textView1 = new TextView(activity);
					textView1.setLayoutParams(layoutParams);
					textView1.setTag("more");
					textView1.setVisibility(View.INVISIBLE);

					((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(textView1);
				}
			}
			final FindJobIconItem findJobIconItem = showItemList1.get(i);
			final int index = i;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SharedPreferenceUtil.putInfoString(context, "selectCityId", cityID);
					SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
					Intent intent = new Intent(activity, MerchantListActivity.class);
					intent.putExtra("id", showItemList1.get(index).group_id);
					intent.putExtra("title", showItemList1.get(index).group_title);
					intent.putExtra("industryId", showItemList1.get(index).industry_id);
					// The merchant list intent is built for every tap but started only when the
					// item is not titled 更多.
					if ("更多".equals(findJobIconItem.group_title)) {
						Intent moreIntent = new Intent(activity, MoreMerchantActivity.class);
						moreIntent.putExtra("city_id", cityID);
						startActivity(moreIntent);
					} else {
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Branches on the result code first: 21 reposts the work index with an empty Handler, and 22
	 * applies a picked city. Request 200 reloads the resume tabs only when the result code is
	 * neither 21 nor 22.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 21) {
			CommonController.getInstance().post("http://php-api.example/User/workIndex", map, context, new Handler(), WorkIndexResp.class);
		} else if (resultCode == 22) {

			// A picked city resets the banner position, drops the 市 character from the name and
			// stores both values. It then reloads the index, banners and first page of jobs. An
			// empty name leaves everything unchanged.
			currentItem = 0;
			cityName = data.getStringExtra("selectCityName");
			cityID = data.getStringExtra("selectCityId");
			if (!TextUtils.isEmpty(cityName)) {
				cityName = cityName.replace("市", "");
				SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
				SharedPreferenceUtil.putInfoString(context, "selectCityId", cityID);

				tv_city.setText(cityName);

				map.put("city_id", cityID);
				map.put("city_name", cityName);
				CommonController.getInstance().post("http://php-api.example/FastRecruit/findJobIndex", map, context, handler, FindJobResp.class);
				getListByCityId();
				pageIndex = 1;
				getData();
			}
		} else if (requestCode == 200) {
			getJobCategoryList();
		}
	}

	/**
	 * Set after the first successful job-info response so that later ones do not start another
	 * chat check; onResume clears it.
	 */
	private boolean isChat = false;


	/**
	 * Grid adapter for one page of industry icons. Each cell shows the title (left unchanged when
	 * the title is empty) and the icon, and a tap saves the current city. 全部 opens the
	 * all-positions screen; any other title opens the job list, with 附近 passed as the title 全部.
	 */
	class DataAdapter2 extends ArrayAdapter<FindJobIconItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter2(Context context, int textViewResourceId, List<FindJobIconItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getActivity().getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final FindJobIconItem bean = getItem(position);
			View view;
			// Recycled views are reused and only inflated when there is none, so every call sets
			// its own text, image and click listener.
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}

			TextView tvTitle = (TextView) ViewHolder.get(view, R.id.tvTitle);
			ImageView ivLogo = (ImageView) ViewHolder.get(view, R.id.ivLogo);
			if (!TextUtils.isEmpty(bean.title)) {
				tvTitle.setText(bean.title);
			}
			imageLoader.displayImage(bean.icon, ivLogo, options);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SharedPreferenceUtil.putInfoString(context, "selectCityId", cityID);
					SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
					if (!TextUtils.equals("全部", bean.title)) {
						Intent openPlus = new Intent(activity, JobListActivity.class);
						openPlus.putExtra("city_name", cityName);
						openPlus.putExtra("industryId", bean.industry_id);
						openPlus.putExtra("positionid", bean.position_id);
						if ("附近".equals(bean.title)) {
							openPlus.putExtra("title", "全部");
						} else
							openPlus.putExtra("title", bean.title);
						startActivity(openPlus);
					} else {
						Intent intent = new Intent(activity, AllPositionAcitvity.class);
						intent.putExtra("from", "findJob");
						startActivity(intent);
					}
				}
			});
			return view;
		}
	}

	/**
	 * Pager over a fixed list of prebuilt views; the view itself serves as the page key, so
	 * isViewFromObject compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;

		public MyPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A view can have only one parent in Android, so a page still attached elsewhere is
			// detached by clearing its parent before it is added to the pager.
			ViewGroup vp = (ViewGroup) views.get(position).getParent();
			if (vp != null) {
				vp.removeAllViews();
			}
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}

	/**
	 * Opens the chat with the job's company when the check returns 1 (with its hello message, or
	 * empty when list is null) or 2 (with the error passed along). Other results show the error.
	 * It relies on currentJobIterm and infoResp being set by the earlier steps.
	 */
	private Handler handlerCheckChat = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckChatResp checkChatResp = (CheckChatResp) msg.obj;
			if(checkChatResp.success == 1){
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// The chat peer id is "dz" followed by the company id, the same id sent as
				// to_user_id in the check request.
				intent.putExtra("userId", "dz" + currentJobIterm.company_id);
				intent.putExtra("nickName", currentJobIterm.company_info.true_name);
				intent.putExtra("extra_say_hello", checkChatResp.list == null ? "":checkChatResp.list.hello_msg);
				intent.putExtra("exitra_job_info", infoResp.list);
				startActivity(intent);
			}else if (checkChatResp.success == 2) {
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("userId", "dz" + currentJobIterm.company_id);
				intent.putExtra("nickName", currentJobIterm.company_info.true_name);
				intent.putExtra("exitra_job_info", infoResp.list);
				intent.putExtra("error", checkChatResp.error);
				startActivity(intent);
			} else {
				MentionUtil.showToast(getActivity(), checkChatResp.error);
			}
		}
	};

	/**
	 * Last job-info response; handlerCheckChat sends its list as the job card to the chat screen.
	 */
	private JobDetailResp infoResp;

	/**
	 * After a successful job-info response for a chosen job, posts the chat check from "dy" plus
	 * the user id to "dz" plus the company id. This happens only while isChat is false.
	 */
	private Handler handlerInfo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			infoResp = (JobDetailResp) msg.obj;

			if (infoResp.success == 1) {
				if (currentJobIterm != null) {
					if (!isChat) {
						LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
						map.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(getActivity(), "userId"));
						map.put("to_user_id", "dz" + currentJobIterm.company_id);
						map.put("job_id", currentJobIterm.job_id);
						CommonController.getInstance().post("http://php-api.example/FastRecruit/checkEasemobMsgByUSERV2", map, getActivity(), handlerCheckChat, CheckChatResp.class);

					}
					isChat = true;
				}
			}
		}
	};
	private LocationClient mLocationClient = null;
}
