/*
 * Shows a brand's header (logo, title, tagline) above a paged list of its job postings, loading
 * one page per request. init() puts the brand and saved city into the shared request map, and
 * getData() adds location and page number before posting; each reply arrives in handler. handler
 * fills the header and passes non-empty pages to addData. addData appends them to
 * allTopicDetailReviewItems and, while more pages remain, adds a placeholder item with a null
 * merchant_id. When the adapter draws that placeholder it calls getData() again, guarded by
 * isLoading, so reaching the list end loads the next page.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.activity.MyApplication;
import dy.bean.EnterpriseInfoResp;
import dy.bean.JobListItem;
import dy.controller.CommonController;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerchantActivityNew extends BaseActivity{
	
	private String from;
	private String refreshResume = "";
	private TextView tvMerchantTitle;
	private TextView tvMerchantDes;
	private ImageView ivBack;
	private ImageView ivCompanyLogo;
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private TextView tvTop;
	private String merchantTitle;
	private String brandId;
	private View head;
	private BootstrapButton btnCollect;
	
	private DisplayImageOptions options;
	private String collect_id;
	private List<JobListItem> jobListItems;
	private ListView lvJob;
	private DataAdapter dataAdapter;
	private List<JobListItem> topicDetailReviewItems;
	private List<JobListItem>  allTopicDetailReviewItems;
	/**
	 * Page number sent as page_id; starts at 1 and is advanced by addData after each page it
	 * appends.
	 */
	private int pageIndex = 1; 
	/**
	 * Total page count from the first response whose pageInfo.num is nonzero; 0 means not yet
	 * known, and addData appends nothing while it stays 0.
	 */
	private int pageSumNew = 0; 
	/**
	 * Set when the loading row triggers a request and cleared when any response arrives, so
	 * repeated getView calls for that row send only one request.
	 */
	private boolean isLoading = false;
	private EnterpriseInfoResp result;
	private TextView tvRight;
	private MyApplication uilApplication;
	private String banner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo).showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
				.cacheOnDisc(true).build();
		uilApplication = (MyApplication) getApplication();
		getData();
	}

	/**
	 * Sends the current pageIndex as page_id with the user's position from the application object;
	 * the map still holds brand_id and city_id from init(), and the reply is delivered to handler.
	 */
	private void getData() {
		map.put("from_type", banner);
		map.put("user_lat", "" + uilApplication.curLat);
		map.put("user_lng", "" + uilApplication.curLng);
		map.put("page_id", ""+pageIndex);
		CommonController.getInstance().post("http://app.example/UserV3/getBrandIndexV3", map, this, pageIndex,
				handler, EnterpriseInfoResp.class);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isLoading = false;
			result = (EnterpriseInfoResp) msg.obj;
			// On success the header is refreshed from the brandInfo of every page, not only the
			// first.
			if (result.success == 1) {
				imageLoader.displayImage(result.list.brandInfo.logo,
						ivCompanyLogo);

				tvMerchantDes
						.setText(result.list.brandInfo.aword);
				tvMerchantTitle
						.setText(result.list.brandInfo.title);

				if (result.list.jobList != null
						&& result.list.jobList.size() > 0) {
					addData(result);
				} else if (pageIndex != 1) {
					// A later page with no jobs removes the trailing loading row so the list stops
					// asking for more.
					dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
				} else {
					// An empty first page shows the no-jobs message in place of the list.
					lvJob.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			} else if (pageIndex == 1) {
				// A failed first request also falls back to the empty view; failures on later
				// pages leave the loading row, which requests again the next time it is drawn.
				lvJob.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Appends one response page to allTopicDetailReviewItems, the list behind the adapter, which
	 * is created on the first page. Example with pageCount 3: page 1 adds its jobs plus a loading
	 * row and pageIndex becomes 2; page 2 drops that row, adds jobs and a new row, pageIndex 3;
	 * page 3 drops the row and adds jobs, and since 3 > 3 is false no row is added, leaving
	 * pageIndex at 4.
	 */
	private void addData(EnterpriseInfoResp result) {
		if (topicDetailReviewItems == null)
			topicDetailReviewItems = new ArrayList<JobListItem>();
		if (this.allTopicDetailReviewItems == null)
			allTopicDetailReviewItems = new ArrayList<JobListItem>();

		// The page count is read once; a num of 0 leaves it unknown so a later response can still
		// set it.
		if(pageSumNew ==0 && result.pageInfo.num !=0){
			pageSumNew = result.pageInfo.pageCount;
		}
		topicDetailReviewItems.clear();
		topicDetailReviewItems = result.list.jobList;
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(MerchantActivityNew.this,
					R.layout.job_list_item_more, allTopicDetailReviewItems);
			lvJob.setAdapter(dataAdapter);
		}

		// Nothing is appended while the page count is unknown.
		if(pageSumNew !=0){
			// Pages after the first replace the trailing loading row that the previous page
			// appended.
			if (pageIndex != 1 ) {
				JobListItem bean = dataAdapter.getItem(dataAdapter.getCount() - 1);
				dataAdapter.remove(bean);
			}
			allTopicDetailReviewItems.addAll(topicDetailReviewItems);
			// Compares before incrementing: a row is added only when pages beyond the one just
			// appended remain, while pageIndex moves to the next page either way.
			if (pageSumNew > pageIndex++) { 
				// An item without merchant_id is shown as the loading row
				JobListItem jobListItem = new JobListItem();
				jobListItem.merchant_id = null;
				allTopicDetailReviewItems.add(jobListItem);
			}
			dataAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.merchant_activity);
	}

	/**
	 * Reads merchantTitle, from_type and brandId from the launching intent and seeds the request
	 * map with brand_id and the saved city, so every page request carries them. The header is
	 * inflated separately and added to lvJob as a list header, so its text and logo views are
	 * looked up on head rather than on the activity.
	 */
	@Override
	public void init() {
		merchantTitle = getIntent().getStringExtra("merchantTitle");
		banner = getIntent().getStringExtra("from_type");
		brandId = getIntent().getStringExtra("brandId");
		map.put("brand_id", brandId);
		map.put("city_id", SharedPreferenceUtil.getInfoString(this, "selectCityId"));
		tvTop = (TextView)  findViewById(R.id.tvTop);
		head = getLayoutInflater().inflate(
				R.layout.head_merchant_new_activity, null);
		btnCollect = (BootstrapButton) findViewById(R.id.btnCollect);
		tvMerchantDes = (TextView) head.findViewById(R.id.tvMerchantDes);
		tvMerchantTitle = (TextView) head.findViewById(R.id.tvMerchantTitle);
		ivCompanyLogo = (ImageView) head.findViewById(R.id.ivCompanyLogo);
		tvTop.setText("品牌");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		View rlMerchantDetail = head
				.findViewById(R.id.rlMerchantDetail);
		rlMerchantDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Does nothing until a response has arrived, since the brand id is taken from
				// result.
				if (result == null || result.list == null) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("brandId", result.list.brandInfo.brand_id);
				MerchantActivityNew.this.openActivity(MerchantDetailActivity.class,
						bundle);
			}
		});
		lvJob = (ListView) findViewById(R.id.lvJob);
		lvJob.addHeaderView(head);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		tvDefaultMention.setText("该品牌暂无招聘");
		btnDefaultMention.setVisibility(View.GONE);
	}

	/**
	 * Renders both real job rows and the loading placeholder, which are told apart by a null
	 * merchant_id.
	 */
	class DataAdapter extends ArrayAdapter<JobListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId,
				List<JobListItem> object) {
			super(context, textViewResourceId, object);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final JobListItem bean = getItem(position);
			View view;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			final TextView tvDetailTime = ViewHolder.get(view,
					R.id.tvDetailTime);
			final TextView tvCompanyName = ViewHolder.get(view,
					R.id.tvCompanyName);
			final TextView tvPositionName = ViewHolder.get(view,
					R.id.tvPositionName);
			final TextView tvHeadCount = ViewHolder
					.get(view, R.id.tvHeadCount);
			final TextView tvSalary = ViewHolder.get(view, R.id.tvSalary);
			final TextView tvUnit = ViewHolder.get(view, R.id.tvSalaryUnit);
			final TextView tvDist = ViewHolder.get(view, R.id.tvDist);
			final TextView tvFlag = ViewHolder.get(view, R.id.tvFlag);
			final ImageView ivImage = ViewHolder.get(view,
					R.id.ivPositionPhoto);
			System.out.println("bean.job_id=" + bean.job_id);
			// The placeholder shows only the loading area and, unless a request is pending,
			// fetches the next page; it is drawn only once the user reaches the end of the list.
			if(bean.merchant_id == null){
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				return view;
			}else{
				// A recycled view may have been a loading row, so both areas are reset for real
				// items.
				view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			}
			tvPositionName.setText(bean.job_title);
			
			tvCompanyName.setText(bean.merchant_title);
			tvDetailTime.setText(bean.base_treatment);
			tvDist.setText(bean.dist + bean.dist_unit);
			// A head_count of "0" is shown as an unspecified number; any other value gets the
			// count suffix.
			if (bean.head_count.equals("0")) {
				tvHeadCount.setText("若干");
			} else {
				tvHeadCount.setText(bean.head_count + "名");
			}

			if (bean.is_apply == 1) {
				tvFlag.setVisibility(View.VISIBLE);
				tvFlag.setBackgroundResource(R.drawable.stamp_apply_small);
			} else {
				tvFlag.setVisibility(View.GONE);
			}

			tvSalary.setText(bean.sub_title);

			imageLoader.displayImage(bean.logo, ivImage, options);
			final TextView tvNearByMore = ViewHolder.get(view,
					R.id.tvNearByMore);
			final RelativeLayout rlMore = ViewHolder.get(view, R.id.rl_more);

			// The more-positions link appears only when position_count is anything other than
			// empty, "0" or "1".
			if (TextUtils.isEmpty(bean.position_count)|| TextUtils.equals(bean.position_count, "0")|| TextUtils.equals(bean.position_count, "1")) {
				rlMore.setVisibility(View.GONE);
			} else {
				rlMore.setVisibility(View.VISIBLE);
				tvNearByMore.setText(bean.position_count_title);
			}
			rlMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MerchantActivityNew.this,
							MoreBrandMechantListActtivity.class);
					intent.putExtra("positionid", bean.position_id);
					intent.putExtra("brandId", brandId);
					startActivity(intent);
				}
			});
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					JobListItem mrJob = bean;
					// Records the tapped job in jobListItems once, matching on a non-empty job_id;
					// a duplicate tap leaves the list unchanged.
					try {
						if (jobListItems == null || jobListItems.isEmpty()) {
							jobListItems = new ArrayList<JobListItem>();
						}
						boolean bool_result = false;
						for (int i = 0; i < jobListItems.size(); i++) {
							if (null != jobListItems.get(i)) {
								if (!TextUtils.isEmpty(jobListItems.get(i).job_id)
										&& jobListItems.get(i).job_id.equals(mrJob.job_id)) {
									bool_result = true;
									break;
								}
							}
						}
	
						if (!bool_result) {
							jobListItems.add(mrJob);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Combines the job's company title with the brand title from the intent and
					// puts it into the shared request map.
					map.put("company_title", mrJob.company_title+"("+merchantTitle+")");
					// Stores the tapped-job list in mCache so onResume reloads it when the user
					// returns.
					mCache.put("jobListItems", (Serializable) jobListItems);
					Bundle bundle = new Bundle();
					bundle.putString("jobId", mrJob.job_id);
					bundle.putString("merchant_id", mrJob.merchant_id);
					openActivity(JobDetailActivityNewFrist.class, bundle);
				}
			});
			return view;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the tapped-job list from mCache on each return to the screen, starting an empty
		// list when nothing is cached, so later taps keep adding to the stored list.
		jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
		if ( jobListItems == null) {
			jobListItems = new ArrayList<JobListItem>();
		}
	}
}
