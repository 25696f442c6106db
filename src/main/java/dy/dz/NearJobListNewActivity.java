/*
 * Shows a list of jobs near the device. onCreate builds the image options and sets up the list's
 * tap handler and empty panel in initView. It then posts the latitude and longitude stored in
 * MyApplication. The handler either shows a new DataAdapter over the returned list with a count
 * line, or hides the list and shows the default panel with the server's error. Tapping a row opens
 * JobDetailActivity with the job id, merchant id and merchant title. The adapter fills each row's
 * texts, six benefit icons and logo.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import dy.bean.JobListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class NearJobListNewActivity extends BaseActivity {
	private int offset;
	private int bmpW;
	private int two;
	private ImageView ivFlag;
	private ImageView ivBack;
	private TextView tvTop;
	private TextView tv_warning;

	private ListView lvJob;
	private RelativeLayout rlDefault;
	private BootstrapButton btnDefaultMention;
	private TextView tvDefaultMention;

	private DataAdapter dataAdapter;

	private DisplayImageOptions options;
	private Context _context;
	private MyApplication uilApplication;
	/**
	 * Shared ImageLoader that the adapter uses to load logos.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			JobListResp jobListResp = (JobListResp) msg.obj;

			// Only success == 1 counts as a result; any other value hides the list and shows the
			// default panel.
			if (jobListResp.success == 1) {

				lvJob.setVisibility(View.VISIBLE);
				rlDefault.setVisibility(View.GONE);

				// The count line reports how many jobs this reply holds.
				int count = jobListResp.list.size();
				tv_warning.setText("您目前只能看到附近"+count+"家");
				
				// Each reply gets a new adapter, so the list shows only the latest result.
				dataAdapter = new DataAdapter(_context, R.layout.job_list_item,
						jobListResp.list);
				
				lvJob.setAdapter(dataAdapter);

			} else {

				lvJob.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
				MentionUtil.showToast(NearJobListNewActivity.this,
						jobListResp.error);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo)
				.showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
				.cacheOnDisc(true).build();

		_context = this;
		uilApplication = (MyApplication) this.getApplication();

		initView();
		
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

		// Coordinates are sent as strings built from the application's curLat and curLng.
		params.put("user_lat", uilApplication.curLat+"");
		params.put("user_lng", uilApplication.curLng+"");

		CommonController.getInstance().post(
				"https://php.example/company/getExampleJobList", params,
				this, handler, JobListResp.class);
	}

	/**
	 * Centers a slider image in half the screen width: with width 1080 and bmpW 100, offset is
	 * (540 - 100) / 2 = 220 and two is 220 * 2 + 100 = 540, one half-screen step.
	 */
	private void initImageView() {

		ivFlag = (ImageView) findViewById(R.id.projectChangeFlag);

		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.slide_bar).getWidth();
		offset = (ScreenInfo.getScreenInfo(this).widthPixels / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		ivFlag.setImageMatrix(matrix);

		two = offset * 2 + bmpW;
	}

	private void initView() {
		
		// lvJob must already be assigned by init before this runs, since this is its first use
		// here.
		lvJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter now on the list, so it belongs to the latest
				// reply.
				JobListItem item = (JobListItem) parent.getAdapter().getItem(position);
				Intent intent = new Intent(_context, JobDetailActivity.class);
				intent.putExtra("jobId", item.job_id);
				intent.putExtra("merchant_id", item.merchant_id);
				intent.putExtra("merchantTitle", item.merchant_title);
				_context.startActivity(intent);
			}
		});

		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);

		// The default panel shows a no-jobs message with its button hidden.
		tvDefaultMention.setText("暂无相关招聘");
		btnDefaultMention.setVisibility(View.GONE);
	}

	@Override
	public void init() {

		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("附近招聘");

		tv_warning = (TextView) findViewById(R.id.tv_warning);
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);

		lvJob = (ListView) findViewById(R.id.lvJob);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void loadViewLayout() {
		this.setContentView(R.layout.near_job_list_activity_new);
	}

	/**
	 * 自定义的适配器
	 * */
	class DataAdapter extends ArrayAdapter<JobListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<JobListItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			// The inflater comes from _context, which onCreate sets before any reply can build an
			// adapter.
			inflater = ((Activity) _context).getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			JobListItem item = getItem(position);
			View v = null;
			if (convertView == null) {
				v = inflater.inflate(resourceId, parent, false);
			} else {
				v = convertView;
			}
			TextView tvSubtitle = ViewHolder.get(v, R.id.tvSubtitle);
			TextView tvSalaryUnit = ViewHolder.get(v, R.id.tvSalaryUnit);
			TextView tvCompanyName = ViewHolder.get(v, R.id.tvCompanyName);
			TextView tvPositionName = ViewHolder.get(v, R.id.tvPositionName);
			TextView tvHeadCount = ViewHolder.get(v, R.id.tvHeadCount);
			TextView tvDist = ViewHolder.get(v, R.id.tvDist);

			ImageView ivBonus = ViewHolder.get(v, R.id.ivBonus);
			ImageView ivDoubleRest = ViewHolder.get(v, R.id.ivDoubleRest);
			ImageView ivEat = ViewHolder.get(v, R.id.ivEat);
			ImageView ivLive = ViewHolder.get(v, R.id.ivLive);
			ImageView ivFresh = ViewHolder.get(v, R.id.ivFresh);
			ImageView ivInsure = ViewHolder.get(v, R.id.ivInsure);

			ImageView ivPositionPhoto = ViewHolder.get(v, R.id.ivPositionPhoto);

			// When icons is null the six icons show their grey variants.
			if (null != item.icons) {
				// Each icon is set in every branch, colored when its field is non-empty and grey
				// when it is empty, so a recycled row never keeps the previous job's icons.
				if (TextUtils.isEmpty(item.icons.is_bonus)) {
					ivBonus.setImageResource(R.drawable.s_bonus_grey);
				} else {
					ivBonus.setImageResource(R.drawable.s_bonus);
				}

				if (TextUtils.isEmpty(item.icons.res_time)) {
					ivDoubleRest.setImageResource(R.drawable.s_double_rest_grey);
				} else {
					ivDoubleRest.setImageResource(R.drawable.s_double_rest);
				}

				if (TextUtils.isEmpty(item.icons.meals)) {
					ivEat.setImageResource(R.drawable.s_eat_grey);
				} else {
					ivEat.setImageResource(R.drawable.s_eat);
				}

				if (TextUtils.isEmpty(item.icons.is_accommodation)) {
					ivLive.setImageResource(R.drawable.s_live_grey);
				} else {
					ivLive.setImageResource(R.drawable.s_live);
				}

				if (TextUtils.isEmpty(item.icons.work_experience_type)) {
					ivFresh.setImageResource(R.drawable.s_fresh_grey);
				} else {
					ivFresh.setImageResource(R.drawable.s_fresh);
				}

				if (TextUtils.isEmpty(item.icons.insurance)) {
					ivInsure.setImageResource(R.drawable.s_insure_grey);
				} else {
					ivInsure.setImageResource(R.drawable.s_insure);
				}

			} else {
				ivBonus.setImageResource(R.drawable.s_bonus_grey);
				ivDoubleRest.setImageResource(R.drawable.s_double_rest_grey);
				ivEat.setImageResource(R.drawable.s_eat_grey);
				ivLive.setImageResource(R.drawable.s_live_grey);
				ivFresh.setImageResource(R.drawable.s_fresh_grey);
				ivInsure.setImageResource(R.drawable.s_insure_grey);
			}

			tvPositionName.setText(item.job_title);
			tvCompanyName.setText(item.title);
			tvSalaryUnit.setText(item.base_treatment_unit);
			// An empty sub_title clears the text view.
			if (!TextUtils.isEmpty(item.sub_title)) {
				tvSubtitle.setText(item.sub_title);
			} else {
				tvSubtitle.setText("");
			}
			
			tvHeadCount.setText(item.head_count + "名");
			// An empty value, the no-data text or "0" is shown as it is; otherwise the unit is
			// appended, so dist "3" with dist_unit "km" gives "3km".
			if (TextUtils.isEmpty(item.dist) || item.dist.equals("暂无数据")
					|| item.dist.equals("0")) {
				tvDist.setText(item.dist);
			} else {
				tvDist.setText(item.dist + item.dist_unit);
			}
			// Per the options, default_job_photo shows while loading, for an empty URI and on
			// failure, and images are cached in memory and on disk.
			imageLoader.displayImage(item.logo, ivPositionPhoto,
					options);
			return v;
		}
	}
}
