/*
 * Lists merchants from the nearByMerchant endpoint page by page, with an optional name search, and
 * lets the user pick one or go to CreatMerchantActivity to create one. getData posts the shared
 * map through a per-request reply handler that forwards only the latest reply to handler, which
 * calls addData. addData appends each page to allMerchantItems, the list backing DataAdapter, plus
 * a placeholder row while pages remain; when getView renders that placeholder it requests the next
 * page. The from extra decides whether a pick is returned as a result (login) or opened in
 * CreatMerchantActivity.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.DzMerchantItem;
import dy.bean.DzNearMerchantData;
import dy.bean.DzNearMerchantResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.KeyBoardUtil;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClaimMerchantActivity extends BaseActivity {

	private TextView tvTop;
	private ImageView ivBack;
	private BootstrapButton btnConfirm;
	private EditText et_search;
	private String search;
	private String title;
	private List<DzMerchantItem> merchantItems;
	/**
	 * Accumulated rows of every loaded page, plus at most one trailing placeholder; it is the same
	 * list the adapter displays.
	 */
	private List<DzMerchantItem> allMerchantItems;
	private DataAdapter dataAdapter;
	/**
	 * Next page to request; addData advances it after each page it appends, and a new search
	 * resets it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count for the current search; 0 means not yet known.
	 */
	private int pageSumNew = 0;
	private ListView lvPin;
	private DisplayImageOptions options;
	private RelativeLayout rlDefault;
	/**
	 * Reply handler of the request in flight, or null when none is pending.
	 */
	private Handler pendingHandler;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DzNearMerchantResp data = (DzNearMerchantResp) msg.obj;
			if (data.code == 1) {
				// An empty page hides the list and shows the default panel instead of appending
				// anything.
				if (data.data.mechartlist != null && data.data.mechartlist.size() > 0) {
					addData(data.data);
					lvPin.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
				} else {
					lvPin.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			} else {
				MentionUtil.showToast(ClaimMerchantActivity.this, data.msg);
			}
		}
	};

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		btnConfirm = (BootstrapButton) findViewById(R.id.btnConfirm);
		et_search = (EditText) findViewById(R.id.et_search);
		lvPin = (ListView) findViewById(R.id.lvPin);
		View foot = getLayoutInflater().inflate(R.layout.jpfoot, null);
		lvPin.addFooterView(foot);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);

		tvTop.setText("选择门店");
		ivBack.setVisibility(View.VISIBLE);

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClaimMerchantActivity.this, CreatMerchantActivity.class);
				// Creating a merchant forwards from when present, and this screen closes itself
				// only when from is login.
				if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
					intent.putExtra("from", getIntent().getStringExtra("from"));
				}
				startActivity(intent);
				if (TextUtils.equals(getIntent().getStringExtra("from"), "login")) {
					finish();
				}
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A non-empty search clears the loaded rows, resets paging and fetches page 1 with
				// the new name; emptying the box returns early and keeps the current rows.
				search = et_search.getText().toString().trim();
				if (TextUtils.isEmpty(search)) {
					return;
				}
				if (allMerchantItems != null) {
					allMerchantItems.clear();
				}
				pageSumNew = 0;
				pageIndex = 1;
				getData();
			}
		});
		lvPin.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyBoardUtil.hideKeyBoard(ClaimMerchantActivity.this);
				// Returning false leaves the touch to the list, so it still scrolls after the
				// keyboard is hidden.
				return false;
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(ClaimMerchantActivity.this);

		getData();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_bg_400)
				.showImageForEmptyUri(R.drawable.default_bg_400)
				.showImageOnFail(R.drawable.default_bg_400).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	/**
	 * 获取门店数据
	 */
	private void getData() {
		// The map is shared, so page_id and name overwrite the values from the previous request.
		map.put("page_id", "" + pageIndex);
		if (!TextUtils.isEmpty(search)) {
			map.put("name", "" + search);
		}
		// Only the reply to the latest request is handled; earlier ones are dropped.
		final Handler replyHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (pendingHandler == this) {
					// Clearing pendingHandler before forwarding lets the placeholder row in
					// getView start the next page once this reply is in.
					pendingHandler = null;
					handler.handleMessage(msg);
				}
			}
		};
		pendingHandler = replyHandler;
		CommonController.getInstance().postWithAK("http://restapi.example/jp/app/v1/public/nearByMerchant", map, this, pageIndex, replyHandler, DzNearMerchantResp.class);

	}

	/**
	 * 加载更多
	 */
	private void addData(DzNearMerchantData data) {
		if (merchantItems == null) {
			merchantItems = new ArrayList<DzMerchantItem>();
		}

		if (allMerchantItems == null) {
			allMerchantItems = new ArrayList<DzMerchantItem>();
		}

		if (pageSumNew == 0 && data.page.num != 0) {
			// Ceiling division by a page size of 10, computed once per search: total 25 gives 24 /
			// 10 + 1 = 3 pages, total 10 gives 1, total 11 gives 2.
			pageSumNew = (data.page.total - 1) / 10 + 1;
		}

		// The previous page's items were already copied into allMerchantItems, so clearing that
		// list does not change the displayed rows.
		merchantItems.clear();
		merchantItems = data.mechartlist;

		if (dataAdapter == null) {
			// The adapter is created once over allMerchantItems itself, so later addAll and remove
			// calls act on the displayed list and only need notifyDataSetChanged.
			dataAdapter = new DataAdapter(ClaimMerchantActivity.this, R.layout.dz_merchant_item, allMerchantItems);
			lvPin.setAdapter(dataAdapter);
		}

		// If page.num was 0 on the first reply, pageSumNew stays 0 and nothing is appended.
		if (pageSumNew != 0) {
			if (pageIndex != 1) {
				// On later pages the last row is the placeholder added with the previous page; it
				// is removed before the new items are appended.
				DzMerchantItem lastItem = dataAdapter.getItem(dataAdapter.getCount() - 1);
				dataAdapter.remove(lastItem);
			}

			allMerchantItems.addAll(merchantItems);
			// 还有下一页时追加一个加载中的占位项
			if (pageSumNew > pageIndex++) {
				DzMerchantItem lastItem = new DzMerchantItem();
				// A null merchant_id is what getView checks to tell the placeholder from a real
				// merchant.
				lastItem.merchant_id = null;
				allMerchantItems.add(lastItem);
			}

			dataAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_claim_merchant);
	}

	class DataAdapter extends ArrayAdapter<DzMerchantItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource, List<DzMerchantItem> objects) {
			super(context, resource, objects);
			this.resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final DzMerchantItem data = getItem(position);
			View view;
			// 当前行为空则填充并初始化container
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}

			TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
			TextView tvSubTitle = ViewHolder.get(view, R.id.tvSubTitle);
			TextView tvDist = ViewHolder.get(view, R.id.tvDist);
			ImageView iv_company = ViewHolder.get(view, R.id.iv_company);
			// Placeholder rows show only the loading section and return before any click listener
			// is set in this call.
			if (data.merchant_id == null) {
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				// Rendering the placeholder row fetches the next page unless a request is already
				// in flight; pageIndex already points at it.
				if (pendingHandler == null) {
					getData();
				}
				return view;
			} else {
				view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				tvTitle.setText(data.full_name);
				tvSubTitle.setText(data.address);
				// 距离
				tvDist.setText(data.dist);
				// 初始图片
				imageLoader.displayImage(data.logo, iv_company, options);
			}

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent;
					// When opened from login, the pick is returned with result code 0:
					// merchant_id, group_id as id and full_name as title.
					if (TextUtils.equals(getIntent().getStringExtra("from"), "login")) {
						intent = new Intent();
						intent.putExtra("merchant_id", data.merchant_id);
						intent.putExtra("id", data.group_id);
						intent.putExtra("title", data.full_name);
						Log.i("aab", "bean.full_name = " + data.full_name);
						setResult(0, intent);
						finish();
					} else {
						// Otherwise the merchant's details, including group, industry, address and
						// coordinates, prefill CreatMerchantActivity.
						intent = new Intent(ClaimMerchantActivity.this, CreatMerchantActivity.class);
						intent.putExtra("brand_title", data.brand_title);
						intent.putExtra("merchantTitle", data.mechart_title);
						intent.putExtra("id", data.group_id);
						intent.putExtra("group_title", data.group_title);
						intent.putExtra("industry_id", data.industry_id);
						intent.putExtra("address", data.address);
						intent.putExtra("currentlat", data.lat);
						intent.putExtra("currentlng", data.lng);
						intent.putExtra("merchant_id", data.merchant_id);

						if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
							intent.putExtra("from", getIntent().getStringExtra("from"));
						}
						startActivity(intent);
					}
					// Together with the finish above, any tap on a merchant row closes this
					// screen.
					if (!TextUtils.equals(getIntent().getStringExtra("from"), "login")) {
						finish();
					}
				}

			});
			return view;
		}

	}
}
