/*
 * Shows a paged list of interviews for one job, passed in as the "jobId" extra, with sort toggles
 * for time, age and salary and a link to a filter screen. getData posts the shared request map to
 * the interview-list endpoint. The handler receives the parsed response and passes it to addData,
 * which appends the page to allResumeListItems behind DataAdapter. The next page loads when
 * DataAdapter draws a trailing placeholder row. refData resets paging and fetches again whenever
 * the sort order or the filter changes, and isLoading, pageIndex and pageSumNew are the state
 * these methods share.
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

import dy.bean.InterviewListItem;
import dy.bean.InterviewListResp;
import dy.bean.ResumeListItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 在面
 */
public class DzInterviewListActivity extends BaseActivity {
	private TextView tvTop;
	private ImageView ivBack;
	private TextView tvAge;
	private TextView tvRight;//筛选
	private ImageView ivFilter;
	private BootstrapButton btnDefaultMention;
	private TextView tvDefaultMention;
	private RelativeLayout rlDefault;

	private ImageView ivTimeIndexIcon;
	private ImageView ivAgeIndexIcon;
	private ImageView ivSalaryIndexIcon;
	private ListView lvNewEnlist;
	private TextView tvNewApply;
	private TextView tvHopeSalary;
	private RelativeLayout rlTime;
	private RelativeLayout rlHopeSalary;
	private RelativeLayout rlAge;
	/**
	 * Every row shown, across all loaded pages. DataAdapter is built on this same list, so adding
	 * to it or clearing it here changes what the adapter shows.
	 */
	private List<InterviewListItem> allResumeListItems;
	/**
	 * Items of the latest response only; addData copies them into allResumeListItems.
	 */
	private List<InterviewListItem> resumeListItems;
	private DataAdapter dataAdapter;
	/**
	 * Next page to request. It starts at 1 and addData advances it after each page.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count. It stays 0 until the first page of a load reports its total.
	 */
	private int pageSumNew = 0;
	/**
	 * True while a request is pending, so the placeholder row does not start a second fetch.
	 */
	private boolean isLoading = false;
	private String jobId;

