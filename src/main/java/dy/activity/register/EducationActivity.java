/*
 * Collects one registration step of school details: school name, degree, major, start and end
 * month, and a school-experience text. The degree comes from a reusable list dialog. The two
 * months come from wheel pickers, whose chosen indices are kept in selected so each picker reopens
 * at its last choice. The experience text is edited in SchoolExpActivity and returned through
 * onActivityResult. Pressing next validates the fields in order, fills formParams and posts them
 * as the "education" step; on success, or when skip is pressed, the activity opens the screen
 * RegisterHelper gives as the next step.
 */
package dy.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.font.FontEditText;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.ui.view.pickerview.OptionsPickerView;
import com.peldavik.base.util.StringUtil;

import dy.activity.MyBaseActivity;
import dy.api.Api;
import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.JobResponse;
import dy.util.JobUtils;
import dy.view.dialog.Builder;
import dy.view.dialog.DefaultDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校信息
 */
public class EducationActivity extends MyBaseActivity {
    /**
     * Request code for SchoolExpActivity, matched in onActivityResult; SCHOOL and SCHOOL_OUT are
     * the keys in selected for the start and end picker positions.
     */
    private static final int REQUEST_SCHOOL_EXP = 1;
    private static final int SCHOOL = 2;
    private static final int SCHOOL_OUT = 3;

    //提交表单
    private Map<String, String> formParams = new HashMap<>();
    //选择的所有信息
    private SparseArray<int[]> selected = new SparseArray<>();
    //入学时间 离校时间
    private Date inSchoolDate, outSchoolDate;

    /**
     * Created once in initView and reconfigured through reBuild each time the degree list is
     * opened.
     */
    private DefaultDialog defaultDialog;

    @Override
    protected int setBaseView() {
        return R.layout.activity_register_step_two;
    }

