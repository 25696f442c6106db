/*
 * Shows the job list of one merchant. onCreate posts the merchant_id from the launching intent,
 * and the handler either fills the list with the returned jobs or shows the empty panel. Tapping a
 * job adds it to a cached history list under the key "jobListItems" and then opens the job detail
 * screen with the job and merchant ids. onResume reloads that history each time the screen
 * returns, so taps stored elsewhere are seen.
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

import dy.bean.JobListItem;
import dy.bean.PinJobListResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PinJobListActivity extends BaseActivity {
	/**
	 * History of tapped jobs. It is loaded from mCache in onResume and written back on every tap,
	 * and entries are kept unique by job_id.
	 */
	private List<JobListItem> jobListItems;
	private ImageView ivBack;
	private DisplayImageOptions options;
	private BootstrapButton btnDefaultMention;
	private RelativeLayout rlDefault;
	private ListView lvPin;
	private TextView tvTop;
	/**
	 * Receives the PinJobListResp posted back by postWithAK. Code 1 means success; any other code
	 * shows the response's msg as a toast and leaves the screen unchanged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PinJobListResp pinJobListResp = (PinJobListResp) msg.obj;
			if (pinJobListResp.code == 1) {
				if (pinJobListResp.data.job_list != null
						&& pinJobListResp.data.job_list.size() > 0) {
					addData(pinJobListResp);
				} else {
					lvPin.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			} else {
				MentionUtil.showToast(PinJobListActivity.this,
						pinJobListResp.msg);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tvTop must already be bound by init when this runs, and the title init set is replaced
		// here by brand_title from the intent.
		String brand_title = getIntent().getStringExtra("brand_title");
		tvTop.setText(brand_title);
		String mercahnt_id = getIntent().getStringExtra("merchant_id");
		// map is inherited, and merchant_id is the only key this screen puts into it before the
		// request.
		map.put("merchant_id", mercahnt_id);
		String url = "http://rest.example/job/app/merchant/jobList";
		CommonController.getInstance().postWithAK(url, map, this, handler,
				PinJobListResp.class);
		// The same placeholder drawable covers loading, an empty URI and a failed load, with
		// memory and disk caching turned on.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_bg_400)
				.showImageForEmptyUri(R.drawable.default_bg_400)
				.showImageOnFail(R.drawable.default_bg_400).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.build();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing cache entry starts an empty history rather than leaving the field null.
		jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
		if (jobListItems == null) {
			jobListItems = new ArrayList<JobListItem>();
		}
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTop.setText("全部门店");
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PinJobListActivity.this.finish();
			}
		});
		lvPin = (ListView) findViewById(R.id.lvPin);
		// Added as a list header here in init, before addData sets any adapter.
		View footView = getLayoutInflater().inflate(R.layout.pin_all_head, null);
		lvPin.addHeaderView(footView);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		btnDefaultMention
				.setVisibility(View.GONE);
	}

	/**
	 * Builds a new adapter over the response's job_list on each call, so that list itself backs
	 * the rows.
	 */
	private void addData(PinJobListResp pinJobListResp) {
		DataAdapter dataAdapter;
		if (pinJobListResp != null) {
			dataAdapter = new DataAdapter(this, R.layout.job_list_item_fixed,
					pinJobListResp.data.job_list);
			lvPin.setAdapter(dataAdapter);
		}
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.pin_alljob_activity);
	}

	class DataAdapter extends ArrayAdapter<JobListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<JobListItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = getLayoutInflater();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final JobListItem bean = getItem(position);
			// Rows are inflated only when no recycled view is passed in, so every field below is
			// set on each call to overwrite a recycled row's old values.
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
			TextView tvHeadCount = ViewHolder.get(convertView, R.id.tvHeadCount);
			TextView tvSalary = ViewHolder.get(convertView, R.id.tvSalary);
			TextView tvSubtitle = ViewHolder.get(convertView, R.id.tvSubtitle);
			TextView tvAddress = ViewHolder.get(convertView, R.id.tvAddress);
			TextView tvDist = ViewHolder.get(convertView, R.id.tvDist);
			ImageView ivPositionPhoto = ViewHolder.get(convertView, R.id.ivPositionPhoto);
			tvTitle.setText(bean.title);
			tvAddress.setText(bean.m_title);
			tvSubtitle.setText(bean.content);
			tvDist.setText(bean.base_treatment_unit);
			tvSalary.setText(bean.salary);
			// The count gets the suffix 名 appended, so a head_count of 3 shows as "3名".
			tvHeadCount.setText(bean.head_count+"名");
			tvDist.setText(bean.dist);
			imageLoader.displayImage(bean.logo,ivPositionPhoto,options);

			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Items that are null or have an empty job_id are skipped in the scan. With
					// stored job_ids "a" and "b", tapping "b" sets flag and adds nothing, while
					// tapping "c" appends it.
					boolean flag = false;
					try {
						if(jobListItems==null||jobListItems.isEmpty()){
							jobListItems = new ArrayList<JobListItem>();
						}
						for(int i=0;i<jobListItems.size();i++){
							if(jobListItems.get(i)!=null&&!TextUtils.isEmpty(jobListItems.get(i).job_id)){
								if(jobListItems.get(i).job_id.equals(bean.job_id)){
									flag = true;
									break;
								}
							}
						}
						if(!flag){
							jobListItems.add(bean);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Written on every tap, even when nothing was added. The cast relies on the
					// list being Serializable, as ArrayList is.
					mCache.put("jobListItems", (Serializable) jobListItems);
					Intent intent=new Intent(PinJobListActivity.this, JobDetailActivityNewFrist.class);
					intent.putExtra("jobId", bean.job_id);
					intent.putExtra("merchant_id", bean.merchant_id);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
