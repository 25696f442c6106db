/*
 * Shows a résumé preview screen. On every resume it posts a request through CommonController, and
 * the reply arrives on the handler field. That handler stores the reply in result and calls
 * initWorkEducationData, which fills the header, the expectation texts, the education rows, the
 * work-experience labels and rows, and the photo grid. The click listeners set in init read the
 * same result field, so most of them do nothing until a successful reply has arrived. A touch
 * listener on the scroll view fades the top bar in as the content scrolls, and a worker thread
 * builds a blurred copy of the avatar that blurHanler then shows as the header background.
 */
package dy.job;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.activity.OldSelfEvaluationActivity;
import dy.activity.WorkStateActivity;
import dy.bean.AdimageListItem;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.WorkList;
import dy.controller.CommonController;
import dy.mvvm.util.EventUtil;
import dy.util.Common;
import dy.util.FastBlurUtil;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.StatusBarUtils;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历预览界面
 */
public class JobPerviewResumeActivity extends BaseActivity implements OnClickListener {
	/**
	 * Avatar image options, which fall back to default_resume_logo while loading, for an empty URI
	 * or on failure. Both option sets are built in onCreate, so they must exist before the first
	 * reply is displayed.
	 */
	private DisplayImageOptions options;
	/**
	 * Life-photo image options used by showView, which fall back to default_bg_400 in the same
	 * three cases.
	 */
	private DisplayImageOptions options2;
	/**
	 * The last reply from the preview request. It stays null until the first reply arrives and is
	 * replaced on every resume. The click listeners, onClick and getIntentionStatus all read it.
	 */
	private MyResumePreviewInfoResp result;
	/**
	 * The top-bar title. The scroll handling sets it again on every touch and poll step.
	 */
	private String topTitle = "简历预览";
	private ImageView ivBack, ivBackSv;
	private TextView tvTop;
	// 头像
	private CircleImageView ivPhoto;
	private TextView tvSelectLifePic;
	private ImageView ivBg;
	private RelativeLayout rl_top_below;
	private RelativeLayout rlRootTop;
	private TextView tvName, tvAge, tvLocation, tvExperience, tv_selfIntroduce, tvEducationHint, tvWorkHint;
	private TextView tvInfo, tvOther, tvPosition, tvIntent, tvSalary;

	private ScrollView sv;
	private LinearLayout ll_label;
	/**
	 * Written by the worker thread in initWorkEducationData and read on the main thread by
	 * blurHanler after that thread sends its message.
	 */
	private Bitmap blurBitmap2;
	// 教育经历
	private LinearLayout llEducationRoot;
	// 工作经历
	private LinearLayout llWorkExperienceRoot;
	private LinearLayout llRoot;
	/**
	 * Screen width in pixels, set in onCreate. refresh uses it to decide where label rows wrap,
	 * and showView uses it to size the photo cells.
	 */
	private int mWidth;
	private View view_fill_work;

