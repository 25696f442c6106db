/*
 * Builds and drives a paged list of the user's interview notices, posting the page number and
 * device location and appending each page to one list that backs the adapter. getview inflates the
 * layout and initView requests page one. Each reply reaches the handler, which passes non-empty
 * pages to addData. When the trailing placeholder row is bound, the adapter requests the next
 * page. pageIndex, pageSumNew and isLoading are shared by these steps.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.activity.MyApplication;
import dy.bean.JobListItem;
import dy.bean.SubscribeListResp;
import dy.controller.CommonController;
import dy.job.InterviewStatusActivity;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SubscribeView {
	private Context context;
	private ListView lvSubscribe;
	private DataAdapter dataAdapter;
	/**
	 * Holds only the latest page; allSubscribeListItems holds every page plus any placeholder row.
	 */
	private List<JobListItem> subscribeListItems;// single
	private List<JobListItem> allSubscribeListItems;// all

	private int pageIndex = 1;// 第几页
	private int pageSumNew = 0;// 记录总共多少页

	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;

	private SubscribeListResp subscribeListResp;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private MyApplication uilApplication;
	/**
	 * Set while a next-page request is pending so that rebinding the placeholder row sends no
	 * duplicate request; every reply clears it.
	 */
	private boolean isLoading = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			subscribeListResp = (SubscribeListResp)msg.obj;
			isLoading = false;
			// A non-empty list is appended. An empty later page only drops the placeholder row. An
			// empty first page shows the default panel.
			if (subscribeListResp.success ==1) {
				if (subscribeListResp.list!=null&&subscribeListResp.list.size()>0) {
					lvSubscribe.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
					addData(subscribeListResp);
				}else if (pageIndex != 1 && dataAdapter != null) {
					// pageIndex is already past 1 because addData advanced it, so the last row is
					// the placeholder; removing it stops further loading.
					dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
				}else{
					lvSubscribe.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			}else if (pageIndex == 1) {
				rlDefault.setVisibility(View.VISIBLE);
			}
		}
	};

	class DataAdapter extends ArrayAdapter<JobListItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId,
						   List<JobListItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final JobListItem bean = getItem(position);
			View view;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}

			TextView tvPositionName = ViewHolder.get(view,R.id.tvPositionName);
			TextView tvHeadCount = ViewHolder.get(view,R.id.tvHeadCount);
			TextView tvDetailTime = ViewHolder.get(view,R.id.tvDetailTime);
			TextView tvCompanyName = ViewHolder.get(view,R.id.tvCompanyName);
			TextView tvSalary = ViewHolder.get(view,R.id.tvSalary);
			TextView tvSalaryUnit = ViewHolder.get(view,R.id.tvSalaryUnit);
			TextView tvDefault=ViewHolder.get(view,R.id.tvDefault);
			TextView tvDist=ViewHolder.get(view,R.id.tvDist);
			ImageView ivPositionPhoto=ViewHolder.get(view,R.id.ivPositionPhoto);
			TextView tvFlag = ViewHolder.get(view,R.id.tvFlag);


			if (bean.resume_id == null) {
				// placeholder item at the end of the list: load the next page
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

				tvPositionName.setText(bean.job_title);// 职位名字
				tvDefault.setText(bean.job_title);// 职位名字
				tvCompanyName.setText(bean.company_title);// 公司名字
				tvSalary.setText(bean.sub_title);
				tvSalaryUnit.setText(bean.base_treatment_unit);// 薪水单位
				tvDetailTime.setText(bean.base_treatment);
				tvHeadCount.setText(bean.head_count+"名");// 招聘人数
				tvDist.setText(bean.dist+bean.dist_unit);

				if (TextUtils.equals(bean.photo_type, "1")) {
					tvDefault.setVisibility(View.VISIBLE);
				}else{
					tvDefault.setVisibility(View.GONE);
				}
				tvFlag.setVisibility(View.VISIBLE);
				// Statuses 2, 3 and 4 set the tag text and background, and 0 hides the tag. Any
				// other value leaves the tag visible with whatever text the recycled row last had.
				if (bean.apply_status.equals("2")) {
					tvFlag.setText("面试");
					tvFlag.setBackgroundResource(R.drawable.icon_tag_interview
					);
				} else if (bean.apply_status.equals("3")) {
					tvFlag.setText("已取消");
					tvFlag.setBackgroundResource(R.drawable.icon_cancel
					);
				}else if (bean.apply_status.equals("0")) {
					tvFlag.setVisibility(View.GONE);
				}else if (bean.apply_status.equals("4")) {
					tvFlag.setText("放弃");
					tvFlag.setBackgroundResource(R.drawable.icon_tag_cannel
					);
				}

				imageLoader.displayImage(bean.logo, ivPositionPhoto, options);


				RelativeLayout rlSupplementDetail = ViewHolder.get(view,R.id.llShowContent);
				// A new listener is set on each bind, capturing this row's item and position, so a
				// recycled view opens the item it currently shows.
				rlSupplementDetail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(context, InterviewStatusActivity.class);
						intent.putExtra("interview_id", bean.interview_id);
						intent.putExtra("currentPosition", position);
						context.startActivity(intent);
					}
				});
			}

			return view;
		}
	};

	/**
	 * Call this first: it stores the context and image loader used by the adapter and the
	 * requests, and builds image options that use the default job photo while loading, on empty
	 * and on failure. Inflating the view starts the first request.
	 */
	public View getview(Context context,ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader=imageLoader;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_job_photo) // resource or gif
				.showImageForEmptyUri(R.drawable.default_job_photo) // resource or gif
				.showImageOnFail(R.drawable.default_job_photo) // resource or gif
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		View view = ((Activity) context).getLayoutInflater()
				.inflate(R.layout.interview_list_activity_subscribe,null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		lvSubscribe = (ListView) view.findViewById(R.id.lvSubscribe);
		rlDefault=(RelativeLayout) view.findViewById(R.id.rlDefault);
		tvDefaultMention=(TextView) view.findViewById(R.id.tvDefaultMention);
		tvDefaultMention.setText("暂无面试通知");
		btnDefaultMention=(BootstrapButton) view.findViewById(R.id.btnDefaultMention);

		btnDefaultMention.setVisibility(View.GONE);

		// Supplies the latitude and longitude that getData reads, so it must be set before the
		// first request.
		uilApplication = (MyApplication) ((Activity) context).getApplication();
		getData();
	}

	private void getData() {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("pageId", "" + pageIndex);
		map.put("user_lat", uilApplication.curLat + "");
		map.put("user_lng", uilApplication.curLng + "");
		CommonController
				.getInstance()
				.post("http://api.example/User/getUserInterviewList", map, context,pageIndex, handler, SubscribeListResp.class);
	}

	private void addData(SubscribeListResp subscribeResp) {
		if (subscribeListItems == null) {
			subscribeListItems = new ArrayList<>();
		}

		if (allSubscribeListItems == null) {
			allSubscribeListItems = new ArrayList<>();
		}

		// The page count is taken once, from the first reply whose pageInfo.num is not 0. Until
		// then pageSumNew stays 0 and nothing is added.
		if (pageSumNew == 0) {
			if (subscribeResp.pageInfo.num!= 0) {
				pageSumNew = subscribeResp.pageInfo.pageCount;
			}
		}

		// Clearing the previous page's list leaves allSubscribeListItems intact, because addAll
		// copied its elements.
		subscribeListItems.clear();
		subscribeListItems = subscribeResp.list;
		// 处理数据
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(context,
					R.layout.job_list_item, allSubscribeListItems);
			lvSubscribe.setAdapter(dataAdapter);
		}
		// 如果获取数据不为空
		if (pageSumNew != 0) {
			// After page one the last row is the placeholder, so it is removed before the new
			// items are appended.
			if (pageIndex != 1) {
				dataAdapter.remove(dataAdapter.getItem(dataAdapter
						.getCount() - 1));
			}

			allSubscribeListItems.addAll(subscribeListItems);
			// 如果还有数据
			if (pageSumNew > pageIndex++) {// pageIndex+1
				JobListItem jobListItem = new JobListItem();
				jobListItem.resume_id = null;
				allSubscribeListItems.add(jobListItem);
			}
			dataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Updates the status of the entry at currentPosition in the combined list and redraws; addData
	 * must have created the list and the adapter first.
	 */
	public void refreshData(String applyStatus, int currentPosition) {
		allSubscribeListItems.get(currentPosition).apply_status=applyStatus;
		dataAdapter.notifyDataSetChanged();
		HttpLog.i("refresh  subscribe");
	}
}
