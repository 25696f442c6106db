/*
 * Loads the interview invitations for the user and company named in the launching intent and shows
 * them as a list. onCreate copies the two extras into the shared request map and posts it through
 * CommonController, which hands the parsed ChatInterviewListResp to handler. handler then either
 * binds the items to DataAdapter or hides the list and shows the default panel, whose text and
 * button init sets up. onResume only refreshes an adapter that a successful reply has already
 * created.
 */
package dy.dz;

import android.content.Context;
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

import dy.bean.ChatInterviewListItem;
import dy.bean.ChatInterviewListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.ViewHolder;

import java.util.List;

public class ChatInterviewListActivity extends BaseActivity {

	private ImageView ivBack;
	private TextView tvTop;
	private ListView lvMessage;
	private DataAdapter dataAdapter;
	private ChatInterviewListResp resp;
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;

	/**
	 * 显示面试列表
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply with success == 1 and a non-empty list binds a fresh adapter; an empty or
			// null list, or any other success value, hides the list and shows the default panel
			// instead.
			resp = (ChatInterviewListResp) msg.obj;
			if (resp.success == 1) {
				if (resp.list != null && resp.list.size() > 0) {
					lvMessage.setVisibility(View.VISIBLE);
					List<ChatInterviewListItem> name = resp.list;
					// The adapter is kept in a field so onResume can refresh it later.
					dataAdapter = new DataAdapter(ChatInterviewListActivity.this, R.layout.chat_interview_list_item, name);
					lvMessage.setAdapter(dataAdapter);

				} else {
					lvMessage.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}

			} else {
				lvMessage.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}

		}
	};

	@Override
	protected void onResume() {

		// dataAdapter stays null until the first reply that carries items, so resuming before then
		// does nothing beyond the normal lifecycle.
		if (dataAdapter != null) {
			dataAdapter.notifyDataSetChanged();
		}

		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read under the keys userId and companyid but sent as user_id and
		// company_id; a missing extra yields null.
		String userId = getIntent().getStringExtra("userId");
		String company_id = getIntent().getStringExtra("companyid");
		map.put("user_id", userId);
		map.put("company_id", company_id);
		CommonController.getInstance().post("http://api.example/FastRecruit/showInterviewList", map, this, handler, ChatInterviewListResp.class);
	}

	@Override
	public void init() {

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("面试信息");

		lvMessage = (ListView) findViewById(R.id.lvMessage);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		tvDefaultMention.setText("暂无信息");
		// The default panel only shows a fixed message here, so its button is hidden.
		btnDefaultMention.setVisibility(View.GONE);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.chat_interview_list_activity);
	}

	/**
	 * Renders each ChatInterviewListItem into the chat_interview_list_item row, reusing
	 * convertView when the list passes one.
	 */
	class DataAdapter extends ArrayAdapter<ChatInterviewListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource, List<ChatInterviewListItem> objects) {
			super(context, resource, objects);
			this.resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ChatInterviewListItem data = getItem(position);
			View view;
			// 当前行为空则填充并初始化container
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			// Child views are looked up on whichever row view is in use, so a recycled row is
			// fully overwritten by the six setText calls below.
			TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
			TextView tvBaseTreatment = ViewHolder.get(view, R.id.tvBaseTreatment);
			TextView tvContactName = ViewHolder.get(view, R.id.tvContactName);
			TextView tvInterviewAddress = ViewHolder.get(view, R.id.tvInterviewAddress);
			TextView tvContactMobile = ViewHolder.get(view, R.id.tvContactMobile);
			TextView tvInviteTime = ViewHolder.get(view, R.id.tvInviteTime);
			tvTitle.setText(data.title);
			tvBaseTreatment.setText(data.first_salary);
			tvContactName.setText(data.contact);
			tvInterviewAddress.setText(data.address);
			tvContactMobile.setText(data.phone_number);
			tvInviteTime.setText(data.interview_time);
			return view;
		}

	}
}
