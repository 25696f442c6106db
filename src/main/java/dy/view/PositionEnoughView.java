/*
 * Shows a paged list of published job positions (select_type "99") under a line that states the
 * user's remaining position quotas. getview inflates the layout, binds the widgets, and requests
 * both the quota line and page 1. Each page response reaches handler, which either shows the list
 * and passes the page to addData, shows the empty notice, or ends paging. addData appends each
 * page to allResumeListItems, the list backing the adapter, and adds a placeholder row while pages
 * remain. Drawing that row in getView calls getData for the next page, and isLoading keeps one
 * request pending at a time; refreshView starts over from page 1.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavik.base.util.StringUtil;

import dy.bean.AllPositionResp;
import dy.bean.PositionItem;
import dy.controller.CommonController;
import dy.dz.PositionDetailsActivity;
import dy.mvvm.company.vip.VipActivity;
import dy.mvvm.data.UserRightsResp;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PositionEnoughView {
	private Context _context;
	private ListView lvHistoryPosition;
	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int currentPosition = 0;
	private List<PositionItem> resumeListItems;
	private List<PositionItem> allResumeListItems;
	/**
	 * Request parameters reused by every position request; only page_id changes between calls.
	 */
	LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	/**
	 * Next page to request; only addData advances it.
	 */
	private int pageIndex = 1;
	private DataAdapter dataAdapter;
	/**
	 * Page count taken from the server's pageCount, read once from the first stored page. 0 means
	 * unknown, and refreshView resets it to 0.
	 */
	private int pageSumNew = 0;
	/**
	 * Set by the placeholder row when it requests a page, and cleared by any response.
	 */
	private boolean isLoading = false;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared before the result is examined, so a later placeholder can request again.
			isLoading = false;
			// Any exception while reading the response, such as a missing list, is printed, and
			// the views stay as they were.
			try {
				AllPositionResp resp = (AllPositionResp) msg.obj;
				// A null response, a failure code or an empty list all take the else branch.
				if (resp != null && resp.success == 1 && resp.list.list.size() > 0) {
					lvHistoryPosition.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
				   	addData(resp);
				} else {
					// Page 1 without rows shows the empty notice. On a later page a failed request
					// is treated like an empty one, so the placeholder goes and paging stops until
					// refreshView runs.
					if (pageIndex == 1) {
						lvHistoryPosition.setVisibility(View.GONE);
						rlDefault.setVisibility(View.VISIBLE);
					} else {
						// no further page: drop the trailing "loading more" placeholder row
						PositionItem becomingCompanyLog = dataAdapter.getItem(dataAdapter.getCount() - 1);
						dataAdapter.remove(becomingCompanyLog);
						dataAdapter.notifyDataSetChanged();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_job_photo).showImageForEmptyUri(R.drawable.default_job_photo)
			.showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true).cacheOnDisc(true).build();

	public PositionEnoughView(Context context) {

		_context = context;
	}

	public View getview() {
		// _context must be an Activity, since its layout inflater is used here and by the adapter.
		View layoutHistoryPosition = ((Activity) _context).getLayoutInflater().inflate(R.layout.view_history_postion,
				null);
		initView(layoutHistoryPosition);
		LinkedHashMap<String, String> maps = new LinkedHashMap<>();
		// The quota request is sent with empty parameters next to the first page request. Its
		// callback fills the top line only when code is 1.
		CommonController.getInstance().postNoProgressDialogFix("http://rest-api.example/member/userRightsList", maps, UserRightsResp.class,
				response -> {
					UserRightsResp bean = (UserRightsResp) response;
					if (bean.code == 1) {
						// Entries 0 and 1 of the rights list are read as the normal and preferred
						// position limits, so the list must hold at least two.
						String normalLimit = bean.getData().get(0).getParsedUseLimit();
						String preferredLimit = bean.getData().get(1).getParsedUseLimit();
						TextView tvTop = (TextView) layoutHistoryPosition.findViewById(R.id.tv_top);
						// The line reads "available quota: online normal positions X, online
						// preferred positions Y", and tapping it opens VipActivity.
						tvTop.setText("可使用权益额度：在线普通职位" + normalLimit + "，在线优选职位" + preferredLimit);
						tvTop.setOnClickListener(v ->
                                ActivityUtils.startActivity(VipActivity.class));
					}
				});
		// First page request; its response arrives in handler as msg.obj.
		map.put("select_type", "99");
		map.put("page_id", "" + pageIndex);
		CommonController.getInstance().post("http://php-api.example/Company/publishJobListV2", map, _context,
				handler, AllPositionResp.class);

		return layoutHistoryPosition;
	}

	private void initView(View layout) {
		lvHistoryPosition = (ListView) layout.findViewById(R.id.lvHistoryPosition);
		rlDefault = (RelativeLayout) layout.findViewById(R.id.rlDefault);
		tvDefaultMention = (TextView) layout.findViewById(R.id.tvDefaultMention);
		tvDefaultMention.setText("暂无数据");
		btnDefaultMention = (BootstrapButton) layout.findViewById(R.id.btnDefaultMention);

		btnDefaultMention.setVisibility(View.GONE);
	}

	private void addData(AllPositionResp resp) {
		if (resumeListItems == null) {
			resumeListItems = new ArrayList<PositionItem>();
		}
		if (allResumeListItems == null) {
			allResumeListItems = new ArrayList<PositionItem>();
		}

		// pageCount is used as given. If it is 0, the value stays 0 and the page is not added.
		if (pageSumNew == 0 && resp.list.page.pageCount != 0)
			pageSumNew = (resp.list.page.pageCount);
		// resumeListItems now refers to this response's page. The adapter holds
		// allResumeListItems, which is the list changed below.
		resumeListItems.clear();
		resumeListItems = resp.list.list;
		// The adapter and header are created on the first stored page, with the header added
		// before setAdapter. Later pages only change the backing list.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(_context, R.layout.publish_position_list_item, allResumeListItems);

			View headerview = LayoutInflater.from(_context).inflate(R.layout.jpheader, null);

			lvHistoryPosition.addHeaderView(headerview);
			lvHistoryPosition.setAdapter(dataAdapter);
		}
		if (pageSumNew != 0) {
			// A later page first removes the placeholder added after the previous page. Page 1
			// does not clear the list here; refreshView empties it before asking again.
			if (pageIndex != 1) {
				PositionItem becomingCompanyLog = dataAdapter.getItem(dataAdapter.getCount() - 1);
				dataAdapter.remove(becomingCompanyLog);
			}
			allResumeListItems.addAll(resumeListItems);
			// Compares with the page just stored, then advances. With pageCount 2, page 1 gives 2
			// > 1, so a placeholder is added and pageIndex becomes 2. Page 2 gives 2 > 2, so there
			// is no placeholder and pageIndex becomes 3.
			if (pageSumNew > (pageIndex++)) {
				// placeholder row that triggers loading the next page
				PositionItem item = new PositionItem();
				// getView recognises the placeholder by its null job_id.
				item.job_id = null;
				allResumeListItems.add(item);
			}
			dataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Empties the shared list and redraws the adapter first, so the old rows vanish before page 1
	 * returns.
	 */
	public void refreshView() {
		pageIndex = 1;
		pageSumNew = 0;
		if (allResumeListItems != null)
			allResumeListItems.clear();
		if (dataAdapter != null)
			dataAdapter.notifyDataSetChanged();

		map.put("select_type", "99");
		map.put("page_id", "" + pageIndex);
		CommonController.getInstance().post("http://php-api.example/Company/publishJobListV2", map, _context, handler,
				AllPositionResp.class);

	}

	/**
	 * Called only from the adapter's placeholder row; it sends the current pageIndex.
	 */
	private void getData() {
		map.put("page_id", "" + pageIndex);
		map.put("select_type", "99");
		CommonController.getInstance().post("http://php-api.example/Company/publishJobListV2", map, _context, handler,
				AllPositionResp.class);

	}

	class DataAdapter extends ArrayAdapter<PositionItem> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId, List<PositionItem> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = ((Activity) _context).getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PositionItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}

			TextView tvPositionName = (TextView) ViewHolder.get(convertView, R.id.tvPositionName);
			TextView tvWorkType = (TextView) ViewHolder.get(convertView, R.id.tv_work_type);
			TextView tvSalary = (TextView) ViewHolder.get(convertView, R.id.tvSalary);
			TextView tvPostDate = (TextView) ViewHolder.get(convertView, R.id.tvPostDate);
			TextView tvHeadCount = (TextView) ViewHolder.get(convertView, R.id.tvHeadCount);
			ImageView ivPositionPhoto = (ImageView) ViewHolder.get(convertView, R.id.ivPositionPhoto);
			ImageView ivResumeFlag = (ImageView) ViewHolder.get(convertView, R.id.ivResumeFlag);
			// The flag icon is always hidden in this list.
			ivResumeFlag.setVisibility(View.GONE);

			TextView tvBonus = (TextView) ViewHolder.get(convertView, R.id.tvBonus);
			TextView tvDoubleRest = (TextView) ViewHolder.get(convertView, R.id.tvDoubleRest);
			TextView tvEat = (TextView) ViewHolder.get(convertView, R.id.tvEat);
			TextView tvLive = (TextView) ViewHolder.get(convertView, R.id.tvLive);
			TextView tvFresh = (TextView) ViewHolder.get(convertView, R.id.tvFresh);
			TextView tvInsure = (TextView) ViewHolder.get(convertView, R.id.tvInsure);
			TextView tvContent = (TextView) ViewHolder.get(convertView, R.id.tvContent);
			RelativeLayout llShowContent = (RelativeLayout) ViewHolder.get(convertView, R.id.llShowContent);
			if (bean.job_id != null) {
				convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
			} else {
				// Placeholder row: it shows the loading footer and requests the next page unless
				// that request is still pending. The rest of the method still runs on the
				// placeholder's empty fields.
				if (!isLoading) {
					isLoading = true;
					getData();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
			}

			TextView tvRecommend = (TextView) ViewHolder.get(convertView, R.id.tv_recommend);
			// A blank is_recommend hides the promoted-position label. Otherwise the label shows
			// recommend_city and the time left.
			if (StringUtil.isBlank(bean.is_recommend)) {
				tvRecommend.setVisibility(View.GONE);
			} else {
				// Remaining time in whole hours and minutes. 5400 s gives 1时30分 and 3600 s gives
				// 1时0分. Anything under 60 s hides the label.
				int hours = bean.recommend_second / 3600;
				int minutes = bean.recommend_second % 3600 / 60;
				if (hours <= 0 && minutes <= 0) {
                    tvRecommend.setVisibility(View.GONE);
                } else {
                    tvRecommend.setVisibility(View.VISIBLE);
                    if (hours <= 0) {
                        tvRecommend.setText(bean.recommend_city + "优选职位,剩余" + minutes + "分");
                    } else {
                        tvRecommend.setText(bean.recommend_city + "优选职位,剩余" + hours + "时" + minutes + "分");
                    }
                }
			}

			// Work types 1, 2 and 3 give full-time, part-time and internship labels, each with its
			// own colours. Any other value leaves the label as the recycled row last set it.
			if ("1".equals(bean.work_type)) {
				tvWorkType.setBackgroundColor(Color.parseColor("#FFE9ED"));
				tvWorkType.setTextColor(Color.parseColor("#FB3863"));
				tvWorkType.setText("全职");
			} else if ("2".equals(bean.work_type)) {
				tvWorkType.setBackgroundColor(Color.parseColor("#DCEEFF"));
				tvWorkType.setTextColor(Color.parseColor("#0084FF"));
				tvWorkType.setText("兼职");
			} else if ("3".equals(bean.work_type)) {
				tvWorkType.setBackgroundColor(Color.parseColor("#FFEDC7"));
				tvWorkType.setTextColor(Color.parseColor("#F5A607"));
				tvWorkType.setText("实习");
			}
			tvPositionName.setText(bean.job_title);

			tvHeadCount.setText(bean.head_count);

			tvPostDate.setText(bean.add_time_show);
			tvSalary.setText(bean.base_treatment);
			// With icons, each tag is shown only when its field is non-empty, and the plain
			// tvContent text is hidden.
			if (bean.icons != null) {
				tvContent.setVisibility(View.GONE);
				if (TextUtils.isEmpty(bean.icons.is_bonus)) {
					tvBonus.setVisibility(View.GONE);
				} else {
					tvBonus.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(bean.icons.res_time)) {
					tvDoubleRest.setVisibility(View.GONE);
				} else {
					tvDoubleRest.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(bean.icons.meals)) {
					tvEat.setVisibility(View.GONE);
				} else {
					tvEat.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(bean.icons.is_accommodation)) {
					tvLive.setVisibility(View.GONE);
				} else {
					tvLive.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(bean.icons.work_experience_type)) {
					tvFresh.setVisibility(View.GONE);
				} else {
					tvFresh.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(bean.icons.insurance)) {
					tvInsure.setVisibility(View.GONE);
				} else {
					tvInsure.setVisibility(View.VISIBLE);
				}
			} else {
				// With no icons the tags are hidden and tvContent is shown.
				tvBonus.setVisibility(View.GONE);
				tvEat.setVisibility(View.GONE);
				tvDoubleRest.setVisibility(View.GONE);
				tvLive.setVisibility(View.GONE);
				tvFresh.setVisibility(View.GONE);
				tvInsure.setVisibility(View.GONE);
				tvContent.setVisibility(View.VISIBLE);
			}

			// The options show the default job photo while loading, on an empty URI and on
			// failure.
			imageLoader.displayImage(bean.logo, ivPositionPhoto, options);
			// The click target is the content area, not the whole row. A fast repeat tap, as
			// reported by Utility.isFastDoubleClick, is ignored. The detail screen receives the
			// job id, the title and from set to "publish".
			llShowContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Utility.isFastDoubleClick()) {
						return;
					}
					Intent intent = new Intent(_context, PositionDetailsActivity.class);
					intent.putExtra("jobId", bean.job_id);
					intent.putExtra("title", bean.title);
					intent.putExtra("from", "publish");
					_context.startActivity(intent);

				}
			});

			return convertView;
		}
	}

}