	/**
	 * Created on the main thread, so the reply is handled there. A reply counts as usable only
	 * when success is 1 and list is non-null; otherwise a network-error toast is shown and the old
	 * views stay as they were.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			result = (MyResumePreviewInfoResp) (msg.obj);

			if (result.success == 1 && result.list != null)
			{
				try
				{
					// Any exception while filling the views is caught and printed, so the parts
					// filled before it stay on screen and the activity keeps running.
					initWorkEducationData(result);
				}

				catch (Exception e)
				{
					e.printStackTrace();
				}
			} else
			{
				MentionUtil.showToast(JobPerviewResumeActivity.this, "网络错误，请稍后重试");
			}

		}
	};

	@Override
	public void init() {
		ivPhoto = (CircleImageView) findViewById(R.id.ivPhoto);
		tvName = (TextView) findViewById(R.id.tvName);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvAge = (TextView) findViewById(R.id.tvAge);
		tvInfo = (TextView) findViewById(R.id.tvInfo);
		tvIntent = (TextView) findViewById(R.id.tvIntent);
		tvPosition = (TextView) findViewById(R.id.tvPosition);
		tvOther = (TextView) findViewById(R.id.tvOther);
		tvSalary = (TextView) findViewById(R.id.tvSalary);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvExperience = (TextView) findViewById(R.id.tvExperience);
		tv_selfIntroduce = (TextView) findViewById(R.id.tv_selfIntroduce);
		tvEducationHint = (TextView) findViewById(R.id.tvEducationHint);
		tvWorkHint = (TextView) findViewById(R.id.tvWorkHint);
		sv = (ScrollView) findViewById(R.id.sv);
		rlRootTop = (RelativeLayout) findViewById(R.id.rlRootTop);
		rl_top_below = (RelativeLayout) findViewById(R.id.rl_top_below);
		// Both bars start fully transparent and only appear as the user scrolls. The alpha calls
		// are guarded by a version check.
		if (VERSION.SDK_INT > VERSION_CODES.HONEYCOMB)
		{
			rlRootTop.setAlpha(0);
			rl_top_below.setAlpha(0);
		}

		// Keeps the bar alpha in step with the scroll position, both while the finger moves and,
		// through the polling handler below, after it lifts and the content keeps gliding.
		sv.setOnTouchListener(new OnTouchListener() {
			// lastY is the scroll position seen at the previous poll, touchEventId is the message
			// code used for polls, and i counts the polls done since the last ACTION_UP.
			private int lastY = 0;
			private int touchEventId = 0;
			private int i = 0;

			// The scroll distance at which alpha reaches 1. For example, at a density of 2 this is
			// 284 px, so a scrollY of 142 px gives an alpha of 0.5.
			int height = Common.dip2px(JobPerviewResumeActivity.this, 142);
			// Polls the scroll position every 5 ms after the finger lifts. Polling stops when both
			// the previous and the current position are 0. Otherwise it re-posts until i reaches
			// 100, which gives at most 100 re-posts per lift.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId)
					{
						if (lastY == scroller.getScrollY() && lastY == 0)
						{
							rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
							tvTop.setText(topTitle);
							// Both branches compute alpha the same way. They differ only in
							// whether another poll is scheduled.
							float al = (float) scroller.getScrollY() / height;
							if (VERSION.SDK_INT > VERSION_CODES.HONEYCOMB)
							{
								rlRootTop.setAlpha(al);
								rl_top_below.setAlpha(al);
								tvTop.setAlpha(al);
							}

						} else
						{
							rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
							tvTop.setText(topTitle);
							float al = (float) scroller.getScrollY() / height;
							if (VERSION.SDK_INT > VERSION_CODES.HONEYCOMB)
							{
								rlRootTop.setAlpha(al);
								rl_top_below.setAlpha(al);
								tvTop.setAlpha(al);
							}
							if (i++ < 100)
							{
								handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
							}

							// Saved after scheduling, so the next poll compares against this
							// position.
							lastY = scroller.getScrollY();
						}

					}
				}
			};

			@Override
			public boolean onTouch(View scrollView, MotionEvent event) {
				// Returns false, so the ScrollView still receives every event and scrolls
				// normally. This listener only watches.
				switch (event.getAction())
				{
					case MotionEvent.ACTION_MOVE: {
						rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
						tvTop.setText(topTitle);
						if (VERSION.SDK_INT > VERSION_CODES.HONEYCOMB)
						{
							float al = (float) scrollView.getScrollY() / height;
							if (VERSION.SDK_INT > VERSION_CODES.HONEYCOMB)
							{
								rlRootTop.setAlpha(al);
								rl_top_below.setAlpha(al);
								tvTop.setAlpha(al);
							}
						}

						break;
					}
					case MotionEvent.ACTION_UP: {

						rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
						float al = (float) scrollView.getScrollY() / height;
						tvTop.setText(topTitle);
						if (VERSION.SDK_INT > VERSION_CODES.HONEYCOMB)
						{
							rlRootTop.setAlpha(al);
							rl_top_below.setAlpha(al);
							tvTop.setAlpha(al);
						}
						// Gives each finger lift a fresh budget of 100 polls before the first poll
						// is posted.
						i = 0;
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);
						break;
					}
					default:
						break;
				}
				return false;
			}
		});

		tvTop.setText(topTitle);
		view_fill_work = findViewById(R.id.view_fill_work);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ivBackSv = (ImageView) findViewById(R.id.ivBackSv);
		ivBackSv.setVisibility(View.VISIBLE);
		ivBackSv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ivBg = (ImageView) findViewById(R.id.ivBg);
		llEducationRoot = (LinearLayout) findViewById(R.id.llEducationRoot);
		llWorkExperienceRoot = (LinearLayout) findViewById(R.id.llWorkExperienceRoot);
		ll_label = (LinearLayout) findViewById(R.id.ll_label);
		llRoot = (LinearLayout) findViewById(R.id.llRoot);
		tvSelectLifePic = (TextView) findViewById(R.id.tvSelectLifePic);

		// This and the following listeners check for a usable result, so taps made before the
		// first successful reply are ignored. This one needs only result.list.
		findViewById(R.id.rlEditBaseInfo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (result != null && result.list != null)
					openActivity(InputPersonalInfoActivity.class);
			}
		});

		findViewById(R.id.rlExpectInfo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the résumé info object itself to the expectation editor.
				if (result != null && result.list != null)
				{
					Bundle b = new Bundle();
					b.putSerializable("resumeInfo", result.list.resumeInfo);
					openActivity(PersonalIntensionActivity.class, b);
				}

			}
		});

		findViewById(R.id.llWorkExperience).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list screens get a "from" tag and the résumé id, so they need resumeInfo,
				// not just list.
				if (result != null && result.list != null && result.list.resumeInfo != null)
				{
					Bundle b = new Bundle();
					b.putString("from", "previewresumeactivity");
					b.putString("resumeid", result.list.resumeInfo.resume_id);
					openActivity(ExperienceListActivity.class, b);
				}

			}
		});

		findViewById(R.id.llEducation).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (result != null && result.list != null && result.list.resumeInfo != null)
				{
					Bundle b = new Bundle();
					b.putString("from", "previewresumeactivity");
					b.putString("resumeid", result.list.resumeInfo.resume_id);
					openActivity(EducationListActivity.class, b);
				}

			}
		});
		findViewById(R.id.llProject).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (result != null && result.list != null && result.list.resumeInfo != null)
				{
					Bundle b = new Bundle();
					b.putString("from", "previewresumeactivity");
					b.putString("resumeid", result.list.resumeInfo.resume_id);
					openActivity(ProjectListActivity.class, b);
				}

			}
		});
		findViewById(R.id.llPersonInfo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (result != null && result.list != null && result.list.resumeInfo != null)
				{
					Bundle b = new Bundle();
					b.putString("from", "previewresumeactivity");
					b.putString("resumeid", result.list.resumeInfo.resume_id);
					openActivity(PersonInfoListActivity.class, b);
				}

			}
		});

		// Opens the photo upload screen without checking result, so it works even before any reply
		// has arrived.
		findViewById(R.id.llLifePic).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(ResumeUploadPicActivity.class);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWidth = Utility.getScreenWidth(JobPerviewResumeActivity.this);
		SharedPreferenceUtil.putInfoBoolean(this, "is_job_my_need_refresh", true);// 通知我的界面刷新
		// Both builders cache images in memory and on disc.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_resume_logo)
				.showImageForEmptyUri(R.drawable.default_resume_logo).showImageOnFail(R.drawable.default_resume_logo)
				.cacheInMemory(true).cacheOnDisc(true).build();
		options2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_bg_400)
				.showImageForEmptyUri(R.drawable.default_bg_400).showImageOnFail(R.drawable.default_bg_400)
				.cacheInMemory(true).cacheOnDisc(true).build();

	}

	@Override
	public void iniStatusBar() {
		// Lets content draw behind a transparent status bar, which the header background image
		// needs.
		StatusBarUtils.setRootViewFitsSystemWindows(this, false);
		// 设置状态栏透明
		StatusBarUtils.setTranslucentStatus(this);
		StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
	}

	/**
	 * The request is sent again on every resume, so edits made in the child screens appear when
	 * the user comes back. The reply is delivered to the handler field.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		CommonController.getInstance().post("http://api.example/User/getResumePreviewInfoV3", map,
				JobPerviewResumeActivity.this, handler, MyResumePreviewInfoResp.class);
	}

	/**
	 * Fills the whole screen in this order: photos, header fields, education, work labels, work
	 * rows. It reads both the result field and its parameter; the handler passes the object it has
	 * just stored in result. A non-null but empty photoList shows an empty llRoot instead of the
	 * prompt.
	 */
	private void initWorkEducationData(final MyResumePreviewInfoResp applyResumeInfoResp) {
		if (result.list.resumeInfo != null && result.list.resumeInfo.photoList != null)
		{
			llRoot.setVisibility(View.VISIBLE);
			showView(result.list.resumeInfo);
			tvSelectLifePic.setVisibility(View.GONE);
		} else
		{
			tvSelectLifePic.setVisibility(View.VISIBLE);
			llRoot.setVisibility(View.GONE);
		}

		if (applyResumeInfoResp.list.resumeInfo != null)
		{
			// Everything that reads resumeInfo sits inside this check, so a reply without it
			// leaves the header from the previous load.
			VisitorManager.getInstance().sendVisitorData(applyResumeInfoResp.list.resumeInfo.user_id);
			imageLoader.displayImage(applyResumeInfoResp.list.resumeInfo.logo_1, ivPhoto, options);
			// Fetching and blurring the avatar happen off the main thread. Only the finished
			// bitmap is handed back through blurHanler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					blurBitmap2 = FastBlurUtil.GetUrlBitmap(applyResumeInfoResp.list.resumeInfo.logo_1, 2);
					blurHanler.sendEmptyMessage(0);
				}

			}).start();
			tvName.setText(applyResumeInfoResp.list.resumeInfo.full_name);
			// Builds display strings by concatenation; for example an age of 25 shows as "25岁".
			tvAge.setText(applyResumeInfoResp.list.resumeInfo.age + "岁");
			tvLocation.setText(applyResumeInfoResp.list.resumeInfo.present_city);
			tvExperience.setText(applyResumeInfoResp.list.resumeInfo.work_experience_max + "年工作经验");
			tv_selfIntroduce.setText(applyResumeInfoResp.list.resumeInfo.profile);
			((TextView) findViewById(R.id.tv_self)).setText(applyResumeInfoResp.list.resumeInfo.profile);
			((TextView) findViewById(R.id.state_info)).setText(applyResumeInfoResp.list.resumeInfo.intention_word);
			// Overwrites the plain text set above: a non-empty profile is wrapped in curly quotes,
			// and an empty one is blanked.
			if (!TextUtils.isEmpty(applyResumeInfoResp.list.resumeInfo.profile))
			{
				tv_selfIntroduce.setText("“" + applyResumeInfoResp.list.resumeInfo.profile + "”");
			} else
			{
				tv_selfIntroduce.setText("");
			}

			tvInfo.setText(applyResumeInfoResp.list.resumeInfo.baseInfo);
			tvIntent.setText(applyResumeInfoResp.list.resumeInfo.expected_city);
			tvPosition.setText(applyResumeInfoResp.list.resumeInfo.expected_job_position);
			((TextView) findViewById(R.id.industry))
					.setText(applyResumeInfoResp.list.resumeInfo.expected_job_industry_title);
			tvOther.setText(applyResumeInfoResp.list.resumeInfo.expected_job_welfare_tags);
			// For example, a min of 3000 and a max of 5000 show as "3000~5000元/月".
			tvSalary.setText(applyResumeInfoResp.list.resumeInfo.expected_treatment_min + "~"
					+ applyResumeInfoResp.list.resumeInfo.expected_treatment_max + "元/月");
		}
		// Cleared first because every resume reloads the data. Without this, rows from earlier
		// loads would pile up.
		llEducationRoot.removeAllViews();
		if (applyResumeInfoResp.list.educationList != null && applyResumeInfoResp.list.educationList.size() > 0)
		{
			llEducationRoot.setVisibility(View.VISIBLE);
			tvEducationHint.setVisibility(View.GONE);
			for (int i = 0; i < applyResumeInfoResp.list.educationList.size(); i++)
			{
				// Each education entry gets its own inflated row, and its detail text is always
				// shown, even when empty.
				RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.preview_resume_edu_item,
						null);
				TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
				TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
				TextView tvDetail = (TextView) rl.findViewById(R.id.tvDetail);
				TextView tvTime = (TextView) rl.findViewById(com.hjq.shape.R.id.time);
				TextView major = (TextView) rl.findViewById(R.id.major);
				tvTime.setText(applyResumeInfoResp.list.educationList.get(i).start_time + "-"
						+ applyResumeInfoResp.list.educationList.get(i).end_time);
				tvTitle.setText(applyResumeInfoResp.list.educationList.get(i).school_name);
				tvSubTitle.setText(applyResumeInfoResp.list.educationList.get(i).title);
				major.setText(applyResumeInfoResp.list.educationList.get(i).school_major);
				tvDetail.setText(applyResumeInfoResp.list.educationList.get(i).content);
				tvDetail.setVisibility(View.VISIBLE);
				llEducationRoot.addView(rl);
			}
		} else
		{
			llEducationRoot.setVisibility(View.GONE);
			tvEducationHint.setVisibility(View.VISIBLE);
		}

		// A missing work_experience_tags list is treated as empty, so refresh clears the old labels.
		refresh(applyResumeInfoResp.list.work_experience_tags != null
				? applyResumeInfoResp.list.work_experience_tags : new ArrayList<WorkList>());

		// Cleared for the same reason as the education list.
		llWorkExperienceRoot.removeAllViews();
		// Three outcomes: work rows when workList has entries; a placeholder view when there are
		// no rows but there are work-experience labels; otherwise the "no work experience" hint.
		if (applyResumeInfoResp.list.workList != null && applyResumeInfoResp.list.workList.size() > 0)
		{
			llWorkExperienceRoot.setVisibility(View.VISIBLE);
			tvWorkHint.setVisibility(View.GONE);
			view_fill_work.setVisibility(View.GONE);
			for (int i = 0; i < applyResumeInfoResp.list.workList.size(); i++)
			{
				RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
				TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
				TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
				TextView tvDetail = (TextView) rl.findViewById(R.id.tvDetail);
				TextView tvTime = (TextView) rl.findViewById(com.hjq.shape.R.id.time);
				TextView outDetail = (TextView) rl.findViewById(R.id.out_detail);
				tvTitle.setText(applyResumeInfoResp.list.workList.get(i).company_name);
				outDetail.setText(applyResumeInfoResp.list.workList.get(i).leaving_reason);
				// The time field uses "-" and the subtitle uses "~", with the same start and end
				// values.
				tvTime.setText(applyResumeInfoResp.list.workList.get(i).start_time + "-"
						+ applyResumeInfoResp.list.workList.get(i).end_time);
				tvSubTitle.setText(applyResumeInfoResp.list.workList.get(i).start_time + "~"
						+ applyResumeInfoResp.list.workList.get(i).end_time);
				// An entry with empty content hides its detail line, so no blank gap is left.
				if (!TextUtils.isEmpty(applyResumeInfoResp.list.workList.get(i).content))
				{
					tvDetail.setText(applyResumeInfoResp.list.workList.get(i).content);
					tvDetail.setVisibility(View.VISIBLE);
				} else
				{
					tvDetail.setVisibility(View.GONE);
				}

				llWorkExperienceRoot.addView(rl);
			}
		} else if (applyResumeInfoResp.list.work_experience_tags != null
				&& applyResumeInfoResp.list.work_experience_tags.size() > 0)
		{
			llWorkExperienceRoot.setVisibility(View.GONE);
			tvWorkHint.setVisibility(View.GONE);
			view_fill_work.setVisibility(View.VISIBLE);
		} else
		{
			llWorkExperienceRoot.setVisibility(View.GONE);
			tvWorkHint.setVisibility(View.VISIBLE);
			view_fill_work.setVisibility(View.GONE);
		}

	}

	/**
	 * Lays the labels out as wrapped rows, each row a horizontal LinearLayout. The limit is mWidth
	 * minus 24dp, and each row's running total starts at 2dp. Each label is measured unconstrained
	 * and its width added; if the total plus 1dp passes the limit, the label moves to the next
	 * row. The exception is when the row is still empty: then it takes the row alone. For example,
	 * at mWidth 1080 and density 3 the limit is 1008 and the total starts at 6. Widths of 400, 400
	 * and 300 give 406, 806 and 1106, so the third label starts row two.
	 */
	private void refresh(List<WorkList> list) {
		LinearLayout top = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
		LinearLayout.LayoutParams paramTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		top.setLayoutParams(paramTop);
		for (int j = 0; j < list.size(); j++)
		{
			LinearLayout topich = new LinearLayout(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			int right = 1;
			param.rightMargin = Common.dip2px(this, right);
			param.leftMargin = Common.dip2px(this, 1);
			param.topMargin = Common.dip2px(this, 0);
			topich.setLayoutParams(param);
			int total = Common.dip2px(this, 2);
			// Also stops when j reaches the list size. The outer j++ then pushes j past the end
			// and ends the outer loop.
			while (total < (mWidth - Common.dip2px(this, 24)) && j < list.size())
			{
				LinearLayout topItem = (LinearLayout) getLayoutInflater().inflate(
						R.layout.jobdirection_text, null);
				LabelViewJob title1 = (LabelViewJob) topItem.findViewById(R.id.ItemText);
				title1.setLeftText(list.get(j).title);

				topItem.setTag(j);
				topItem.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				topItem.requestLayout();
				// Measured with unspecified specs so getMeasuredWidth gives the label's natural
				// width before it is attached.
				topItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				total += (topItem.getMeasuredWidth());
				if ((total + Common.dip2px(this, right)) > (mWidth - Common.dip2px(this, 24)))
				{
					// 行已满：该标签放到下一行；单个标签比整行还宽时独占一行
					if (topich.getChildCount() == 0)
					{
						topich.addView(topItem);
					} else
					{
						// Steps j back so the outer loop's j++ returns to this same label for the
						// next row.
						j = j - 1;
					}
					break;
				}
				// Advances before adding, so on a normal exit j already points at the next label.
				j++;
				topich.addView(topItem);
			}

			top.addView(topich);
		}

		// Replaces the previous label block, so each call shows only the current list.
		ll_label.removeAllViewsInLayout();
		ll_label.addView(top);

	}

	/**
	 * Lays the life photos out as a grid three cells wide. Each cell is (mWidth - 62dp) / 3 pixels
	 * square with 5dp side margins; at mWidth 1080 and density 3 that is (1080 - 186) / 3 = 298
	 * px. A short last row is padded with invisible views of the same size, so the cells keep
	 * their spacing.
	 */
	private void showView(final PreviewResumeInfo result) {
		llRoot.removeAllViews();
		for (int k = 0; k < result.photoList.size(); k++)
		{
			// Starts a new row at indexes 0, 3, 6 and so on. Each image is added to the most
			// recently created row.
			if ((k) % 3 == 0)
			{
				LinearLayout llT = new LinearLayout(this);
				llT.setOrientation(LinearLayout.HORIZONTAL);
				llT.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				llRoot.addView(llT);
			}

			ImageView in = new ImageView(this);

			int width = (mWidth - Utility.dip2px(this, 62)) / 3;
			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width, width);
			l.rightMargin = Utility.dip2px(this, 5);
			l.leftMargin = Utility.dip2px(this, 5);
			l.topMargin = Utility.dip2px(this, 10);
			in.setScaleType(ScaleType.CENTER_CROP);
			in.setLayoutParams(l);
			imageLoader.displayImage(result.photoList.get(k).content, in, options2);
			// Copies the index so each cell's listener opens the viewer at its own photo.
			final int finalK = k;
			in.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent;
					intent = new Intent(JobPerviewResumeActivity.this, JobDetailBigPhotoActivity.class);
					// Rebuilds the full URL list on each tap, so the viewer can page through every
					// photo starting from the tapped one.
					ArrayList<AdimageListItem> pList = new ArrayList<AdimageListItem>();
					for (int j = 0; j < result.photoList.size(); j++)
					{
						AdimageListItem item = new AdimageListItem();
						item.ad_image = result.photoList.get(j).content;
						pList.add(item);
					}

					intent.putExtra("topiclist_photos", pList);
					intent.putExtra("topiclist_photo_position", finalK);
					startActivity(intent);
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);

				}
			});
			((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(in);
			// Runs only after the last photo. A remainder of 1 needs two fillers and a remainder
			// of 2 needs one; for example, 4 photos leave one image in the last row, so two
			// fillers are added.
			if (result.photoList.size() == k + 1)
			{
				if ((result.photoList.size() % 3) == 1)
				{
					TextView tv = new TextView(this);
					tv.setLayoutParams(l);
					tv.setTag("more");
					tv.setVisibility(View.INVISIBLE);
					TextView tv2 = new TextView(this);
					tv2.setLayoutParams(l);
					tv2.setTag("more");
					tv2.setVisibility(View.INVISIBLE);
					((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv);
					((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv2);
				}

				if ((result.photoList.size() % 3) == 2)
				{
					TextView tv = new TextView(this);
					tv.setLayoutParams(l);
					tv.setTag("more");
					tv.setVisibility(View.INVISIBLE);
					((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv);
				}

			}

		}

	}

	/**
	 * Created on the main thread, so the bitmap is set on the UI thread. The message content is
	 * ignored; the message only signals that blurBitmap2 is ready.
	 */
	private Handler blurHanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ivBg.setScaleType(ScaleType.CENTER_CROP);
			ivBg.setImageBitmap(blurBitmap2);
		};
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_job_perviewresume);
	}

	/**
	 * Handles taps on rl_self and rl_state when this activity is their listener. The
	 * self-evaluation editor gets the text now in tv_self, and the work-state screen gets the
	 * current intention text together with a request code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.rl_self: {
				Bundle b1 = new Bundle();
				b1.putString("self", ((TextView) findViewById(R.id.tv_self)).getText().toString());
				openActivity(OldSelfEvaluationActivity.class, b1);
				break;
			}
			case R.id.rl_state: {
				Bundle b1 = new Bundle();
				b1.putString("currentState", getIntentionStatus());
				openActivity(WorkStateActivity.class, b1, REQUEST_WORK_STATE);
				break;
			}
			default:
				break;
		}

	}

	/**
	 * Returns "" until a reply with resumeInfo has arrived, so the work-state bundle never carries
	 * null.
	 */
	private String getIntentionStatus() {
		if (result != null && result.list != null && result.list.resumeInfo != null)
			return result.list.resumeInfo.intention_word;
		return "";
	}

	/**
	 * Request code passed when opening the work-state screen from onClick.
	 */
	private static final int REQUEST_WORK_STATE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Posted before super.onDestroy. It tells the user the résumé can be edited again later
		// under 【我的】-【简历】.
		EventUtil.postReplyMessageEvent("完善简历信息是找工作必不可少的第一步，想要再次修改简历，可前往【我的】-【简历】");
		super.onDestroy();
	}
}
