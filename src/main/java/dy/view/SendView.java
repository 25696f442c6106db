/*
 * Shows the paged list of jobs the user has applied to. getview must be called first, with an
 * Activity context; it inflates the layout, and initView requests page 1. Each reply reaches the
 * handler, which either shows the empty-state panel or passes the page to addData. addData appends
 * the page to the list behind the adapter and, while more pages remain, adds a placeholder item.
 * Binding that placeholder in getView requests the next page.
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
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.activity.MyApplication;
import dy.bean.JobListItem;
import dy.bean.SendListResp;
import dy.controller.CommonController;
import dy.job.JobDetailActivityNewFrist;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *   投递记录
 */
public class SendView {
	private Context context;
	private ListView lvSend;
	private DataAdapter dataAdapter;
	private List<JobListItem> sendListItems;// 投递下的公司列表
	private List<JobListItem> allSendListItems;// 投递下的公司列表
	private ImageLoader imageLoader;// 图片异步加载控件
	private DisplayImageOptions options;
	/**
	 * pageIndex is the page the next request asks for and is advanced in addData; pageSumNew is
	 * the total page count, 0 until a response supplies one.
	 */
	private int pageIndex = 1, pageSumNew = 0;
	private MyApplication	uilApplication;
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private boolean isLoading = false;
	
	/**
	 * Runs on the thread that constructed this view and expects msg.obj to be a SendListResp;
	 * clearing isLoading first lets a failed page be requested again when the placeholder is next
	 * bound.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			SendListResp bean = (SendListResp) msg.obj;
			isLoading = false;
			if (bean.success == 1) {
				if (bean.list != null && bean.list.size() > 0) {
					lvSend.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
					addData(bean);
				} else if (pageIndex != 1 && dataAdapter != null) {
					dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
				} else {
					lvSend.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			} else if (pageIndex == 1) {
				lvSend.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		}

	};

	/**
	 * 数据显示
	 */
	private void addData(SendListResp bean) {
		if (sendListItems == null)
			sendListItems = new ArrayList<JobListItem>();
		if (allSendListItems == null)
			allSendListItems = new ArrayList<JobListItem>();
		// The total page count is taken once, from the first response whose pageInfo.num is
		// nonzero; until then nothing is appended below.
		if (pageSumNew == 0) {
			if (bean.pageInfo.num != 0) {
				pageSumNew = bean.pageInfo.pageCount;
			}
		}

		// Clearing the previous page's list does not lose rows, because its items were already
		// copied into allSendListItems.
		sendListItems.clear();
		sendListItems = bean.list;
		// The adapter is created once around allSendListItems, so later pages are added to that
		// list and shown through notifyDataSetChanged.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(context, R.layout.fix_job_list_item,
					allSendListItems);
			lvSend.setAdapter(dataAdapter);
		}
		// Example with pageCount 3: pages 1 and 2 each end with a placeholder as pageIndex moves
		// to 2 and then 3; page 3 adds none, since 3 > 3 fails, though pageIndex still advances to
		// 4.
		if (pageSumNew != 0) {
			// From page 2 on, the last item is the previous page's placeholder, and it is removed
			// before the new items go in.
			if (pageIndex != 1) {
				dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
			}
			allSendListItems.addAll(sendListItems);

			// 还有下一页时追加一个加载占位项
			if (pageSumNew > pageIndex++) {
			    JobListItem addBean = new JobListItem();
				addBean.job_id = null;
				allSendListItems.add(addBean);
			}
			dataAdapter.notifyDataSetChanged();
		}
	}

	public View getview(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo).showImageOnFail(R.drawable.default_job_photo)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.build();
		// The casts here, in initView and in DataAdapter need an Activity context; context and
		// imageLoader are stored before initView because the first fetch and the adapter use them.
		View view = ((Activity)context).getLayoutInflater().inflate(R.layout.interview_list_activity_send, null);

		initView(view);

		return view;
	}

	private void initView(View view) {
		lvSend = (ListView) view.findViewById(R.id.lvSend);
		rlDefault = (RelativeLayout) view.findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) view.findViewById(R.id.tvDefaultMention);
		tvDefaultMention.setText("尚未投递简历");
		btnDefaultMention = (BootstrapButton) view.findViewById(R.id.btnDefaultMention);
		btnDefaultMention.setVisibility(View.GONE);
		uilApplication = (MyApplication) ((Activity)context).getApplication();
		getData();
	}

	private void getData() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// pageId carries the current pageIndex, which addData has already moved past the last page
		// received.
		params.put("pageId", "" + pageIndex);
		params.put("user_lat", ""+uilApplication.curLat);
		params.put("user_lng", ""+uilApplication.curLng);
		CommonController.getInstance().post("http://api.example/UserV3/getUserApplyResumeListV3",
				params, context, pageIndex, handler, SendListResp.class);
	}
	
	class DataAdapter extends ArrayAdapter<JobListItem> {
		LayoutInflater inflater;
		int resourceId;

		public DataAdapter(Context context, int textViewResourec,
						   List<JobListItem> objects) {
			super(context, textViewResourec, objects);
			this.resourceId = textViewResourec;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final JobListItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}

			TextView tvSalary = (TextView)ViewHolder.get(convertView, R.id.tvSalary);
			TextView tvSubTitle = (TextView)ViewHolder.get(convertView, R.id.tvSubTitle);
			TextView tvJobInfo = (TextView)ViewHolder.get(convertView, R.id.tvJobInfo);
			TextView tvTitle = (TextView)ViewHolder.get(convertView, R.id.tvTitle);
			TextView tvDist = (TextView)ViewHolder.get(convertView, R.id.tvDist);
			TextView tvName = (TextView)ViewHolder.get(convertView, R.id.tvName);
			ImageView ivPositionPhoto = (ImageView)ViewHolder.get(convertView, R.id.ivPositionPhoto);
			
			// A null job_id marks the placeholder. Binding it requests the next page (unless that
			// request is still pending) and shows the loading footer instead of the content.
			if (null != bean.job_id) {
				// Both panels are set in each branch because a recycled row may have shown either
				// state.
				convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			} else {
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
			}
			
			imageLoader.displayImage(bean.logo, ivPositionPhoto, options);
			
			tvTitle.setText(bean.job_title);
			tvSalary.setText(bean.base_treatment);
			tvSubTitle.setText(bean.sub_title);
			tvDist.setText(bean.dist);
			tvJobInfo.setText(bean.company_title);
			tvName.setText(bean.job_title_mini);
			// TextUtils.equals accepts null, so a missing logo_type simply hides the short name.
			if(TextUtils.equals(bean.logo_type, "industry"))
				tvName.setVisibility(View.VISIBLE);
			else
				tvName.setVisibility(View.GONE);
			
			// A new listener on each bind captures this row's bean, so a recycled row opens the
			// job it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
					intent.putExtra("jobId",bean.job_id);
					intent.putExtra("merchant_id",bean.merchant_id);
					context.startActivity(intent);
				}
			});
			return convertView;
		}

	}
	
}