	/**
	 * Click counters for the three sort headers: an even count makes the next click sort
	 * ascending, an odd one descending. timeCount starts at 1 because the list starts sorted by
	 * time ascending.
	 */
	private int timeCount = 1;
	private int salaryCount = 0;
	private int ageCount = 0;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jobId = getIntent().getStringExtra("jobId");
		// The first page is requested at once, and handler uses views bound in initView, so the
		// views must be bound before the response is handled.
		getData();
	}

	private void initView() {
		tvTop = ((TextView) findViewById(R.id.tvTop));
		ivBack = ((ImageView) findViewById(R.id.ivBack));
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});


		tvNewApply = ((TextView) findViewById(R.id.tvNewApply));
		tvAge = ((TextView) findViewById(R.id.tvAge));
		tvHopeSalary = ((TextView) findViewById(R.id.tvHopeSalary));

		tvRight = ((TextView) findViewById(R.id.tvRight));
		tvRight.setVisibility(View.GONE);
		tvRight.setText("筛选");

		tvTop.setText("面试");

		rlTime = (RelativeLayout) findViewById(R.id.rlTime);
		rlHopeSalary = (RelativeLayout) findViewById(R.id.rlHopeSalary);
		rlAge = (RelativeLayout) findViewById(R.id.rlAge);
		ivTimeIndexIcon = (ImageView) findViewById(R.id.ivTimeIndexIcon);
		ivAgeIndexIcon = (ImageView) findViewById(R.id.ivAgeIndexIcon);
		ivSalaryIndexIcon = (ImageView) findViewById(R.id.ivSalaryIndexIcon);
		ivFilter = (ImageView) findViewById(R.id.ivFilter);

		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton)findViewById(R.id.btnDefaultMention);

		tvDefaultMention.setText("暂无面试");
		btnDefaultMention.setVisibility(View.GONE);

		// Default sort for the first request, which matches timeCount starting at 1.
		map.put("O", "timeU");

		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		lvNewEnlist = ((ListView) findViewById(R.id.lvNewEnlist));
		lvNewEnlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Only the position and apply_id go into the new ResumeListItem, with rstatus
				// fixed to "1", for the detail screen.
				InterviewListItem resumeListItem = (InterviewListItem) adapterView.getAdapter().getItem(position);
				ResumeListItem resumeListItem1 = new ResumeListItem();
				resumeListItem1.currentPosition = position;
				resumeListItem1.apply_id = resumeListItem.apply_id;
				resumeListItem1.rstatus= "1";

				Intent intent = new Intent(DzInterviewListActivity.this, DzCandidateDetailActivity_2.class);
				intent.putExtra("resumeListItem", resumeListItem1);
				startActivity(intent);
			}
		});

		rlTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Example: on the first click timeCount is 1, so the order becomes "timeD" and the
				// count goes to 2. The next click sees 2 and goes back to "timeU".
				if (timeCount % 2 == 0) {
					map.put("O", "timeU");
					ivTimeIndexIcon.setImageResource(R.drawable.icon_order_asc);
				} else {
					map.put("O", "timeD");
					ivTimeIndexIcon.setImageResource(R.drawable.icon_order_desc);
				}

				timeCount++;
				// Zeroes the other two counters, so switching to another header always starts that
				// header at ascending.
				changeConditionBg(0);

				refData();
			}
		});

		rlAge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
			public void onClick(View view) {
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

		// When this screen comes back from the filter screen, onResume reads the "map_condition"
		// cache and the "is_change_filter" flag.
		ivFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DzInterviewListActivity.this, FilterActivity.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * Highlights the chosen header (0 time, 1 age, 2 salary) and greys the other two. It also
	 * clears their icons and zeroes their counters, and it leaves the chosen header's counter and
	 * icon as the click handler set them.
	 */
	protected void changeConditionBg(int conditionIndex) {
		switch (conditionIndex) {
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

		}

	}

	private void addData(InterviewListResp responseObj) {
		if (resumeListItems == null) {
			resumeListItems = new ArrayList<InterviewListItem>();
		}

		if (allResumeListItems == null) {
			allResumeListItems = new ArrayList<InterviewListItem>();
		}

		// The page total is computed once per load, at ten items per page. Example: total 25 gives
		// (25 - 1) / 10 + 1 = 3. If pageCount is 0 it stays 0, and nothing is appended below.
		if (pageSumNew == 0) {
			if (responseObj.pageInfo.pageCount != 0) {
				pageSumNew = (responseObj.pageInfo.total - 1) / 10 + 1;
			}
		}

		resumeListItems.clear();
		resumeListItems = responseObj.list;

		// The adapter is created only on the first response after a reset, because refData sets it
		// to null.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(DzInterviewListActivity.this, R.layout.dz_interview_list_item, allResumeListItems);
			lvNewEnlist.setAdapter(dataAdapter);
		}

		if (pageSumNew == 0) {
			return;
		}

		// On later pages the last row is the placeholder added with the previous page, so it is
		// removed before the new items are appended.
		if (pageIndex != 1) {
			InterviewListItem item = dataAdapter.getItem(dataAdapter.getCount() - 1);
			dataAdapter.remove(item);
		}

		allResumeListItems.addAll(resumeListItems);

		// The comparison uses pageIndex before the increment. With 3 pages, loading page 1 leaves
		// pageIndex at 2 and adds a placeholder. Loading page 3 finds 3 > 3 false, so no
		// placeholder is added and the list ends.
		if (pageSumNew > pageIndex++) {
			InterviewListItem interviewListItem = new			InterviewListItem();
			interviewListItem.interview_id = null; //代表最后一个
			allResumeListItems.add(interviewListItem);
		}

		dataAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();

		String conditions = null;
		boolean hasSelected = false;

		// Filter conditions saved in the cache. A key containing "W" whose value is not "none"
		// means a filter is active, and that selects the filled filter icon.
		LinkedHashMap conditionMap = (LinkedHashMap) mCache.getAsObject("map_condition");
		if (conditionMap != null && !conditionMap.isEmpty()) {
			for (Object key : conditionMap.keySet()) {
				if (TextUtils.isEmpty(conditions)) {
					conditions = key + "=" + conditionMap.get(key);
				} else {
					conditions = conditions + "&" + key + "=" + conditionMap.get(key);
				}

				System.out.println("key=" + key + "value=" + conditionMap.get(key));

				if (((String) key).contains("W")) {
					if (!((String) conditionMap.get(key)).equals("none")) {
						hasSelected = true;
						break;
					}
				}
			}
		}
		System.out.println("hasSelected=" + hasSelected);
		if (hasSelected) {
			ivFilter.setImageResource(R.drawable.icon_condition_b_effective);
		} else {
			ivFilter.setImageResource(R.drawable.icon_condition_b_none);
		}

		// Copies every cached condition into the request map, so the next request carries the
		// filter.
		if (conditionMap != null && !conditionMap.isEmpty()) {
			for (Object key : conditionMap.keySet()) {
				if (TextUtils.isEmpty(conditions)) {
					conditions = key + "=" + conditionMap.get(key);
				} else {
					conditions = conditions + "&" + key + "=" + conditionMap.get(key);
				}
				map.put((String) key, (String) conditionMap.get(key));
			}
		}
		// The list is reloaded only when the flag is set. The flag is cleared once read, so
		// returning to this screen without changing the filter keeps the current list.
		if (SharedPreferenceUtil.getInfoBoolean(DzInterviewListActivity.this, "is_change_filter", false)) {
			SharedPreferenceUtil.putInfoBoolean(DzInterviewListActivity.this, "is_change_filter", false);
			refData();
		}
	}

	/**
	 * Starts a fresh load from page 1. It empties the shared list and notifies the old adapter so
	 * the screen clears at once. It then drops the adapter so that addData builds a new one for
	 * the first page.
	 */
	private void refData() {
		pageIndex = 1;
		pageSumNew = 0;
		resumeListItems = null;
		if (allResumeListItems != null) {
			allResumeListItems.clear();
		}
		if (dataAdapter != null) {
			dataAdapter.notifyDataSetChanged();
		}
		dataAdapter = null;
		getData();
	}

	private DisplayImageOptions options;

	/**
	 * Receives the parsed response from CommonController. isLoading is cleared whatever the
	 * result, so a failed later page is requested again the next time the placeholder row is
	 * drawn.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			InterviewListResp responseObj = (InterviewListResp) message.obj;
			isLoading = false;
			// On the first page, any success value other than 1 hides the list and shows the "no
			// interviews" view. On a later page the items already shown stay.
			if (responseObj.success == 1) {
				lvNewEnlist.setVisibility(View.VISIBLE);
				rlDefault.setVisibility(View.GONE);
				addData(responseObj);
			} else if (pageIndex == 1) {
				lvNewEnlist.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Puts the current page and job into the shared map, which also holds the sort key "O" and any
	 * filter conditions copied in onResume, and posts it. The result arrives in handler as an
	 * InterviewListResp.
	 */
	private void getData() {
		isLoading = true;
		map.put("pageId", "" + pageIndex);
		map.put("job_id", jobId);
		CommonController.getInstance().post("https://api.example/company/getCompanyInterviewList", map, this, this.handler, InterviewListResp.class);
	}

	/**
	 * Clears the stored filter flag and cached conditions so this screen starts unfiltered. It
	 * then sets image options that show the default logo while loading, for an empty address and
	 * on failure, and binds the views.
	 */
	public void init() {
		SharedPreferenceUtil.putInfoBoolean(this, "is_change_filter", false);
		this.mCache.remove("condition_resp");
		this.mCache.remove("map_condition");
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_resume_logo)
				.showImageForEmptyUri(R.drawable.default_resume_logo)
				.showImageOnFail(R.drawable.default_resume_logo)
				.cacheInMemory(true).cacheOnDisc(true).build();

		initView();
	}

	public void loadViewLayout() {
		setContentView(R.layout.interview_status_activity);
	}

	/**
	 * Renders allResumeListItems. A row whose interview_id is null is the placeholder: it shows a
	 * loading footer and requests the next page.
	 */
	class DataAdapter extends ArrayAdapter<InterviewListItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId, List<InterviewListItem> objects) {
			super(context, textViewResourceId, objects);

			this.resourceId = textViewResourceId;
			this.inflater = DzInterviewListActivity.this.getLayoutInflater();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			InterviewListItem objectItem = getItem(position);
			View view;
			// Reuses convertView when one is given, and ViewHolder.get looks up the child views on
			// it.
			if (convertView == null) {
				view = this.inflater.inflate(this.resourceId, parent, false);
			} else {
				view = convertView;
			}

			TextView textViewDate = (TextView) ViewHolder.get(view, R.id.tvInterviewDate);
			TextView tvInterviewName = (TextView) ViewHolder.get(view, R.id.tvUserFullName);
			TextView tvInterviewerInfo = (TextView) ViewHolder.get(view, R.id.tvInterviewContact);
			TextView tvInterviewAddress = (TextView) ViewHolder.get(view, R.id.tvInterviewAddress);
			TextView tvInterviewStatus = (TextView) ViewHolder.get(view, R.id.tvInterviewStatus);
			ImageView ivInterviewerPhoto = (ImageView) ViewHolder.get(view, R.id.ivInterviewerPhoto);

			// Drawing the placeholder means the user has reached the end of the list, so the next
			// page is fetched unless a request is already pending.
			if (objectItem.interview_id == null) {
				if (!isLoading) {
					getData();
				}

				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				return view;
			}

			view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
			view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

			imageLoader.displayImage(objectItem.logo,ivInterviewerPhoto,options);

			// Gender "女" gets the female icon and every other value gets the male icon.
			if("女".equals(objectItem.gender)){
				tvInterviewName.setCompoundDrawablesWithIntrinsicBounds(DzInterviewListActivity.this.getResources().getDrawable(R.drawable.female), null, null, null);
			}else{
				tvInterviewName.setCompoundDrawablesWithIntrinsicBounds(DzInterviewListActivity.this.getResources().getDrawable(R.drawable.male), null, null, null);
			}
			textViewDate.setText(objectItem.interview_time);
			tvInterviewName.setText(objectItem.full_name);
			tvInterviewAddress.setText(objectItem.address);
			// Contact and phone number are joined with no separator.
			tvInterviewerInfo.setText(objectItem.contact + objectItem.phone_number);

			// Status "2" shows that the other side has confirmed and "3" that you cancelled the
			// interview. Any other value shows that it is awaiting confirmation.
			if (objectItem.status.equals("2")) {
				tvInterviewStatus.setText("对方已经确认");
			} else if (objectItem.status.equals("3")) {
				tvInterviewStatus.setText("您取消了预约面试");
			} else {
				tvInterviewStatus.setText("等待确认");
			}

			return view;
		}
	}
}
