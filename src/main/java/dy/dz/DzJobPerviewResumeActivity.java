/*
 * Shows one user's resume preview fetched from the server and fades in the page header as the
 * content scrolls. onCreate posts the user_id taken from the intent, and handler receives the
 * parsed response and passes it to initWorkEducationData. That method fills the profile fields,
 * builds the photo grid through showView and the tag rows through refresh, and fills the education
 * and work lists, hiding each section that has no data. A worker thread downloads a blurred copy
 * of the avatar and hands it to blurHanler for the banner, while onResume loads the viewer's
 * rights quota into a top bar.
 */
package dy.dz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AdimageListItem;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.WorkList;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.JobDetailBigPhotoActivity;
import dy.job.VisitorManager;
import dy.mvvm.company.vip.VipActivity;
import dy.mvvm.data.UserRightsResp;
import dy.util.Common;
import dy.util.FastBlurUtil;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 简历预览
 */
public class DzJobPerviewResumeActivity extends BaseActivity {
	/**
	 * Title shown in tvTop; init sets it and every scroll update sets it again.
	 */
	private String topTitle = "简历详情";
	private TextView tvExperience;
	private LinearLayout llRoot;
	/**
	 * Screen width in pixels, read once in onCreate; refresh uses it to decide when a tag row is
	 * full, and showView uses it to size three photos per row.
	 */
	private int mWidth;
	private ImageView ivBg;
	private LinearLayout llEducationRoot;
	private LinearLayout llWorkExperienceRoot;
	/**
	 * Avatar options; both option sets show the same default drawable while loading, for an empty
	 * URI and on failure, and cache in memory and on disc.
	 */
	private DisplayImageOptions options;
	/**
	 * Options for the life photos in the grid, with a larger default drawable.
	 */
	private DisplayImageOptions options2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWidth = Utility.getScreenWidth(this);
		// 刷新简历
		SharedPreferenceUtil.putInfoBoolean(this, "is_job_my_need_refresh",
				true);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_resume_logo)
				.showImageForEmptyUri(R.drawable.default_resume_logo)
				.showImageOnFail(R.drawable.default_resume_logo)
				.cacheInMemory(true).cacheOnDisc(true).build();
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_bg_400)
				.showImageForEmptyUri(R.drawable.default_bg_400)
				.showImageOnFail(R.drawable.default_bg_400)
				.cacheInMemory(true).cacheOnDisc(true).build();

		// The user_id request parameter comes from the "userId" extra, and the response is
		// delivered to handler as a MyResumePreviewInfoResp in msg.obj.
		String userId = getIntent().getStringExtra("userId");
		map.put("user_id", userId);
		CommonController.getInstance().post("http://php.example/User/getResumePreviewInfoV3",
				map, this, handler, MyResumePreviewInfoResp.class);
	}

	/**
	 * Keeps the response in the result field and fills the page only when success is 1 and list is
	 * non-null; any exception while filling is printed instead of propagating, so sections filled
	 * before the failure stay on screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			result = (MyResumePreviewInfoResp) msg.obj;
			if (result.success == 1 && result.list != null) {
				try {
					initWorkEducationData(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				MentionUtil.showToast(DzJobPerviewResumeActivity.this, "网络错误，请稍后重试");
			}
		};
	};
	// 模糊处理
	private Handler blurHanler = new Handler() {
		// blurBitmap2 is written by the download thread before it sends this message, so the
		// bitmap is in place by the time the handler reads it.
		@Override
		public void handleMessage(Message msg) {
			ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ivBg.setImageBitmap(blurBitmap2);
		}
	};
	/**
	 * Shared between the download thread that writes it and blurHanler, which shows it in ivBg.
	 */
	private Bitmap blurBitmap2;
	private TextView tvLocation;
	private TextView tvTop;
	private LinearLayout ll_label;
	private TextView tv_selfIntroduce;
	private TextView tv_selfIntroduce_text;
	private ImageView ivBackSv;
	private RelativeLayout rlRootTop;
	private View view_fill_work;
	private TextView tvEducationHint;
	private TextView tvWorkHint;
	private ScrollView sv;
	private RelativeLayout rl_top_below;
	private TextView tvOther;
	private TextView tvSelectLifePic;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_dz_job_perviewresume);
	}

	@Override
	public void init() {
		ivPhoto = (CircleImageView) findViewById(R.id.ivPhoto);
		ivBg = (ImageView) findViewById(R.id.ivBg);
		ivBackSv = (ImageView) findViewById(R.id.ivBackSv);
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
		tv_selfIntroduce_text = (TextView) findViewById(R.id.tv_selfIntroduce_text);
		tvEducationHint = (TextView) findViewById(R.id.tvEducationHint);
		tvWorkHint = (TextView) findViewById(R.id.tvWorkHint);
		
		rlRootTop = (RelativeLayout) findViewById(R.id.rlRootTop);
		rl_top_below =(RelativeLayout) findViewById(R.id.rl_top_below);
		// The header and the bar below it start fully transparent; alpha is only changed above
		// Honeycomb, so older devices keep them opaque throughout.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			rlRootTop.setAlpha(0f);
			rl_top_below.setAlpha(0f);
		}
		tvTop.setText(topTitle);
		view_fill_work = findViewById(R.id.view_fill_work);
		
		sv = (ScrollView) findViewById(R.id.sv);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Fades the header with the scroll position: alpha is scrollY divided by 142 dp in pixels,
		// so with a height of 426 px a scroll of 213 px gives alpha 0.5 and a scroll of 0 hides
		// the header.
		sv.setOnTouchListener(new View.OnTouchListener() {
			
			// lastY is the scroll position seen on the previous poll, touchEventId is the message
			// code (always 0), and i counts poll rounds since the last finger lift.
			private int lastY = 0;
			private int touchEventId = 0;
			private int i = 0;
			private int height = Common.dip2px(DzJobPerviewResumeActivity.this, 142);
			
			// Polls the ScrollView every 5 ms after the finger lifts so the fade follows a fling;
			// polling stops when the previous and current positions are both 0, or once i reaches
			// 100.
			Handler handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroolY = (View) msg.obj;
					if (msg.what== touchEventId) {
						// Only a view that is at the top now and was at the top on the previous
						// poll ends the polling; a view resting at any other position keeps
						// polling until the round limit.
						if(lastY==scroolY.getScrollY()&&lastY==0){
							//释放停止
							rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
							tvTop.setText(topTitle);
							float alpha = (float) scroolY.getScrollY()/height;
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
								rlRootTop.setAlpha(alpha);
								rl_top_below.setAlpha(alpha);
								tvTop.setAlpha(alpha);
							}
						}else{
							//移动惯性下
							rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
							tvTop.setText(topTitle);
							float alpha = (float) scroolY.getScrollY()/height;
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
								rlRootTop.setAlpha(alpha);
								rl_top_below.setAlpha(alpha);
								tvTop.setAlpha(alpha);
							}
							
							// i is reset on ACTION_UP, so each lift allows at most 100 follow-up
							// polls, which at 5 ms apart is at least half a second.
							if (i++ < 100) {
								handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroolY),5);
							}
							lastY = scroolY.getScrollY();
						}
					}
				}
				
			};
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// The finger lifted, but the ScrollView can keep moving, so the alpha is applied
				// now and polling starts to follow the rest of the motion.
				case MotionEvent.ACTION_UP:
					rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
					float alpha =  (float) v.getScrollY()/height;
					tvTop.setText(topTitle);
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
						rlRootTop.setAlpha(alpha);
						rl_top_below.setAlpha(alpha);
						tvTop.setAlpha(alpha);
					}
					i=0;
					//开启
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v),5);
					break;
				// While dragging, the alpha tracks the current scroll position directly, with no
				// polling.
				case MotionEvent.ACTION_MOVE:
					rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
					tvTop.setText(topTitle);
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
						alpha =  (float) v.getScrollY()/height;
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
							rlRootTop.setAlpha(alpha);
							rl_top_below.setAlpha(alpha);
							tvTop.setAlpha(alpha);
						}
					}
					break;
				}
				// Returning false leaves the event to the ScrollView, so it still scrolls
				// normally.
				return false;
			}
		});
		
		ivBackSv = (ImageView) findViewById(R.id.ivBackSv);
		ivBackSv.setVisibility(View.VISIBLE);
		ivBackSv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		llEducationRoot = (LinearLayout) findViewById(R.id.llEducationRoot);
		llWorkExperienceRoot = (LinearLayout) findViewById(R.id.llWorkExperienceRoot);
		ll_label = (LinearLayout) findViewById(R.id.ll_label);
		llRoot = (LinearLayout) findViewById(R.id.llRoot);
		tvSelectLifePic = (TextView) findViewById(R.id.tvSelectLifePic);
	}

	/**
	 * The photo, self-introduction, education and work sections each consist of a head, body,
	 * middle, info and foot view, and all five are hidden together when that section has no data.
	 */
	private void initWorkEducationData(final MyResumePreviewInfoResp result) {
		// The photo grid is built only for a non-empty photoList; otherwise the whole life-photo
		// section is hidden.
		if (result.list.resumeInfo != null && result.list.resumeInfo.photoList != null
				&& result.list.resumeInfo.photoList.size() > 0) {
			llRoot.setVisibility(View.VISIBLE);
			showView(result.list.resumeInfo);
			tvSelectLifePic.setVisibility(View.GONE);
		} else {
			// 隐藏掉
			findViewById(R.id.viewLifePicHead).setVisibility(View.GONE);
			findViewById(R.id.llLifePic).setVisibility(View.GONE);
			findViewById(R.id.viewLifePicMid).setVisibility(View.GONE);
			findViewById(R.id.rlLifePicInfo).setVisibility(View.GONE);
			findViewById(R.id.viewLifePicFoot).setVisibility(View.GONE);
		}

		if (result.list.resumeInfo != null) {
			VisitorManager.getInstance().sendVisitorData(result.list.resumeInfo.user_id);

			imageLoader.displayImage(result.list.resumeInfo.logo_1, ivPhoto,
					options);

			// The blurred bitmap is fetched off the main thread because it needs a network
			// download; the result goes to blurHanler, which updates the view on the thread that
			// created it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					blurBitmap2 = FastBlurUtil.GetUrlBitmap(
							result.list.resumeInfo.logo_1, 2);
					blurHanler.sendEmptyMessage(0);
				}
			}).start();

			tvName.setText(result.list.resumeInfo.full_name);
			// For example an age of 25 is shown as "25岁".
			tvAge.setText(result.list.resumeInfo.age + "岁");
			tvLocation.setText(result.list.resumeInfo.present_city);
			tvExperience.setText(result.list.resumeInfo.work_experience_max + "年工作经验");

			tv_selfIntroduce.setText(result.list.resumeInfo.profile);
			// tv_selfIntroduce gets the raw profile and tv_selfIntroduce_text a quoted copy; an
			// empty or null profile hides the self-introduction section instead.
			if (!TextUtils.isEmpty(result.list.resumeInfo.profile)) {
				tv_selfIntroduce_text.setText("“"+result.list.resumeInfo.profile+"”");
			}else{
				// 隐藏掉
				findViewById(R.id.viewSelfIntrHead).setVisibility(View.GONE);
				findViewById(R.id.rl_self_introduce).setVisibility(View.GONE);
				findViewById(R.id.viewSelfIntrMid).setVisibility(View.GONE);
				findViewById(R.id.rlSelfIntrInfo).setVisibility(View.GONE);
				findViewById(R.id.viewSelfIntrFoot).setVisibility(View.GONE);
			}
			tvInfo.setText(result.list.resumeInfo.baseInfo);

			tvIntent.setText(result.list.resumeInfo.expected_job_address);
			tvPosition.setText(result.list.resumeInfo.expected_job_position);
			tvOther.setText(result.list.resumeInfo.expected_job_welfare_tags);
			// For example a minimum of 3000 and a maximum of 5000 are shown as "￥3000~5000".
			tvSalary.setText("￥"
					+ result.list.resumeInfo.expected_treatment_min
					+ "~"
					+ result.list.resumeInfo.expected_treatment_max);
		}

		// Clearing first keeps a repeated response from adding a second copy of each row.
		llEducationRoot.removeAllViews();
		if (result.list.educationList == null || result.list.educationList.size() <= 0) {
			// 隐藏掉
			findViewById(R.id.viewEducationHead).setVisibility(View.GONE);
			findViewById(R.id.llEducation).setVisibility(View.GONE);
			findViewById(R.id.viewEducationMid).setVisibility(View.GONE);
			findViewById(R.id.rlEducationInfo).setVisibility(View.GONE);
			findViewById(R.id.viewEducationFoot).setVisibility(View.GONE);
		} else {
			llEducationRoot.setVisibility(View.VISIBLE);
			tvEducationHint.setVisibility(View.GONE);
			for (int i = 0; i < result.list.educationList.size(); i++) {
				RelativeLayout rl = (RelativeLayout) getLayoutInflater()
						.inflate(R.layout.perview_resume_item, null);
				TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
				TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
				TextView tvDetail = (TextView) rl.findViewById(R.id.tvDetail);
				// Each education row reads "school(title)" with "start~end" below it; the detail
				// line is not used for education.
				tvTitle.setText(result.list.educationList.get(i).school_name
						+ "(" + result.list.educationList.get(i).title + ")");
				tvSubTitle.setText(result.list.educationList.get(i).start_time
						+ "~" + result.list.educationList.get(i).end_time);
				tvDetail.setVisibility(View.GONE);
				llEducationRoot.addView(rl);
			}
		}
		
		// Tags are drawn whenever the list is non-null, even when workList is empty.
		if (result.list.work_experience_tags != null) {
			refresh(result.list.work_experience_tags);
		}

		llWorkExperienceRoot.removeAllViews();
		// Three cases: with no work entries and no tags the section is hidden; with tags only, the
		// row list is hidden and view_fill_work shows beside the tags; with work entries, one row
		// is added per entry.
		if (result.list.workList == null || result.list.workList.size() <= 0) {
			if (result.list.work_experience_tags == null || result.list.work_experience_tags.size() <= 0) {
				// 隐藏掉
				findViewById(R.id.viewWorkExperienceHead).setVisibility(View.GONE);
				findViewById(R.id.llWorkExperience).setVisibility(View.GONE);
				findViewById(R.id.viewWorkExperienceMid).setVisibility(View.GONE);
				findViewById(R.id.rlWorkExperienceInfo).setVisibility(View.GONE);
				findViewById(R.id.viewWorkExperienceFoot).setVisibility(View.GONE);
			}else{
				//显示填充
				llWorkExperienceRoot.setVisibility(View.GONE);
				tvWorkHint.setVisibility(View.GONE);
				view_fill_work.setVisibility(View.VISIBLE);
			}
		} else {
			llWorkExperienceRoot.setVisibility(View.VISIBLE);
			tvWorkHint.setVisibility(View.GONE);
			view_fill_work.setVisibility(View.GONE);
			for (int i = 0; i < result.list.workList.size(); i++) {
				RelativeLayout rl = (RelativeLayout) getLayoutInflater()
						.inflate(R.layout.perview_resume_item, null);
				TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
				TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);

				TextView tvDetail = (TextView) rl.findViewById(R.id.tvDetail);
				tvTitle.setText(result.list.workList.get(i).company_name);
				// For example a start_time of "2019" and an in_company_date of "2 years" give
				// "2019(2 years)".
				tvSubTitle.setText(result.list.workList.get(i).start_time
						+ "("
						+ result.list.workList.get(i).in_company_date + ")");
				// The detail line appears only for entries with non-empty content, so short
				// entries take less height.
				if (!TextUtils.isEmpty(result.list.workList.get(i).content)) {
					tvDetail.setText(result.list.workList.get(i).content);
					tvDetail.setVisibility(View.VISIBLE);
				} else {
					tvDetail.setVisibility(View.GONE);
				}
				llWorkExperienceRoot.addView(rl);
			}
		}
	}

	/**
	 * Packs the tag labels into horizontal rows inside a new container that replaces the contents
	 * of ll_label. Each row starts with a used width of 2 dp, and labels are measured without
	 * constraints and added while the running width plus 1 dp stays within the screen width minus
	 * 24 dp.
	 */
	private void refresh(List<WorkList> items) {
		LinearLayout getlay = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);				
		getlay.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout getwrap;
		LinearLayout layout ;
		int currentSize = 0;

		for (int i = 0; i < items.size(); i++) {
			getwrap = new LinearLayout(DzJobPerviewResumeActivity.this);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = Common.dip2px(DzJobPerviewResumeActivity.this, 1);
			lp.leftMargin = Common.dip2px(DzJobPerviewResumeActivity.this, 1);
			lp.topMargin = Common.dip2px(DzJobPerviewResumeActivity.this, 0);
			getwrap.setLayoutParams(lp);
			currentSize = Common.dip2px(this, 2);
			
			// 一行放不下时换行
			while (currentSize < (mWidth - Common.dip2px(this, 24)) && i < items.size()) {
				layout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
				LabelViewJob atextlabel = (LabelViewJob)layout.findViewById(R.id.ItemText);
				atextlabel.setLeftText(items.get(i).title);
				layout.setTag(i);
				layout.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.requestLayout();
				layout.measure(
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED));
				// Example with a 1000 px budget, 2 dp as 6 px and 1 dp as 3 px, for labels 400,
				// 400 and 300 px wide: 406 and 806 both fit, 1106 overflows, so the third label
				// starts a second row.
				currentSize += layout.getMeasuredWidth();
				// If this label would overflow a row that already holds labels, step i back so that
				// the outer loop's i++ lands on the same item and it starts the next row. A label too
				// wide for an empty row takes that row alone.
				if ((currentSize + Common.dip2px(this, 1)) > (mWidth - Common.dip2px(this, 24))) {
					if (getwrap.getChildCount() > 0) {
						--i;
					} else {
						getwrap.addView(layout);
					}
					break;
				}
				++i;
				getwrap.addView(layout);
			}
			getlay.addView(getwrap);
		}
		// The old container is removed before the new one is added, so calling refresh again
		// replaces the tags instead of stacking them.
		ll_label.removeAllViewsInLayout();
		ll_label.addView(getlay);
	}
	
	private TextView tvName;
	private TextView tvAge;
	private TextView tvInfo;
	private TextView tvIntent;
	private TextView tvPosition;
	private TextView tvSalary;
	private CircleImageView ivPhoto;
	private ImageView ivBack;
	private MyResumePreviewInfoResp result;

	/**
	 * Lays the photos out in rows of three: a new horizontal row is added to llRoot whenever the
	 * index is a multiple of 3, and each photo is appended to the last row.
	 */
	private void showView(PreviewResumeInfo result) {
		llRoot.removeAllViews();

		for (int i = 0; i < result.photoList.size(); i++) {
			if (i % 3 == 0) {
				LinearLayout view = new LinearLayout(this);
				view.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(param);
				llRoot.addView(view);
			}
			ImageView imageView = new ImageView(this);

			// Square side is a third of the screen width minus 62 dp; on a 1080 px screen where 62
			// dp is 186 px, each photo is 298 px wide, plus 5 dp on each side and 10 dp above.
			int width = (mWidth - Utility.dip2px(this, 62)) / 3;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					width, width);
			param.rightMargin = Utility.dip2px(this, 5);
			param.leftMargin = Utility.dip2px(this, 5);
			param.topMargin = Utility.dip2px(this, 10);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(param);

			imageLoader.displayImage(result.photoList.get(i).content,
					imageView, options2);

			// Opening a photo passes every photo URL, in grid order, to JobDetailBigPhotoActivity,
			// together with the index of the photo that was tapped.
			final int position = i;
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DzJobPerviewResumeActivity.this,
							JobDetailBigPhotoActivity.class);
					ArrayList<AdimageListItem> topiclist_photo = new ArrayList<AdimageListItem>();
					for (int i = 0; i < result.photoList.size(); i++) {
						AdimageListItem item = new AdimageListItem();
						item.ad_image = result.photoList.get(i).content;
						topiclist_photo.add(item);
					}
					intent.putExtra("topiclist_photos", topiclist_photo);
					intent.putExtra("topiclist_photo_position", position);
					startActivity(intent);
					overridePendingTransition(R.anim.fade_in,
							R.anim.fade_out_for_circle);
				}
			});

			((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1))
					.addView(imageView);

			// 最后一行用不可见的占位补齐三列
			if (result.photoList.size() == i + 1) {
				// With 4 photos the remainder is 1, so the last row gets two placeholders; with 5
				// it gets one; with 6 it gets none. The placeholders reuse param, so they take the
				// same width and margins as a photo.
				int value = result.photoList.size() % 3;

				if (value == 1) {
					TextView et = new TextView(this);
					et.setLayoutParams(param);
					et.setTag("more");
					et.setVisibility(View.INVISIBLE);

					TextView et2 = new TextView(this);
					et2.setLayoutParams(param);
					et2.setTag("more");
					et2.setVisibility(View.INVISIBLE);

					((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(et);
					((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(et2);
				}

				if (value == 2) {
					TextView et = new TextView(this);
					et.setLayoutParams(param);
					et.setTag("more");
					et.setVisibility(View.INVISIBLE);
					((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(et);
				}

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the quota text is fetched again each time the page returns to
		// the foreground.
		loadRightsLimit();
	}

	/**
	 * 初始化可用权益
	 */
	private void loadRightsLimit() {
		// Posts an empty parameter map; on code 1, the third entry's limit fills the first
		// placeholder and the fourth entry's limit fills the second, each with "个" replaced by
		// "人". Tapping the bar opens VipActivity.
		CommonController.getInstance().postNoProgressDialogFix("http://restapi.example/member/userRightsList", new LinkedHashMap<>(), UserRightsResp.class,(obj) ->{
			UserRightsResp resp = (UserRightsResp) obj;
			if (resp.code == 1) {
				String contactValue = resp.getData().get(2).getParsedUseLimit().replace("个", "人");
				String activeValue = resp.getData().get(3).getParsedUseLimit().replace("个", "人");

				TextView tv_top = findViewById(R.id.tv_top);
				tv_top.setText(String.format("可使用权益额度：每日主动查看%s，每日主动沟通%s", contactValue, activeValue));
				tv_top.setOnClickListener(v -> {
					ActivityUtils.startActivity(VipActivity.class);
				});

			}
		});
	}
}
