/*
 * Shows the resume's personal-link entries in a ListView and lets the user add, edit or delete
 * them through PersonInfoDetailActivity and the delete endpoint. onCreate posts the list request
 * with the resume id in the inherited map; the handler then either fills the list via addData or
 * shows a single placeholder row. A footer with an add action is attached only while real entries
 * exist, tracked by hasFoot. A child activity that finishes with result code 51 triggers a fresh
 * fetch, while deletions are applied locally through handlerDel without refetching.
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

import dy.bean.BaseBean;
import dy.bean.EducationListItem;
import dy.bean.EducationListResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description：  //个人信息列表
 */
public class PersonInfoListActivity extends BaseActivity {

	private BootstrapButton btnDefaultMention;
	private TextView tvDefaultMention;
	private RelativeLayout rlDefault;
	private ListView lvEducation;
	private ImageView ivBack;
	private TextView tvTop;
	private View head, foot;
	private EducationListResp educationListResp;
	private DataAdapter dataAdapter;
	/**
	 * Index in educationListResp.list of the row being deleted, set just before handlerDel runs;
	 * -1 when the item is not found.
	 */
	private int currentPosition;
	private String resumeId, from = "";
	/**
	 * Mirrors whether foot is currently attached, so addFooterView and removeFooterView are each
	 * called only when the state actually changes.
	 */
	private boolean hasFoot = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		resumeId = getIntent().getStringExtra("resumeid");
		map.put("resume_id", resumeId);

		from = getIntent().getStringExtra("from");

		// The reply arrives as an EducationListResp in handler, which chooses between real rows
		// and the placeholder.
		CommonController.getInstance().post("http://api.jobapp.example/User/getEducationExperienceInfoList", map,
				PersonInfoListActivity.this, handler,
				EducationListResp.class);
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("个人展示");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lvEducation = (ListView) findViewById(R.id.lvEducation);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		// The default-message button stays hidden, so adding goes through the footer or a row's
		// tvAdd view.
		btnDefaultMention.setVisibility(View.GONE);

		head = getLayoutInflater().inflate(R.layout.education_list_head, null);
		foot = getLayoutInflater().inflate(R.layout.experience_list_foot, null);

		// The header is attached here, before the handler sets any adapter; ListView on older
		// Android versions throws if a header is added after setAdapter.
		lvEducation.addHeaderView(head);

