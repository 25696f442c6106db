/*
 * Lists recently viewed jobs kept in the shared cache under the key jobListItems, and lets the
 * user open a job, delete one entry or clear them all. onCreate reads the cached list and shows
 * either the rows or the default empty panel. Deleting one row edits jobListItems, refreshes the
 * adapter and writes the list back to the cache. Clearing removes the cache entry and empties the
 * in-memory list. Both flows confirm through a dialog held in myDialog, and after clearing, or
 * when a deletion leaves no rows, the empty panel replaces the list.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.peldavik.base.R;

import dy.bean.JobListItem;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.io.Serializable;
import java.util.List;

public class RecentlyViewListActtivity extends BaseActivity {

	private ImageView ivBack;
	private ImageView ivRight;
	private TextView tvTop;

	private ListView lvRecentlyView;
	private DataAdapter dataAdapter;
	/**
	 * The cached list that backs the adapter. Changes to it show on screen after
	 * notifyDataSetChanged.
	 */
	private List<JobListItem> jobListItems;
	/**
	 * Image options shared by every row. The default job photo is shown while loading, for an
	 * empty URI and on failure, with memory and disc caching turned on.
	 */
	private DisplayImageOptions options;

	private RelativeLayout rlDefault;
	private TextView tvDefaultMention;
	private BootstrapButton btnDefaultMention;

	/**
	 * Confirms, then removes the item at position and writes the list back to the cache, so the
	 * next visit no longer sees it. For example, removing index 0 of 2 leaves 1 cached item, and
	 * the list stays visible.
	 */
	private void delDialog(final int position) {
		TextView tv = new TextView(RecentlyViewListActtivity.this);
		tv.setText("确认删除？");
		tv.setTextColor(getResources().getColor(R.color.black));
		myDialog = new MyDialog(RecentlyViewListActtivity.this, "提示", "确认删除？",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						jobListItems.remove(position);
						dataAdapter.notifyDataSetChanged();
						mCache.put("jobListItems",
								(Serializable) jobListItems);
						if (jobListItems.size() <= 0) {
							lvRecentlyView.setVisibility(View.GONE);
							rlDefault.setVisibility(View.VISIBLE);
						}

						myDialog.dismiss();
					}

				});
		myDialog.show();
	}

	/**
	 * Confirms, then drops every entry. The cache key is removed and the list object held by the
	 * adapter is cleared, so the adapter reports zero rows before the empty panel replaces the
	 * list.
	 */
	private void clearCache() {
		TextView tv = new TextView(RecentlyViewListActtivity.this);
		tv.setText("确认删除？");
		tv.setTextColor(getResources().getColor(R.color.black));
		myDialog = new MyDialog(RecentlyViewListActtivity.this, "提示", "确认删除？",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mCache.remove("jobListItems");
						jobListItems.clear();
						dataAdapter.notifyDataSetChanged();
						lvRecentlyView.setVisibility(View.GONE);
						rlDefault.setVisibility(View.VISIBLE);
						myDialog.dismiss();
					}

				});
		myDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(com.zenroro.xiaomei.cp.R.drawable.default_job_photo)
				.showImageForEmptyUri(com.zenroro.xiaomei.cp.R.drawable.default_job_photo)
				.showImageOnFail(com.zenroro.xiaomei.cp.R.drawable.default_job_photo).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// The cast is unchecked, so the cache must hold a List of JobListItem under this key. This
		// block uses lvRecentlyView and rlDefault, so they must already be bound when
		// super.onCreate returns.
		jobListItems = (List<JobListItem>) mCache
				.getAsObject("jobListItems");
		// A missing entry or a stored empty list shows the default view.
		if (jobListItems != null && jobListItems.size() > 0) {
			dataAdapter = new DataAdapter(RecentlyViewListActtivity.this,
					com.zenroro.xiaomei.cp.R.layout.fix_job_list_item, jobListItems);
			lvRecentlyView.setAdapter(dataAdapter);
			lvRecentlyView.setVisibility(View.VISIBLE);
			rlDefault.setVisibility(View.GONE);
		} else {
			lvRecentlyView.setVisibility(View.GONE);
			rlDefault.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void init() {
		ivBack = (ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.ivBack);
		ivRight = (ImageView) findViewById(com.zenroro.xiaomei.cp.R.id.ivRight);
		ivBack.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.GONE);
		ivRight.setImageResource(com.zenroro.xiaomei.cp.R.drawable.icon_recycle);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// This icon and btnClear clear only when there is at least one entry, so a missing or
		// empty list opens no dialog.
		ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jobListItems != null && jobListItems.size() > 0) {
					clearCache();
				}

			}
		});

		findViewById(com.zenroro.xiaomei.cp.R.id.btnClear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (jobListItems != null && jobListItems.size() > 0) {
					clearCache();
				}
			}
		});

		tvTop = (TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tvTop);
		tvTop.setText("最近浏览");
		lvRecentlyView = (ListView) findViewById(com.zenroro.xiaomei.cp.R.id.lvRecentlyView);

		rlDefault = (RelativeLayout) findViewById(com.zenroro.xiaomei.cp.R.id.rlDefault);
		tvDefaultMention = (TextView) findViewById(com.zenroro.xiaomei.cp.R.id.tvDefaultMention);
		btnDefaultMention = (BootstrapButton) findViewById(com.zenroro.xiaomei.cp.R.id.btnDefaultMention);

		tvDefaultMention.setText("暂无浏览");
		btnDefaultMention.setVisibility(View.GONE);

	}

	@Override
	public void loadViewLayout() {
		setContentView(com.zenroro.xiaomei.cp.R.layout.recently_view_list_activity);

	}

	/**
	 * Binds JobListItem rows into fix_job_list_item and reuses recycled views. Click and
	 * long-press listeners are set again for each row's item and position.
	 */
	class DataAdapter extends ArrayAdapter<JobListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<JobListItem> objects) {
			super(context, resource, objects);
			this.resourceId = resource;
			inflater = getLayoutInflater();

		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final JobListItem bean = getItem(position);
			if (view == null) {
				view = inflater.inflate(resourceId, parent, false);
			}
			TextView tvSalary = ViewHolder.get(view, com.zenroro.xiaomei.cp.R.id.tvSalary);
			TextView tvSubTitle = ViewHolder.get(view, com.zenroro.xiaomei.cp.R.id.tvSubTitle);
			TextView tvJobInfo = ViewHolder.get(view, com.zenroro.xiaomei.cp.R.id.tvJobInfo);
			TextView tvTitle = ViewHolder.get(view, com.zenroro.xiaomei.cp.R.id.tvTitle);
			TextView tvDist = ViewHolder.get(view, com.zenroro.xiaomei.cp.R.id.tvDist);
			TextView tvName = ViewHolder.get(view, com.zenroro.xiaomei.cp.R.id.tvName);
			ImageView ivPositionPhoto = ViewHolder.get(view,
					com.zenroro.xiaomei.cp.R.id.ivPositionPhoto);

			// The item layout has a loading strip, which is hidden here so each row shows its
			// content.
			view.findViewById(com.zenroro.xiaomei.cp.R.id.llBottomloading).setVisibility(View.GONE);
			view.findViewById(com.zenroro.xiaomei.cp.R.id.llShowContent).setVisibility(View.VISIBLE);

			imageLoader.displayImage(bean.logo, ivPositionPhoto, options);

			// Each text falls back to a second field when the first is empty. For example, title
			// is used when job_title is empty, and salary when base_treatment is empty.
			if (!TextUtils.isEmpty(bean.job_title)) {
				tvTitle.setText(bean.job_title);
			} else {
				tvTitle.setText(bean.title);
			}

			if (!TextUtils.isEmpty(bean.base_treatment)) {
				tvSalary.setText(bean.base_treatment);
			} else {
				tvSalary.setText(bean.salary);
			}

			if (!TextUtils.isEmpty(bean.sub_title)) {
				tvSubTitle.setText(bean.sub_title);
			} else {
				tvSubTitle.setText(bean.content);
			}

			// The unit is appended only when one is present. For example, dist 1.2 with dist_unit
			// km shows 1.2km, and with no unit it shows 1.2.
			if (TextUtils.isEmpty(bean.dist_unit)) {
				tvDist.setText(bean.dist);
			} else {
				tvDist.setText(bean.dist + bean.dist_unit);
			}

			if (!TextUtils.isEmpty(bean.company_title)) {
				tvJobInfo.setText(bean.company_title);
			} else {
				tvJobInfo.setText(bean.m_title);
			}

			// The short title is shown only for items whose logo_type is industry.
			tvName.setText(bean.job_title_mini);
			if (TextUtils.equals(bean.logo_type, "industry")) {
				tvName.setVisibility(View.VISIBLE);
			} else {
				tvName.setVisibility(View.GONE);
			}

			// Tapping opens the job detail screen with the item's job and merchant ids.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(RecentlyViewListActtivity.this,
							JobDetailActivityNewFrist.class);
					intent.putExtra("jobId", bean.job_id);
					intent.putExtra("merchant_id", bean.merchant_id);
					startActivity(intent);
				}
			});

			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Returning true consumes the press, so the row click does not follow it.
					delDialog(position);
					return true;
				}
			});
			return view;
		}
	}

}
