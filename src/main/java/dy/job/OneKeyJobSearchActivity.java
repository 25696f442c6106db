/*
 * Runs a one-key job search screen where a job seeker picks work type, work place, industry,
 * welfare and a minimum monthly salary, then switches a server-side lazy mode on or off. On
 * creation it registers with EventBus and asks the server for saved lazy-mode info;
 * lazyModeHandler fills the form, stores the is_sloth flag and sloth_time in shared preferences,
 * and, when lazy mode is still active, starts a once-a-second countdown through the Timer and
 * timeHandler. The is_sloth preference gates the form: most pickers open only while lazy mode is
 * off, and the welfare picker opens only while it is on. Every server reply comes back through one
 * of several Handler fields, and some requests reuse the inherited map field, so keys put there by
 * one request are still present for later ones.
 */
package dy.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.AddressAdapter;
import dy.adapter.CategoryAdapter;
import dy.bean.AddressItemBean;
import dy.bean.AddressResp;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.GetLazyInfoResp;
import dy.bean.RecommendPositionResp;
import dy.controller.CommonController;
import dy.dz.MorePositionAcitvity;
import dy.event.CityInfoListEvent;
import dy.util.AnimationController;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.MyDialogV2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OneKeyJobSearchActivity extends BaseActivity {

	private ImageView ivBack; //后退
	private TextView tvRight;//历史记录
	private Animation aniout;
	private TextView tvSloth;
	private TextView tvKind;
	private RelativeLayout rlSloth;
	private TextView tvTime;
	private ImageView ivOneKey;
	private TextView tvOneKey;
	private ImageView ivTempKind;
	private ImageView ivTempWork;
	private ImageView ivTempProfession;
	private ImageView ivTempCompensation;
	/**
	 * treatmentIdIndex holds the comma-joined ids of the checked welfare items after the
	 * multi-select dialog is confirmed, or "-1" when none are checked.
	 */
	private String indextId, treatmentIdIndex;
	/**
	 * Holds the id of the chosen work type: "1" for full time and "2" for part time from the
	 * picker, or the server value from lazyModeHandler.
	 */
	private String work_type; //职位性质
	private String positionId;//职位id
	/**
	 * District list that handlerDistrict rebuilds in place; the area dialog's top-level adapter is
	 * built from this same list object.
	 */
	private List<AddressItemBean> addressAreaItemBeans;
	private AddressResp addressDistrictResp, addressProvinceResp;
	private Dialog dialogArea;
	private ListView lvAllCategory, lvCategoryDetail;
	/**
	 * True while the second-level area list is on screen; the back key and a tap on the dialog
	 * root use it to slide back to the first list instead of closing the dialog.
	 */
	private boolean isSecond;
	private AddressItemBean addressItemBean;
	/**
	 * Location ids sent when lazy mode is opened; they are overwritten by the intent, the saved
	 * lazy-mode info, a CityInfoListEvent or an area-dialog click, whichever comes last.
	 */
	private String cityID, district_id;
	private String city_name;
	/**
	 * Sent as index_id to the industry picker and back to the server; lazyModeHandler fills it
	 * with the saved position_id.
	 */
	private String indexId;
	private TextView top;
	private TextView tvWorkplace;

	/**
	 * One Timer serves the whole activity lifetime; each startSloth call adds another task to it,
	 * and onDestroy cancels all of them.
	 */
	private Timer timer = new Timer();//计时器
	/**
	 * startTime is the deadline in epoch milliseconds that the countdown runs toward; expire_date
	 * is the lazy-mode expiry that startSloth copies into it.
	 */
	private long startTime, expire_date;
	/**
	 * Receives one tick per second from the timer task and shows the remaining time until
	 * startTime, e.g. a deadline 90000 ms away shows periodToTime(90000). Once the deadline has
	 * passed it hides the time and restores the idle label and pink background, and it re-applies
	 * that state on every later tick.
	 */
	private Handler timeHandler = new Handler(){
		public void handleMessage(Message msg) {
			long time = startTime - System.currentTimeMillis();
			if(time > 0) {
				tvTime.setVisibility(View.VISIBLE);
				tvTime.setText(Utility.periodToTime(time));
			}else {
				tvTime.setVisibility(View.GONE);
				tvSloth.setText("开启懒人模式");
				rlSloth.setBackgroundResource(R.drawable.shape_round_pink_6);
			}
		}
	};



	/**
	 * Recommended positions and welfare items from the server; MoreDataAdapter flips is_check
	 * directly on its welfare entries, and the multi-select confirm button reads those flags back.
	 */
	private RecommendPositionResp waittingWorkResp;
	/**
	 * Stores the recommendation reply and joins the titles of checked positions with commas, e.g.
	 * checked items "A" and "C" give "A,C". On success it then asks for the districts of cityID,
	 * and that reply lands in handlerDistrict; on failure it only shows the server error.
	 */
	private Handler handlerWhat = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			waittingWorkResp = (RecommendPositionResp) msg.obj;
			if(waittingWorkResp.success == 1) {
				if(waittingWorkResp.list != null) {
					// Reset first so a repeated reply does not append to the names from an earlier
					// one.
					positionName = "";
					if(waittingWorkResp.list.position != null && waittingWorkResp.list.position.size() > 0){
						for(int i = 0; i < waittingWorkResp.list.position.size(); i ++) {
							if(waittingWorkResp.list.position.get(i).is_check == 1) {
								if(TextUtils.isEmpty(positionName) ) {
									positionName = waittingWorkResp.list.position.get(i).title;
								}else {
									positionName = positionName + "," +  waittingWorkResp.list.position.get(i).title;
								}
							}
						}
					}
				}
				// These keys are added to the shared map, so the request also carries every key
				// already put there, such as city_id from init.
				map.put("type", "district");
				map.put("id", cityID);
				CommonController.getInstance().post("http://api.example/User/getAddress", map, OneKeyJobSearchActivity.this, handlerDistrict, AddressResp.class);
			}else {
				MentionUtil.showToast(OneKeyJobSearchActivity.this, waittingWorkResp.error);
			}
		}
	};

	private	String welfare;//福利
	/**
	 * Turns a district reply into AddressItemBean entries by copying each field of every returned
	 * item. On failure the list is emptied and the workplace label shows the no-business-district
	 * message, so an area dialog opened afterwards has no rows.
	 */
	private Handler handlerDistrict = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			addressDistrictResp = (AddressResp) msg.obj;
			if(addressDistrictResp.success == 1) {
				// Clearing an existing list instead of replacing it keeps the same list object for
				// any adapter already built on it.
				if(addressAreaItemBeans == null) {
					addressAreaItemBeans = new ArrayList<>();
				}else {
					addressAreaItemBeans.clear();
				}
				for(int i = 0; i < addressDistrictResp.list.size(); i ++) {

					addressItemBean = new AddressItemBean();
					addressItemBean.district_id = addressDistrictResp.list.get(i).district_id;
					addressItemBean.city_id = addressDistrictResp.list.get(i).city_id;
					addressItemBean.is_hot = addressDistrictResp.list.get(i).is_hot;
					addressItemBean.province_id = addressDistrictResp.list.get(i).province_id;
					addressItemBean.country_id = addressDistrictResp.list.get(i).country_id;
					addressItemBean.title = addressDistrictResp.list.get(i).title;
					addressItemBean.is_show = addressDistrictResp.list.get(i).is_show;
					addressItemBean.order_index = addressDistrictResp.list.get(i).order_index;
					addressItemBean.status = addressDistrictResp.list.get(i).status;
					addressItemBean.addtime = addressDistrictResp.list.get(i).addtime;
					addressItemBean.is_list = addressDistrictResp.list.get(i).is_list;
					addressAreaItemBeans.add(addressItemBean);
				}
			}else {
				if(addressAreaItemBeans == null) {
					addressAreaItemBeans = new ArrayList<>();
				}else {
					addressAreaItemBeans.clear();
				}
				MentionUtil.showToast(OneKeyJobSearchActivity.this, "暂无商圈");
				tvWorkplace.setText("暂无商圈");
			}
		}
	};




	@Override
	public void init() {
		// The city id comes from the launching intent, with a fixed fallback id when the extra is
		// missing or empty; putting it in the shared map makes later requests that use that map
		// send it too.
		cityID = getIntent().getStringExtra("city_id");
		if(TextUtils.isEmpty(cityID)) {
			cityID = "10000";
		}
		map.put("city_id", cityID);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivOneKey = (ImageView) findViewById(R.id.ivOneKey);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvSloth = (TextView) findViewById(R.id.tvSloth);
		tvKind = (TextView) findViewById(R.id.tvKind);
		rlSloth = (RelativeLayout) findViewById(R.id.rlSloth);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvOneKey = (TextView) findViewById(R.id.tvOneKey);
		tvOneKey.getPaint().setFakeBoldText(true);

		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("历史记录");
		tvRight.setTextSize(16);
		//历史记录
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OneKeyJobSearchActivity.this, HistoryActivity.class);
				startActivity(intent);
			}
		});

		top = (TextView) findViewById(R.id.tvTop);
		top.setText("");

		tvWorkplace = (TextView) findViewById(R.id.tvWorkplace);
		tvProfession = (TextView) findViewById(R.id.tvProfession);
		tvCompensation = (TextView) findViewById(R.id.tvCompensation);
		tvTreatment = (TextView) findViewById(R.id.tvTreatment);
		ivTempKind = (ImageView) findViewById(R.id.ivTempKind);
		ivTempWork = (ImageView) findViewById(R.id.ivTempWork);
		ivTempProfession = (ImageView) findViewById(R.id.ivTempProfession);
		ivTempCompensation = (ImageView) findViewById(R.id.ivTempCompensation);
		// The banner image spans the full width and is one third of the screen width tall, e.g. a
		// 1080 px wide screen gives a 360 px high banner.
		int pppp = (int) (ScreenInfo.getScreenInfo(this).widthPixels * 1.0 / 3);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pppp);
		ivOneKey.setLayoutParams(rParams);


		// Opens the city chooser only while lazy mode is off; the chosen place comes back as a
		// CityInfoListEvent handled by onEventMainThread.
		findViewById(R.id.rlWorkplace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Log.i("aab","IS_SLOTH = "+SharedPreferenceUtil.getInfoBoolean(OneKeyJobSearchActivity.this,"is_sloth", false));
				if(!SharedPreferenceUtil.getInfoBoolean(OneKeyJobSearchActivity.this,"is_sloth", false)) {
					Intent intent = new Intent(OneKeyJobSearchActivity.this, IntentCityActivity.class);
					startActivity(intent);
				}
            }
        });

		//求职行业
		findViewById(R.id.rlProfession).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!SharedPreferenceUtil.getInfoBoolean(OneKeyJobSearchActivity.this,"is_sloth", false)) {
					Intent intent = new Intent(OneKeyJobSearchActivity.this, MorePositionAcitvity.class);
					intent.putExtra("index_id", indexId);
					// Request code 23 is the one onActivityResult checks before reading the chosen
					// position.
					OneKeyJobSearchActivity.this.startActivityForResult(intent, 23);
				}
			}
		});

		//薪酬
		findViewById(R.id.rlCompensation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turns the current salary label into a wheel start value: the last three
				// characters (the unit suffix) are dropped and the rest is divided by 100, e.g.
				// "3500元/月" gives 3500 and then 35. An empty label starts from 10000, i.e. 100;
				// text that is not digits plus a three-character suffix makes Integer.valueOf
				// throw NumberFormatException.
				if(!SharedPreferenceUtil.getInfoBoolean(OneKeyJobSearchActivity.this,"is_sloth", false)) {
					int maxInt = 10000;
					if (!TextUtils.isEmpty(tvCompensation.getText().toString())) {
						String max = tvCompensation.getText().toString().trim();
						 maxInt = Integer.valueOf(max.substring(0, max.length() - 3));
					}
					int wwwww = maxInt / 100;
					// Type 15 labels the unit per month; the wheel runs from 1 to 300, which the
					// dialog shows as 100 to 30000 in steps of 100.
					showDialogMultSeletion(15, 1, 300, wwwww, "最低薪水");
				}
			}
		});

		//工作性质
		findViewById(R.id.rlKind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!SharedPreferenceUtil.getInfoBoolean(OneKeyJobSearchActivity.this,"is_sloth", false)) {
					// Type 0 items with ids "1" (full time) and "2" (part time); showDialog writes
					// the chosen id into work_type.
					List<CategoryItemBean> categoryItemBeans = new ArrayList<>();
					categoryItemBeans.add(new CategoryItemBean(0, "1", "全职"));
					categoryItemBeans.add(new CategoryItemBean(0, "2", "兼职"));
					showDialog(categoryItemBeans, "工作性质");
				}
			}
		});

		//待遇
		findViewById(R.id.rlTreatment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other rows, the welfare row works only while lazy mode is on.
				if(SharedPreferenceUtil.getInfoBoolean(OneKeyJobSearchActivity.this,"is_sloth", false)) {
					List<CategoryItemBean> categoryItemBeans = new ArrayList<>();
					// Without recommendation data there is nothing to list, so it shows a network
					// error and requests the data; handlerWhat stores the reply, and the user has
					// to tap again.
					if(waittingWorkResp == null || waittingWorkResp.list == null) {
						MentionUtil.showToast(OneKeyJobSearchActivity.this, "网络错误，稍后重试");
						CommonController.getInstance().post("http://api.example/User/GetCityRecommendPositionV2",
								map, OneKeyJobSearchActivity.this, handlerWhat, RecommendPositionResp.class);
					}else {
						// Type 32 marks these as welfare items, which the multi-select confirm
						// button checks before it updates tvTreatment. This list is built in the
						// same order as waittingWorkResp.list.welfare, which the dialog relies on
						// to match rows by index.
						for(int i = 0; i < waittingWorkResp.list.welfare.size(); i ++) {
							categoryItemBeans.add(new CategoryItemBean(32, waittingWorkResp.list.welfare.get(i).key,
									waittingWorkResp.list.welfare.get(i).title));
						}
						showSelectMoreDialog(categoryItemBeans, "期望待遇");
					}

				}
			}
		});


		// Toggles lazy mode. When it is on, a close request goes to closeHandler; when off, the
		// four labels are checked in order (work type, place, industry, salary) and the first
		// empty one stops the request with a toast.
		rlSloth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharedPreferenceUtil.getInfoBoolean(OneKeyJobSearchActivity.this,"is_sloth", false)) {
					CommonController.getInstance().post("http://api.example/FastRecruit/closeLazyMode", map, OneKeyJobSearchActivity.this, closeHandler, BaseBean.class);
				}else {
					if(TextUtils.isEmpty(tvKind.getText().toString().trim())) {
						MentionUtil.showToast(OneKeyJobSearchActivity.this, "请选择工作性质");
						return;
					}
					if(TextUtils.isEmpty(tvWorkplace.getText().toString().trim())) {
						MentionUtil.showToast(OneKeyJobSearchActivity.this, "请选择工作地点");
						return;
					}

					if(TextUtils.isEmpty(tvProfession.getText().toString().trim())) {
						MentionUtil.showToast(OneKeyJobSearchActivity.this, "请选择求职行业");
						return;
					}

					if(TextUtils.isEmpty(tvCompensation.getText().toString().trim())) {
						MentionUtil.showToast(OneKeyJobSearchActivity.this, "请选择最低薪水");
						return;
					}

					// A fresh map, so the open request carries only these keys and nothing left in
					// the shared map by earlier requests.
					LinkedHashMap<String, String> map2 = new LinkedHashMap<>();
					if(!TextUtils.isEmpty(cityID) && !TextUtils.equals(cityID, "0")) {
						map2.put("city_id", cityID);
					}else {
						map2.put("city_id", cityID);
					}
					map2.put("district_id", district_id);
					map2.put("position_id", positionId);
					map2.put("index_id", indexId);
					map2.put("work_type", work_type);
					// The per-month suffix is stripped before sending, e.g. "3500元/月" is sent as
					// "3500"; text without the suffix is sent unchanged.
					if(tvCompensation.getText().toString().trim().contains("元/月")) {
						String com = tvCompensation.getText().toString().trim();
						map2.put("min_salary", com.substring(0, com.length() - 3));
					}else {
						map2.put("min_salary", tvCompensation.getText().toString().trim());
					}
					// The reply is handled by handler, which turns lazy mode on, reports an error,
					// or asks the user to complete their resume.
					CommonController.getInstance().post("http://api.example/FastRecruit/OpenLazyMode", map2, OneKeyJobSearchActivity.this, handler, BaseBean.class);
				}
			}
		});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.ghost_job_search_activity);
	}


	@Subscribe
	public void onEventMainThread(CityInfoListEvent cityInfoEvent) {
		tvWorkplace.setText(cityInfoEvent.cityName +  " " + cityInfoEvent.areaName);
		cityID = cityInfoEvent.cityId;
		district_id = cityInfoEvent.areaId;
	}

	private String positionName; //职位名字


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code and a non-null intent are checked, so any result with data updates
		// the position id, name and index id, whatever its result code.
		if(requestCode == 23 && data != null) {
			positionId = data.getStringExtra("positionid");
			positionName = data.getStringExtra("title");
			indexId = data.getStringExtra("index_id");
			tvProfession.setText(positionName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Registration here is undone in onDestroy, so events are delivered only while the
		// activity exists.
		EventBus.getDefault().register(this);

		// A local map that hides the shared field, so this request sends only the user id read
		// from shared preferences.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("uid", SharedPreferenceUtil.getInfoString(OneKeyJobSearchActivity.this, "userId"));
		CommonController.getInstance().post("http://api.example/FastRecruit/getLazyModeInfo",
				map, OneKeyJobSearchActivity.this, lazyModeHandler, GetLazyInfoResp.class);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Cancelling stops every countdown task scheduled by startSloth; a cancelled Timer cannot
		// accept new tasks.
		timer.cancel();
	}

	/**
	 * Puts the button into the active state and starts the countdown toward expire_date, so
	 * expire_date must be set before the call. The task runs at once and then every 1000 ms, each
	 * run posting an empty message to timeHandler on the main thread.
	 */
	private void startSloth() {
		rlSloth.setBackgroundResource(R.drawable.shape_round_gray_6);
		tvSloth.setText("关闭启懒人模式");
		tvTime.setVisibility(View.VISIBLE);
		startTime = expire_date;

		TimerTask task = new TimerTask() {
			public void run() {
				timeHandler.sendEmptyMessage(0);
			}
		};
		timer.schedule(task, 0, 1000);

	}


	//定义dialog选择商圈
	private AnimationController animationController = new AnimationController(this);
	/**
	 * Builds a full-screen two-level place picker. The first list shows addressAreaItemBeans;
	 * clicking a district remembers its id and title and requests its areas with the shared map,
	 * and handlerArea then slides the second list in.
	 */
	private void showDialogAreaPlace() {
		final View view = getLayoutInflater().inflate(R.layout.home_place_choose_dialog, null);
		dialogArea = new Dialog(this, R.style.transparentFrameWindowStyle);
		lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		lvCategoryDetail = (ListView) view.findViewById(R.id.lvCategoryDetail);
		ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setImageResource(R.drawable.icon_close);
		TextView top = (TextView) view.findViewById(R.id.tvTop);
		top.setText("工作地点");
		isSecond = false;
		RelativeLayout rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
		rlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dealSecond(dialogArea, animationController, lvAllCategory, lvCategoryDetail);
			}
		});
		AddressAdapter adapter = new AddressAdapter(this, addressAreaItemBeans, new AddressAdapter.AddressItemClickEvent() {

			@Override
			public void eventType(AddressItemBean addressItemBean) {
				// The district title is kept in title so that choosing the "不限" (no limit) area
				// can show the district name instead.
				district_id = addressItemBean.district_id;
				title = addressItemBean.title;
				map.put("type", "area");
				map.put("city_id", cityID);
				map.put("id", addressItemBean.district_id);
				map.put("is_list", addressItemBean.is_list);
				CommonController.getInstance().post("http://api.example/User/getAddress", map, OneKeyJobSearchActivity.this, handlerArea, AddressResp.class);
			}
		});
		lvAllCategory.setAdapter(adapter);
		//监听按键
		dialogArea.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back slides from the second list to the first over 1000 ms, or cancels the
				// dialog when already on the first list; returning true consumes every key event
				// the dialog receives.
				if(keyCode ==KeyEvent.KEYCODE_BACK){
					if(isSecond) {
						animationController.slideRightOut(lvCategoryDetail, 1000, 0) ;
						animationController.slideLeftIn(lvAllCategory, 1000, 0);
						isSecond = false;
					}else {
						dialogArea.cancel();
					}
				}
				return true;
			}
		});
		dialogArea.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogArea.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = dialogArea.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// 设置显示位置
		dialogArea.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialogArea.setCanceledOnTouchOutside(true);
		dialogArea.show();
	}

	/**
	 * Same step back as the back key but with a 500 ms slide: from the second list back to the
	 * first, or closes the dialog from the first.
	 */
	public void dealSecond(Dialog dialogArea, AnimationController animationController, ListView lvAllCategory, ListView lvCategoryDetail) {
		if (isSecond) {
			animationController.slideRightOut(lvCategoryDetail, 500, 0);
			animationController.slideLeftIn(lvAllCategory, 500, 0);
			isSecond = false;
		} else {
			dialogArea.cancel();
		}
	}

	/**
	 * On success slides the area list in, sets isSecond, and fills the second list with copies of
	 * the returned items, which also keep area_id. Clicking an area writes its title to the
	 * workplace label and closes the dialog.
	 */
	private Handler handlerArea = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AddressResp addressResp = (AddressResp) msg.obj;
			if(addressResp.success == 1) {
				animationController.slideOut(lvAllCategory, 500, 0);
				animationController.slideIn(lvCategoryDetail, 500, 0);
				isSecond = true;
				final List<AddressItemBean> addressItemBeans = new ArrayList<>();
				for(int i = 0; i < addressResp.list.size(); i ++) {
					AddressItemBean addressItemBean = new AddressItemBean();
					addressItemBean.area_id = addressResp.list.get(i).area_id;
					addressItemBean.district_id = addressResp.list.get(i).district_id;
					addressItemBean.city_id = addressResp.list.get(i).city_id;
					addressItemBean.is_hot = addressResp.list.get(i).is_hot;
					addressItemBean.province_id = addressResp.list.get(i).province_id;
					addressItemBean.country_id = addressResp.list.get(i).country_id;
					addressItemBean.title = addressResp.list.get(i).title;
					addressItemBean.is_show = addressResp.list.get(i).is_show;
					addressItemBean.order_index = addressResp.list.get(i).order_index;
					addressItemBean.status = addressResp.list.get(i).status;
					addressItemBean.addtime = addressResp.list.get(i).addtime;
					addressItemBean.is_list = addressResp.list.get(i).is_list;
					addressItemBeans.add(addressItemBean);
				}
				AddressAdapter.AddressItemClickEvent clickEvent = new AddressAdapter.AddressItemClickEvent() {

					@Override
					public void eventType(AddressItemBean addressItemBean) {
						// E.g. after district "X" is picked, choosing the "不限" row shows "X"
						// rather than "不限".
						if(!TextUtils.isEmpty(title) && "不限".equals(addressItemBean.title)) {
							tvWorkplace.setText(title);
						}else {
							tvWorkplace.setText(addressItemBean.title);
						}
						tvWorkplace.setTextColor(getResources().getColor(R.color.pin_brand_item));
						dialogArea.cancel();
					}
				};
				AddressAdapter adapter = new AddressAdapter(OneKeyJobSearchActivity.this, addressItemBeans, clickEvent);
				lvCategoryDetail.setAdapter(adapter);
			}else {
				// A failed reply with no list shows a fixed no-such-area toast; otherwise the
				// server's error text is shown.
				if(addressResp.list == null) {
					MentionUtil.showToast(OneKeyJobSearchActivity.this, "暂无此商圈");
				}else {
					MentionUtil.showToast(OneKeyJobSearchActivity.this, addressResp.error);
				}

			}
		}
	};


	private TextView tvProfession, tvCompensation, tvMax;//专业、薪酬

	/**
	 * Title of the last district clicked in the area dialog, read when the "不限" area is chosen.
	 */
	private String title;


	//对福利选择进行选择multiphe选择的dialog
	private TextView tvTreatment;

	/**
	 * Shows a multi-select list whose check marks live on waittingWorkResp.list.welfare, toggled
	 * by MoreDataAdapter. Confirm walks that welfare list and uses the same index into
	 * categoryItemBeans for names and ids, so both lists must have the same length and order, as
	 * the welfare row click builds them.
	 */
	private void showSelectMoreDialog(final List<CategoryItemBean> categoryItemBeans, String tvName){
		final View view = getLayoutInflater().inflate(R.layout.recruit_choose_more_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

		ListView lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		BootstrapButton btnConfirm = (BootstrapButton) view.findViewById(R.id.btnConfirm);
		ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		RelativeLayout rlDialogTop = (RelativeLayout) view.findViewById(R.id.rlDialogTop);
		ivDialogBack.setVisibility(View.VISIBLE);
		TextView top = (TextView) view.findViewById(R.id.tvTop);
		top.setText(tvName);
		rlDialogTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		lvAllCategory.setAdapter(new MoreDataAdapter(this, R.layout.recuit_choose_more_list_item, categoryItemBeans));

		//确定
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both strings are reset so that every confirm rebuilds them from the current
				// check flags only.
				welfare = "";
				treatmentIdIndex = "";
				if (categoryItemBeans != null) {
					int mmm = 0;
					for(int i = 0; i < waittingWorkResp.list.welfare.size(); i ++) {
						if (waittingWorkResp.list.welfare.get(i).is_check == 1) {
							if (TextUtils.isEmpty(treatmentIdIndex)) {
								welfare = categoryItemBeans.get(i).name;
								treatmentIdIndex = categoryItemBeans.get(i).id;
							} else {
								welfare = welfare + "," + categoryItemBeans.get(i).name;
								treatmentIdIndex = treatmentIdIndex + "," + categoryItemBeans.get(i).id;
							}
							mmm++;
						}
					}
					// Applied only to welfare lists (type 32). No checks gives id "-1" and the
					// placeholder text; more than three checks shows "多福利" (many benefits), e.g.
					// four checked items; otherwise the names are listed, e.g. "A,B".
					if (!categoryItemBeans.isEmpty() && categoryItemBeans.get(0).type == 32) {
						if(TextUtils.isEmpty(treatmentIdIndex)) {
							treatmentIdIndex = "-1";
							tvTreatment.setText("选择福利待遇");
							tvTreatment.setTextColor(getResources().getColor(R.color.pin_brand_item));
						}else {
							if(mmm > 3) {
								tvTreatment.setText("多福利");
							}else {
								tvTreatment.setText(welfare);
							}
							tvTreatment.setTextColor(getResources().getColor(R.color.pin_brand_item));
						}
					}
					// The dialog closes only inside the null check, after the labels are set.
					dialog.cancel();
				}
			}
		});

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

		// Cancel closes without touching the labels; checks toggled before it stay on the welfare
		// items because the adapter writes them directly.
		view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Fills the form from the saved lazy-mode info, where position_id serves as both positionId
	 * and indexId. It then stores whether lazy mode is still active by comparing expire_date with
	 * now, and starts the countdown when it is; a failed reply only sets is_sloth to false.
	 */
	private Handler lazyModeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			GetLazyInfoResp getLazyInfoResp = (GetLazyInfoResp) msg.obj;
			if(getLazyInfoResp.success == 1) {
				tvCompensation.setText(getLazyInfoResp.list.money + "元/月");

                // Any work_type other than "1" is shown as part time.
                if(TextUtils.equals(getLazyInfoResp.list.work_type, "1")) {
                    tvKind.setText("全职");
                }else {
                    tvKind.setText("兼职");
                }
				work_type = getLazyInfoResp.list.work_type;//职位性质
				positionId = getLazyInfoResp.list.position_id;
				indexId = getLazyInfoResp.list.position_id;

				district_id = getLazyInfoResp.list.district_id;
				cityID = getLazyInfoResp.list.city_id;//城市id,工作地点
				//地点
				city_name = (getLazyInfoResp.list.title.trim() + getLazyInfoResp.list.district_title.trim());
				if(!TextUtils.isEmpty(getLazyInfoResp.list.district_title)) {
					tvWorkplace.setText(getLazyInfoResp.list.district_title.trim());
				}
				if(!TextUtils.isEmpty(getLazyInfoResp.list.position_title)) {
					tvProfession.setText(getLazyInfoResp.list.position_title.trim());
				}

				// add_time2 is in seconds and is stored in milliseconds, e.g. 1700000000 becomes
				// 1700000000000; both branches below write sloth_time again.
				SharedPreferenceUtil.putInfoString(OneKeyJobSearchActivity.this, "sloth_time" , "" + Long.valueOf(getLazyInfoResp.list.add_time2) * 1000);
				// The expiry date string is turned into epoch milliseconds so it can be compared
				// with the clock and later counted down to.
				expire_date = Utility.dateToStamp(getLazyInfoResp.list.expire_date);
				if (expire_date < System.currentTimeMillis()) {
					SharedPreferenceUtil.putInfoString(OneKeyJobSearchActivity.this, "sloth_time" , "0");
					SharedPreferenceUtil.putInfoBoolean(OneKeyJobSearchActivity.this, "is_sloth" , false);
				} else {
					SharedPreferenceUtil.putInfoString(OneKeyJobSearchActivity.this, "sloth_time" , "" + Long.valueOf(getLazyInfoResp.list.add_time2) * 1000);
					SharedPreferenceUtil.putInfoBoolean(OneKeyJobSearchActivity.this, "is_sloth" , true);
					// While lazy mode is active the four row indicator images are hidden, matching
					// the rows whose pickers no longer open.
					ivTempKind.setVisibility(View.GONE);
					ivTempWork.setVisibility(View.GONE);
					ivTempProfession.setVisibility(View.GONE);
					ivTempCompensation.setVisibility(View.GONE);

				}
				Log.i("aab","IS_SLOTH = "+SharedPreferenceUtil.getInfoBoolean(OneKeyJobSearchActivity.this,"is_sloth", false));
				// Reads the flag just written, so the countdown starts only when the expiry lies
				// in the future.
				if(SharedPreferenceUtil.getInfoBoolean(OneKeyJobSearchActivity.this,"is_sloth", false)) {
					startSloth();
				}
			}else {
				SharedPreferenceUtil.putInfoBoolean(OneKeyJobSearchActivity.this, "is_sloth" , false);
			}
		}
	};

	/**
	 * Single-choice list for the industry: a click stores the item id as positionId, sets
	 * tvProfession through changeTextViewStatus and closes the dialog. The header, the cancel
	 * button and an outside touch also close it without a choice.
	 */
	private void showSelectOneDialog(List<CategoryItemBean> categoryItemBeans, String title){
		final View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

		ListView lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		RelativeLayout rlDialogTop = (RelativeLayout) view.findViewById(R.id.rlDialogTop);

		ivDialogBack.setVisibility(View.VISIBLE);
		TextView top = (TextView) view.findViewById(R.id.tvTop);
		top.setText(title);
		rlDialogTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		lvAllCategory.setAdapter(new CategoryAdapter(this, categoryItemBeans, new CategoryAdapter.ItemClickEvent() {
			@Override
			public void eventType(CategoryItemBean categoryItemBean) {
				positionId = categoryItemBean.id;
				int color = getResources().getColor(R.color.pin_brand_item);
				changeTextViewStatus(tvProfession, categoryItemBean.name, color);
				dialog.cancel();
			}
		}));

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

		view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Handles the open-lazy-mode reply by success code: 1 turns it on, 2 and any other code show
	 * the server error, and 3 asks the user to complete their resume first.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean baseBean = (BaseBean) msg.obj;
			if(baseBean.success == 1) {
				SharedPreferenceUtil.putInfoBoolean(OneKeyJobSearchActivity.this, "is_sloth" , true);
				ivTempKind.setVisibility(View.GONE);
				ivTempWork.setVisibility(View.GONE);
				ivTempProfession.setVisibility(View.GONE);
				ivTempCompensation.setVisibility(View.GONE);
				// lazy mode lasts three days
				SharedPreferenceUtil.putInfoString(OneKeyJobSearchActivity.this, "sloth_time" , "" + (System.currentTimeMillis() + 259200000));
				expire_date = System.currentTimeMillis() + 259200000;
				startSloth();
			}else if(baseBean.success == 2) {
				MentionUtil.showToast(OneKeyJobSearchActivity.this, baseBean.error);
			}else if(baseBean.success == 3) {
				// myDialogV2 is not declared in this class; its confirm button opens the
				// personal-info screen and both buttons dismiss it.
				myDialogV2 = new MyDialogV2(OneKeyJobSearchActivity.this, "提示", "您的简历尚未完善，请先完善简历", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openActivity(InputPersonalInfoActivity.class);
						myDialogV2.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						myDialogV2.dismiss();
					}
				});
				myDialogV2.show();
			}else {
				MentionUtil.showToast(OneKeyJobSearchActivity.this, baseBean.error);
			}
		};
	};

	/**
	 * Handles the close-lazy-mode reply: success clears both preferences, failure only shows a
	 * retry toast.
	 */
	private Handler closeHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean baseBean = (BaseBean) msg.obj;
			if(baseBean.success == 1) {
				MentionUtil.showToast(OneKeyJobSearchActivity.this, "操作成功");
				SharedPreferenceUtil.putInfoBoolean(OneKeyJobSearchActivity.this, "is_sloth" , false);
				SharedPreferenceUtil.putInfoString(OneKeyJobSearchActivity.this, "sloth_time" , "0");
				// Moving the deadline to now makes the next timer tick see no time left, so
				// timeHandler hides the countdown and restores the idle button.
				startTime = System.currentTimeMillis();

			}else {
				MentionUtil.showToast(OneKeyJobSearchActivity.this, "操作失败,稍后重试");
			}
		};
	};


	/**
	 * Single-choice dialog for work type: a click stores the item id in work_type and its name in
	 * tvKind. The title, the back icon, the cancel button and an outside touch all close it
	 * without a change.
	 */
	private void showDialog(List<CategoryItemBean> categoryItemBeans, String title){
		final View view = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

		ListView lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		ImageView ivDialogBack = (ImageView) view.findViewById(R.id.ivDialogBack);
		ivDialogBack.setVisibility(View.VISIBLE);
		TextView top = (TextView) view.findViewById(R.id.tvTop);
		top.setText(title);
		//点击上部分时候隐藏
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		//返回
		ivDialogBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		lvAllCategory.setAdapter(new CategoryAdapter(this, categoryItemBeans, new CategoryAdapter.ItemClickEvent() {
			@Override
			public void eventType(CategoryItemBean categoryItemBean) {
				work_type = categoryItemBean.id;
				tvKind.setText(categoryItemBean.name);
				dialog.cancel();
			}
		}));

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// 设置显示位置
		view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Sets text and color and then plays the aniout animation on the view.
	 */
	private void changeTextViewStatus(TextView textView, String text, int color ) {
		textView.setText(text);
		textView.setTextColor(color);
		textView.startAnimation(aniout);
	}

	//选择最低工资,期望月薪
	private boolean timeChanged = false;
	/**
	 * Set while the wheel is scrolling so that per-step change events skip the label update;
	 * onScrollingFinished writes the final value once.
	 */
	private boolean timeScrolled = false;

	/**
	 * Salary wheel dialog: wheel index = value - min, and the label shows (index + min) * 100.
	 * E.g. left 35 with min 1 selects index 34 and shows "3500"; confirm writes the label plus the
	 * per-month suffix into tvCompensation.
	 */
	private void showDialogMultSeletion(int typeId, int min, int max, final int left, final String title){
		final View view = getLayoutInflater().inflate(R.layout.full_attendent_layout, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		RelativeLayout rlDialogTop = (RelativeLayout) view.findViewById(R.id.rlDialogTop);
		rlDialogTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText(title);
		TextView tvMAXUnit = (TextView) view.findViewById(R.id.tvMaxUnit);
		// Only type 15 sets the per-month unit; other types keep whatever the layout provides.
		if(typeId == 15) {
			tvMAXUnit.setText("元/月");
		}
		tvMax = (TextView) view.findViewById(R.id.tvMax);
		tvTop.setText(title);
		Typeface typeFace = Common.getTypeFace(this);
		tvMax.setTypeface(typeFace);
		// The initial label matches the preselected wheel item, e.g. left 35 shows "3500".
		tvMax.setText("" + left * 100);

		//确定
		view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String work = tvMax.getText().toString().trim();
				if (TextUtils.isEmpty(work)) {
					MentionUtil.showToast(OneKeyJobSearchActivity.this, "信息为空");
				}
				tvCompensation.setText(work  + "元/月");
				dialog.cancel();
			}
		});

		WheelView mins = (WheelView) view.findViewById(R.id.mins);
		// Wheel rows are numbered min to max and shown multiplied by the step of 100.
		mins.setViewAdapter(new SpeedAdapter(this, min, max, 100));
		mins.setCurrentItem(left - min);


		// add listeners
		addChangingListener(mins, "min");
		// add listeners
		mins.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;
					tvMax.setText("" + (mins.getCurrentItem() + min) * 100);
				}
			}
		});
		// Tapping a visible item scrolls the wheel to it with animation, which then fires the
		// change and scroll listeners.
		mins.addClickingListener(new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		});

		mins.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				timeChanged = false;
				tvMax.setText("" + (mins.getCurrentItem() + min) * 100);
                tvMax.setTag("" + mins.getCurrentItem());
			}
		});


		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}


	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
	}

	//展示指定速度适配器
	private class SpeedAdapter extends NumericWheelAdapter {
		private int step, maxValue, minValue;

		public SpeedAdapter(Context context, int minValue, int maxValue,
							int step) {
			super(context, minValue, maxValue, "");
			this.step = step;
            this.minValue = minValue;

			setItemResource(R.layout.wheel_text_item);
			setItemTextResource(com.hjq.shape.R.id.text);
		}

		@Override
		public CharSequence getItemText(int index) {
			if (index >= 0 && index < getItemsCount()) {
				int value = (minValue + index) * step;
				return Integer.toString(value);
			}
			return null;
		}

		public void setUnits(String unit) {

		}

	}

	//对福利选择的adapter
	class MoreDataAdapter extends ArrayAdapter<CategoryItemBean> {
		int resourceId;
		LayoutInflater inflater;
		public MoreDataAdapter(Context context, int textViewResourceId, List<CategoryItemBean> categoryItemBeans) {
			super(context, textViewResourceId, categoryItemBeans);
			this.resourceId = textViewResourceId;
			// The context is cast to Activity, so this adapter needs an Activity context.
			inflater = ((Activity)context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CategoryItemBean categoryItemBean1 = getItem(position);
			if(convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}

			TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);
			RelativeLayout rlTitle = ViewHolder.get(convertView, R.id.rlTitle);
			final ImageView ivFlag = ViewHolder.get(convertView, R.id.ivFlag);
			tvCategory.setText(categoryItemBean1.name);
			// The flag is set from the stored state on every bind, so a recycled row shows its new
			// position's state.
			if(waittingWorkResp.list.welfare.get(position).is_check == 1) {
				ivFlag.setVisibility(View.VISIBLE);
			}else {
				ivFlag.setVisibility(View.GONE);
			}
			// A new listener is attached on every bind and captures this position and flag view,
			// so a click toggles the is_check of the row shown now and flips its mark at once.
			rlTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(waittingWorkResp.list.welfare.get(position).is_check == 1) {
						waittingWorkResp.list.welfare.get(position).is_check = 0;
						ivFlag.setVisibility(View.GONE);
					}else {
						waittingWorkResp.list.welfare.get(position).is_check = 1;
						ivFlag.setVisibility(View.VISIBLE);
					}
				}
			});
			return convertView;
		}
	}
}