    @Override
    protected void initView() {
        super.initView();
        defaultDialog = new DefaultDialog(this, new Builder());
        // The header reads "(n/5)" with the current step number in red, e.g. step 2 gives "(2/5)";
        // the total of 5 is fixed here.
        Spanned spanned = Html.fromHtml("(<font color='red' size='20'>" + RegisterHelper.getHelper().getCurrentStep() + "</font>/" + 5 + ")");
        ((FontTextView) findViewById(R.id.step)).setText(spanned);
        // Skip moves to the next step without validating or sending anything.
        findViewById(R.id.tv_skip).setOnClickListener(view -> openActivity(RegisterHelper.getHelper().nextRegister(getClass())));
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object data) {
        // Called with the response once the server reports success; clears the loading toast shown
        // by next() before moving on.
        ToastUtil.hideToast();
        openActivity(RegisterHelper.getHelper().nextRegister(getClass()));
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_in:
                showTimeView();
                break;

            case R.id.time_out:
                showTimeOutView();
                break;
            case R.id.rl_exp:
                Bundle bundle = new Bundle();
                // Passes the current experience text so the editor can start from it.
                bundle.putString("exp", ((FontTextView) findViewById(R.id.exp)).getText().toString());
                openActivity(SchoolExpActivity.class, bundle, REQUEST_SCHOOL_EXP);
                break;
            case R.id.rl_education:
                // Reuses the single dialog; setCurrentSelect preselects the degree already shown,
                // and the chosen text is written straight back to the education field.
                defaultDialog.reBuild(new Builder()
                        .setData(Arrays.asList(getResources().getStringArray(R.array.education)))
                        .setTitle("选择学历")
                        .setBuildListener((status, content, select) -> ((FontTextView) findViewById(R.id.education)).setText(content))).setCurrentSelect(((FontTextView) findViewById(R.id.education)).getText().toString())
                        .show();
                break;
            case R.id.next:
                next();
                break;
        }
    }


    private void next() {
        // Each flatMap below checks one field in screen order and emits the next. The first blank
        // field ends the chain with an error whose message goes to showError through
        // NetErrorAction, so later fields are not checked. The two date steps only test that their
        // labels are non-blank, because start_time and end_time were already put into formParams
        // by the pickers.
        ToastUtil.showToastLoading(this, "加载中");
        Observable.just(((FontEditText) findViewById(R.id.school_name)).getText().toString().trim())
                .flatMap(s -> {
                    if (StringUtil.isBlank(s))
                        return Observable.error(new Throwable("请输入学校名称"));
                    formParams.put("school_name", s);
                    return Observable.just(((FontTextView) findViewById(R.id.education)).getText().toString().trim());
                }).flatMap(s -> {
            if (StringUtil.isBlank(s))
                return Observable.error(new Throwable("请选择学历"));
            formParams.put("title", s);
            return Observable.just(((FontEditText) findViewById(R.id.tv_pro)).getText().toString().trim());
        }).flatMap(s -> {
            if (StringUtil.isBlank(s))
                return Observable.error(new Throwable("请填写专业"));
            formParams.put("school_major", s);
            return Observable.just(((FontTextView) findViewById(R.id.time_in)).getText().toString().trim());
        }).flatMap(s -> {
            if (StringUtil.isBlank(s))
                return Observable.error(new Throwable("请选择入学时间"));

            return Observable.just(((FontTextView) findViewById(R.id.time_out)).getText().toString().trim());
        }).flatMap(s -> {
            if (StringUtil.isBlank(s))
                return Observable.error(new Throwable("请选择结束时间"));
            return Observable.just(((FontTextView) findViewById(R.id.exp)).getText().toString().trim());
        }).flatMap(s -> {
            if (StringUtil.isBlank(s))
                return Observable.error(new Throwable("请填写在校经历"));
            formParams.put("content", s);
            // Emits formParams itself, so the map below adds in_school_date to the very map that
            // is sent.
            return Observable.just(formParams);
        }).map(map -> {
            // Derived from the picker strings, e.g. start "2015年9月" and end "2019年7月", parsed with
            // the pattern "yyyy年M月"; "天" is appended to whatever JobUtils.dateDiff returns.
            formParams.put("in_school_date", JobUtils.dateDiff(formParams.get("start_time"), formParams.get("end_time"), "yyyy年M月") + "天");
            // The request is subscribed here, inside map, and its Disposable becomes the item of
            // the outer chain, which hands it to addDisposable. Results are handled on the main
            // thread: success == 1 goes to showData, and any other value is turned into an
            // HttpError.
            return Api.getInstance().registerByStep("education", map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.getSuccess() == 1) {
                            showData(response);
                        } else {
                            showError(new HttpError(response.getError()));
                        }
                    }, new NetErrorAction(this::showError));
        }).subscribe(this::addDisposable, new NetErrorAction(this::showError));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the experience editor replaces the text; a cancelled editor
        // leaves it unchanged.
        if (requestCode == REQUEST_SCHOOL_EXP && resultCode == RESULT_OK) {
            //获取学校经历
            ((FontTextView) findViewById(R.id.exp)).setText(data.getStringExtra("exp"));
        }
    }

    private void showTimeView() {
        List<String> year = new ArrayList<>();
        List<List<String>> month = new ArrayList<>();
        // Index 0 of both lists is a bare unit label. Index i is year 1990+i, so index 5 is
        // "1995年", and the last index is the current year.
        int end = Calendar.getInstance().get(Calendar.YEAR) + 1;
        for (int i = 1990; i < end; i++) {
            if (i == 1990)
                year.add("年");
            else
                year.add(i + "年");
            List<String> month_1 = new ArrayList<>();
            for (int j = 0; j < 13; j++) {
                if (j == 0)
                    month_1.add("月");
                else
                    month_1.add(j + "月");
            }
            month.add(month_1);
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            // Index 0 on either wheel is only a label, so a pick there is rejected and nothing is
            // stored.
            if (options1 != 0 && option2 != 0) {
                int[] old = selected.get(SCHOOL);
                // The end picker's year list starts at the start year, so stored end indices would
                // point at different years once the start year changes. In that case the end
                // choice, its label and end_time are cleared; a new month in the same year keeps
                // them.
                if (old != null && old[0] != options1) {
                    selected.remove(SCHOOL_OUT);
                    ((FontTextView) findViewById(R.id.time_out)).setText("");
                    formParams.remove("end_time");
                }
                // Stores [year index, month index] with year index i meaning 1990 + i, e.g. {25,
                // 9} shows "2015年9月".
                selected.put(SCHOOL, new int[]{options1, option2});
                ((FontTextView) findViewById(R.id.time_in)).setText(year.get(options1) + month.get(options1).get(option2));
                formParams.put("start_time", year.get(options1) + month.get(options1).get(option2));
            } else
                toast(getString(R.string.icon_error), "请选择有效的日期");
        })
                .setCancelText(getString(com.peldavik.base.R.string.icon_close))
                .setTitleText("入学时间")
                .setSubmitText(getString(com.peldavik.base.R.string.icon_my_save_right))
                .setSubmitColor(getResources().getColor(R.color.theme_red))
                .setContentTextSize(15)
                .setCyclic(true, true, true).build();

        pickerView.setPicker(year, month);

        // Reopens at the last accepted start month, if any.
        int[] se = selected.get(SCHOOL);
        if (se != null)
            pickerView.setSelectOptions(se[0], se[1]);
        pickerView.show();
    }

    private void showTimeOutView() {
        String in = ((FontTextView) findViewById(R.id.time_in)).getText().toString();
        if (StringUtil.isBlank(in)) {
            toast(getString(R.string.icon_error), "请选择入学时间");
            return;
        }
        // Reads the start year back from its label, e.g. "2015年9月" splits into "2015" and "9月",
        // giving 2015; 2000 is used only when the part before 年 is blank.
        String[] inArray = in.split("年");
        int yearCurrent = 2000;
        if (StringUtil.isNotBlank(inArray[0])) {
            yearCurrent = Integer.valueOf(inArray[0]);
        }

        List<String> year = new ArrayList<>();
        List<List<String>> month = new ArrayList<>();
        // Covers the start year and the ten years after it. The start year itself becomes the bare
        // "年" label at index 0, so the selectable years begin one after it, e.g. start 2015 offers
        // 2016 through 2025 at indices 1 to 10.
        for (int i = yearCurrent; i < yearCurrent + 11; i++) {
            if (i == yearCurrent)
                year.add("年");
            else
                year.add(i + "年");
            List<String> month_1 = new ArrayList<>();
            for (int j = 0; j < 13; j++) {
                if (j == 0)
                    month_1.add("月");
                else
                    month_1.add(j + "月");
            }
            month.add(month_1);
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            if (options1 != 0 && option2 != 0) {
                // These indices are relative to the start year, which is why showTimeView clears
                // this entry when the start year changes.
                selected.put(SCHOOL_OUT, new int[]{options1, option2});
                ((FontTextView) findViewById(R.id.time_out)).setText(year.get(options1) + month.get(options1).get(option2));
                formParams.put("end_time", year.get(options1) + month.get(options1).get(option2));
            } else {
                toast(getString(R.string.icon_error), "请选择有效的日期");
            }
        })
                .setCancelText(getString(com.peldavik.base.R.string.icon_close))
                .setTitleText("结束时间")
                .setSubmitText(getString(com.peldavik.base.R.string.icon_my_save_right))
                .setSubmitColor(getResources().getColor(R.color.theme_red))
                .setContentTextSize(15)
                .setCyclic(true, true, true).build();

        pickerView.setPicker(year, month);

        // Restores the last end pick; it stays meaningful because showTimeView drops it whenever
        // the start year changes.
        int[] se = selected.get(SCHOOL_OUT);
        if (se != null)
            pickerView.setSelectOptions(se[0], se[1]);
        pickerView.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time this screen is destroyed, the shared RegisterHelper is told through back(),
        // after the base class teardown.
        RegisterHelper.getHelper().back();
    }
}
