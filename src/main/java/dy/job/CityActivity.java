/*
 * Shows a searchable city picker and returns the chosen city to the calling screen with result
 * code 22. On create it posts a city-list request whose reply arrives in handler. The first group
 * of the reply fills the hot-city grid. The other groups are flattened, tagged with a pinyin
 * initial and sorted into the main list, which carries the location row and the hot grid as header
 * views. The search box filters that list through filterData, which also asks hindHandler to drop
 * the headers while a query is active. Once location permission is granted, a location client
 * reverse-geocodes the position and publishes the city name, which the location button observes.
 */
package dy.job;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldavik.base.ui.toast.ToastUtil;

import dy.activity.MyApplication;
import dy.adapter.SortAdapter;
import dy.bean.CityListItemDetail;
import dy.bean.CityListResp;
import dy.controller.CommonController;
import dy.util.CharacterParser;
import dy.util.ClearEditText;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.PinyinComparator;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.SortModel;
import dy.util.ViewHolder;
import dy.view.MyGridView;
import dy.view.SideBarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * @describe: 更换城市列表界面
 */
public class CityActivity extends BaseActivity {

	/**
	 * Inflated in init and attached with rlHot as the first two rows of sortListView; hindHandler
	 * detaches and reattaches both.
	 */
	private View rlLocation;

	/**
	 * Every city from the groups after the first, flattened in server order; handler appends to it
	 * and it is not cleared in this class.
	 */
	private List<CityListItemDetail> cityListItemDetails = new ArrayList<>();
	/**
	 * Cities of group 0 of the reply, shown in the hot grid through cityAdapter.
	 */
	private List<CityListItemDetail> gvHotcityListItemDetail = new ArrayList<>();
	private BootstrapButton btnLocationCityName;

	private ListView sortListView;
	private ClearEditText mClearEditText;
	private TextView dialog;
	private CityAdapter cityAdapter;
	private SortAdapter adapter;
	private ImageView ivBack;

	private CityListResp resp;
	private SideBarView sideBar;
	private TextView tvTop;


	private View rlHot;
	private MyGridView gvHot;
	private MyApplication uilApplication;

	private TextView tvLocation;
	private LocationClient mLocClient;