		foot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonInfoListActivity.this,
						PersonInfoDetailActivity.class);
				intent.putExtra("resumeid", resumeId);
				// Request code 50 marks an add; on return only the result code is checked, not
				// this code.
				startActivityForResult(intent, 50);
			}
		});

		tvDefaultMention.setText("还没有添加个人展示");
		btnDefaultMention.setText(getString(R.string.add));
		btnDefaultMention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonInfoListActivity.this,
						PersonInfoDetailActivity.class);
				startActivityForResult(intent, 50);
			}
		});

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			educationListResp = (EducationListResp) msg.obj;

			// A failed fetch still shows one placeholder item whose null education_id makes the
			// adapter render the no-data layout.
			if (educationListResp.success == 1) {
				lvEducation.setVisibility(View.VISIBLE);
				rlDefault.setVisibility(View.GONE);
				addData();
			} else {
				List<EducationListItem> listD = new ArrayList<EducationListItem>();
				EducationListItem bean = new EducationListItem();
				bean.education_id = null;
				listD.add(bean);

				dataAdapter = new DataAdapter(PersonInfoListActivity.this,
						R.layout.education_resume_item_new, listD);
				lvEducation.setAdapter(dataAdapter);
				// No entries means no footer, so it is removed if attached.
				if (hasFoot) {
					hasFoot = false;
					lvEducation.removeFooterView(foot);
				}
			}

		};
	};

	private void addData() {

		// A null list and an empty list both fall through to the same placeholder path as a failed
		// fetch.
		if (educationListResp.list != null && educationListResp.list.size() > 0) {
			lvEducation.setVisibility(View.VISIBLE);
			rlDefault.setVisibility(View.GONE);
			dataAdapter = new DataAdapter(PersonInfoListActivity.this,
					R.layout.education_resume_item_new, educationListResp.list);
			lvEducation.setAdapter(dataAdapter);
			foot.setVisibility(View.VISIBLE);
			// Guarded by hasFoot so that repeated reloads after result 51 do not stack several
			// copies of the footer.
			if (!hasFoot) {
				hasFoot = true;
				lvEducation.addFooterView(foot);
			}
		} else {

			List<EducationListItem> listD = new ArrayList<EducationListItem>();
			EducationListItem bean = new EducationListItem();
			bean.education_id = null;
			listD.add(bean);

			dataAdapter = new DataAdapter(PersonInfoListActivity.this,
					R.layout.education_resume_item_new, listD);
			lvEducation.setAdapter(dataAdapter);
			if (hasFoot) {
				hasFoot = false;
				lvEducation.removeFooterView(foot);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result 51, sent by the detail screen after a successful save, triggers a reload;
		// the request code (20 or 50) is ignored.
		if (resultCode == 51) {
			CommonController.getInstance().post("http://api.jobapp.example/User/getEducationExperienceInfoList",
					map, PersonInfoListActivity.this, handler,
					EducationListResp.class);
		}

	}


	class DataAdapter extends ArrayAdapter<EducationListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId, // 布局ID
				List<EducationListItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			final EducationListItem bean = getItem(position); // 获取当前项
			View view;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			TextView tvName = ViewHolder.get(view, R.id.tvTitle);
			TextView tvDate = ViewHolder.get(view, R.id.tvSubTitle);
			TextView tvAdd = ViewHolder.get(view, R.id.tvAdd);

			// An empty education_id marks the placeholder row, which shows rlNoData and hides
			// rlInfo; real rows show the reverse.
			if (TextUtils.isEmpty(bean.education_id)) {
				view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
				view.findViewById(R.id.rlInfo).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
				view.findViewById(R.id.rlInfo).setVisibility(View.VISIBLE);
			}

			// For a row with title "Blog" and school_name "site" this reads "Blog(site)"; on the
			// placeholder both fields are null and give "null(null)", but rlInfo is hidden.
			tvName.setText(bean.title + "(" + bean.school_name + ")");
			tvDate.setText(bean.start_time + "~" + bean.end_time);

			// Each row's add view opens the detail screen in add mode, with no bundle, the same as
			// the footer.
			tvAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PersonInfoListActivity.this,
							PersonInfoDetailActivity.class);
					intent.putExtra("resumeid", resumeId);
					startActivityForResult(intent, 50);
				}

			});

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The empty list's placeholder row is no item to edit; its add button adds one.
					if (TextUtils.isEmpty(bean.education_id)) {
						return;
					}
					Intent intent = new Intent(PersonInfoListActivity.this,
							PersonInfoDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("educationlistItem", bean);
					intent.putExtra("bundle", bundle);
					// Edits pass the row item in a bundle under request code 20; the detail screen
					// returns 51 on success, as it does for an add.
					startActivityForResult(intent, 20);
				}
			});

			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					String delete = getString(R.string.confirm_delete);
					TextView tv = new TextView(PersonInfoListActivity.this);
					tv.setText(delete);
					tv.setTextColor(getResources().getColor(
							com.peldavik.base.R.color.black));
					myDialog = new MyDialog(PersonInfoListActivity.this,
							getString(R.string.tishi), delete,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// A fresh map carries only education_id, so the activity's
									// shared map with resume_id is not sent with the delete.
									LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
									map.put("education_id", bean.education_id);
									CommonController.getInstance().post(
											"http://api.jobapp.example/User/delEducationExperience", map,
											PersonInfoListActivity.this,
											new Handler() {
												@Override
												public void handleMessage(Message msg) {
													// The index is looked up with indexOf when the reply
													// arrives, giving -1 if the item is no longer in the
													// list; handlerDel then runs directly on this
													// thread.
													currentPosition = educationListResp.list == null ? -1 : educationListResp.list.indexOf(bean);
													handlerDel.handleMessage(msg);
												}
											}, BaseBean.class);
									// The dialog closes right after the request is sent, without
									// waiting for the reply.
									myDialog.dismiss();

								}
							});
					myDialog.show();
					return true;
				}
			});

			return view;
		}
	}

	private Handler handlerDel = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean resp = (BaseBean) msg.obj;
			if (resp.success == 1) {
				MentionUtil.showToast(PersonInfoListActivity.this,
						getString(R.string.delete_message_mention));
				// A -1 index skips the removal but still refreshes the adapter.
				if (currentPosition >= 0) {
					educationListResp.list.remove(currentPosition);
				}
				dataAdapter.notifyDataSetChanged();

				// Deleting the last entry switches to the placeholder row and drops the footer,
				// matching the state after an empty fetch.
				if (educationListResp.list.size() <= 0) {
					List<EducationListItem> listD = new ArrayList<EducationListItem>();
					EducationListItem bean = new EducationListItem();
					bean.education_id = null;
					listD.add(bean);

					dataAdapter = new DataAdapter(PersonInfoListActivity.this,
							R.layout.education_resume_item_new, listD);
					lvEducation.setAdapter(dataAdapter);
					if (hasFoot) {
						hasFoot = false;
						lvEducation.removeFooterView(foot);
					}
				}

			} else {
				MentionUtil.showToast(PersonInfoListActivity.this,
						getString(R.string.delete_message_erro_mention));
			}

		};
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.education_list_activity);
	}

}
