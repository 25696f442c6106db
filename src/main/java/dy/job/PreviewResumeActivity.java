/*
 * Shows a read-only preview of the user's resume and links each section to its edit screen.
 * onResume posts a request on every return to this screen, and the handler receives the parsed
 * response on the main thread, storing it in result and filling the views through
 * initWorkEducationData and showView. The click listeners set up in init read that same result
 * field, so most of them do nothing until a successful response has arrived. Leaving by the back
 * key, the back arrow or the finish button always sets result code 21 before finishing.
 */
package dy.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.ResumePhotoListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.util.List;

public class PreviewResumeActivity extends BaseActivity {
	private TextView tvSelectLifePic,tvUserName, tvUserAge, tvExpectInfo,
	 tvBaseInfo, tvTop, tvUserWeight, tvUserHeight, tvAword, tv_self_introduce;
	private LinearLayout llWorkExperienceRoot, llEducationRoot;
	private ImageView ivInterviewerPhoto, ivBack, ivSex;
	private String resumeId;
	/**
	 * Last response from the server; null until the first reply, and replaced on each refresh.
	 */
	private MyResumePreviewInfoResp result;
	/**
	 * Image options for the profile photo; options2 is used for the life photos, so each falls
	 * back to its own default drawable.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions options2;
	private ScrollView sv;
	private LinearLayout llRoot;
	/**
	 * Created as a field, so it is bound to the main thread's looper and handleMessage can touch
	 * views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			result = (MyResumePreviewInfoResp) msg.obj;
			// Only a success flag of 1 with a non-null list counts as loaded; any other reply
			// hides the whole scroll view and shows an error toast.
			if (result.success == 1 && result.list != null) {
				try {
					// A failure while filling the views is printed and swallowed, so the scroll
					// view still appears, with whatever fields were set before the exception.
					initWorkEducationData(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
				sv.setVisibility(View.VISIBLE);
			} else {
				sv.setVisibility(View.GONE);
				MentionUtil.showToast(PreviewResumeActivity.this, "网络错误，请稍后重试");
			}
		}
	};

	/**
	 * Fills the header, photo grid, self-introduction and the education and work lists from one
	 * response; the rebuilt lists use padding i and h, both 10dp converted to pixels.
	 */
	private void initWorkEducationData(MyResumePreviewInfoResp result2) {
		int h = Utility.dip2px(this, 10);
		Utility.dip2px(this, 10);
		int i = Utility.dip2px(this, 10);
		// The grid is shown whenever photoList is non-null, even when it is empty; only a null
		// list brings back the prompt to pick life photos.
		if(result.list.resumeInfo!=null && result.list.resumeInfo.photoList!=null){
			llRoot.setVisibility(View.VISIBLE);
			showView(result.list.resumeInfo);
			tvSelectLifePic.setVisibility(View.GONE);
		}else{
			tvSelectLifePic.setVisibility(View.VISIBLE);
			llRoot.setVisibility(View.GONE);
		}
		
		tvAword.setText(result2.list.resumeInfo.aword);
		tvBaseInfo.setText(result2.list.resumeInfo.baseInfo);
		tvUserName.setText(result2.list.resumeInfo.full_name);
		tvUserAge.setText(result2.list.resumeInfo.age);
		tvExpectInfo.setText(result2.list.resumeInfo.expectedInfo);
		if(!TextUtils.isEmpty(result2.list.resumeInfo.profile)){
			tv_self_introduce.setText(result2.list.resumeInfo.profile);
			tv_self_introduce.setTextColor(getResources().getColor(R.color.input_value_font_color));
		}else{
			tv_self_introduce.setText("请添加简单的自我介绍");
			tv_self_introduce.setTextColor(getResources().getColor(R.color.input_tips_font_color));
		}
		imageLoader.displayImage(result2.list.resumeInfo.logo_1,
				ivInterviewerPhoto, options);

		// Height arrives as centimetres in a string and is shown in metres: "170" becomes 1.7, and
		// an empty value shows "0.0".
		float userHeight = 0;
		if (!TextUtils.isEmpty(result2.list.resumeInfo.height)) {
			userHeight = Float.parseFloat(result2.list.resumeInfo.height) / 100;
		}
		tvUserHeight.setText("" + userHeight);
		tvUserWeight.setText(result2.list.resumeInfo.weight);
		// Only an exact match on this gender value picks the female icon; any other value,
		// including null, shows the male icon.
		if ("女".equals(result2.list.resumeInfo.gender)) {
			ivSex.setImageDrawable(getResources().getDrawable(
					R.drawable.female));

		} else {
			ivSex.setImageDrawable(getResources().getDrawable(R.drawable.male));
		}
		// Name and gender are saved to shared preferences on each successful load so other screens
		// can read them.
		SharedPreferenceUtil.putInfoString(this, "user_gender",
				result2.list.resumeInfo.gender);
		SharedPreferenceUtil.putInfoString(this, "user_name",
				result2.list.resumeInfo.full_name);
		// Cleared first because onResume reloads each time, and the rows would otherwise pile up.
		llEducationRoot.removeAllViews();
		if (result2.list.educationList != null
				&& result2.list.educationList.size() > 0) {

			// Each entry adds two rows: school with title, then start time with duration; the
			// first has top padding and the second bottom padding, so each pair reads as one
			// block.
			for (int j = 0; j < result2.list.educationList.size(); j++) {
				TextView linearLayout = new TextView(this);
				linearLayout
						.setText(result2.list.educationList.get(j).school_name
								+ "(" + result2.list.educationList.get(j).title
								+ ")");
				linearLayout.setPadding(i, i, h, 0);
				linearLayout.setTextColor(getResources().getColor(
						R.color.input_value_font_color));
				linearLayout.setTextSize(16);
				llEducationRoot.addView(linearLayout);

				TextView linearLayout2 = new TextView(this);
				linearLayout2
						.setText(result2.list.educationList.get(j).start_time
								+ "("
								+ result2.list.educationList.get(j).in_school_date
								+ ")");
				linearLayout2.setPadding(i, 0, 0, i);
				linearLayout2.setTextColor(getResources().getColor(
						R.color.input_value_font_color));
				linearLayout2.setTextSize(16);
				llEducationRoot.addView(linearLayout2);
			}
		} else {
			// With no entries, a single grey prompt row is shown instead; its vertical padding is
			// 10 raw pixels, not dp.
			TextView linearLayoutZZ = new TextView(this);
			linearLayoutZZ.setText("添加教育经历");
			linearLayoutZZ.setTextColor(getResources().getColor(
					R.color.input_tips_font_color));
			linearLayoutZZ.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			linearLayoutZZ.setPadding(i, 10, 0, 10);
			llEducationRoot.addView(linearLayoutZZ);
		}

		// Same two-rows-per-entry scheme as education, with company name and time at the company.
		llWorkExperienceRoot.removeAllViews();
		if (result2.list.workList != null && result2.list.workList.size() > 0) {
			for (int j = 0; j < result2.list.workList.size(); j++) {
				TextView linearLayout = new TextView(this);
				linearLayout
						.setText(result2.list.workList.get(j).company_name
								+ "(" + result2.list.workList.get(j).title
								+ ")");
				linearLayout.setPadding(i, i, h, 0);
				linearLayout.setTextColor(getResources().getColor(
						R.color.input_value_font_color));
				linearLayout.setTextSize(16);
				llWorkExperienceRoot.addView(linearLayout);

				TextView linearLayout2 = new TextView(this);
				linearLayout2
						.setText(result2.list.workList.get(j).start_time
								+ "("
								+ result2.list.workList.get(j).in_company_date
								+ ")");
				linearLayout2.setPadding(i, 0, 0, i);
				linearLayout2.setTextColor(getResources().getColor(
						R.color.input_value_font_color));
				linearLayout2.setTextSize(16);
				llWorkExperienceRoot.addView(linearLayout2);
			}
		} else {
			TextView linearLayoutZZ = new TextView(this);
			linearLayoutZZ.setText("请添加工作经历");
			linearLayoutZZ.setTextColor(getResources().getColor(
					R.color.input_tips_font_color));
			linearLayoutZZ.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			linearLayoutZZ.setPadding(i, 10, 0, 10);
			llWorkExperienceRoot.addView(linearLayoutZZ);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both option sets cache in memory and on disk and show their placeholder while loading,
		// on an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_resume_logo)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.default_resume_logo)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.default_resume_logo)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true).build();
		options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_bg_400)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.default_bg_400)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.default_bg_400)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true).build();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Posted in onResume rather than onCreate so that coming back from any edit screen reloads
		// the preview; the reply is delivered to handler as a MyResumePreviewInfoResp.
		CommonController.getInstance().post(
				"http://api.example/User/getResumePreviewInfoV3",
				map, PreviewResumeActivity.this, handler,
				MyResumePreviewInfoResp.class);

	}

	@Override
	public void init() {
		llEducationRoot = (LinearLayout) findViewById(R.id.llEducationRoot);
		llWorkExperienceRoot = (LinearLayout) findViewById(R.id.llWorkExperienceRoot);
		llRoot = (LinearLayout)findViewById(R.id.llRoot);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvUserAge = (TextView) findViewById(R.id.tvUserAge);
		tvUserHeight = (TextView) findViewById(R.id.tvUserHeight);
		tvUserWeight = (TextView) findViewById(R.id.tvUserWeight);
		tvAword = (TextView) findViewById(R.id.tvAword);
		tvExpectInfo = (TextView) findViewById(R.id.tvExpectInfo);
		tv_self_introduce = (TextView) findViewById(R.id.tv_self_introduce);
		tvBaseInfo = (TextView) findViewById(R.id.tvBaseInfo);
		tvSelectLifePic = (TextView)findViewById(R.id.tvSelectLifePic);
		ivSex = (ImageView) findViewById(R.id.ivSex);
		sv = (ScrollView) findViewById(R.id.sv);
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("简历详情");

		ivInterviewerPhoto = (ImageView) findViewById(R.id.ivInterviewerPhoto);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Result code 21 is returned on every exit path, including the finish button and
				// the back key.
				setResult(21);
				finish();
			}
		});
		findViewById(R.id.rlBaseInfo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Ignored until a response has loaded, so the edit screen is never opened
						// without data.
						if (result != null && result.list != null) {
							PreviewResumeActivity.this
									.openActivity(InputPersonalInfoActivity.class);
						}
					}
				});
		findViewById(R.id.llWorkExperience).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Needs resumeInfo as well, because its resume_id is passed to the list
						// screen along with the "from" marker.
						if (result != null && result.list != null
								&& result.list.resumeInfo != null) {
							Bundle bundle = new Bundle();
							bundle.putString("from", "previewresumeactivity");
							bundle.putString("resumeid",
									result.list.resumeInfo.resume_id);
							PreviewResumeActivity.this.openActivity(
									ExperienceListActivity.class, bundle);
						}
					}
				});

		findViewById(R.id.llEducation).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (result != null && result.list != null
								&& result.list.resumeInfo != null) {
							Bundle bundle = new Bundle();
							bundle.putString("from", "previewresumeactivity");
							bundle.putString("resumeid",
									result.list.resumeInfo.resume_id);
							PreviewResumeActivity.this.openActivity(
									EducationListActivity.class, bundle);
						}
					}
				});
		// Unlike the other sections, this opens the upload screen even before any data has loaded.
		findViewById(R.id.llLifePic).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PreviewResumeActivity.this
				.openActivity(ResumeUploadPicActivity.class);
			}
		});
		findViewById(R.id.rlExpectInfo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Passes the whole resumeInfo object as a Serializable extra; the guard
						// does not check resumeInfo itself, so it may be null.
						if (result != null && result.list != null) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("resumeInfo",
									result.list.resumeInfo);
							PreviewResumeActivity.this.openActivity(
									PersonalIntensionActivity.class, bundle);
						}
					}
				});

		findViewById(R.id.rl_self_introduce).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (result != null && result.list != null
								&& result.list.resumeInfo != null) {
							Bundle bundle = new Bundle();
							bundle.putString("from", "previewresumeactivity");
							bundle.putString("selfIntroduce",
									result.list.resumeInfo.profile);
							PreviewResumeActivity.this.openActivity(
									ChangeSelfActivity.class, bundle);
						}
					}
				});
		// Behaves the same as the back arrow.
		findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setResult(21);
				finish();

			}
		});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.preview_resume_activity);
	}

	/**
	 * Adapter for the resume photo items, inflating the layout passed as resource and loading each
	 * photo with options2; a tap on any item opens the upload screen.
	 */
	class DataAdapterCompany extends ArrayAdapter<ResumePhotoListItem> {
		int resourceId;
		private LayoutInflater inflater;

		public DataAdapterCompany(Context context, int resource,
				List<ResumePhotoListItem> objects) {
			super(context, resource, objects);
			this.resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ResumePhotoListItem data = getItem(position);

			View view;
			// Reuses the recycled row when the list hands one back and inflates a new one only
			// otherwise.
			if (convertView == null) {

				view = inflater.inflate(resourceId, parent, false);

			} else {
				view = convertView;
			}
			ImageView ivPreviewResumeItem = (ImageView) ViewHolder.get(view,
					R.id.ivPreviewResumeItem);
			imageLoader.displayImage(data.content, ivPreviewResumeItem, options2);
			view.setFocusable(false);
			// A new listener is set on each bind, so a recycled row never keeps an old one.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PreviewResumeActivity.this
					.openActivity(ResumeUploadPicActivity.class);
				}
			});
			return view;
		}
	}

	@Override
	public void onBackPressed() {
		// Overrides the default back handling so the caller also receives code 21 here.
		setResult(21);
		finish();
	}
	/**
	 * Lays the photos out as rows of at most four 60dp thumbnails inside llRoot.
	 */
	private void showView(PreviewResumeInfo resumeInfo2) {
			// Clears earlier rows, since this runs again on every reload.
			this.llRoot.removeAllViews();
			// Each photo is appended to the last child of llRoot, which holds because a new row is
			// always added before photo 0, 4, 8 and so on.
			for (int i = 0; i < resumeInfo2.photoList.size(); i++) {
				// start a new row every four photos
				if (i % 4 == 0) {
					LinearLayout ll = new LinearLayout(this);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					llRoot.addView(ll);
					
				}
				ImageView iv = new ImageView(this);
				// Fixed 60dp squares with 5dp margins on left, right and top; the placeholders
				// reuse these same params.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(this, 60), Utility.dip2px(this, 60));
				params.rightMargin = Utility.dip2px(this, 5);
				params.leftMargin = Utility.dip2px(this, 5);
				params.topMargin = Utility.dip2px(this, 5);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setLayoutParams(params);
				// The image loader fetches the photo asynchronously, so the thumbnail shows the
				// default background until it arrives.
				imageLoader.displayImage(resumeInfo2.photoList.get(i).content, iv, options2);
				((LinearLayout)llRoot.getChildAt(llRoot.getChildCount()-1)).addView(iv);
				// pad the last row with invisible placeholders
				if(i+1==resumeInfo2.photoList.size()){
					// With five photos the last row holds one image, so two invisible fillers
					// bring it to three cells; with six, one filler does the same, and three or
					// four photos get none.
					if(resumeInfo2.photoList.size()%4==1){
						TextView text = new TextView(this);
						text.setLayoutParams(params);
						text.setTag("more");
						text.setVisibility(View.INVISIBLE);
						TextView text1 = new TextView(this);
						text1.setLayoutParams(params);
						text1.setTag("more");
						text1.setVisibility(View.INVISIBLE);
						((LinearLayout)llRoot.getChildAt(llRoot.getChildCount()-1)).addView(text);
						((LinearLayout)llRoot.getChildAt(llRoot.getChildCount()-1)).addView(text1);
					}
					// The fillers are INVISIBLE, not GONE, so they keep their space in the row.
					if(resumeInfo2.photoList.size()%4==2){
						TextView text = new TextView(this);
						text.setLayoutParams(params);
						text.setTag("more");
						text.setVisibility(View.INVISIBLE);
						((LinearLayout)llRoot.getChildAt(llRoot.getChildCount()-1)).addView(text);
					}
				}
			}
	}
}
