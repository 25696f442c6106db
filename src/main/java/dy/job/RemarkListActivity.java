/*
 * Shows the user's favourited jobs as a paged list, with a trailing loading row standing in for
 * the next page. onCreate fires the first request; CommonController posts it with the current
 * pageIndex and hands the FastInterviewListResp back through handler. handler calls addData, which
 * appends rows to allMerchantItems, the list backing the adapter. When getView reaches the loading
 * row, it calls getData again. isLoading, pageIndex and pageSumNew carry paging state between
 * these calls. Tapping a real row records it in a deduplicated viewed list, stores that list in
 * mCache and opens the detail screen.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.FastInterviewListResp;
import dy.bean.JobListItem;
import dy.controller.CommonController;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemarkListActivity extends BaseActivity {
	private ImageView ivRight;
	private ImageView ivBack;
	private TextView tvTop;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private ListView lvMerchant;
	private DataAdapter dataAdapter;
	private RelativeLayout rlDefault;
	private List<JobListItem> merchantItems;// 获取service数据集合
	private List<JobListItem> jobListItems;// 点击查看过的职位集合
	private List<JobListItem> allMerchantItems;// 所有数据集合
	/**
	 * Page sent with the next request; addData increments it only when pageSumNew is non-zero.
	 */
	private int pageIndex = 1;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Total page count, taken from the first response whose pageInfo.num is non-zero and then
	 * kept; 0 means unknown, and addData shows nothing while it stays 0.
	 */
	private int pageSumNew = 0;
	/**
	 * Set when the loading row triggers a request and cleared by handler, so a redrawn loading row
	 * does not send a duplicate request.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo) // url为null时显示的图片
				.showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true) // 是否緩存都內存中
				.cacheOnDisc(true) // 是否緩存到sd卡上
				.build();
		// First page request; its reply arrives in handler.
		getData();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			FastInterviewListResp resp = (FastInterviewListResp) msg.obj;
			isLoading = false;
			// On failure, only the first page falls back to the empty view; on a later page the
			// loading row stays, and because isLoading was cleared, redrawing it retries.
			if (resp.success == 1) {
				if (resp.list != null && resp.list.size() > 0) {
					addData(resp);
					lvMerchant.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
				} else if (pageIndex != 1 && dataAdapter != null) {
					// A later page came back empty, so the trailing loading row is dropped;
					// ArrayAdapter removes it from allMerchantItems, its backing list.
					dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
				} else {
					lvMerchant.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			} else if (pageIndex == 1) {
				lvMerchant.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 添加数据
	 * 
	 * @param resp
	 */
	private void addData(FastInterviewListResp resp) {
		if (merchantItems == null) {
			merchantItems = new ArrayList<JobListItem>();
		}
		if (allMerchantItems == null) {
			allMerchantItems = new ArrayList<JobListItem>();
		}
		// 判断当前数据组是不是第一次加载,只有第一次加载的时候才执行这段代码
		if (pageSumNew == 0 && resp.pageInfo.num != 0) {
			// On the first load, pageSumNew is still 0 and takes the server's page count.
			pageSumNew = resp.pageInfo.pageCount;// 总页数
		}
		// This clears the previous response's list before merchantItems is pointed at the new one;
		// the rows already shown live in allMerchantItems.
		merchantItems.clear();
		merchantItems = resp.list;// 把新获得的数据赋值给临时数据
		if (dataAdapter == null) {
			// The adapter is bound to allMerchantItems itself, so adding to that list and calling
			// notifyDataSetChanged refreshes the view.
			dataAdapter = new DataAdapter(this, R.layout.fix_job_list_item, allMerchantItems);
			lvMerchant.setAdapter(dataAdapter);
		}
		if (pageSumNew != 0) {
			if (pageIndex != 1) {
				// Pages after the first replace the loading row added by the previous page.
				JobListItem item = dataAdapter.getItem(dataAdapter.getCount() - 1);
				dataAdapter.remove(item);
			}
			allMerchantItems.addAll(merchantItems);
			// The comparison uses pageIndex before it is incremented. Example: with 3 pages,
			// loading page 1 tests 3 > 1, sets pageIndex to 2 and adds a loading row. Loading page
			// 3 tests 3 > 3, which is false, so no loading row is added.
			if (pageSumNew > pageIndex++) {
				JobListItem item = new JobListItem();
				item.id = null;
				allMerchantItems.add(item);
			}
			dataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// Position is read from preferences and string-concatenated, so a missing value is sent as
		// the text "null".
		map.put("user_lat", "" + SharedPreferenceUtil.getInfoString(this, "curLat"));
		map.put("user_lng", "" + SharedPreferenceUtil.getInfoString(this, "curLng"));
		// pageIndex goes with the request, so it must already point at the page wanted when this
		// runs.
		CommonController.getInstance().post("http://api.example/UserV3/getCollectListV3", map, this, pageIndex, handler,
				FastInterviewListResp.class);
	}

	@Override
	public void init() {
		lvMerchant = (ListView) findViewById(R.id.lvMerchant);
		/**
		 * 初始化控件
		 */
		ivRight = (ImageView) findViewById(R.id.ivRight);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("收藏职位");
		ivRight.setVisibility(View.GONE);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		tvDefaultMention.setText("暂无收藏记录");
		btnDefaultMention.setVisibility(View.GONE);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.chance_list_activity);
	}

	/**
	 * 数据适配器，重写以显示数据
	 * 
	 */
	class DataAdapter extends ArrayAdapter<JobListItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource, List<JobListItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			JobListItem item = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvSalary = ViewHolder.get(convertView, R.id.tvSalary);
			TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
			TextView tvJobInfo = ViewHolder.get(convertView, R.id.tvJobInfo);
			TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
			TextView tvDist = ViewHolder.get(convertView, R.id.tvDist);
			TextView tvName = ViewHolder.get(convertView, R.id.tvName);
			ImageView ivPositionPhoto = ViewHolder.get(convertView, R.id.ivPositionPhoto);
			// Rows with a null job_id are treated as the loading row.
			if (item.job_id != null) {
				convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			} else {
				// 显示到加载更多的占位项时，请求下一页
				if (!isLoading) {
					// Reaching the loading row while scrolling is what requests the next page.
					isLoading = true;
					getData();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
			}
			imageLoader.displayImage(item.logo, ivPositionPhoto, options);
			tvTitle.setText(item.job_title);
			tvSalary.setText(item.base_treatment);
			tvSubTitle.setText(item.sub_title);
			tvDist.setText(item.dist);
			tvJobInfo.setText(item.company_title);
			tvName.setText(item.job_title_mini);
			// The short title label is shown only for items whose logo_type is "industry".
			if (TextUtils.equals(item.logo_type, "industry")) {
				tvName.setVisibility(View.VISIBLE);
			} else {
				tvName.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on the loading row are ignored.
					if (allMerchantItems.get(position).job_id == null) {
						return;
					}
					JobListItem jobListItem = allMerchantItems.get(position);
					try {
						if (jobListItems == null || jobListItems.isEmpty()) {
							jobListItems = new ArrayList<JobListItem>();
						}
						boolean flag = false;
						// The item is appended only if no stored entry has the same non-empty
						// job_id, so reopening a job does not duplicate it.
						for (int i = 0; i < jobListItems.size(); i++) {
							if (jobListItems.get(i) != null && !TextUtils.isEmpty(jobListItems.get(i).job_id)
									&& jobListItems.get(i).job_id.equals(jobListItem.job_id)) {
								flag = true;
								break;
							}
						}
						if (!flag) {
							jobListItems.add(jobListItem);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The viewed list is saved before the detail screen opens, even if building it
					// threw.
					mCache.put("jobListItems", (Serializable) jobListItems);
					Intent intent = new Intent(RemarkListActivity.this, JobDetailActivityNewFrist.class);
					intent.putExtra("jobId", jobListItem.job_id);
					intent.putExtra("merchant_id", jobListItem.merchant_id);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
