/*
 * Shows a resume's project experience list fetched from the server, and lets the user open, add or
 * delete entries through a detail screen. onCreate posts the resume id to the list endpoint, and
 * the reply lands in handler, which either fills the list through addData or shows a single
 * placeholder row. Row taps, the add button and the footer start the detail screen for a result,
 * and a returned result code of 51 repeats the fetch. Deleting posts the item id, and handlerDel
 * drops the row at currentPosition, which the per-row reply handler sets just before delegating to
 * it.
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

public class ProjectListActivity extends BaseActivity {

	private ImageView ivBack;
	private TextView tvTop;
	private String from = "";
	/**
	 * Resume id from the launching intent. It is sent with every list fetch and passed to the
	 * detail screen when adding from the footer or a row's add button.
	 */
	private String resumeId;

	private ListView lvEducation;
	private View head;
	private View foot;
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private DataAdapter dataAdapter;
	/**
	 * Last list reply. After a successful fetch its list backs the adapter, so deleting a row
	 * edits this list in place.
	 */
	private EducationListResp educationListResp;

	/**
	 * Index in educationListResp.list of the row whose delete reply is being handled. It is
	 * negative when the item is not found, and handlerDel skips the removal in that case.
	 */
	private int currentPosition;

	/**
	 * Tracks whether foot is attached to the list view, so the footer is added or removed at most
	 * once for each change of state.
	 */
	private boolean hasFoot = false;

	/**
	 * Receives the list fetch reply. The message object is cast to EducationListResp without a
	 * check, so the controller must deliver that type.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			educationListResp = (EducationListResp) msg.obj;
			// A success of 1 only means the fetch worked. addData still chooses between real rows
			// and the placeholder.
			if (educationListResp.success == 1) {
				lvEducation.setVisibility(View.VISIBLE);
				rlDefault.setVisibility(View.GONE);
				addData();
			} else {
				// On failure the list gets one item with a null education_id. getView treats an
				// empty id as the cue to show the no-data block with its add button instead of
				// entry details.
				ArrayList<EducationListItem> experienceList = new ArrayList<>();
				EducationListItem educationListItem = new EducationListItem();
				educationListItem.education_id = null;
				experienceList.add(educationListItem);
				dataAdapter = new DataAdapter(ProjectListActivity.this, R.layout.education_resume_item_new,
						experienceList);
				lvEducation.setAdapter(dataAdapter);
				// The footer is detached while the placeholder row is shown.
				if (hasFoot == true) {
					hasFoot = false;
					lvEducation.removeFooterView(foot);
				}

			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resume id goes into the shared request map once here, and the refetch in
		// onActivityResult reuses that same map.
		resumeId = getIntent().getStringExtra("resumeid");
		map.put("resume_id", resumeId);
		from = getIntent().getStringExtra("from");
		CommonController.getInstance().post("http://api.example/User/getEducationExperienceInfoList", map, this,
				handler, EducationListResp.class);
	}

	/**
	 * Rebinds the list from educationListResp. A non-empty list gets a fresh adapter and the
	 * footer, while a null or empty list gets the single placeholder row and loses the footer. For
	 * example, a reply with 3 items shows 3 rows and attaches foot if hasFoot was false.
	 */
	private void addData() {
		if (educationListResp.list != null && educationListResp.list.size() > 0) {
			lvEducation.setVisibility(View.VISIBLE);
			rlDefault.setVisibility(View.GONE);
			dataAdapter = new DataAdapter(this, R.layout.education_resume_item_new, educationListResp.list);
			lvEducation.setAdapter(dataAdapter);
			foot.setVisibility(View.VISIBLE);
			if (hasFoot == false) {
				hasFoot = true;
				lvEducation.addFooterView(foot);
			}

		} else {
			ArrayList<EducationListItem> experienceList = new ArrayList<>();
			EducationListItem educationListItem = new EducationListItem();
			educationListItem.education_id = null;
			experienceList.add(educationListItem);
			dataAdapter = new DataAdapter(this, R.layout.education_resume_item_new, experienceList);
			lvEducation.setAdapter(dataAdapter);
			if (hasFoot == true) {
				hasFoot = false;
				lvEducation.removeFooterView(foot);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code. Any screen started from here that
		// returns 51 triggers the refetch, whether it was started with request code 50 or 20.
		if (resultCode == 51) {
			CommonController.getInstance().post("http://api.example/User/getEducationExperienceInfoList", map, this,
					handler, EducationListResp.class);
		}
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("项目经历");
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
		btnDefaultMention.setVisibility(View.GONE);
		// The header is attached once here, before any adapter is set. The footer is inflated now
		// but is attached and detached later according to hasFoot.
		head = getLayoutInflater().inflate(R.layout.education_list_head, null);
		foot = getLayoutInflater().inflate(R.layout.experience_list_foot, null);
		lvEducation.addHeaderView(head);

		// Footer taps open the detail screen for a new entry and pass the resume id.
		foot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ProjectListActivity.this, ProjectDetailActivity.class);
				intent.putExtra("resumeid", resumeId);
				startActivityForResult(intent, 50);

			}
		});
		tvDefaultMention.setText("还没有添加项目经历");
		btnDefaultMention.setText(getString(R.string.add));
		// This button is hidden above. Unlike the footer, it starts the detail screen without the
		// resume id.
		btnDefaultMention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ProjectListActivity.this, ProjectDetailActivity.class);
				startActivityForResult(intent, 50);

			}
		});

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.education_list_activity);

	}

	/**
	 * Binds EducationListItem rows into education_resume_item_new and reuses recycled views. Every
	 * listener is set again on each call, so each one captures the current row's item.
	 */
	class DataAdapter extends ArrayAdapter<EducationListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource, List<EducationListItem> objects) {
			super(context, resource, objects);
			this.resourceId = resource;
			inflater = getLayoutInflater();

		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final EducationListItem bean = getItem(position);
			if (view == null) {
				view = inflater.inflate(resourceId, parent, false);
			}

			TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
			TextView tvSubTitle = ViewHolder.get(view, R.id.tvSubTitle);
			TextView tvAdd = ViewHolder.get(view, R.id.tvAdd);

			// A row whose education_id is empty is the placeholder and shows the no-data block.
			// Real rows show the info block.
			if (TextUtils.isEmpty(bean.education_id)) {
				view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
				view.findViewById(R.id.rlInfo).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
				view.findViewById(R.id.rlInfo).setVisibility(View.VISIBLE);
			}

			tvTitle.setText(bean.title + "(" + bean.school_name + ")");
			tvSubTitle.setText(bean.start_time + "~" + bean.end_time);
			tvAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(ProjectListActivity.this, ProjectDetailActivity.class);
					intent.putExtra("resumeid", resumeId);
					startActivityForResult(intent, 50);

				}
			});

			// Tapping a row passes the item in a bundle, so EducationListItem must be
			// Serializable.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ProjectListActivity.this, ProjectDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("educationlistItem", bean);
					intent.putExtra("bundle", bundle);
					startActivityForResult(intent, 20);

				}
			});

			// A long press asks for confirmation and then posts the item's id to the delete
			// endpoint.
			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					String string = getString(R.string.confirm_delete);
					TextView tv = new TextView(ProjectListActivity.this);
					tv.setText(string);
					tv.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
					myDialog = new MyDialog(ProjectListActivity.this, getString(R.string.tishi), string,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// A local map is used so the shared fetch map holding
									// resume_id is left unchanged.
									LinkedHashMap<String, String> map = new LinkedHashMap<>();
									map.put("education_id", bean.education_id);
									CommonController.getInstance().post("http://api.example/User/delEducationExperience",
											map, ProjectListActivity.this, new Handler() {
												@Override
												public void handleMessage(Message msg) {
													// handlerDel reads currentPosition to know which row to
													// drop, so it is looked up from this reply's own row; -1
													// when the row is no longer in the list.
													currentPosition = educationListResp.list == null ? -1 : educationListResp.list.indexOf(bean);
													handlerDel.handleMessage(msg);
												}
											}, BaseBean.class);
									myDialog.dismiss();
								}

							});
					myDialog.show();
					// Returning true consumes the long press, so lifting the finger does not also
					// deliver the row click.
					return true;
				}
			});

			return view;
		}

	}

	/**
	 * Handles a delete reply. On success the row at currentPosition is removed from the backing
	 * list and the adapter is refreshed. If that empties the list, the placeholder row replaces it
	 * and the footer is removed; for example, deleting the only row leaves a size of 0, so the
	 * placeholder appears. A failed reply only shows an error toast and leaves the list as it was.
	 */
	private Handler handlerDel = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean.success == 1) {
				MentionUtil.showToast(ProjectListActivity.this, getString(R.string.delete_message_mention));
				if (currentPosition >= 0) {
					educationListResp.list.remove(currentPosition);
				}
				dataAdapter.notifyDataSetChanged();
				if (educationListResp.list.size() <= 0) {
					ArrayList<EducationListItem> experienceList = new ArrayList<>();
					EducationListItem educationListItem = new EducationListItem();
					educationListItem.education_id = null;
					experienceList.add(educationListItem);
					dataAdapter = new DataAdapter(ProjectListActivity.this, R.layout.education_resume_item_new,
							experienceList);
					lvEducation.setAdapter(dataAdapter);
					if (hasFoot == true) {
						hasFoot = false;
						lvEducation.removeFooterView(foot);
					}
				}
			} else {
				MentionUtil.showToast(ProjectListActivity.this, getString(R.string.delete_message_erro_mention));
			}

		}

	};

}
