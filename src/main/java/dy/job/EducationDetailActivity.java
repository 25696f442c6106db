/*
 * Lets the user add or edit one education record on a resume and posts it to the server. init
 * fills the form from an optional serialized EducationListItem, parses its start and end strings
 * into year and month integers, and wires three pickers: a degree list dialog and two year/month
 * wheel dialogs. The pickers write their choices into TextViews and the
 * startYear/startMouth/endYear/endMouth fields, which the submit button then checks for order
 * before copying every form value into map. map already holds resume_id from onCreate. The server
 * reply comes back through handler, which either finishes the screen or re-enables the button.
 */
package dy.job;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.CategoryAdapter;
import dy.bean.BaseBean;
import dy.bean.CategoryItemBean;
import dy.bean.EducationListItem;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * The same form serves both modes: a non-null educationListItem means edit and adds education_id
 * to the request, while null means add.
 */
public class EducationDetailActivity extends BaseActivity {

    private BootstrapButton btnAchieve;
    private String resumeId;
    private Animation aniout;
    private EducationListItem educationListItem;
    private EditText etSchoolName, etHonor;
    private TextView tvEducation, tvStartTime, tvStopTime, tvTop, tvDuration;
    private ImageView ivBack;
    /**
     * Parsed start and end year and month of the record; 0 means not yet known, and the pickers
     * and confirm checks test for that.
     */
    private int startYear = 0, startMouth = 0, endYear = 0, endMouth = 0;
    /**
     * Year and month at the time init ran, used as the upper limit for both picked dates.
     */
    private int currentYear = 0, currentMonth = 0;
    /**
     * False from the moment a post is sent until handler receives its reply, so a second post
     * cannot start while one is pending.
     */
    private boolean isPostFinish = true;
    /**
     * Set on a submit attempt and cleared by a timer two seconds later, which ignores repeated
     * taps within that window.
     */
    private boolean isClick = false;
    /**
     * The no-argument Handler is bound to the thread that creates the activity, so this reply
     * handling runs on that thread and may touch views. msg.obj is expected to be the BaseBean the
     * post parses.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            BaseBean bean = (BaseBean) msg.obj;
            btnAchieve.setEnabled(true);
            isPostFinish = true;
            // On success == 1 the button stays disabled, result code 51 is returned to the caller
            // and the screen closes; any other value leaves it open and shows the server's error
            // text.
            if (bean.success == 1) {
                btnAchieve.setEnabled(false);
                setResult(51);
                finish();
            } else {
                btnAchieve.setEnabled(true);
                MentionUtil.showToast(EducationDetailActivity.this, bean.error);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        aniout = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
        // The resume id from the launching intent goes into map first, so every later save request
        // carries resume_id.
        resumeId = getIntent().getStringExtra("resumeid");
        map.put("resume_id", resumeId);
    }

    @Override
    public void init() {
        // The record arrives as a Serializable under "educationlistItem" inside a nested bundle;
        // if either is absent the form opens empty in add mode.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null && bundle.containsKey("educationlistItem")) {
            educationListItem = (EducationListItem) bundle.getSerializable("educationlistItem");

        }


        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText(getString(R.string.education));
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Date.getYear counts years from 1900 and getMonth starts at 0, so both are shifted to
        // give the calendar year and a month in 1..12.
        Date date = Calendar.getInstance().getTime();
        currentYear = date.getYear() + 1900;
        currentMonth = date.getMonth() + 1;
        btnAchieve = (BootstrapButton) findViewById(R.id.btnAchieve);
        etHonor = (EditText) findViewById(R.id.etHonor);
        etSchoolName = (EditText) findViewById(R.id.etSchoolName);
        tvEducation = (TextView) findViewById(R.id.tvEducation);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvStopTime = (TextView) findViewById(R.id.tvStopTime);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        etHonor = (EditText) findViewById(R.id.etHonor);

        // In edit mode, every field is prefilled from the record and the title switches to the
        // edit string; etHonor is set only when content is non-empty.
        if (educationListItem != null) {
            if (!TextUtils.isEmpty(educationListItem.content)) {
                etHonor.setText(educationListItem.content);
            }
            etSchoolName.setText(educationListItem.school_name);
            tvEducation.setText(educationListItem.title);
            tvStartTime.setText(educationListItem.start_time);
            tvStopTime.setText(educationListItem.end_time);
            tvDuration.setText(educationListItem.in_school_date);
            ((EditText) findViewById(R.id.tv_pro)).setText(educationListItem.school_major);
            tvTop.setText(getString(R.string.edit_education));
        } else {
            tvTop.setText(getString(R.string.add_education));
        }


        // Two text forms are accepted: "2008年5月" takes the digits before 年 as the year and those
        // between 年 and 月 as the month, and "2008-5" is split on the hyphen into 2008 and 5. Any
        // other form leaves the values at 0, and non-numeric parts make parseInt throw.
        if (educationListItem != null && !TextUtils.isEmpty(educationListItem.start_time)) {
            if (educationListItem.start_time.contains("年")) {
                startYear = Integer.parseInt(educationListItem.start_time.substring(0, educationListItem.start_time.indexOf("年")));
                startMouth = Integer.parseInt(educationListItem.start_time.substring(educationListItem.start_time.indexOf("年") + 1, educationListItem.start_time.indexOf("月")));
            } else if (educationListItem.start_time.contains("-")) {
                String[] time = educationListItem.start_time.split("-");
                startYear = Integer.parseInt(time[0]);
                startMouth = Integer.parseInt(time[1]);
            }
        }

        // Same parsing as the start time, filling endYear and endMouth.
        if (educationListItem != null && !TextUtils.isEmpty(educationListItem.end_time)) {
            if (educationListItem.end_time.contains("年")) {
                endYear = Integer.parseInt(educationListItem.end_time.substring(0, educationListItem.end_time.indexOf("年")));
                endMouth = Integer.parseInt(educationListItem.end_time.substring(educationListItem.end_time.indexOf("年") + 1, educationListItem.end_time.indexOf("月")));
            } else if (educationListItem.end_time.contains("-")) {
                String[] time = educationListItem.end_time.split("-");
                endYear = Integer.parseInt(time[0]);
                endMouth = Integer.parseInt(time[1]);
            }
        }

        findViewById(R.id.rlEducation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Four degree levels, all of category type 8 with codes "1" to "4"; showDialog
                // only reacts to type 8, writing the chosen name into tvEducation.
                List<CategoryItemBean> categoryItemBeans = new ArrayList<CategoryItemBean>();
                categoryItemBeans.add(new CategoryItemBean(8, "1", getString(R.string.chuzhong)));
                categoryItemBeans.add(new CategoryItemBean(8, "2", getString(R.string.gaozhong)));
                categoryItemBeans.add(new CategoryItemBean(8, "3", getString(R.string.zhuanke)));
                categoryItemBeans.add(new CategoryItemBean(8, "4", getString(R.string.benkeyishang)));
                showDialog(categoryItemBeans, getString(R.string.xueli));
            }
        });
        findViewById(R.id.rlStartTime).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no start date known the wheel opens at 2008, month 5; these defaults are
                // stored in the fields before the dialog even opens.
                if (startYear == 0 && startMouth == 0) {
                    startYear = 2008;
                    startMouth = 5;
                }
                // 29 picks the start-time branch of the confirm handler; the year wheel spans 1989
                // to the current year.
                showDialogChooseTime(29, 1989, Calendar.getInstance().get(Calendar.YEAR), startYear, startMouth, "入学时间");
            }
        });

        findViewById(R.id.rlStopTime).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no end date known the wheel opens at 2008, month 6, again stored before the
                // dialog opens.
                if (endYear == 0 && endMouth == 0) {
                    endYear = 2008;
                    endMouth = 6;
                }
                // 30 picks the end-time branch of the confirm handler.
                showDialogChooseTime(30, 1989, Calendar.getInstance().get(Calendar.YEAR), endYear, endMouth, "毕业时间");
            }
        });

        btnAchieve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both date labels must hold text; in add mode they stay empty until a date is
                // confirmed.
                if (TextUtils.isEmpty(tvStartTime.getText().toString().trim()) || TextUtils.isEmpty(tvStopTime.getText().toString().trim())) {
                    MentionUtil.showToast(EducationDetailActivity.this, "请选择时间");
                    return;
                }
                // Counts whole years between the dates, minus one when the end month is earlier.
                // Example: 2008/5 to 2009/3 gives 1, month difference -2, so 0 and it passes.
                // 2009/3 to 2008/5 gives -1 and is rejected, as is 2008/6 to 2008/5, where 0
                // becomes -1.
                int data = (endYear - startYear);         //两个 时间的时间差
                int monthLass = (endMouth - startMouth);
                if (monthLass < 0) {
                    data = data - 1;
                }

                if (data < 0) {
                    MentionUtil.showToast(EducationDetailActivity.this, getString(R.string.year_mention));
                    return;
                }

                // A new Timer is started on every tap that passes the date check. Its task runs on
                // a background thread and clears isClick after 2000 ms.
                new Timer().schedule(new TimerTask() {

                    @Override
                    public void run() {
                        isClick = false;
                    }
                }, 2000);

                // isClick is set before the remaining checks, so it stays true even when one of
                // them returns early; another tap is then ignored until the timer clears it.
                if (isPostFinish && !isClick) {
                    if (isClick == false)
                        isClick = true;
                    // Validation and the post run only when Common reports the network as
                    // available; otherwise only the error toast is shown.
                    if (Common.isNetAvailable(EducationDetailActivity.this)) {
                        String name = etSchoolName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            MentionUtil.showToast(EducationDetailActivity.this, getString(R.string.input_school_name));
                            return;
                        }
                        String education = tvEducation.getText().toString();

                        // The degree label still showing its placeholder text means nothing was
                        // picked.
                        if (education.equals(getString(R.string.choose_xueli))) {
                            MentionUtil.showToast(EducationDetailActivity.this, getString(R.string.choose_xueli));
                            return;
                        }
                        map.put("school_name", name);
                        map.put("title", education);
                        String content = etHonor.getText().toString();
                        // An empty honor field is sent as the string "0" instead of being left
                        // out.
                        if (!TextUtils.isEmpty(content))
                            map.put("content", content);
                        else map.put("content", "0");
                        String major = ((EditText) findViewById(R.id.tv_pro)).getText().toString();
                        if (TextUtils.isEmpty(major)) {
                            MentionUtil.showToast(EducationDetailActivity.this, "请选择专业");
                            return;
                        }
                        map.put("school_major", major);
                        // The date fields are sent as the label text, in the "年…月" form written by
                        // the picker or whatever text was prefilled, not as the parsed integers.
                        map.put("in_school_date", tvDuration.getText().toString());
                        map.put("start_time", tvStartTime.getText().toString());
                        map.put("end_time", tvStopTime.getText().toString());
                        // Cleared just before posting; only handler sets it back to true.
                        isPostFinish = false;
                        // Edit mode adds education_id so the server updates the existing record
                        // instead of creating one; both modes post to the same endpoint.
                        if (educationListItem != null) {
                            map.put("education_id", educationListItem.education_id);
                            CommonController.getInstance().post("http://jobs.example/User/updateEducationExperience", map, EducationDetailActivity.this, handler, BaseBean.class);
                        } else {
                            CommonController.getInstance().post("http://jobs.example/User/updateEducationExperience", map, EducationDetailActivity.this, handler, BaseBean.class);
                        }
                    } else {
                        MentionUtil.showToast(EducationDetailActivity.this, getString(R.string.erro_info));
                    }
                }

            }
        });

    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.education_detail_activity);
    }

    /**
     * Shows a full-screen dialog listing the given items under the given title. Tapping the back
     * icon or the title closes it, and picking an item closes it after the adapter callback
     * updates the form.
     */
    private void showDialog(List<CategoryItemBean> categoryItemBeans, String resouceString) {
        View viewRoot = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView lvAllCategory = (ListView) viewRoot.findViewById(R.id.lvAllCategory);

        ImageView ivDialogBack = (ImageView) viewRoot.findViewById(R.id.ivDialogBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        ivDialogBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvDialogTop = (TextView) viewRoot.findViewById(R.id.tvTop);
        tvDialogTop.setText(resouceString);
        tvDialogTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        CategoryAdapter adapter = new CategoryAdapter(this, categoryItemBeans, new CategoryAdapter.ItemClickEvent() {

            @Override
            public void eventType(CategoryItemBean categoryItemBean) {
                int colorTV = categoryItemBean.name.equals(getString(R.string.buxian)) ? getResources().getColor(R.color.input_value_font_color)
                        : getResources().getColor(R.color.input_value_font_color);
                // Only type 8 items, the degree levels, have an effect here; the picked name
                // becomes the tvEducation text with the shared fade animation.
                if (categoryItemBean.type == 8) {
                    changeTextViewStatus(tvEducation, categoryItemBean.name, colorTV);
                }
                dialog.cancel();
            }
        });
        lvAllCategory.setAdapter(adapter);

        // The title feature must be requested before setContentView, and the window attributes are
        // then forced to match the parent so the dialog fills the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Opens a year/month wheel dialog. The year wheel covers start..countTime and the month wheel
     * 1..12, with the defaults preselected. tvMin holds the chosen year and tvMax the chosen month
     * while the wheels move, and confirm reads those labels, not the wheels. categoryType decides
     * which date is validated and stored.
     */
    private void showDialogChooseTime(final int categoryType, final int start, final int countTime,
                                      int defaultYear, int defaultMonth, String resouceString) {
        View viewRoot = getLayoutInflater().inflate(R.layout.time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowTimeStyle);

        ImageView ivDialogBack = (ImageView) viewRoot.findViewById(R.id.ivBack);
        ivDialogBack.setVisibility(View.VISIBLE);
        ivDialogBack.setImageResource(R.drawable.icon_close);
        ivDialogBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvTitle = (TextView) viewRoot.findViewById(R.id.tvTop);
        tvTitle.setText(resouceString);
        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView tvMin = (TextView) viewRoot.findViewById(R.id.tvMin);
        final TextView tvMax = (TextView) viewRoot.findViewById(R.id.tvMax);
        tvTitle.setText(resouceString);
        Typeface typeFace = Common.getTypeFace(this);
        tvMin.setTypeface(typeFace);
        tvMax.setTypeface(typeFace);
        // Labels start from the defaults so confirm works even if the wheels are never moved.
        tvMin.setText("" + defaultYear);
        tvMax.setText("" + defaultMonth);

        View btnConfirm = viewRoot.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty label only triggers a toast; execution continues to parseInt below.
                String yearStop = tvMin.getText().toString().trim();
                String mouthStop = tvMax.getText().toString().trim();
                if (TextUtils.isEmpty(yearStop) || TextUtils.isEmpty(mouthStop)) {
                    MentionUtil.showToast(EducationDetailActivity.this, getString(R.string.xinxi_wei_kong));
                }
                int colorValue = getResources().getColor(R.color.all_education_item);

                if (categoryType == 29) {
                    int pickedYear = Integer.parseInt(yearStop);
                    int pickedMonth = Integer.parseInt(mouthStop);

                    // Dates are compared as months since year 0: year times 12 plus month. For
                    // example 2008/5 is 24096 + 5 = 24101 and 2008/6 is 24102, so a later month
                    // always gives a larger number across year boundaries too.
                    if (pickedYear * 12 + pickedMonth > currentYear * 12 + currentMonth) {
                        Toast.makeText(EducationDetailActivity.this, "入学时间必须小于当前时间", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The end date is checked only once both end values are non-zero; an equal
                    // start and end passes because only a strictly greater start is refused.
                    if (endYear != 0 && endMouth != 0) {
                        if (pickedYear * 12 + pickedMonth > endYear * 12 + endMouth) {         //当选入学时间的时候 和毕业 时间做以对比
                            Toast.makeText(EducationDetailActivity.this, "入学时间必须小于毕业时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The fields change only after every check passes, so a rejected pick leaves
                    // the earlier date and the open dialog in place.
                    startYear = pickedYear;
                    startMouth = pickedMonth;

                    // The label is built as year, year string, month, month string, matching the
                    // "年…月" form parsed in init.
                    changeTextViewStatus(tvStartTime, yearStop + getString(R.string.year) + mouthStop + getString(R.string.month), colorValue);
                } else if (categoryType == 30) {
                    int pickedYear = Integer.parseInt(yearStop);
                    int pickedMonth = Integer.parseInt(mouthStop);

                    if (pickedYear * 12 + pickedMonth > currentYear * 12 + currentMonth) {
                        Toast.makeText(EducationDetailActivity.this, "毕业时间必须小于当前时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Mirror check for the end date: refused when the known start is a later month
                    // than the picked end.
                    if (startYear != 0 && startMouth != 0) {
                        if (startYear * 12 + startMouth > pickedYear * 12 + pickedMonth) {   //当选择 毕业时间的时候 和入学时间做以对比
                            Toast.makeText(EducationDetailActivity.this, "入学时间必须小于毕业时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    endYear = pickedYear;
                    endMouth = pickedMonth;

                    changeTextViewStatus(tvStopTime, yearStop + getString(R.string.year) + mouthStop + getString(R.string.month), colorValue);
                }
                dialog.cancel();
            }
        });
        final WheelView hours = (WheelView) viewRoot.findViewById(R.id.hour);

        // Items are formatted with "%02d", so months show as 01..12 on the wheel while the labels
        // hold the unpadded numbers.
        NumericWheelAdapter hAdapter = new NumericWheelAdapter(this, start, countTime, "%02d");
        hours.setViewAdapter(hAdapter);

        final WheelView mins = (WheelView) viewRoot.findViewById(R.id.mins);
        NumericWheelAdapter mAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        mins.setViewAdapter(mAdapter);

        // Wheel indexes start at 0, so the year index is its offset from start and the month index
        // is month minus 1. Example: 2008 with start 1989 gives index 19, and month 5 gives index
        // 4.
        hours.setCurrentItem(defaultYear - start);
        mins.setCurrentItem(defaultMonth - 1);

        addChangingListener(mins, "min");
        addChangingListener(hours, "hour");

        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // While a scroll is running, timeScrolled is true and these per-step updates are
                // skipped; the final value is written when scrolling finishes.
                if (!timeScrolled) {
                    timeChanged = true;
                    timeChanged = false;
                    int year = hours.getCurrentItem() + start;
                    int month = mins.getCurrentItem() + 1;

                    tvMin.setText("" + year);
                    tvMax.setText("" + month);
                }
            }
        };

        hours.addChangingListener(wheelListener);
        mins.addChangingListener(wheelListener);

        OnWheelClickedListener click = new OnWheelClickedListener() {

            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Tapping a visible item scrolls it to the centre with animation, which then fires
                // the change listener.
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        hours.addClickingListener(click);
        mins.addClickingListener(click);

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
                int year = hours.getCurrentItem() + start;
                int month = mins.getCurrentItem() + 1;

                tvMin.setText("" + year);
                tvMax.setText("" + month);
            }
        };
        hours.addScrollingListener(scrollListener);
        mins.addScrollingListener(scrollListener);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(viewRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Adds an empty changing listener to the wheel.
     *
     * @param wheel the wheel
     * @param label the wheel label
     */
    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
    }

    /**
     * Shared by the listeners of every time dialog opened by this activity; true only between a
     * scroll start and its finish.
     */
    private boolean timeScrolled = false;
    private boolean timeChanged = false;


    /**
     * Used by both pickers to show a chosen value with a given colour, then run the fade-out
     * animation loaded in onCreate.
     */
    private void changeTextViewStatus(TextView textView, String name, int colorValue) {
        textView.setText(name);
        textView.setTextColor(colorValue);
        textView.startAnimation(aniout);
    }

}
