/*
 * Lets the user add or edit a project-experience entry of a resume: a name plus a start and an end
 * month, prefilled from a serialized item when the intent bundle carries one. Tapping the start or
 * end row opens a full-screen dialog with a year wheel and a month wheel. Confirming the dialog
 * checks the pick against the current month and the other bound, stores it in the year/month
 * fields and shows it as text. The save button re-checks the order, gates repeated taps, fills the
 * inherited request map and posts it. The handler then reads the reply, finishing with result 51
 * on success or toasting the server's error.
 */
package dy.job;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.bean.EducationListItem;
import dy.controller.CommonController;
import dy.dz.CommonIntrduceActivity;
import dy.util.Common;
import dy.util.MentionUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ProjectDetailActivity extends BaseActivity {

	private EditText etProjectName;
	private TextView tvStartTime, tvStopTime, tvTop;
	private ImageView ivBack;
	private BootstrapButton btnAchieve;
	/**
	 * Chosen start and end year and month; 0 means not chosen yet, which the row listeners and the
	 * dialog checks rely on.
	 */
	private int startYear = 0, startMouth = 0, endYear = 0, endMouth = 0;
	/**
	 * Today's year and month, used as the upper limit for any picked date.
	 */
	private int currentYear = 0, currentMonth = 0;
	private Animation aniout;
	/**
	 * False while a save request is in flight, so a second post cannot start until the handler
	 * resets it.
	 */
	private boolean isPostFinish = true;
	/**
	 * Set on each accepted save tap and cleared by a timer 2 seconds later, so taps in that window
	 * are ignored.
	 */
	private boolean isClick = false;

	private String resumeId;
	/**
	 * Non-null only when an existing entry is being edited; it decides the title, the prefilled
	 * values and whether education_id is sent.
	 */
	private EducationListItem educationListItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
		resumeId = getIntent().getStringExtra("resumeid");
		// The resume id goes into the inherited parameter map that the save request later posts.
		map.put("resume_id", resumeId);

	}

	@Override
	public void init() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (null != bundle && bundle.containsKey("educationlistItem")) {
			educationListItem = (EducationListItem) bundle
					.getSerializable("educationlistItem");

		}

		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("项目经历");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Calendar cal = Calendar.getInstance();
		Date time = cal.getTime();
		// Date counts years from 1900 and months from 0, so both are shifted to a calendar year
		// and a 1-based month.
		currentYear = time.getYear() + 1900;
		currentMonth = time.getMonth() + 1;

		btnAchieve = (BootstrapButton) findViewById(R.id.btnAchieve);
		etProjectName = (EditText) findViewById(R.id.etProjectName);
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		tvStopTime = (TextView) findViewById(R.id.tvStopTime);
		if (educationListItem != null) {
			etProjectName.setText(educationListItem.school_name);
			tvStartTime.setText(educationListItem.start_time);
			tvStopTime.setText(educationListItem.end_time);
			tvTop.setText("编辑项目经历");

		} else {
			tvTop.setText("添加项目经历");
		}

		// Stored times are expected as year, the year marker, month, the month marker; for example
		// "2008年5月" gives startYear 2008 and startMouth 5. A value lacking either marker makes
		// substring or parseInt throw.
		if (null != educationListItem
				&& !TextUtils.isEmpty(educationListItem.start_time)) {
			startYear = Integer.parseInt(educationListItem.start_time
					.substring(0, educationListItem.start_time.indexOf("年")));
			startMouth = Integer.parseInt(educationListItem.start_time
					.substring(educationListItem.start_time.indexOf("年") + 1,
							educationListItem.start_time.indexOf("月")));
		}

		if (null != educationListItem
				&& !TextUtils.isEmpty(educationListItem.end_time)) {
			endYear = Integer.parseInt(educationListItem.end_time
					.substring(0, educationListItem.end_time.indexOf("年")));
			endMouth = Integer.parseInt(educationListItem.end_time
					.substring(educationListItem.end_time.indexOf("年") + 1,
							educationListItem.end_time.indexOf("月")));
		}
		findViewById(R.id.rlStartTime).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// With nothing chosen yet, the wheels open on 2008/5 (2008/6 for the end);
						// code 29 marks the start picker and 30 the end picker, and years range
						// from 1989 to this year.
						if (startYear == 0 && startMouth == 0) {
							startYear = 2008;
							startMouth = 5;
						}
						showDialogChooseTime(29, 1989, Calendar.getInstance()
								.get(Calendar.YEAR), startYear, startMouth,
								"项目开始时间");
					}
				});

		findViewById(R.id.rlStopTime).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (endYear == 0 && endMouth == 0) {
					endYear = 2008;
					endMouth = 6;
				}
				showDialogChooseTime(30, 1989, Calendar.getInstance().get(
						Calendar.YEAR), endYear, endMouth, "项目结束时间");
			}
		});

		findViewById(R.id.rlProjectDes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ProjectDetailActivity.this,
								CommonIntrduceActivity.class);
						intent.putExtra("type", "projectDes");
						startActivity(intent);
					}
				});

		btnAchieve.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(tvStartTime.getText().toString().trim())
						|| TextUtils.isEmpty(tvStopTime.getText().toString()
								.trim())) {
					MentionUtil.showToast(ProjectDetailActivity.this, "请选择时间");
					return;
				}

				// Whole years between start and end, minus one when the end month is earlier;
				// start 2010/8 and end 2010/3 gives 0 - 1 = -1 and is rejected, while 2009/8 to
				// 2010/3 gives 0 and passes.
				int date = endYear - startYear;

				int endHour = endMouth;
				int endMin = startMouth;

				if (endHour - endMin < 0) {
					date = date - 1;
				}

				if (date < 0) {
					MentionUtil.showToast(ProjectDetailActivity.this,
							getString(R.string.year_mention));
					return;
				}

				// A new one-shot timer per tap clears isClick after 2 seconds and then cancels
				// itself.
				final Timer clickTimer = new Timer();
				clickTimer.schedule(new TimerTask() {

					@Override
					public void run() {
						isClick = false;
						clickTimer.cancel();
					}
				}, 2000);
				if (isPostFinish && !isClick) {
					isClick = true;
					if (Common.isNetAvailable(ProjectDetailActivity.this)) {
						// isPostFinish is cleared before the name check, so the empty-name path
						// must set it back or saving would stay blocked.
						isPostFinish = false;
						String schoolName = etProjectName.getText().toString()
								.trim();
						if (TextUtils.isEmpty(schoolName)) {
							isPostFinish = true;
							MentionUtil.showToast(ProjectDetailActivity.this,
									getString(R.string.input_school_name));
							return;
						}

						map.put("school_name", schoolName);
						map.put("start_time", tvStartTime.getText().toString());
						map.put("end_time", tvStopTime.getText().toString());

						// Editing adds the existing education_id to the map; the reply comes back
						// through handler as a BaseBean.
						if (educationListItem != null) {
							map.put("education_id",
									educationListItem.education_id);
							CommonController.getInstance().post(
									"http://api.example/User/updateEducationExperience",
									map, ProjectDetailActivity.this, handler,
									BaseBean.class);
						} else {
							CommonController.getInstance().post(
									"http://api.example/User/updateEducationExperience",
									map, ProjectDetailActivity.this, handler,
									BaseBean.class);
						}

					} else {
						MentionUtil.showToast(ProjectDetailActivity.this,
								getString(R.string.erro_info));
					}
				}
			}
		});

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.project_detail_activity);
	}

	/**
	 * Builds and shows the picker dialog; age and sex1 are the year and month the wheels start on,
	 * and categoreyType picks which bound a confirm updates.
	 */
	private void showDialogChooseTime(final int categoreyType,
			final int begin_time, final int end_time, final int age,
			final int sex1, String time) {

		View positionView = getLayoutInflater().inflate(
				R.layout.time_choose_dialog, null);

		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowTimeStyle);

		final ImageView ivClose = (ImageView) positionView
				.findViewById(R.id.ivBack);
		ivClose.setVisibility(View.VISIBLE);
		ivClose.setImageResource(R.drawable.icon_close);
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView tvTop = (TextView) positionView.findViewById(R.id.tvTop);
		tvTop.setText(time);
		tvTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		final TextView tvMin = (TextView) positionView.findViewById(R.id.tvMin);

		final TextView tvMax = (TextView) positionView.findViewById(R.id.tvMax);

		tvTop.setText(time);

		Typeface tf = Common.getTypeFace(this);
		tvMin.setTypeface(tf);
		tvMax.setTypeface(tf);

		// tvMin and tvMax hold the picked year and month as text; the wheel listeners keep them
		// current and confirm parses them back.
		tvMin.setText(age + "");
		tvMax.setText(sex1 + "");

		positionView.findViewById(R.id.btnConfirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						String min1 = tvMin.getText().toString().trim();
						String max2 = tvMax.getText().toString().trim();
						if (TextUtils.isEmpty(min1) || TextUtils.isEmpty(max2)) {
							MentionUtil.showToast(ProjectDetailActivity.this,
									getString(R.string.xinxi_wei_kong));
						}

						int color = getResources().getColor(
								R.color.all_education_item);
						switch (categoreyType) {
						case 29:
							int pickedYear = Integer.parseInt(min1);
							int pickedMonth = Integer.parseInt(max2);

							// Dates compare as year * 12 + month, so 2008/5 becomes 24101 and
							// months roll over into years correctly.
							if (pickedYear * 12 + pickedMonth > currentYear * 12
									+ currentMonth) {
								Toast.makeText(ProjectDetailActivity.this,
										"入学时间必须小于当前时间", Toast.LENGTH_SHORT)
										.show();
								return;
							}

							// The end bound is only checked once an end date exists, since 0 means
							// unset.
							if (endYear != 0 && endMouth != 0
									&& pickedYear * 12 + pickedMonth > endYear
											* 12 + endMouth) {
								Toast.makeText(ProjectDetailActivity.this,
										"项目开始时间必须小于项目结束时间", Toast.LENGTH_SHORT)
										.show();
								return;
							}

							startYear = pickedYear;
							startMouth = pickedMonth;
							changeTextViewStatus(tvStartTime, min1
									+ getString(R.string.year) + max2
									+ getString(R.string.month), color);
							break;
						case 30:

							int pickedEndYear = Integer.parseInt(min1);
							int pickedEndMonth = Integer.parseInt(max2);

							if (pickedEndYear * 12 + pickedEndMonth > currentYear * 12
									+ currentMonth) {
								Toast.makeText(ProjectDetailActivity.this,
										"项目结束时间必须小于当前时间", Toast.LENGTH_SHORT)
										.show();
								return;
							}

							// Mirrors the start check: the end must not precede an already chosen
							// start.
							if (startYear != 0 && startMouth != 0
									&& startYear * 12 + startMouth > pickedEndYear
											* 12 + pickedEndMonth) {
								Toast.makeText(ProjectDetailActivity.this,
										"项目开始时间必须小于项目结束时间", Toast.LENGTH_SHORT)
										.show();
								return;
							}

							endYear = pickedEndYear;
							endMouth = pickedEndMonth;
							changeTextViewStatus(tvStopTime, min1
									+ getString(R.string.year) + max2
									+ getString(R.string.month), color);
							break;

						default:
							break;
						}
						// Reached only when the pick passed every check; a failed check returns
						// early and leaves the dialog open.
						dialog.cancel();
					}
				});

		final WheelView mins1 = (WheelView) positionView.findViewById(R.id.hour);
		NumericWheelAdapter mAdapter1 = new NumericWheelAdapter(this,
				begin_time, end_time, "%02d");
		mins1.setViewAdapter(mAdapter1);

		final WheelView mins2 = (WheelView) positionView.findViewById(R.id.mins);
		NumericWheelAdapter mAdapter2 = new NumericWheelAdapter(this, 1, 12,
				"%02d");
		mins2.setViewAdapter(mAdapter2);

		// Wheel indices are offsets: year 2008 on a wheel starting at 1989 is index 19, and month
		// 5 is index 4.
		mins1.setCurrentItem(age - begin_time);
		mins2.setCurrentItem(sex1 - 1);

		addChangingListener(mins2, "min");
		addChangingListener(mins1, "hour");

		// updating time on wheel change
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// While a wheel is being dragged, updates are skipped; onScrollingFinished writes
				// the final values once the wheel stops.
				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;

					int curMins1 = mins1.getCurrentItem() + begin_time;
					int curMins2 = mins2.getCurrentItem() + 1;
					tvMin.setText(curMins1 + "");
					tvMax.setText(curMins2 + "");
				}
			}
		};
		// updating time when wheel scrolling finishes

		final OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;
				timeChanged = false;

				int curMins1 = mins1.getCurrentItem() + begin_time;
				int curMins2 = mins2.getCurrentItem() + 1;
				tvMin.setText(curMins1 + "");
				tvMax.setText(curMins2 + "");
			}
		};

		mins1.addChangingListener(listener);
		mins2.addChangingListener(listener);

		// updating time on wheel clicked
		final OnWheelClickedListener clickedListener = new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				// Tapping a visible item scrolls the wheel to it with animation, which in turn
				// fires the change and scroll listeners.
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		mins1.addClickingListener(clickedListener);
		mins2.addClickingListener(clickedListener);
		mins1.addScrollingListener(scrolledListener);
		mins2.addScrollingListener(scrolledListener);

		// The no-title feature must be requested before setContentView, or Dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(positionView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams layout = window.getAttributes();
		// Stretching the window attributes makes the dialog fill the screen regardless of its
		// style's default size.
		layout.width = WindowManager.LayoutParams.MATCH_PARENT;
		layout.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.onWindowAttributesChanged(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * Registers a change listener whose body is empty; the label argument is not read.
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
	}

	/**
	 * Shows the picked date in the category color and plays the fade-out animation loaded in
	 * onCreate.
	 */
	private void changeTextViewStatus(TextView textView, String timeText,
			int categoryColor) {
		textView.setText(timeText);
		textView.setTextColor(categoryColor);
		textView.startAnimation(aniout);
	}

	/**
	 * Receives the post result on the main thread; msg.obj is assumed to be a BaseBean, and
	 * isPostFinish is reset before branching so a failed save can be retried.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseBean baseBean = (BaseBean) msg.obj;
			btnAchieve.setEnabled(true);
			isPostFinish = true;

			if (baseBean.success == 1) {
				btnAchieve.setEnabled(false);
				// Result code 51 tells the calling screen that the entry was saved.
				setResult(51);
				finish();
			} else {
				btnAchieve.setEnabled(true);
				MentionUtil.showToast(ProjectDetailActivity.this,
						baseBean.error);

			}

		}
	};

	/**
	 * Read and written by the wheel listeners in showDialogChooseTime; timeScrolled is true only
	 * between a wheel's scroll start and finish.
	 */
	private boolean timeChanged = false;
	private boolean timeScrolled = false;

}
