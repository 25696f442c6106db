/*
 * Shows the candidates for one job as a paged list and opens a chat with a candidate when their
 * row is tapped. The first page is requested in onCreate, and each later page is requested from
 * getView when the placeholder footer row is drawn. Every page response goes through handler into
 * addData, which appends the rows to allResumeListItems and adds a new footer while more pages
 * remain. A tap posts a chat check whose answer goes to handlerCheck, which reads the user_id and
 * full_name that the tap stored.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.AllResumeResp;
import dy.bean.CheckChatResp;
import dy.bean.ResumeItem;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CandidateActivity extends BaseActivity {
	private ImageView ivBack;
	private TextView tvTop;

	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;

	private RelativeLayout rlDefault;

	private ListView lvCandidate;

	private DataAdapter dataAdapter;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * Written by a row's click listener just before the chat check is posted, and read back by
	 * handlerCheck when the reply arrives.
	 */
	private String full_name;
	private String user_id;
	private String job_id;

	/**
	 * The next page number to ask for; addData moves it forward after each page that it adds.
	 */
	private int pageIndex = 1;
	/**
	 * The total page count, taken once from the first response that reports a nonzero page num.
	 * While it is 0, addData adds no rows.
	 */
	private int pageSumNew = 0;
	/**
	 * Keeps repeated getView calls on the footer row from posting the same page request more than
	 * once; handler clears it when a response arrives.
	 */
	private boolean isLoading = false;

	private List<ResumeItem> resumeListItems;
	/**
	 * The adapter's backing list, so rows are only appended to it and never replaced.
	 */
	private List<ResumeItem> allResumeListItems;

	/**
	 * A success code of 1 opens the chat with the greeting from the reply, or an empty string if
	 * the reply has none. A code of 2 opens the chat but passes the reply's error along. Any other
	 * code shows that error as a toast and opens nothing.
	 */
	private Handler handlerCheck = new Handler() {
		public void handleMessage(Message msg) {
			CheckChatResp checkChatResp = (CheckChatResp) msg.obj;
			if (checkChatResp.success == 1) {
				Intent intent = new Intent(CandidateActivity.this,
						ChatActivity.class);
				intent.putExtra("userId", "dy" + user_id);
				intent.putExtra("nickName", full_name);
				intent.putExtra(
						"extra_say_hello",
						checkChatResp.list == null ? ""
								: checkChatResp.list.hello_msg);
				intent.putExtra("error", "");
				startActivity(intent);
			} else if (checkChatResp.success == 2) {
				Intent intent = new Intent(CandidateActivity.this,
						ChatActivity.class);
				intent.putExtra("userId", "dy" + user_id);
				intent.putExtra("nickName", full_name);
				intent.putExtra("error", checkChatResp.error);
				startActivity(intent);
			} else {
				MentionUtil.showToast(CandidateActivity.this,
						checkChatResp.error);
			}
		}
	};
	/**
	 * The empty view replaces the list whenever a response is null, has no data or has an empty
	 * list, including the response to a later page.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AllResumeResp resp = (AllResumeResp) msg.obj;
			isLoading = false;
			if (resp == null || resp.data == null) {
				lvCandidate.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			} else {
				if (resp.data.list != null && resp.data.list.size() > 0) {
					lvCandidate.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
					addData(resp);
				} else {
					lvCandidate.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			}

		}
	};

	private void addData(AllResumeResp resp) {
		if (resumeListItems == null) {
			resumeListItems = new ArrayList<ResumeItem>();
		}
		if (allResumeListItems == null) {
			allResumeListItems = new ArrayList<ResumeItem>();
		}
		// The page count is fixed on the first usable response, and later responses do not change
		// it.
		if (pageSumNew == 0) {

			if (resp.data.page.num != 0) {
				pageSumNew = resp.data.page.pageCount;
			}
		}

		resumeListItems.clear();
		resumeListItems = resp.data.list;


		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(CandidateActivity.this,
					R.layout.position_detail_list_item, allResumeListItems);
			lvCandidate.setAdapter(dataAdapter);
		}
		// Worked example with pageCount 3. Page 1 adds its rows, 3 > 1 holds, so pageIndex becomes
		// 2 and a footer is appended. When page 2 arrives, that footer is removed, the rows are
		// added, 3 > 2 holds, so pageIndex becomes 3 and a new footer is appended. When page 3
		// arrives, 3 > 3 fails, pageIndex becomes 4 and no footer is added, so loading stops.
		if (pageSumNew != 0) {
			if (pageIndex != 1) {
				// drop the loading placeholder of the previous page
				this.dataAdapter.remove(this.dataAdapter
						.getItem(this.dataAdapter.getCount() - 1));

			}

			allResumeListItems.addAll(resumeListItems);

			// The post-increment compares against the page that was just added, then moves
			// pageIndex to the next page.
			if (pageSumNew > pageIndex++) {

				// placeholder item shown as the loading footer
				ResumeItem item = new ResumeItem();
				item.resume_id = null;
				allResumeListItems.add(item);

			}

			dataAdapter.notifyDataSetChanged();


		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// job_id is only set in init, so init must already have run by this point or the request
		// will carry null. This first request sends no page_id.
		map.put("job_id", job_id);
		CommonController.getInstance().postWithAK(
				"http://api-rest.example/jp/app/v1/resume/allResumeListPage", map,
				CandidateActivity.this, handler, AllResumeResp.class);

	}

	@Override
	public void init() {
		job_id = getIntent().getStringExtra("jobId");
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("候选人列表");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CandidateActivity.this.finish();
			}
		});
		lvCandidate = (ListView) findViewById(R.id.lvCandidate);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		tvDefaultMention.setText("暂时没有招聘");
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		btnDefaultMention.setVisibility(View.GONE);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.candidate_activity);
	}
	/**
	 * Builds each row from the item layout. The footer row shows only the loading area, and a
	 * candidate row shows its content area.
	 */
	class DataAdapter extends ArrayAdapter<ResumeItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId,
				List<ResumeItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ResumeItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}

			final RelativeLayout rlInfo = ViewHolder.get(convertView,
					R.id.rlInfo);
			final RelativeLayout rlInfo1 = ViewHolder.get(convertView,
					R.id.rlInfo1);

			final RelativeLayout llShowContent = ViewHolder.get(convertView,
					R.id.llShowContent);
			TextView tvUserFullName = ViewHolder.get(convertView,
					R.id.tvUserFullName);

			ImageView ivUserSex = ViewHolder.get(convertView, R.id.ivUserSex);
			ImageView ivInterviewerPhoto = ViewHolder.get(convertView,
					R.id.ivInterviewerPhoto);
			TextView tvUserAge = ViewHolder.get(convertView, R.id.tvUserAge);
			TextView tvUserHeight = ViewHolder.get(convertView,
					R.id.tvUserHeight);
			TextView tvUserWeight = ViewHolder.get(convertView,
					R.id.tvUserWeight);
			TextView tvAword = ViewHolder.get(convertView, R.id.tvAword);
			// Any item with a null apply_id, such as the paging placeholder, is drawn as the
			// loading footer instead of a candidate row, and asks for the next page.
			if (bean.apply_id != null) {
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);
			} else {
				if (!isLoading) {
					isLoading = true;
					// Reuses the shared request map, so job_id stays in it and only page_id
					// changes from request to request.
					map.put("page_id", "" + pageIndex);
					CommonController.getInstance().postWithAK(
							"http://api-rest.example/jp/app/v1/resume/allResumeListPage", map,
							CandidateActivity.this, handler, AllResumeResp.class);
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
			}

			// The footer row also runs these lines, so they must accept the empty fields of the
			// placeholder item.
			tvUserFullName.setText(bean.full_name);
			if ("女".equals(bean.gender)) {
				ivUserSex.setImageDrawable(getResources().getDrawable(
						R.drawable.female));
			} else {
				ivUserSex.setImageDrawable(getResources().getDrawable(
						R.drawable.male));
			}
			tvUserAge.setText(bean.age);
			// The height and weight views are used here for city and work experience.
			tvUserHeight.setText(bean.city_name);
			tvUserWeight.setText(bean.work_exp_show);
			tvAword.setText(bean.aword);
			imageLoader.displayImage(bean.logo, ivInterviewerPhoto, options);

			llShowContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Tapping a candidate whose id matches the stored userId only shows a toast,
					// so the user cannot open a chat with themselves.
					if (SharedPreferenceUtil.getInfoString(
							CandidateActivity.this, "userId").equals(
							bean.user_id)) {
						Toast.makeText(CandidateActivity.this, "点击自己头像",
								Toast.LENGTH_SHORT).show();
					} else {
						user_id = bean.user_id;
						full_name = bean.full_name;
						// This local map hides the shared request map, so the paging parameters
						// are left as they were.
						LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
						map.put("from_user_id", "dz"+ SharedPreferenceUtil.getInfoString(CandidateActivity.this, "companyid"));
						map.put("to_user_id", "dy" + bean.user_id);
						CommonController.getInstance()
								.post("http://php.example/FastRecruit/checkEasemobMsgV2",
										map,
										CandidateActivity.this, handlerCheck,
										CheckChatResp.class);
					}
				}
			});
			return convertView;
		}

	}
}
