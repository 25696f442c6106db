/*
 * Shows a paged list of resumes for the job id passed in the launching intent, fetched by posting
 * the shared request map to a resume-list endpoint. Responses come back to handler, which calls
 * addData to append each page to allResumeListItems behind a single DataAdapter. When getView
 * draws the trailing placeholder row, that row requests the next page. Tapping the time, age or
 * salary header writes a sort key under "O" in the map and calls refData to restart from page one,
 * while onResume merges cached filter conditions into the same map. Tapping a row opens a detail
 * screen whose returned status is written back into that row.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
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

import dy.bean.ResumeListItem;
import dy.bean.ResumeListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ResumeActivity extends BaseActivity {

	private TextView tvTop;
	private ImageView ivBack;
	private RelativeLayout rlTime, rlAge, rlHopeSalary;
	private TextView tvNewApply, tvAge, tvHopeSalary, tvRight;
	private ImageView ivTimeIndexIcon, ivAgeIndexIcon, ivSalaryIndexIcon;
	private ImageView ivFilter;
	private ListView lvNewEnlist;

	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;

	private DisplayImageOptions options;

	/**
	 * Next page number to request; it starts at 1 and addData increments it after each page, so it
	 * stays one past the last loaded page.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count, computed once from the first successful response; 0 means not yet known,
	 * and while it is 0 addData shows nothing.
	 */
	private int pageSumNew = 0;
	private String jobId;
	/**
	 * Holds only the latest page, while allResumeListItems is the adapter's backing list of all
	 * pages plus a trailing placeholder when more pages remain.
	 */
	private List<ResumeListItem> resumeListItems;
	private List<ResumeListItem> allResumeListItems;
	private DataAdapter dataAdapter;

	/**
	 * Tap counters whose parity picks each header's direction; time starts at 1 so its first tap
	 * switches away from the default timeD set in initView, and changeConditionBg zeroes the other
	 * two.
	 */
	private int timeCount = 1;
	private int salaryCount = 0;
	private int ageCount = 0;

	/**
	 * Set when a placeholder row starts a page request and cleared by handler, so repeated getView
	 * calls for the same placeholder send only one request.
	 */
	private boolean isLoadingMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jobId = getIntent().getStringExtra("jobId");
		// The first page request is sent here; its response reaches handler, which uses the views
		// looked up in initView.
		getData();
	}

	private void initView() {
		tvTop = (TextView) findViewById(R.id.tvTop);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvNewApply = (TextView) findViewById(R.id.tvNewApply);
		tvAge = (TextView) findViewById(R.id.tvAge);
		tvHopeSalary = (TextView) findViewById(R.id.tvHopeSalary);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvRight.setVisibility(View.GONE);
		tvRight.setText("筛选");
		tvTop.setText("简历");

		ivTimeIndexIcon = (ImageView) findViewById(R.id.ivTimeIndexIcon);
		ivAgeIndexIcon = (ImageView) findViewById(R.id.ivAgeIndexIcon);
		ivSalaryIndexIcon = (ImageView) findViewById(R.id.ivSalaryIndexIcon);

		rlTime = (RelativeLayout) findViewById(R.id.rlTime);
		rlHopeSalary = (RelativeLayout) findViewById(R.id.rlHopeSalary);
		rlAge = (RelativeLayout) findViewById(R.id.rlAge);

		ivFilter = (ImageView) findViewById(R.id.ivFilter);

		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);

		tvDefaultMention.setText("暂无简历");
		btnDefaultMention.setVisibility(View.GONE);

		// Default order sent with the first request, before any header is tapped.
		map.put("O", "timeD");

		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		lvNewEnlist = (ListView) findViewById(R.id.lvNewEnlist);
		lvNewEnlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				ResumeListItem item = (ResumeListItem) parent.getAdapter().getItem(position);
				Intent intent = new Intent(ResumeActivity.this, DzCandidateDetailActivity_2.class);
				intent.putExtra("resumeListItem", item);
				// currentPosition travels with the item to the detail screen and back, so
				// onActivityResult can find the row again; request code 20 marks this launch.
				item.currentPosition = position;
				startActivityForResult(intent, 20);
			}

		});

		rlTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With timeCount 1 (fresh screen) the else branch sends timeU, the next tap (2)
				// sends timeD; after another header was tapped timeCount is 0, so the first tap
				// here sends timeD.
				if (timeCount % 2 == 0) {
					map.put("O", "timeD");
					ivTimeIndexIcon.setImageResource(R.drawable.icon_order_asc);
				} else {
					map.put("O", "timeU");
					ivTimeIndexIcon.setImageResource(R.drawable.icon_order_desc);
				}

				timeCount++;
				changeConditionBg(0);
				refData();

			}
		});

		rlAge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ageCount % 2 == 0) {
					map.put("O", "ageU");
					ivAgeIndexIcon.setImageResource(R.drawable.icon_order_asc);
				} else {
					map.put("O", "ageD");
					ivAgeIndexIcon.setImageResource(R.drawable.icon_order_desc);
				}
				ageCount++;
				changeConditionBg(1);
				refData();

			}
		});

		rlHopeSalary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (salaryCount % 2 == 0) {
					map.put("O", "treatmentU");
					ivSalaryIndexIcon.setImageResource(R.drawable.icon_order_asc);
				} else {
					ivSalaryIndexIcon.setImageResource(R.drawable.icon_order_desc);
					map.put("O", "treatmentD");
				}
				salaryCount++;
				changeConditionBg(2);
				refData();
			}
		});

		ivFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ResumeActivity.this, FilterActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Highlights the tapped header (0 time, 1 age, 2 salary), greys the other two, clears their
	 * arrow icons and zeroes their counters so each restarts from its first direction; other
	 * values change nothing.
	 */
	protected void changeConditionBg(int position) {
		switch (position) {
		case 0:
			ageCount = 0;
			salaryCount = 0;
			tvNewApply.setTextColor(getResources().getColor(R.color.select_value_highlight_font_color));
			tvAge.setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
			tvHopeSalary.setTextColor(getResources().getColor(R.color.scroll_menu_font_color));

			ivAgeIndexIcon.setImageResource(R.drawable.icon_order_none);
			ivSalaryIndexIcon.setImageResource(R.drawable.icon_order_none);
			break;
		case 1:
			timeCount = 0;
			salaryCount = 0;
			tvNewApply.setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
			tvAge.setTextColor(getResources().getColor(R.color.select_value_highlight_font_color));
			tvHopeSalary.setTextColor(getResources().getColor(R.color.scroll_menu_font_color));

			ivTimeIndexIcon.setImageResource(R.drawable.icon_order_none);
			ivSalaryIndexIcon.setImageResource(R.drawable.icon_order_none);
			break;
		case 2:
			timeCount = 0;
			ageCount = 0;
			tvNewApply.setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
			tvAge.setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
			tvHopeSalary.setTextColor(getResources().getColor(R.color.select_value_highlight_font_color));

			ivAgeIndexIcon.setImageResource(R.drawable.icon_order_none);
			ivTimeIndexIcon.setImageResource(R.drawable.icon_order_none);
			break;
		default:
			break;
		}

	}

	private void addData(ResumeListResp resp) {

		if (resumeListItems == null) {
			resumeListItems = new ArrayList<ResumeListItem>();
		}

		if (allResumeListItems == null) {
			allResumeListItems = new ArrayList<ResumeListItem>();
		}
		// Ten rows per page, rounded up: total 25 gives (24 / 10) + 1 = 3 pages, total 10 gives 0
		// + 1 = 1.
		if (pageSumNew == 0 && resp.pageInfo.pageCount != 0) {
			pageSumNew = ((resp.pageInfo.total - 1) / 10) + 1;
		}
		System.out.println("pageSumNew=" + pageSumNew + " pageIndex=" + pageIndex);

		resumeListItems.clear();
		resumeListItems = resp.list;

		// Created on the first page after refData and bound to allResumeListItems, so rows added
		// to that list show after notifyDataSetChanged.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(this, R.layout.new_enlist_list_item, allResumeListItems);
			lvNewEnlist.setAdapter(dataAdapter);
		}
		// Nothing is shown until pageSumNew is known, so a response whose pageCount is 0 leaves
		// the list empty.
		if (pageSumNew != 0) {
			// From the second page on, the last row is the placeholder added for the previous
			// page; ArrayAdapter.remove takes it out of allResumeListItems before the new rows are
			// appended.
			if (pageIndex != 1) {
				ResumeListItem item = dataAdapter.getItem(dataAdapter.getCount() - 1);
				dataAdapter.remove(item);
			}

			allResumeListItems.addAll(resumeListItems);
			// Compares before incrementing: with 3 pages, loading page 1 gives 3 > 1, adds a
			// placeholder and sets pageIndex to 2; loading page 3 gives 3 > 3, adds none.
			if (pageSumNew > pageIndex++) {
				// placeholder row that triggers loading the next page
				ResumeListItem item = new ResumeListItem();
				item.apply_id = null;
				allResumeListItems.add(item);
			}
			dataAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Filter conditions cached as a LinkedHashMap; null or empty means no filter has been
		// chosen.
		LinkedHashMap<String, String> linkedMap_tmp = (LinkedHashMap<String, String>) mCache.getAsObject("map_condition");
		boolean hasSelected = false;

		String tmpStr = null;
		if (linkedMap_tmp != null && !linkedMap_tmp.isEmpty()) {
			Iterator iter_tmp = linkedMap_tmp.keySet().iterator();

			while (iter_tmp.hasNext()) {
				String key_tmp = (String) iter_tmp.next();

				if (TextUtils.isEmpty(tmpStr)) {
					tmpStr = key_tmp + "=" + linkedMap_tmp.get(key_tmp);
				} else {
					tmpStr += "&" + key_tmp + "=" + linkedMap_tmp.get(key_tmp);
				}

				System.out.println("key=" + key_tmp + "value=" + linkedMap_tmp.get(key_tmp));
				// The icon shows an active filter if any key containing "W" has a value other than
				// "none"; the loop stops at the first such key.
				if (key_tmp.contains("W") && !linkedMap_tmp.get(key_tmp).equals("none")) {
					hasSelected = true;
					break;
				}
			}
		}
		System.out.println("hasSelected=" + hasSelected);

		if (hasSelected) {
			ivFilter.setImageResource(R.drawable.icon_condition_b_effective);
		} else {
			ivFilter.setImageResource(R.drawable.icon_condition_b_none);
		}

		// Every cached condition is copied into the request map, overwriting keys of the same
		// name, so later requests carry the filters.
		if (linkedMap_tmp != null && !linkedMap_tmp.isEmpty()) {
			Iterator iter_tmp = linkedMap_tmp.keySet().iterator();

			while (iter_tmp.hasNext()) {
				String key_tmp = (String) iter_tmp.next();

				if (TextUtils.isEmpty(tmpStr)) {
					tmpStr = key_tmp + "=" + linkedMap_tmp.get(key_tmp);
				} else {
					tmpStr += "&" + key_tmp + "=" + linkedMap_tmp.get(key_tmp);
				}
				map.put(key_tmp, linkedMap_tmp.get(key_tmp));
			}
		}

		// The flag is cleared before reloading so the reload happens once per filter change, not
		// on every resume.
		if (SharedPreferenceUtil.getInfoBoolean(this, "is_change_filter", false)) {
			SharedPreferenceUtil.putInfoBoolean(this, "is_change_filter", false);
			refData();
		}

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Result code 21 returns the item with its updated status; only rstatus is copied back,
		// into the row at the position saved on click.
		switch (resultCode) {
		case 21: {
			ResumeListItem item = (ResumeListItem) data.getSerializableExtra("resumeListItem");
			if (allResumeListItems != null && item != null) {
				ResumeListItem dataItem = allResumeListItems.get(item.currentPosition);
				dataItem.rstatus = item.rstatus;
				dataAdapter.notifyDataSetChanged();
			}
			break;
		}

		}
	}

	private void refData() {
		// Resets paging so the next response is treated as a first page: pageSumNew 0 makes
		// addData recompute the count, and pageIndex 1 skips placeholder removal.
		pageIndex = 1;
		pageSumNew = 0;
		resumeListItems = null;
		if (allResumeListItems != null) {
			allResumeListItems.clear();
		}
		// The old adapter is notified of the cleared list before being dropped, so no stale rows
		// show until addData binds a new adapter.
		if (dataAdapter != null) {
			dataAdapter.notifyDataSetChanged();
		}
		dataAdapter = null;
		getData();
	}

	private void getData() {

		// pageId and job_id go into the same map that holds the sort key and filters, so every
		// request carries the current order and conditions.
		map.put("pageId", pageIndex + "");
		map.put("job_id", jobId);
		CommonController.getInstance().post("http://api.example/company/getResumeList", map, this, pageIndex, handler,
				ResumeListResp.class);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResumeListResp resp = (ResumeListResp) msg.obj;
			// Clearing the flag lets the next placeholder row request another page.
			isLoadingMore = false;
			// Any result other than 1 hides the list and shows the empty view, unless earlier
			// pages are already shown.
			if (resp.success == 1) {
				lvNewEnlist.setVisibility(View.VISIBLE);
				rlDefault.setVisibility(View.GONE);
				addData(resp);
			} else if (allResumeListItems == null || allResumeListItems.isEmpty()) {
				lvNewEnlist.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void init() {

		// Clears the filter flag and cached conditions so a newly opened screen starts unfiltered
		// and onResume finds no conditions.
		SharedPreferenceUtil.putInfoBoolean(this, "is_change_filter", false);
		mCache.remove("condition_resp");
		mCache.remove("map_condition");
		// All three image states fall back to the default resume logo, and images are cached in
		// memory and on disc.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_resume_logo)
				.showImageForEmptyUri(R.drawable.default_resume_logo).showImageOnFail(R.drawable.default_resume_logo).cacheInMemory(true)
				.cacheOnDisc(true).build();
		initView();
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.resume_activity);

	}

	class DataAdapter extends ArrayAdapter<ResumeListItem> {
		/**
		 * Layout resource inflated for each new row.
		 */
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId, List<ResumeListItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ResumeListItem item = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvResumeTitle = ViewHolder.get(convertView, R.id.tvResumeTitle);
			TextView tvUserFullName = ViewHolder.get(convertView, R.id.tvUserFullName);
			TextView tvUserAge = ViewHolder.get(convertView, R.id.tvUserAge);
			ImageView ivUserSex = ViewHolder.get(convertView, R.id.ivUserSex);
			TextView tvUserHeight = ViewHolder.get(convertView, R.id.tvUserHeight);
			TextView tvUserWeight = ViewHolder.get(convertView, R.id.tvUserWeight);
			TextView tvAword = ViewHolder.get(convertView, R.id.tvAword);

			ImageView ivInterviewerPhoto = ViewHolder.get(convertView, R.id.ivInterviewerPhoto);
			ImageView ivFlag = ViewHolder.get(convertView, R.id.ivFlag);
			// A null apply_id marks the placeholder added by addData; drawing it sends the next
			// page request at most once until handler clears isLoadingMore, and shows only the
			// loading footer.
			if (item.apply_id == null) {
				if (!isLoadingMore) {
					isLoadingMore = true;
					getData();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				return convertView;
			} else {
				convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			}

			imageLoader.displayImage(item.logo, ivInterviewerPhoto, options);
			tvResumeTitle.setText(item.job_title);

			// Only a gender equal to the literal here gets the female icon; any other value,
			// including null, gets the male icon.
			if ("女".equals(item.gender)) {
				ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.female));
			} else {
				ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.male));
			}

			tvUserFullName.setText(item.full_name);
			tvUserAge.setText(item.age);
			// Height is shown divided by 100, so "175" becomes 1.75; a null or non-numeric value
			// is shown as it stands.
			try {
				tvUserHeight.setText((Float.parseFloat(item.height) / 100) + "");
			} catch (NumberFormatException | NullPointerException e) {
				tvUserHeight.setText(item.height);
			}
			tvUserWeight.setText(item.weight);
			tvAword.setText(item.aword);
			return convertView;
		}
	}

}
