/*
 * Shows the visitors recorded for one job as a paged list loaded from the server by job id.
 * onCreate reads the job id and asks for page 1. Each reply reaches `handler`, which either shows
 * the empty layout or passes the page to addData. addData appends the page to allList, feeds the
 * adapter and moves pageIndex forward until totalPage is reached; scrolling to the end calls
 * getData again. Tapping a row opens DzPersonInfoActivity for that visitor, while a full-screen
 * popup and a chat-check handler share the popup views and the curItem field.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.bean.CheckChatResp;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PositionInfo;
import dy.bean.applyResume.GuestInfolist;
import dy.bean.applyResume.GuestResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.LabelViewPosition;

import java.util.ArrayList;

public class DzVisitantActivity extends BaseActivity {
	private RelativeLayout rlDefault, aboveLayout;
	private BootstrapButton btnDefaultMention;
	private TextView tvDefaultMention;
	private ImageView ivBack;
	private TextView tvTop, tvName, tvAge, tvLocation, tvExperience, tvOther,
			tvSubmitChat, tvInfo;
	private TextView tvSelectLifePic;
	private String job_id, user_id, true_name;
	private TextView tv_selfIntroduce;
	private LinearLayout ll_label;
	private LinearLayout llRoot, llEducationRoot, llWorkExperienceRoot;
	private TextView tvWorkHint, tvEducationHint;
	private TextView tvIntent;
	private TextView tvPosition;
	private TextView tvSalary;
	private CircleImageView ivPhoto;
	private RelativeLayout rl_foot;
	private TextView tv_recruit_count;
	/**
	 * Next page to request. Only addData increments it, and only while more pages remain, so a
	 * value of 1 in the handler means no rows have been added yet.
	 */
	private int pageIndex = 1;// 分页首页
	private int mWidth;
	/**
	 * Zero means the page count is not known yet; addData sets it once from the first response
	 * whose num is non-zero.
	 */
	private int totalPage = 0;
	private View foot;
	private SwipeRecyclerView lv;
	private ArrayList<GuestInfolist> list, allList;
	private DataAdapter dataAdapter;
	private GuestInfolist bean;
	private ImageView ivHeadBg;
	private PopupWindow popupWindow;
	private View popView;
	/**
	 * Scroll position of the popup's ScrollView at the last touch release, compared with the
	 * current release to see which way it moved.
	 */
	private int lastY = 0;
	/**
	 * Dismiss threshold: a release closes the popup only when scrollY is both below the previous
	 * value and below -200. For example, lastY 0 and a release at -250 closes it, but a release at
	 * -150 does not.
	 */
	private int height = -200;
	private MyResumePreviewInfoResp resp;
	private DisplayImageOptions options;
	/**
	 * handlerCheck reads this visitor to build the chat intent, so it must be set before a check
	 * reply arrives.
	 */
	private GuestInfolist curItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rows show the default avatar while loading, for an empty URI and on failure; loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.considerExifParams(true)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true).cacheOnDisk(true).build();
		mWidth = Utility.getScreenWidth(this);
		// Sent with every page request and passed on to the detail screen.
		job_id = getIntent().getStringExtra("jobId");
		getData();
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.dz_visitant_activity);
	}

	@Override
	public void init() {
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("访客记录");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv = (SwipeRecyclerView) findViewById(R.id.lv);
		setUpListView();
		// The footer is inflated in setUpListView, so that call must come before this lookup.
		rl_foot = (RelativeLayout) foot.findViewById(R.id.rl_foot);

		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		// The hint stays hidden until addData reaches the last page.
		tvDefaultMention.setText("仅显示6个月内访客记录");
		tvDefaultMention.setVisibility(View.GONE);
		btnDefaultMention.setVisibility(View.GONE);
		initPopupWindow();
	}

	private void setUpListView() {
		foot = getLayoutInflater().inflate(R.layout.recruit_fragment_new_foot,
				null);
		// The footer holds rl_foot, which addData shows only on the last page.
		lv.addFooterView(foot);
		lv.setLayoutManager(new LinearLayoutManager(this));
		lv.useDefaultLoadMore();
		lv.setAutoLoadMore(true);

		// With auto load-more on, reaching the end calls getData with the current pageIndex.
		lv.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				getData();
			}
		});

		dataAdapter = new DataAdapter(this, R.layout.dz_person_item);
		lv.setAdapter(dataAdapter);
	}

	@Override
	public void onBackPressed() {
		// Back closes the popup first; only a second press leaves the screen.
		if (popupWindow.isShowing()) {
			dismissPopup();
		} else {
			super.onBackPressed();
		}
	}

	private void getData() {
		// `map` is the request parameter map inherited from BaseActivity; both keys are
		// overwritten on each call, and the page is sent as a string.
		map.put("page_id", "" + pageIndex);
		map.put("job_id", job_id);
		// The reply arrives on `handler` as a GuestResp.
		CommonController.getInstance().post("http://api.example/FastRecruit/getGuestbyJob",
				map, this, pageIndex, handler, GuestResp.class);
	}

	private void addData(GuestResp bean) {
		if (list == null) {
			list = new ArrayList<GuestInfolist>();
		}
		if (allList == null) {
			allList = new ArrayList<GuestInfolist>();
		}
		// Only the first reporting page sets the count, so later replies cannot change it.
		if (totalPage == 0 && bean.pageInfo.num != 0) {
			totalPage = bean.pageInfo.pageCount;
		}
		list.clear();
		list = bean.list;
		// While totalPage is still 0, the page is neither appended nor shown.
		if (totalPage > 0) {
			// With totalPage 3, page 1 allows more loading and sets pageIndex to 2, and page 2
			// sets it to 3. Page 3 then takes the else branch, which stops load-more and shows the
			// footer and hint.
			if (pageIndex < totalPage) {// 还没到最后一页的时候
				lv.loadMoreFinish(false, true);
				tvDefaultMention.setVisibility(View.GONE);
				rl_foot.setVisibility(View.GONE);
				pageIndex++;
			} else if (pageIndex >= totalPage) {
				lv.loadMoreFinish(false, false);
				tvDefaultMention.setVisibility(View.VISIBLE);
				rl_foot.setVisibility(View.VISIBLE);
			}

			// allList gathers every loaded page, and the adapter gets the whole list each time.
			allList.addAll(list);

			dataAdapter.setData(allList);
		}
	}

	@Override
	protected void onResume() {
		// Rebinds the visible rows when the screen returns, for example from the detail screen.
		if (dataAdapter != null) {
			dataAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/**
	 * Binds each visitor entry to a dz_person_item row, with at most three labels in each label
	 * strip.
	 */
	class DataAdapter extends BaseAdapter<GuestInfolist> {
		LayoutInflater inflater;
		int resourceId;

		public DataAdapter(Context context, int resourceId) {
			super(context, resourceId);
			this.resourceId = resourceId;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		protected void onBindData(BaseHolder holder, final GuestInfolist bean,
				int position) {
			CircleImageView ivUserHead = (CircleImageView) holder
					.getView(R.id.ivUserHeadIcon);
			TextView tvName = (TextView) holder.getView(R.id.tvName);
			ImageView ivGender = (ImageView) holder.getView(R.id.ivGender);
			TextView tvTime = (TextView) holder.getView(R.id.tvTime);
			TextView tvAddress = (TextView) holder.getView(R.id.tvAddress);
			TextView tvEducation = (TextView) holder.getView(R.id.tvEducation);
			TextView tvExperience = (TextView) holder
					.getView(R.id.tvExperience);
			TextView tvExpectHint = (TextView) holder
					.getView(R.id.tvExpectHint);
			TextView tvWorkedHint = (TextView) holder
					.getView(R.id.tvWorkedHint);
			LinearLayout ll_expect_label = (LinearLayout) holder
					.getView(R.id.ll_expect_label);
			LinearLayout ll_worked_label = (LinearLayout) holder
					.getView(R.id.ll_worked_label);
			// A row with no user_id counts as a loading placeholder: its content is hidden, a
			// loading area is shown, and the next page is requested.
			if (bean.user_id != null) {
				holder.getView(R.id.llShowContent).setVisibility(View.VISIBLE);
				holder.getView(R.id.llBottomloading)
						.setVisibility(View.GONE);
			} else {
				getData();
				holder.getView(R.id.llShowContent).setVisibility(View.GONE);
				holder.getView(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
			}
			imageLoader.displayImage(bean.logo, ivUserHead, options);
			if (bean != null) {
				tvName.setText(bean.true_name);
				tvTime.setText(bean.guest_time);
				tvAddress.setText(bean.city_title);
				tvEducation.setText(bean.highest_degree);
				tvExperience.setText(bean.work_experience_max);

				// One to three expected positions are shown as they are; longer lists are cut to
				// the first three.
				if (bean.expected_job_position != null
						&& bean.expected_job_position.size() > 0) {
					if (bean.expected_job_position.size() <= 3) {
						refreshLabel(bean.expected_job_position
								, ll_expect_label);
					}else {
						ArrayList<PositionInfo> tempList = new ArrayList<>();
						tempList.add(bean.expected_job_position.get(0));
						tempList.add(bean.expected_job_position.get(1));
						tempList.add(bean.expected_job_position.get(2));
						refreshLabel(tempList
								, ll_expect_label);
					}
					tvExpectHint.setVisibility(View.GONE);
				}else {
					// Clears labels left from the recycled row's earlier binding and shows the
					// hint instead.
					ll_expect_label.removeAllViews();
					tvExpectHint.setVisibility(View.VISIBLE);
				}
				if (bean.work_job_position != null
						&& bean.work_job_position.size() > 0) {
					if (bean.work_job_position.size() <= 3) {
						refreshLabel(bean.work_job_position
								, ll_worked_label);
					}else {
						ArrayList<PositionInfo> tempList = new ArrayList<>();
						tempList.add(bean.work_job_position.get(0));
						tempList.add(bean.work_job_position.get(1));
						tempList.add(bean.work_job_position.get(2));
						refreshLabel(tempList
								, ll_worked_label);
					}
					tvWorkedHint.setVisibility(View.GONE);
				}else {
					// Same reset as for expected positions, so a recycled row shows no stale
					// worked labels.
					ll_worked_label.removeAllViews();
					tvWorkedHint.setVisibility(View.VISIBLE);
				}
				// Only the exact value "男" gets the male icon; empty, null or any other value gets
				// the female icon.
				if (!TextUtils.isEmpty(bean.gender)
						&& TextUtils.equals(bean.gender, "男")) {
					ivGender.setImageResource(R.drawable.friendinfo_male);
				} else {
					ivGender.setImageResource(R.drawable.friendinfo_female);
				}
			}
			// The row's x and y position travels with the name, avatar, user id and job id.
			holder.getRootView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					float x = v.getX();
					float y = v.getY();
					Intent intent = new Intent(DzVisitantActivity.this,
							DzPersonInfoActivity.class);
					intent.putExtra("imgUrl", bean.logo);
					intent.putExtra("px", x);
					intent.putExtra("py", y);
					intent.putExtra("name", bean.true_name);
					intent.putExtra("userId", bean.user_id);
					intent.putExtra("jobId", job_id);
					startActivity(intent);
				}
			});
		}

		/**
		 * Builds one horizontal row of position labels that fits the screen width and replaces the
		 * target layout's contents with it. An empty list leaves only the empty wrapper.
		 */
		private void refreshLabel(ArrayList<PositionInfo> label_list,
				LinearLayout linearLayout) {
			LinearLayout ll = (LinearLayout) inflater.inflate(
					R.layout.jobd_content_layout, null);
			ll.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			int parentViewWidth = 0;
			if (label_list.size() > 0) {
				LinearLayout mLinearLayout = new LinearLayout(DzVisitantActivity.this);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.rightMargin = Common.dip2px(DzVisitantActivity.this, 1);
				layoutParams.leftMargin = Common.dip2px(DzVisitantActivity.this, 1);
				layoutParams.topMargin = Common.dip2px(DzVisitantActivity.this, 0);
				mLinearLayout.setLayoutParams(layoutParams);
				// Width used starts at 2dp for the wrapper's margins. The space allowed is the
				// screen width minus 44dp.
				parentViewWidth = Common.dip2px(DzVisitantActivity.this, 2);
				int contentViewWidth = mWidth
						- Common.dip2px(DzVisitantActivity.this, 44);
				// The loop stops once the used width reaches the limit or the labels run out.
				for (int i = 0; parentViewWidth < contentViewWidth
						&& i < label_list.size(); i++) {
					LinearLayout ll_Item = (LinearLayout) inflater.inflate(
							R.layout.position_text, null);
					LabelViewPosition _labelView = (LabelViewPosition) ll_Item
							.findViewById(R.id.ItemText);
					_labelView.setLeftText(label_list.get(i).position);
					// Only a highlight of exactly "1" gets the highlighted background.
					if (TextUtils.equals(label_list.get(i).highlight, "1")) {
						_labelView.setLeftTextBg(true);
					}else {
						_labelView.setLeftTextBg(false);
					}
					ll_Item.setTag(i);
					ll_Item.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					ll_Item.requestLayout();
					// Measuring with UNSPECIFIED gives the label's natural width before it is laid
					// out.
					ll_Item.measure(
							View.MeasureSpec.makeMeasureSpec(0,
									View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0,
									View.MeasureSpec.UNSPECIFIED));
					parentViewWidth += ll_Item.getMeasuredWidth();
					// 放不下的标签不再添加
					if (parentViewWidth + Common.dip2px(DzVisitantActivity.this, 1) > contentViewWidth) {
						break;
					}
					mLinearLayout.addView(ll_Item);
				}
				ll.addView(mLinearLayout);
			}
			// Old rows are removed without a separate layout request; the addView call that
			// follows triggers the layout.
			linearLayout.removeAllViewsInLayout();
			linearLayout.addView(ll);
		}
	}

	/**
	 * Inflates pop_main once as a full-screen, non-focusable popup and caches its views in fields
	 * for later filling.
	 */
	private void initPopupWindow() {
		popView = getLayoutInflater().inflate(R.layout.pop_main, null);
		popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		// A translucent black backdrop covers the screen behind the popup content.
		ColorDrawable drawable = new ColorDrawable(0xBB000000);
		popupWindow.setBackgroundDrawable(drawable);
		RelativeLayout rlHead = (RelativeLayout) popView
				.findViewById(R.id.rlHead);
		llRoot = (LinearLayout) popView.findViewById(R.id.llRoot);
		tvSelectLifePic = (TextView) popView.findViewById(R.id.tvSelectLifePic);
		llEducationRoot = (LinearLayout) popView
				.findViewById(R.id.llEducationRoot);
		tvEducationHint = (TextView) popView.findViewById(R.id.tvEducationHint);
		llWorkExperienceRoot = (LinearLayout) popView
				.findViewById(R.id.llWorkExperienceRoot);
		tvWorkHint = (TextView) popView.findViewById(R.id.tvWorkHint);
		tvName = (TextView) popView.findViewById(R.id.tvName);
		tvAge = (TextView) popView.findViewById(R.id.tvAge);
		tvLocation = (TextView) popView.findViewById(R.id.tvLocation);
		tvExperience = (TextView) popView.findViewById(R.id.tvExperience);
		tvInfo = (TextView) popView.findViewById(R.id.tvInfo);
		tv_selfIntroduce = (TextView) popView.findViewById(R.id.tv_selfIntroduce);
		ll_label = (LinearLayout) popView.findViewById(R.id.ll_label);
		tvIntent = (TextView) popView.findViewById(R.id.tvIntent);
		tvPosition = (TextView) popView.findViewById(R.id.tvPosition);
		tvOther = (TextView) popView.findViewById(R.id.tvOther);
		tvSalary = (TextView) popView.findViewById(R.id.tvSalary);
		tvSubmitChat = (TextView) popView.findViewById(R.id.tvSubmitChat);
		ivPhoto = (CircleImageView) popView.findViewById(R.id.ivPhoto);
		ivHeadBg = (ImageView) popView.findViewById(R.id.ivHeadBg);
		// Tapping the head area closes the popup.
		rlHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
			}
		});
		ScrollView sv = (ScrollView) popView.findViewById(R.id.sv);
		// Returning false lets the ScrollView still scroll normally; the listener only watches
		// releases.
		sv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (v.getScrollY() < lastY && v.getScrollY() < height) {
						dismissPopup();
					}
					lastY = v.getScrollY();
					break;
				default:
					break;
				}
				return false;
			}
		});

		ivHeadBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	private void showPopup() {
		// Resetting lastY makes the swipe check start fresh each time the popup is shown.
		lastY = 0;
		popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
		popupWindow.setOutsideTouchable(false);
	}

	private void dismissPopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Success 1 opens chat with the server's greeting, or "" when list is null. Success 2 opens
	 * chat carrying the error text. Any other value only shows the error as a toast. Chat user ids
	 * get the "dy" prefix.
	 */
	private Handler handlerCheck = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CheckChatResp resp = (CheckChatResp) msg.obj;
			if (resp.success == 1) {
				Intent intent = new Intent(DzVisitantActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dy" + curItem.user_id);
				intent.putExtra("nickName", curItem.true_name);
				intent.putExtra("extra_say_hello",
						resp.list == null ? "" : resp.list.hello_msg);
				intent.putExtra("error", "");
				startActivity(intent);
				dismissPopup();
			} else if (resp.success == 2) {
				Intent intent = new Intent(DzVisitantActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dy" + curItem.user_id);
				intent.putExtra("nickName", curItem.true_name);
				intent.putExtra("error", resp.error);
				startActivity(intent);
				dismissPopup();
			} else {
				MentionUtil.showToast(DzVisitantActivity.this, resp.error);
			}
		}
	};
	/**
	 * A page with rows goes to addData. An empty page or a failure swaps the list for the empty
	 * layout only when pageIndex is still 1, so rows already loaded stay visible. A failure always
	 * stops load-more, but an empty later page does not.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			GuestResp bean = (GuestResp) msg.obj;
			if (bean.success == 1) {
				if (bean.list != null && bean.list.size() > 0) {
					lv.setVisibility(View.VISIBLE);
					rlDefault.setVisibility(View.GONE);
					addData(bean);
				} else {
					if (pageIndex == 1) {
						lv.loadMoreFinish(true, false);
						lv.setVisibility(View.GONE);
						rlDefault.setVisibility(View.VISIBLE);
					}
				}
			} else {
				lv.loadMoreFinish(true, false);
				if (pageIndex == 1) {
					lv.setVisibility(View.GONE);
					rlDefault.setVisibility(View.VISIBLE);
				}
			}
		};
	};

}