	/**
	 * CharacterParser类
	 */
	private CharacterParser characterParser;
	/**
	 * Stays null until the first successful reply. filterData does nothing while it or adapter is
	 * null. Both handler and an empty-query filter sort this same list in place.
	 */
	private List<SortModel> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	/**
	 * Runs on the main thread with the parsed CityListResp in msg.obj, so it may touch the list
	 * views directly.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			resp = (CityListResp) msg.obj;
			// Worked example: three groups of 2, 5 and 4 cities give 9 entries in
			// cityListItemDetails and 2 hot cities in the grid.
			if (resp.success == 1) {
				// 第一组为热门城市，其余各组加入城市列表
                for (int i = 1; i < resp.list.size(); i++) {
					for (int j = 0; j < resp.list.get(i).list.size(); j++) {
						cityListItemDetails.add(resp.list.get(i).list.get(j));
					}
				}

                // Turns each detail into a SortModel holding name, id and initial letter, still in
                // server order.
                SourceDateList = filledData(cityListItemDetails);
				adapter = new SortAdapter(CityActivity.this, SourceDateList);

				// Headers are added before setAdapter, which older platform versions require, so
				// list positions 0 and 1 are the location row and the hot grid.
				sortListView.addHeaderView(rlLocation);
				sortListView.addHeaderView(rlHot);
				sortListView.setAdapter(adapter);
				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				if (!TextUtils.isEmpty(mClearEditText.getText())) {
					filterData(mClearEditText.getText().toString());
				}
				// Group 0 is read only after the success check, so a failed reply never touches
				// the grid.
				for (int k = 0; k < resp.list.get(0).list.size(); k++) {
					gvHotcityListItemDetail.add(resp.list.get(0).list.get(k));
				}

				cityAdapter = new CityAdapter(CityActivity.this,R.layout.city_item_1 , gvHotcityListItemDetail);
                gvHot.setAdapter(cityAdapter);
                gvHot.setEnabled(true);
                gvHot.setFocusable(true);
            } else
                MentionUtil.showToast(CityActivity.this, resp.error);
        };
    };

    /**
     * Messages come only from filterData. A what of 1 removes both header rows while a query is
     * active, and any other value adds them back.
     */
    private Handler hindHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                sortListView.removeHeaderView(rlLocation);
                sortListView.removeHeaderView(rlHot);
                Log.e("aab", "need to remove headview");
            } else {
                sortListView.addHeaderView(rlLocation);
                sortListView.addHeaderView(rlHot);
            }

        }

        ;
    };

    /**
     * Registered with mLocClient in initLocation; its callbacks update the app-wide city name
     * rather than this screen's views directly.
     */
    public MyLocationListener myListener = new MyLocationListener();

    /**
     * Binds views and listeners. The two header views come from separate layouts so that handler
     * can attach them to sortListView once data arrives.
     */
    @Override
	public void init() {
		uilApplication = (MyApplication) getApplication();
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("城市");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlLocation = LayoutInflater.from(this).inflate(R.layout.city_activity_location, null);
		rlHot = LayoutInflater.from(this).inflate(R.layout.city_activity_hot, null);
		tvLocation = (TextView) rlLocation.findViewById(R.id.tvLocation);
		tvLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btnLocationCityName = (BootstrapButton) rlLocation.findViewById(R.id.btnLocationCityName);
		// Falls back to the literal 北京 when the application has no city name yet; the observer
		// below replaces the text whenever liveCityName changes.
		String cityName = ((MyApplication) getApplication()).cityName;
		if (!TextUtils.isEmpty(cityName)) {
			btnLocationCityName.setText(cityName);
		} else {
			btnLocationCityName.setText("北京");
		}
		// Using this activity as lifecycle owner delivers updates only while the screen is active
		// and drops the observer on destroy.
		uilApplication.liveCityName.observe(this, s -> btnLocationCityName.setText(s));
		btnLocationCityName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Only the name is returned here, with no selectCityId extra, unlike the grid and
				// list selections.
				intent.putExtra("selectCityName", btnLocationCityName.getText().toString());
				setResult(22, intent);
				finish();
			}
		});

		gvHot = (MyGridView) rlHot.findViewById(R.id.gvHot);
		gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The grid has no headers, so position maps straight to gvHotcityListItemDetail.
				CityListItemDetail item = (CityListItemDetail) parent.getAdapter().getItem(position);
				intent.putExtra("selectCityName", item.city);
				intent.putExtra("selectCityId", item.city_id);
				setResult(22, intent);
				finish();
			}
		});
		gvHot.setHaveScrollbar(false);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBarView) findViewById(R.id.Sidebar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {

			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (!TextUtils.isEmpty(s) && adapter != null) {
					// Returns the first adapter index whose initial matches, or -1. The header
					// count is added because ListView positions include the two header rows, so
					// index 0 with two headers selects row 2.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						sortListView.setSelection(position + sortListView.getHeaderViewsCount());
					}
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.lvCityList);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parent.getAdapter() is the header-wrapping adapter, so taps on header rows yield
				// null and are ignored.
				SortModel item = (SortModel) parent.getAdapter().getItem(position);
				if (item == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("selectCityName", item.getName());
				intent.putExtra("selectCityId", item.getCityId());
				setResult(22, intent);
				finish();
			}
		});

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				try {
					// Typing before the city list has loaded is skipped here and applied once
					// the list arrives.
					filterData(s.toString());
				} catch (Exception e) {
					Log.e("CityActivity", e.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);

		// map comes from the base class; the uid is the only parameter of the city-list request,
		// and handler receives the parsed reply.
		map.put("uid", Common.getUID(this));
		CommonController.getInstance().post("http://api.example/User/getCityListV2", map, this, handler,
				CityListResp.class);
		// Permission is asked only after the request is sent, so the list still loads if location
		// is denied.
		checkPermission();

	}

	@SuppressLint("CheckResult")
	private void checkPermission() {
		RxPermissions rxPermissions = new RxPermissions(this);
		// The combined request emits true only if both location permissions are granted. Otherwise
		// a toast asks the user to enable location and no client is started.
		rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
				.subscribe(granted -> {
					if (granted) {
						initLocation();
					} else {
						ToastUtil.showToast(this, "", "请开启定位权限", 0);
					}
				});

	}

	private void initLocation() {
		try {
			mLocClient = new LocationClient(this);
		} catch (Exception e) {
			// A failed construction is rethrown unchecked instead of leaving mLocClient null for
			// the calls below.
			throw new RuntimeException(e);
		}
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Positions are reported in bd09ll coordinates and are handed to Geocoder unchanged.
		option.setCoorType("bd09ll"); // 设置坐标类型
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				Geocoder gc = new Geocoder(CityActivity.this, Locale.getDefault());
				List<Address> locationList = null;
				try {
					// Asks for at most one address. An IOException leaves locationList null and
					// this fix is ignored.
					locationList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), // 纬度、经度
							1);// 获取的Address数组
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (locationList != null && locationList.size() > 0) {
					String curCityName = locationList.get(0).getLocality();
					if (curCityName == null) {
						return;
					}
					// Strips one trailing 市, so a locality of 成都市 is stored as 成都.
					if (curCityName.endsWith("市")) {
						curCityName = curCityName.substring(0, curCityName.length() - 1);
					}
					MyApplication.getInstance().cityName=(curCityName);
					// postValue hands the value to the main thread, so it works from whichever
					// thread delivers this callback; the observer set in init then updates
					// btnLocationCityName.
					MyApplication.getInstance().liveCityName.postValue(curCityName);
					SharedPreferenceUtil.putInfoString(CityActivity.this, "selectCityName", curCityName);

					// Line index 1 is the address's second line. It is null when the address has
					// fewer lines and is stored as given.
					String address = locationList.get(0).getAddressLine(1);

					SharedPreferenceUtil.putInfoString(CityActivity.this, "address", address);
				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the application-wide location client on every resume; this is separate from
		// this screen's mLocClient.
		uilApplication.mLocationClient.requestLocation();
		uilApplication.mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mLocClient is created only after permission is granted, so it can still be null here.
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	/**
	 * 为ListView填充数据
	 *
	 * @param cityListItemDetails
	 */
	private List<SortModel> filledData(List<CityListItemDetail> cityListItemDetails) {
		// Keeps input order, and the caller sorts. The initial is the first pinyin character
		// upper-cased, so a pinyin starting with b gives B, and anything outside A–Z gives #.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < cityListItemDetails.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(cityListItemDetails.get(i).city);
			sortModel.setCityId(cityListItemDetails.get(i).city_id);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(cityListItemDetails.get(i).city);
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 *
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Returns early until handler has built both the source list and the adapter.
		if (SourceDateList == null || adapter == null) {
			return;
		}
		Message message = Message.obtain();
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// An empty query restores the headers and shows SourceDateList itself, so the sort below
		// reorders the source list in place.
		if (TextUtils.isEmpty(filterStr)) {
			message.what = 2;
			hindHandler.sendMessage(message);
			filterDateList = SourceDateList;
		} else {
			message.what = 1;
			hindHandler.sendMessage(message);
			filterDateList.clear();
			// A city matches if its name contains the query or its pinyin starts with it. Both
			// tests are case-sensitive String comparisons.
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		if (filterDateList != null && filterDateList.size() > 0 && pinyinComparator != null)
			Collections.sort(filterDateList, pinyinComparator);
		// The adapter gets a new list for a query, or the full source list when the query is
		// empty.
		adapter.updateListView(filterDateList);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.city_activity);
	}

	/**
	 * Adapter for the hot-city grid. Each cell shows only the city name in tvTitleHot and reuses
	 * convertView when one is given.
	 */
	class CityAdapter extends ArrayAdapter<CityListItemDetail> {

		int resourceId;
		LayoutInflater inflater;

		public CityAdapter(Context context, int textViewResourceId, List<CityListItemDetail> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityListItemDetail gradeItem = getItem(position);

			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}

			TextView tvTilte = ViewHolder.get(convertView, R.id.tvTitleHot);
			tvTilte.setText(gradeItem.city);
			return convertView;
		}

	}
}
