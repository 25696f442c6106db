/*
 * Loads the user's history records page by page and shows them in a list. onCreate requests the
 * first page, and handler receives each reply, clears the loading flag, and either merges the page
 * through addData or switches to the empty-state view. While more pages remain, addData appends
 * the page to allHistoryItems followed by a placeholder row whose id is null. When DataAdapter
 * draws that row it calls getData for the next page, so scrolling to the end drives the paging.
 * pageIndex, pageSumNew and isLoading carry the paging state between these steps.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.HistoryItem;
import dy.bean.HistoryResp;
import dy.controller.CommonController;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 懒人招聘---历史记录
 * 
 */
public class HistoryActivity extends BaseActivity{
	// 页眉信息
	private TextView tvTop;
	private ImageView ivBack;
	private ListView lvMerchant;
	private HistoryResp resp;
	private List<HistoryItem> historyItems;

	private List<HistoryItem> allHistoryItems;
	private DataAdapter dataAdapter;

	/**
	 * Page number sent by getData. Once the page count is known, addData advances it by one after
	 * merging each page, so it then names the next page to fetch.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count, taken from the first reply whose pageInfo.num is nonzero. While it stays
	 * 0, addData merges nothing and pageIndex does not move.
	 */
	private int pageSumNew = 0;
	/**
	 * Set when the placeholder row starts a request and cleared in handler, so redrawing that row
	 * while a request is pending does not send a second one.
	 */
	private boolean isLoading = false;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	// 无数据显示
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		getData();
	}

	/**
	 * Sends the user id and the current pageIndex. The reply arrives in handler, which passes
	 * successful, non-empty pages on to addData.
	 */
	private void getData() {
		map.put("uid", SharedPreferenceUtil.getInfoString(this, "userId"));
		map.put("pageId", pageIndex + "");
		CommonController.getInstance().post("http://api.jobs.example/FastRecruit/getOpenLazyModeHistory", map, this,
				pageIndex, handler, HistoryResp.class);
	}

	private void addData() {
		if (historyItems == null) {
			historyItems = new ArrayList<HistoryItem>();
		}

		if (allHistoryItems == null) {
			allHistoryItems = new ArrayList<HistoryItem>();
		}

		// The total is read only once, from the first reply that reports a nonzero num, and is
		// kept for every later page.
		if (pageSumNew == 0 && resp.pageInfo.num != 0) {
			pageSumNew = resp.pageInfo.pageCount;
		}

		historyItems.clear();
		// historyItems holds only the latest page. The adapter is bound to allHistoryItems, which
		// collects every merged page.
		historyItems = resp.list;
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(this, R.layout.history_list_item, allHistoryItems);
			lvMerchant.setAdapter(dataAdapter);
		}

		if (pageSumNew != 0) {
			// Before a later page is appended, the trailing placeholder left by the previous page
			// is removed, so the placeholder sits only at the new end of the list.
			if (pageIndex != 1) {
				HistoryItem item = dataAdapter.getItem(dataAdapter.getCount() - 1);
				dataAdapter.remove(item);
			}
			allHistoryItems.addAll(historyItems);
			// The post-increment compares the page just merged against the total and then advances
			// pageIndex. With 3 pages, page 1 gives 3>1, so a placeholder is added and pageIndex
			// becomes 2. Page 3 gives 3>3, which is false, so no placeholder is added, pageIndex
			// becomes 4, and paging stops.
			if (pageSumNew > pageIndex++) {
				HistoryItem item = new HistoryItem();
				item.id = null;
				allHistoryItems.add(item);
			}
			dataAdapter.notifyDataSetChanged();
		}
	}

	class DataAdapter extends ArrayAdapter<HistoryItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId, List<HistoryItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final HistoryItem item = getItem(position);
			View view;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}

			TextView tvTitle = ViewHolder.get(view, R.id.tvParticulars);
			TextView tvInform = ViewHolder.get(view, R.id.tvInform);
			TextView tvSalary = ViewHolder.get(view, R.id.tvSalary);
			// A null id marks the placeholder row added by addData. Drawing it starts the next
			// page request and shows the loading footer in place of the content.
			if (item.id != null) {
				view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			} else {
				// 加载更多数据
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
			}

			String numberString = "已收到  <font color=\"#FC3863\">" + item.num + "  </font><font color=\"#a9a9a9\">个职位推荐";
			tvTitle.setText(item.title);
			tvInform.setText(Html.fromHtml(numberString));
			// A doubled unit suffix is collapsed to a single one, and the result is written back
			// into the item so later redraws already see the corrected text.
			if(item.money_title.contains("元/月元/月")){
				item.money_title=item.money_title.replace("元/月元/月","元/月");
			}
			tvSalary.setText(item.money_title);

			RelativeLayout rlHistoryItem = ViewHolder.get(view, R.id.llShowContent);
			rlHistoryItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 跳转机会列表
					Intent intent = new Intent(HistoryActivity.this, ChanceListActivity.class);
					// The clicked row's id is passed to ChanceListActivity as lazy_id.
					intent.putExtra("lazy_id", item.id);
					startActivity(intent);
				}
			});

			return view;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			resp = (HistoryResp) msg.obj;
			isLoading = false;
			// A failed or empty reply shows the empty-state view and hides the list only for the
			// first page; an empty later page drops the placeholder row.
			if (resp.success == 1) {
				if (resp.list != null && resp.list.size() > 0) {
					addData();
					lvMerchant.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
				} else if (pageIndex != 1) {
					// pageIndex is not advanced here. With the placeholder gone, no row is left to
					// trigger another request.
					dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
				} else {
					rlDefault.setVisibility(View.VISIBLE);
					lvMerchant.setVisibility(View.GONE);
				}
			} else if (pageIndex == 1) {
				rlDefault.setVisibility(View.VISIBLE);
				lvMerchant.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void init() {
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		// The empty-state button is hidden, so only the message text appears when there is no
		// history.
		btnDefaultMention.setVisibility(View.GONE);
		tvDefaultMention.setText("暂无历史记录");
		btnDefaultMention.setText("添加");
		btnDefaultMention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		lvMerchant = (ListView) findViewById(R.id.lvMerchant);

		ivBack = (ImageView) findViewById(R.id.ivBack);

		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("历史记录");
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.history_list_activity);
	}
}
