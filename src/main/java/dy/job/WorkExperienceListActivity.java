/*
 * Lists the work-experience entries of the resume passed as "resumeid". onCreate posts the resume
 * id, and the reply reaches handler, which either binds the list to DataAdapter or shows the
 * placeholder. A long press on a row asks for confirmation and posts a delete by work_id. That
 * reply's handler finds the row's current index and passes the message straight to handlerDel,
 * which removes the item and refreshes the view. The add button opens ExperienceDetailActivity
 * with request code 50, and returning from it does not reload the list.
 */
package dy.job;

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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.bean.WorkExperienceListItem;
import dy.bean.WorkExperienceListResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.LinkedHashMap;
import java.util.List;

public class WorkExperienceListActivity extends BaseActivity {
	private TextView tvTop;
	private ImageView ivBack;
	private BootstrapButton btnadd;
	private WorkExperienceListResp workExperienceListResp;
	private ListView lvWorkExperience;
	private DataAdapter dataAdapter;
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private String resumeId;
	private int currentPosition;

	/**
	 * msg.obj carries the parsed reply; success == 1 means the list arrived, and otherwise the
	 * server's error text is shown as a toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			workExperienceListResp = (WorkExperienceListResp) msg.obj;
			if (workExperienceListResp.success == 1) {
				addData();
			} else {
				MentionUtil.showToast(WorkExperienceListActivity.this,workExperienceListResp.error);
			}

		}
	};

	/**
	 * Called directly from the per-request handler in DataAdapter, so it runs at once with
	 * currentPosition already set for that reply.
	 */
	private Handler handlerDel = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean.success == 1) {
				MentionUtil.showToast(WorkExperienceListActivity.this, "删除成功");
				// currentPosition is looked up from the reply's own row just before this runs; it
				// is -1 when that row is no longer in the list. The adapter was built on this same
				// list, so removing the item and then calling notifyDataSetChanged updates the rows.
				if (currentPosition >= 0) {
					workExperienceListResp.list.remove(currentPosition);
				}
				dataAdapter.notifyDataSetChanged();
				// When the last entry is removed, the empty list gives way to the placeholder
				// panel.
				if (workExperienceListResp.list.size() <= 0) {
					lvWorkExperience.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			} else {
				MentionUtil.showToast(WorkExperienceListActivity.this,
						"删除失败，请稍后重试");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeId = getIntent().getStringExtra("resumeid");
		map.put("resume_id", resumeId);

		// The reply is parsed as WorkExperienceListResp and delivered to handler above.
		CommonController
		.getInstance()
		.post("http://api.example/User/getWorkExperienceInfoList",
						map, this, handler, WorkExperienceListResp.class);
	}

	private void addData() {

		// A null or empty list both lead to the placeholder.
		if (workExperienceListResp.list != null
				&& workExperienceListResp.list.size() > 0) {
			lvWorkExperience.setVisibility(View.VISIBLE);
			rlDefault.setVisibility(View.GONE);
			// ArrayAdapter keeps the list it is given, so the removals in handlerDel show up after
			// notifyDataSetChanged.
			dataAdapter = new WorkExperienceListActivity.DataAdapter(this,
					R.layout.work_experience_list_item,
					workExperienceListResp.list);
			lvWorkExperience.setAdapter(dataAdapter);
		} else {
			lvWorkExperience.setVisibility(View.GONE);
			rlDefault.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("工作经历");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnadd = (BootstrapButton) findViewById(R.id.btnadd);
		lvWorkExperience = (ListView) findViewById(R.id.lvWorkExperience);

		btnadd.setOnClickListener(new btnadd());

		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		// Text for the placeholder panel shown when no entries exist.
		tvDefaultMention.setText("还没有添加教育经历");
		btnDefaultMention.setText("添加");
	}

	public class btnadd implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(WorkExperienceListActivity.this,
					ExperienceDetailActivity.class);
			intent.putExtra("resumeid", resumeId);
			// Request code 50 comes back in onActivityResult, which only calls super.
			startActivityForResult(intent, 50);
		}

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.work_experience_activity);
	}

	/**
	 * Inflates one row per WorkExperienceListItem, showing its title and company name, and
	 * attaches the delete-on-long-press flow.
	 */
	class DataAdapter extends ArrayAdapter<WorkExperienceListItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<WorkExperienceListItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Declared final so the long-press and delete callbacks capture this row's item rather
			// than a position that can shift.
			final WorkExperienceListItem bean = getItem(position);
			// A recycled row is reused, and its text and listener are overwritten below, so stale
			// data does not remain.
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
			RelativeLayout rlExperienceListRoot = ViewHolder.get(convertView,
					R.id.rlExperienceListRoot);
			TextView tvWorkplace = ViewHolder.get(convertView, R.id.tvWorkplace);

			tvTitle.setText(bean.title);
			tvWorkplace.setText(bean.company_name);

			// The listener is set again on every bind, so a reused row always deletes the item it
			// now shows.
			rlExperienceListRoot
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							TextView tipTextView = new TextView(WorkExperienceListActivity.this);
							tipTextView.setText("确认删除？");
							tipTextView.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
							myDialog = new MyDialog(WorkExperienceListActivity.this, "提示", "确认删除？", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// A fresh map holds only work_id for this request and
											// is separate from the activity's request map.
											LinkedHashMap<String, String> map = new LinkedHashMap<>();
											map.put("work_id", bean.work_id);
											CommonController.getInstance().post("http://api.example/User/delWorkExperience", map,WorkExperienceListActivity.this,
													new Handler() {
														@Override
														public void handleMessage(Message msg) {
															// The index is looked up when the reply arrives, not
															// when the row was drawn, since earlier deletions
															// may have shifted the list. indexOf returns -1 if
															// the item is gone, and handlerDel then skips the
															// removal.
															currentPosition = workExperienceListResp.list.indexOf(bean);
															handlerDel.handleMessage(msg);
														}
													},BaseBean.class);

											// The dialog closes as soon as the request is posted,
											// before any reply.
											myDialog.dismiss();
										}
									});
							myDialog.show();
							// Returning false reports the long press as not handled.
							return false;
						}
					});

			return convertView;
		}

	}

}
