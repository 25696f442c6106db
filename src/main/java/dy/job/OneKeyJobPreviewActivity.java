/*
 * Shows the jobs returned by a one-key job search so the user can choose which ones to apply to,
 * then sends the choices in one batch request. onCreate reads the serialized search response from
 * the intent extras and passes its list to addData. addData either fills the ListView or shows an
 * empty-state message. Each row click flips that item's is_apply flag and moves the shared count
 * field, which drives the "matched N jobs" header. The done button joins every flagged item into
 * an id string and posts it, and updateHandler reads the parsed reply.
 */
package dy.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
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

import dy.bean.FastGetWorkRespSure;
import dy.bean.FastGetWorkRespV2;
import dy.bean.JobListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OneKeyJobPreviewActivity extends BaseActivity {

	private TextView tvTop;
	private RelativeLayout rl_content;
	private RelativeLayout rlDefault;
	private ListView lvOnekeyPreview;
	private TextView tv_onekeypreview_done;
	private TextView tv_count;
	private ImageView ivBack;
	/**
	 * Number of rows currently flagged for applying. It starts at the list size and is then
	 * changed by one on each row toggle; the done button refuses to submit while it is 0.
	 */
	private int count;
	/**
	 * Search id from the response, sent back with the batch request as fastfind_id.
	 */
	private int fastfind_id;
	
	private FastGetWorkRespV2 resp;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private FastGetWorkRespSure respSure;
	private List<JobListItem> allMerchantItems;
	private DisplayImageOptions options;
	private DataAdapter dataAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Image options for row logos: the same default background is shown while loading, for an
		// empty URI and on failure, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.find_job_default_bg_640)
				.showImageForEmptyUri(R.drawable.find_job_default_bg_640).showImageOnFail(R.drawable.find_job_default_bg_640)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();

		Bundle extras = getIntent().getExtras();
		// Fails with a NullPointerException if the intent has no extras or no response under this
		// key.
		resp = (FastGetWorkRespV2) extras.getSerializable("one_key_findjob_resp");
		ArrayList<JobListItem> list = resp.list;
		addData(list);
		
		fastfind_id = resp.fastfind_id;
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_onekey_job_preview);
	}

	@Override
	public void init() {
		tv_count = (TextView) findViewById(R.id.tv_count);
		// The field count is read here, before the local String of the same name shadows it below.
		String str = "" + count;
		String count = "<font color=\"#999999\">已匹配</font>" + "<font color=\"#FC3863\">" + str + "</font>"
				+ "<font color=\"#999999\">个职位";
		tv_count.setText(Html.fromHtml(count));
		
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("一键找工作");
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		lvOnekeyPreview = (ListView) findViewById(R.id.lvOnekeyPreview);
		
		
		tv_onekeypreview_done = (TextView) findViewById(R.id.tv_onekeypreview_done);
		
		tv_onekeypreview_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks an empty submission; the toast asks the user to select at least one job.
				if(OneKeyJobPreviewActivity.this.count == 0){
					MentionUtil.showToast(OneKeyJobPreviewActivity.this, "请至少选择1个职位");
					return;
				}
				// Selected jobs as "job_id_merchant_id;" pairs
				String ids = "";
				// Only items whose is_apply is 1 are sent. For example, job 5 of merchant 9 and
				// job 7 of merchant 3 give "5_9;7_3;".
				for(JobListItem merchant : allMerchantItems){
					int isSelected = merchant.is_apply;
					if(isSelected == 1){
						ids += merchant.job_id + "_" + merchant.merchant_id + ";";
					}
				}
				// Both values go into the inherited request map, which the controller posts
				// together with this activity and updateHandler.
				map.put("fastfind_id", fastfind_id + "");
				map.put("job_ids", ids);
				CommonController.getInstance().post("http://jobs.example/User/batchApplyResume", map, OneKeyJobPreviewActivity.this,
						updateHandler, FastGetWorkRespSure.class);
			}
		});
	}
	/**
	 * Receives the batch-apply reply as a FastGetWorkRespSure in msg.obj.
	 */
	private Handler updateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			respSure = (FastGetWorkRespSure) msg.obj;
			// On success, list holds the text shown in the toast; the screen then opens the
			// history page and closes itself, so back does not return here.
			if(respSure.success == 1){
				Log.i("aab", "respSure.list =" + respSure.list);
				MentionUtil.showToast(OneKeyJobPreviewActivity.this, respSure.list);
				openActivity(HistoryActivity.class);
				finish();
			}else{
				MentionUtil.showToast(OneKeyJobPreviewActivity.this, respSure.error);
			}
		}
	};

	/**
	 * Uses tv_count, rl_content and lvOnekeyPreview, so those views must already be found before
	 * this is called.
	 */
	protected void addData(ArrayList<JobListItem> allMerchants) {
		if (allMerchantItems == null) {
			allMerchantItems = new ArrayList<JobListItem>();
		} 
		// A null or empty list shows the default panel with a "no matching jobs, change the
		// conditions and retry" message and hides its button.
		if (allMerchants != null && allMerchants.size() > 0) {
			rl_content.setVisibility(View.VISIBLE);
			rlDefault.setVisibility(View.GONE);
			// The incoming list replaces the stored one rather than being appended, so rows and
			// toggles act on the caller's list objects.
			allMerchantItems = allMerchants;
			// The header count starts at the full list size, whatever each item's is_apply holds.
			count = allMerchants.size();
			String str = "" + count;
			String count = "<font color=\"#999999\">已匹配</font>" + "<font color=\"#FC3863\">" + str + "</font>"
					+ "<font color=\"#999999\">个职位";
			tv_count.setText(Html.fromHtml(count));
			
			dataAdapter = new DataAdapter(this, R.layout.onekey_preview_item, allMerchantItems);
			lvOnekeyPreview.setAdapter(dataAdapter);
			lvOnekeyPreview.setVisibility(View.VISIBLE);
		} else {
			rl_content.setVisibility(View.GONE);
			rlDefault.setVisibility(View.VISIBLE);
			tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
			tvDefaultMention.setText("暂无相关职位,请修改条件重试");
			btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
			btnDefaultMention.setVisibility(View.GONE);
		}
	}


	/**
	 * Row adapter over the job list. Each row shows a job's fields and toggles its selection when
	 * clicked.
	 */
	class DataAdapter extends ArrayAdapter<JobListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId, List<JobListItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final JobListItem bean = getItem(position);
			// Reuses a recycled row when one is given and inflates a new one only otherwise.
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvSalaryUnit = (TextView) ViewHolder.get(convertView, R.id.tvSalaryUnit);
			final RelativeLayout flJoblistRoot = (RelativeLayout) ViewHolder.get(convertView, R.id.flJoblistRoot);
			TextView tvSalary = (TextView) ViewHolder.get(convertView, R.id.tvSalary);
			TextView tvSubtitle = (TextView) ViewHolder.get(convertView, R.id.tvSubtitle);
			TextView tvtitle = (TextView) ViewHolder.get(convertView, R.id.tvtitle);
			TextView tvPositionName = (TextView) ViewHolder.get(convertView, R.id.tvPositionName);
			TextView tvHeadCount = (TextView) ViewHolder.get(convertView, R.id.tvHeadCount);
			TextView tvDist = (TextView) ViewHolder.get(convertView, R.id.tvDist);
			ImageView ivPositionPhoto = (ImageView) ViewHolder.get(convertView, R.id.ivPositionPhoto);
			final ImageView ivFlag = (ImageView) ViewHolder.get(convertView, R.id.ivFlag);
			imageLoader.displayImage(bean.logo, ivPositionPhoto, options);

			tvPositionName.setText(bean.job_title);
			tvtitle.setText(bean.title);
			tvSubtitle.setText(bean.sub_title);
			tvSalary.setText(bean.base_treatment);
			tvHeadCount.setText(bean.head_count + "名");
			tvDist.setText(bean.dist + bean.dist_unit);
			
			// Background colors are ARGB ints: 0x08000000 is black at alpha 8, a faint tint, and
			// 0x00000000 is fully transparent. A recycled row therefore always gets both its icon
			// and its background reset.
			if(bean.is_apply == 1){
				ivFlag.setImageResource(R.drawable.pictures_selected);
				flJoblistRoot.setBackgroundColor(0x08000000);
			}else{
				ivFlag.setImageResource(R.drawable.picture_unselected);
			    flJoblistRoot.setBackgroundColor(0x00000000);
			}
			
			
			// A new listener is set on each bind, so a recycled row toggles the bean it now shows,
			// not the one it was first built for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Changes the bean itself, so the choice survives scrolling and is what the
					// done button reads.
					if(bean.is_apply == 1){
						bean.is_apply = 0;
						count--;
						ivFlag.setImageResource(R.drawable.picture_unselected);
					    flJoblistRoot.setBackgroundColor(0x00000000);
					}else{
						bean.is_apply = 1;
						count++;
						ivFlag.setImageResource(R.drawable.pictures_selected);
					    flJoblistRoot.setBackgroundColor(0x08000000);
					}
					
					// Rebuilds the header from the activity's count field before the local String
					// named count shadows it, so the header updates immediately, for example from
					// 3 to 2 when a row is deselected.
					String str = "" + count;
					String count = "<font color=\"#999999\">已匹配</font>" + "<font color=\"#FC3863\">" + str
							+ "</font>" + "<font color=\"#999999\">个职位";
					tv_count.setText(Html.fromHtml(count));
					
				}
			});

			return convertView;
		}

	}


}
