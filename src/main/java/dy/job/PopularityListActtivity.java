/*
 * Lists the people who viewed the user's resume, one page at a time. getData posts the page number
 * and the current coordinates. The handler shows the total viewer count and passes each non-empty
 * page to addData, which appends it to one accumulated list behind a single adapter. While pages
 * remain, a placeholder item with a null brand_id sits at the end of that list. When getView draws
 * the placeholder it requests the next page, and isLoading keeps that to one request at a time.
 * Tapping a real row opens the merchant screen for its brand.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.PopularityListItem;
import dy.bean.PopularityListResp;
import dy.controller.CommonController;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气
 * */
public class PopularityListActtivity extends BaseActivity {
	private ListView lvMessage;
	private RelativeLayout rlDefault;
	private TextView tvTop;
	private ImageView ivBack;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private TextView tvCount;
	private PopularityListResp popularityListResp;
	private DataAdapter dataAdapter;
	private DisplayImageOptions options;

	/**
	 * Items of the page just received. allResumeListItems holds every page so far and is the list
	 * the adapter shows.
	 */
	private List<PopularityListItem> resumeListItems;
	private List<PopularityListItem> allResumeListItems;
	/**
	 * Page to request next. It starts at 1 and grows only in addData, after a non-empty page.
	 */
	private int pageIndex = 1;
	/**
	 * Total page count, computed once from the first page that reports a nonzero pageCount. A
	 * value of 0 means it is not yet known.
	 */
	private int pageSumNew = 0;

	private int currentPosition;
	/**
	 * Set when the placeholder row triggers getData and cleared when any response arrives, so
	 * repeated draws of that row send only one request.
	 */
	private boolean isLoading = false;

	private UILApplication uilApplication;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			popularityListResp = (PopularityListResp) msg.obj;
			isLoading = false;
			// When success is 1 and the list is non-empty, the count comes from pageInfo.total. A
			// failure or an empty first page hides the list and the count and shows the default panel.
			if (popularityListResp.success == 1) {
				if (popularityListResp.list != null
						&& popularityListResp.list.size() > 0) {
					lvMessage.setVisibility(View.VISIBLE);
					tvCount.setVisibility(View.VISIBLE);
					tvCount.setText("最近有"+popularityListResp.pageInfo.total+"个人看过我");
					addData(popularityListResp);
				} else if (pageIndex != 1 && dataAdapter != null) {
					dataAdapter.remove(dataAdapter.getItem(dataAdapter
							.getCount() - 1));
				} else {
					lvMessage.setVisibility(View.GONE);
					tvCount.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			} else if (pageIndex == 1) {
				lvMessage.setVisibility(View.GONE);
				tvCount.setVisibility(View.GONE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		};
	};

	private void addData(PopularityListResp popularityListResp) {
		if (resumeListItems == null) {
			resumeListItems = new ArrayList<PopularityListItem>();
		}
		if (allResumeListItems == null) {
			allResumeListItems = new ArrayList<PopularityListItem>();
		}
		if (pageSumNew == 0 && popularityListResp.pageInfo.pageCount != 0) {
			// Assumes 10 items per page. A total of 25 gives 24/10+1 = 3 pages, and a total of 10
			// gives 9/10+1 = 1.
			pageSumNew = (popularityListResp.pageInfo.total - 1) / 10 + 1;
		}
		resumeListItems.clear();
		resumeListItems = popularityListResp.list;
		// The adapter is created once, over allResumeListItems, so later pages only change that
		// list and then call notifyDataSetChanged.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(this, R.layout.popularity_list_item,
					allResumeListItems);
			lvMessage.setAdapter(dataAdapter);
		}
		// While pageSumNew is still 0, the page's items are not added at all.
		if (pageSumNew != 0) {
			// On pages after the first, the last row is the placeholder, and it is removed before
			// the new items go in.
			if (pageIndex != 1) {
				PopularityListItem bean = dataAdapter.getItem(dataAdapter
						.getCount() - 1);
				dataAdapter.remove(bean);
			}
			allResumeListItems.addAll(resumeListItems);
			// The comparison uses pageIndex before the increment. With 3 pages, pages 1 and 2 each
			// add a placeholder and move pageIndex to 2 and then 3. Page 3 adds none and leaves
			// pageIndex at 4.
			if (pageSumNew > pageIndex++) {
				PopularityListItem morebean = new PopularityListItem();
				morebean.brand_id = null;
				allResumeListItems.add(morebean);
			}
			dataAdapter.notifyDataSetChanged();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before getData, which reads curLat and curLng from it.
		uilApplication = (UILApplication) getApplication();

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						R.drawable.topic_bg_default)
				.showImageForEmptyUri(R.drawable.topic_bg_default)
				.showImageOnFail(R.drawable.topic_bg_default)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
		// Requests page 1, since pageIndex starts at 1.
		getData();
	}

	@Override
	public void init() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopularityListActtivity.this.finish();
			}
		});
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvCount = (TextView) findViewById(R.id.tvCount);
		tvTop.setText("人气");
		lvMessage = (ListView) findViewById(R.id.lvMessage);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		tvDefaultMention.setText("暂时没人浏览，赶紧增加魅力值吧");
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		btnDefaultMention.setVisibility(View.GONE);
	}

	private void getData() {

		// The same inherited map is reused on every call, and each call overwrites the previous
		// pageId.
		map.put("pageId", pageIndex + "");
		map.put("user_lat", uilApplication.curLat + "");
		map.put("user_lng", uilApplication.curLng + "");
		CommonController.getInstance().post(
				"http://php-api.example/User/getPopularityList", map,
				this, pageIndex, handler, PopularityListResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.popularity_list_activity);
	}

	class DataAdapter extends ArrayAdapter<PopularityListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<PopularityListItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = getLayoutInflater();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Any item whose brand_id is null is drawn as the loading row, not only the appended
			// placeholder.
			final PopularityListItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			FrameLayout rlMessageListRoot = ViewHolder.get(convertView,
					R.id.rlMessageListRoot);
			TextView tTopicTitle = ViewHolder.get(convertView,
					R.id.tTopicTitle);
			TextView tMerchantTitle = ViewHolder.get(convertView,
					R.id.tMerchantTitle);

			TextView tvDist = ViewHolder.get(convertView, R.id.tvDist);
			TextView tvDzScan = ViewHolder.get(convertView, R.id.tvDzScan);
			TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
			ImageView ivBrandLogo = ViewHolder.get(convertView, R.id.ivBrandLogo);
			tTopicTitle.setText(bean.company_title);
			tMerchantTitle.setText("(" + bean.merchant_title + ")");
			tvDzScan.setText(bean.contact_title + "浏览了您的简历");
			tvDist.setText("距您" + bean.dist+bean.dist_unit);
			tvTime.setText(bean.date + "前");
			imageLoader.displayImage(bean.brand_logo, ivBrandLogo, options);

			// the placeholder row at the end triggers loading of the next page
			if (bean.brand_id == null) {
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
				// Clears the click listener a recycled row may carry, so the placeholder row opens
				// nothing.
				rlMessageListRoot.setOnClickListener(null);
				return convertView;
			}

			// Restores the content view, because a recycled row may last have shown the loading
			// state.
			convertView.findViewById(R.id.llShowContent).setVisibility(  
					View.VISIBLE);
			convertView.findViewById(R.id.llBottomloading).setVisibility(
					View.GONE);
			rlMessageListRoot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(PopularityListActtivity.this,
							MerchantActivity.class);
					intent.putExtra("brandId", bean.brand_id);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
