/*
 * Shows a paged list of red-packet messages with a round header image per row, optionally filtered
 * by an order_id from the launching Intent. onCreate starts the first request through getData, and
 * CommonController returns a MessageListResp to handler, which shows the empty-state layout or
 * passes the page to addData. addData appends rows to allResumeListItems, wrapped by DataAdapter,
 * and ends it with a placeholder item whose id is null while more pages remain. Drawing that
 * placeholder makes getView fetch the next page, guarded by isLoading, and tapping a real row
 * opens DzLuckyMoneyMessageDetailActivity.
 */
package dy.dz;

import android.annotation.SuppressLint;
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

import dy.bean.MessageListItem;
import dy.bean.MessageListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "Recycle", "HandlerLeak", "SimpleDateFormat" })
public class DzLuckyMoneyMessageActivity extends BaseActivity {

	private ImageView ivBack;

	private TextView tvTop;
	private ListView lvMessage;
	private DataAdapter dataAdapter;
	private List<MessageListItem> allResumeListItems;
	private List<MessageListItem> resumeListItems;
	private MessageListResp resp;
	// Number of the page getData will request next; starts at 1 and addData advances it by one for
	// each page it appends.
	private int pageIndex = 1;
	// Total page count, set once from the first response reporting a nonzero pageCount; while it
	// stays 0, addData appends nothing.
	private int pageSumNew = 0;
	// True from getData until handler runs, so repeated draws of the placeholder row start only
	// one request.
	private boolean isLoading = false;

	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;

	private boolean isDz = false;

	private DisplayImageOptions options;

    private String order_id;
	// Bound to the activity's thread, so it may update views; init must have found lvMessage and
	// rlDefault before a response arrives.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cleared first so that a failed or empty reply still lets the placeholder request
			// again.
			isLoading = false;
			resp = (MessageListResp) msg.obj;
			if (resp.success == 1) {
				if (resp.list == null || resp.list.size() <= 0) {
					// Only an empty first page switches to the empty-state layout; an empty later
					// page keeps the placeholder, which requests the same page again when next
					// drawn.
					if (pageIndex == 1) {
						lvMessage.setVisibility(View.GONE);
						rlDefault.setVisibility(View.VISIBLE);
					}
				} else {
					lvMessage.setVisibility(View.VISIBLE);
					addData(resp);
				}
			} else if (pageIndex == 1) {
				lvMessage.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.message_list_activity);
	}

	/**
	 * 添加页面的数据
	 * 
	 * @param resp
	 */
	private void addData(MessageListResp resp) {
		if (resumeListItems == null) {
			resumeListItems = new ArrayList<MessageListItem>();
		}
		if (allResumeListItems == null) {
			allResumeListItems = new ArrayList<MessageListItem>();
		}
		// Example: total 25 gives (25 - 1) / 10 + 1 = 3 pages, while total 30 gives 3, not 4.
		if (pageSumNew == 0 && resp.pageInfo.pageCount != 0) {
			pageSumNew = (resp.pageInfo.total - 1) / 10 + 1;
		}
		resumeListItems.clear();
		resumeListItems = resp.list;

		// The adapter wraps allResumeListItems directly, so appended rows appear after
		// notifyDataSetChanged.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(this,
					R.layout.luckymoney_message_list_item, allResumeListItems);
			lvMessage.setAdapter(dataAdapter);
		}
		if (pageSumNew != 0) {

			// After the first page, the last row is the previous call's placeholder and is dropped
			// before the new rows are appended.
			if (pageIndex != 1) {
				dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
			}
			allResumeListItems.addAll(resumeListItems);
			// Tests before incrementing: with 3 pages, pages 1 and 2 leave a placeholder and move
			// pageIndex to 2 and 3, while page 3 adds none and moves it to 4.
			if (pageSumNew > pageIndex++) {
				MessageListItem messageListItem = new MessageListItem();
				messageListItem.id = null;
				allResumeListItems.add(messageListItem);
			}
			dataAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		if (dataAdapter != null) {
			dataAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Used by getView for the row header images: the default drawable shows while loading, for
		// an empty URI and on failure, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.topic_bg_default)
				.showImageForEmptyUri(R.drawable.topic_bg_default)
				.showImageOnFail(R.drawable.topic_bg_default).cacheInMemory(true)
				.cacheOnDisc(true).build();

        // May be absent or empty, in which case no order_id is sent.
        order_id = getIntent().getStringExtra("order_id");

		getData();
	}

	@SuppressLint("InflateParams")
	@Override
	public void init() {
		isDz = SharedPreferenceUtil.getInfoBoolean(this, "is_dz", false);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("红包消息");

		lvMessage = (ListView) findViewById(R.id.lvMessage);

		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);

		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		tvDefaultMention.setText("暂无消息");
		btnDefaultMention.setVisibility(View.GONE);
	}

	/**
	 * 获取数据
	 * 
	 */
	private void getData() {

		isLoading = true;
		// map is reused across requests, so pageId is replaced each time and order_id, once put,
		// stays for later pages.
		map.put("pageId", pageIndex + "");

        if (!TextUtils.isEmpty(order_id)) {
            map.put("order_id", order_id);
        }

		// The reply arrives through handler as msg.obj.
		CommonController.getInstance().post(
				"http://app-api.example/FastRecruit/getRedpackMessageDZ", map, this, pageIndex,
				handler, MessageListResp.class);

	}

	class DataAdapter extends ArrayAdapter<MessageListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<MessageListItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = DzLuckyMoneyMessageActivity.this.getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MessageListItem bean = getItem(position);
			View view;
			// Both layouts get their visibility set on every bind because a recycled view may come
			// from either a placeholder or a content row.
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}

			TextView tvTitle = (TextView) ViewHolder.get(view, R.id.tvTitle);
			TextView tvSubtitle = (TextView) ViewHolder.get(view, R.id.tvSubtitle);
			TextView tvInfo = (TextView) ViewHolder.get(view, R.id.tvInfo);

			CircleImageView ivUserHeadIcon = (CircleImageView) ViewHolder.get(view, R.id.ivUserHeadIcon);
			
			// A null id marks the placeholder: drawing it starts the next page's request unless
			// one is running, and shows the loading footer in place of content.
			if (bean.id == null) {
				if (!isLoading) {
					getData();
				}
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading)
						.setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);
				tvTitle.setText(bean.title);
				tvSubtitle.setText(bean.content);
				tvInfo.setText(bean.ext);
				
				// Loads the item's logo into the round header image using the options built in
				// onCreate.
				imageLoader.displayImage(bean.logo, ivUserHeadIcon, options);

				// Replaced on every bind so a recycled view opens the detail for the item it now
				// shows.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转到详情界面
						Intent intent = new Intent(
								DzLuckyMoneyMessageActivity.this,
								DzLuckyMoneyMessageDetailActivity.class);
						intent.putExtra("message_id", bean.id);
						startActivity(intent);
					}
				});
			}
			return view;
		}
	}
}
