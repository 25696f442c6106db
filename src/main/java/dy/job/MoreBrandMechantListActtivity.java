/*
 * Shows a paged list of job postings for one brand and position, fetching pages one at a time and
 * appending them as the user scrolls. getData posts the current page number, brand, position and
 * city to the server, and the reply reaches handler, which passes successful replies to addData.
 * addData appends the page to allMerchantItems, the list backing the adapter, and adds a
 * placeholder row while more pages remain. Binding that placeholder in DataAdapter.getView
 * requests the next page. The flags isLoading, isRefreshing and pendingRefresh, with pageIndex and
 * pageSumNew, keep a pull-to-refresh and a next-page request from overlapping.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.JobListItem;
import dy.bean.JobListResp;
import dy.controller.CommonController;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多品牌类型-商家岗位列表
 * 
 */
public class MoreBrandMechantListActtivity extends BaseActivity {
	private ImageView ivBack;
	private TextView tvTop;
	private ListView lvMerchant;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private RelativeLayout rlDefault;
	/**
	 * 数据加载显示相关
	 */
	private List<JobListItem> merchantItems;
	/**
	 * Every row the adapter shows, across all loaded pages, plus at most one trailing placeholder
	 * whose job_id is null.
	 */
	private List<JobListItem> allMerchantItems;
	private DataAdapter dataAdapter;
	private JobListResp jobListResp;
	private String brandId;
	private String position_id;
	private DisplayImageOptions options;
	// 用于下拉刷新使用
	private SwipeRefreshLayout swipe;
	private boolean isRefreshing = false;
	/**
	 * The page number sent with the next request; addData advances it after each page is appended.
	 */
	private int pageIndex = 1;
	/**
	 * The total page count from the server; 0 means not yet known, and refData resets it.
	 */
	private int pageSumNew = 0; 
	private boolean isLoading = false;
	/**
	 * Set by a pull-to-refresh while a next page is still on its way; the refresh is sent once
	 * that page has arrived, so it is not taken for the refreshed page 1.
	 */
	private boolean pendingRefresh = false;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.more_mechant_list_activity);
	}

	@Override
	public void init() {
		ivBack = ((ImageView) findViewById(R.id.ivBack));
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tvTop = ((TextView) findViewById(R.id.tvTop));
		tvTop.setText("其他门店职位");
		lvMerchant = (ListView) findViewById(R.id.lvMerchant);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		tvDefaultMention.setText("门店信息");
		btnDefaultMention.setVisibility(View.GONE);
		//得到滑动刷新控件对象
		swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
		//设置加载时的颜色 ==可选 
		swipe.setColorScheme(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_green_light, R.color.holo_red_light);
		//设置加载监听
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				// The refreshed request carries the stored location, so distances reflect where
				// the user is now.
				map.put("user_lat", SharedPreferenceUtil.getInfoString(
						MoreBrandMechantListActtivity.this, "curLat"));
				map.put("user_lng", SharedPreferenceUtil.getInfoString(
						MoreBrandMechantListActtivity.this, "curLng"));

				// If a next page is in flight, its reply would be taken for the new page 1, so the
				// refresh waits for it.
				if (isLoading) {
					pendingRefresh = true;
				} else if (!isRefreshing) {
					isRefreshing = true;
					refData();// 刷新数据
				}

			}

		});
	}

	/**
	 * 加载新数据
	 * 
	 * @param bean
	 */
	private void addData(JobListResp bean) {
		if (merchantItems == null) {
			merchantItems = new ArrayList<JobListItem>();
		}
		if(allMerchantItems==null){
			allMerchantItems = new ArrayList<JobListItem>();
		}
		// The page count is read only once per load or refresh, and only when the reply reports a
		// nonzero num. If it stays 0, no rows are appended.
		if (pageSumNew == 0 && bean.pageInfo.num != 0) {
			pageSumNew = bean.pageInfo.pageCount;
		}
		// merchantItems now holds only the current page's rows.
		merchantItems.clear();
		merchantItems = bean.list;

		if (dataAdapter == null) {
			// The adapter wraps allMerchantItems itself, so the addAll and remove calls below
			// change what the list shows.
			dataAdapter = new DataAdapter(MoreBrandMechantListActtivity.this,
					R.layout.job_list_item, allMerchantItems);
			lvMerchant.setAdapter(dataAdapter);
		}
		if (pageSumNew != 0) {// 存在数据
			if (pageIndex != 1) {
				// 移除末尾的加载中占位项
				dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
			}
			allMerchantItems.addAll(merchantItems);
			// This is a post-increment: with 3 pages, page 1 compares 3 > 1 and adds a
			// placeholder, page 2 compares 3 > 2, and page 3 compares 3 > 3 and adds none.
			if (pageSumNew > pageIndex++) {
				JobListItem jobItem = new JobListItem();
				jobItem.job_id = null;
				allMerchantItems.add(jobItem);
			}
			dataAdapter.notifyDataSetChanged();
		}
		if (allMerchantItems.size() > 0) {
			lvMerchant.setVisibility(View.VISIBLE);
			rlDefault.setVisibility(View.GONE);
		} else {
			lvMerchant.setVisibility(View.GONE);
			rlDefault.setVisibility(View.VISIBLE);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The reply is taken as a JobListResp, the class getData passes to post.
			jobListResp = (JobListResp) msg.obj;
			isLoading = false;
			if (isRefreshing) {
				if (allMerchantItems != null) {
					// On a refresh, the old rows are dropped before addData appends the new page
					// 1.
					allMerchantItems.clear();
				}
				isRefreshing = false;
			}
			// 刷新成功后取消刷新
			if (swipe != null && !pendingRefresh) {
				swipe.setRefreshing(false);
			}
			// A response other than success == 1 for the first page hides the list and shows the
			// default panel.
			if (jobListResp.success == 1) {
				addData(jobListResp);
			} else if (pageIndex == 1) {
				lvMerchant.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
			if (pendingRefresh) {
				pendingRefresh = false;
				isRefreshing = true;
				refData();
			}
		}
	};

	/**
	 * 刷新数据
	 */
	private void refData() {
		// Restarting at page 1 with an unknown page count makes addData read the count again and
		// skip the placeholder removal.
		pageIndex = 1;
		pageSumNew = 0;
		getData();
	}

	/**
	 * 从网络获取数据
	 * 
	 */
	private void getData() {
		map.put("pageId", pageIndex + "");
		map.put("position_id", position_id);
		map.put("brand_id", brandId);
		String cityId = SharedPreferenceUtil
				.getInfoString(this, "city_id");
		// Without a stored city, a fixed default id is sent.
		if (TextUtils.isEmpty(cityId)) {
			cityId = "10000";
		}
		map.put("city_id", cityId);
		// The reply is parsed into JobListResp and delivered to handler.
		CommonController.getInstance().post(
				"http://api.jobs.example/UserV3/getBrandPositionListV3", map,
				MoreBrandMechantListActtivity.this, handler,
				JobListResp.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo)
				.showImageOnFail(R.drawable.default_job_photo)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
		position_id = getIntent().getStringExtra("positionid");
		brandId = getIntent().getStringExtra("brandId");
		// The first load starts at pageIndex 1 and is not marked as a refresh.
		getData();
	}

	/**
	 * 显示适配器
	 * 
	 */
	class DataAdapter extends ArrayAdapter<JobListItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<JobListItem> objects) {
			super(context, resource, objects);
			this.resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final JobListItem bean = getItem(position);
			View view;

			// A recycled row is reused as is; getView sets every field and both panels again
			// below.
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			TextView tvPositionName = ViewHolder.get(view, R.id.tvPositionName);
			TextView tvHeadCount = ViewHolder.get(view, R.id.tvHeadCount);
			TextView tvSalary = ViewHolder.get(view, R.id.tvSalary);
			TextView tvCompanyName = ViewHolder.get(view, R.id.tvCompanyName);
			TextView tvDist = ViewHolder.get(view, R.id.tvDist);
			TextView tvSalaryUnit = ViewHolder.get(view, R.id.tvSalaryUnit);
			TextView tvDetailTime = ViewHolder.get(view, R.id.tvDetailTime);
			FrameLayout flJoblistRoot = ViewHolder.get(view,
					R.id.flJoblistRoot);
			ImageView ivPositionPhoto = ViewHolder.get(view,
					R.id.ivPositionPhoto);
			// Binding the placeholder row is what requests the next page, unless one or a refresh
			// is still pending. The row shows the loading footer until addData replaces it.
			if (bean.job_id == null) {// 表示这是最后一条（加载更多占位项）
				if (!isLoading && !isRefreshing) {
					isLoading = true;
					getData();
				}
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				tvPositionName.setText(bean.job_title);
				tvCompanyName.setText(bean.title);
				tvSalary.setText(bean.sub_title);
				tvSalaryUnit.setText(bean.base_treatment_unit);
				tvDetailTime.setText(bean.base_treatment);
				tvHeadCount.setText(bean.head_count + "名");
				tvDist.setText(bean.dist+ bean.dist_unit);
				imageLoader.displayImage(bean.logo, ivPositionPhoto, options);
				// Opening a job starts the detail screen with the job and merchant ids, then
				// closes this list.
				flJoblistRoot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								MoreBrandMechantListActtivity.this,
								JobDetailActivityNewFrist.class);
						intent.putExtra("jobId", bean.job_id);
						intent.putExtra("merchant_id", bean.merchant_id);
						startActivity(intent);
						finish();
					}
				});
			}

			return view;
		}

	}
}
