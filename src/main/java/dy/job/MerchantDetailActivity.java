/*
 * Shows a brand's name, description and store list for the city saved in preferences. onCreate
 * puts brand_id and city_id into the request map and posts a single request. handler receives the
 * BrandIndexResp, fills the texts and, when stores exist, binds them through DataAdapter before
 * sizing lvJob with Utility. On failure the list and its count are hidden and the server's error
 * text is shown as a toast.
 */
package dy.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BrandIndexResp;
import dy.bean.JobListItem;
import dy.bean.MerchantListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.util.List;

public class MerchantDetailActivity extends BaseActivity {
	
	private String from;
	private String refreshResume = "";
	private TextView tvUserName;
	private TextView tvMerchantSubDetail;
	private TextView tvMerchantSubCount;
	private ImageView ivBack;
	private TextView tvTop;

	private String merchantTitle;
	private String companyId;
	
	private DisplayImageOptions options;
	private List<JobListItem> jobListItems;
	private ListView lvJob;
	private DataAdapter dataAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo).showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// brandId comes from the intent extra set by the caller; there is no paging, so this one
		// request loads every store.
		String brandId = getIntent().getStringExtra("brandId");
		map.put("brand_id", brandId);
		map.put("city_id", SharedPreferenceUtil.getInfoString(this, "selectCityId"));
		CommonController.getInstance().post("http://app.example/User/getBrandDetail", map, this,
				handler, BrandIndexResp.class);
	}

	private BrandIndexResp result;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			result = (BrandIndexResp) msg.obj;
			if (result.success == 1) {
				tvUserName.setText(result.list.title);

				tvMerchantSubDetail
						.setText(result.list.description);
				if (result.list.merchantList != null
						&& result.list.merchantList.size() > 0) {
					lvJob.setVisibility(View.VISIBLE);
					tvMerchantSubCount.setVisibility(View.VISIBLE);
					// The count label uses list.count from the response, not the size of
					// merchantList.
					tvMerchantSubCount.setText("门店(" + result.list.count
							+ "家)");
					// A new adapter is built for each response over the returned merchantList.
					dataAdapter = new DataAdapter(MerchantDetailActivity.this,
							R.layout.merchant_sub_list_item,
							result.list.merchantList);
					lvJob.setAdapter(dataAdapter);
					Utility.setListViewHeightBasedOnChildren(lvJob);
				} else {
					// A successful response without stores hides both the list and its count
					// label, keeping only the name and description.
					lvJob.setVisibility(View.GONE);
					tvMerchantSubCount.setVisibility(View.GONE);
				}
			} else {
				// Any non-success response hides the store list and shows result.error to the
				// user.
				lvJob.setVisibility(View.GONE);
				tvMerchantSubCount.setVisibility(View.GONE);
				MentionUtil.showToast(MerchantDetailActivity.this,
						result.error);
			}
		}
	};

	@Override
	public void init() {
		tvTop = (TextView)  findViewById(R.id.tvTop);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvMerchantSubDetail = (TextView) findViewById(R.id.tvMerchantSubDetail);
		tvMerchantSubCount = (TextView) findViewById(R.id.tvMerchantSubCount);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MerchantDetailActivity.this.finish();
			}
		});
		tvTop.setText("品牌信息");
		lvJob = (ListView) findViewById(R.id.lvJob);
		
		SDKInitializer.initialize(getApplicationContext());
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.merchant_detail_activity);
	}
	
	/**
	 * Binds each MerchantListItem's title and street into a reused or newly inflated row; rows set
	 * no click handling.
	 */
	class DataAdapter extends ArrayAdapter<MerchantListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId, List<MerchantListItem> object) {
			super(context, textViewResourceId, object);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MerchantListItem bean = getItem(position);
			View view;
			// Reuses convertView when given, so scrolling does not inflate a new view for every
			// row.
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			final TextView tvMerchantSubName = ViewHolder.get(view, R.id.tvMerchantSubName);
			final TextView tvMerchantSubAddress = ViewHolder.get(view, R.id.tvMerchantSubAddress);
			
			tvMerchantSubAddress.setText(bean.street);
			tvMerchantSubName.setText(bean.title);
			return view;
		}
	}
}
