/*
 * Registration step that records one work experience: company name, industry, position, start and
 * end month, and work content. Industry, position and content come back from child screens through
 * onActivityResult, and the two dates come from wheel pickers; each writes into formParams and its
 * label. next() checks the labels in screen order, posts formParams as the "work_experience" step,
 * and on success opens the next step with the chosen industry and position. The end-date picker is
 * built from the start date, so changing the start clears the end.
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
import dy.bean.PositionListData;
import dy.bean.PositionListItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkExpActivity extends MyBaseActivity {

    /**
     * Request codes that let onActivityResult tell the three child screens apart.
     */
    private static final int REQUEST_INDESTRY = 1;
    private static final int REQUEST_WORK_CONTENT = 2;
    private static final int REQUEST_POSITION = 3;
    /**
     * Keys into selected, not request codes. Each stores a confirmed [year index, month index]
     * pair into the wheels of its picker.
     */
    private static final int WORK_IN = 4;
    private static final int WORK_OUT = 5;
    /**
     * Step form. Dates, industry id and positions are written as they are chosen; company name and
     * content are written only inside next().
     */
    private Map<String, String> formParams = new HashMap<>();
    private SparseArray<int[]> selected = new SparseArray<>();

    @Override
    protected void showData(Object data) {
        ToastUtil.hideToast();
        // Forwards the industry label and the position ids and names already in formParams.
        // "index_id" holds the industry id set in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("industry_title", ((FontTextView) findViewById(R.id.industry)).getText().toString());
        bundle.putString("industry_id", formParams.get("index_id"));
        bundle.putString("position_title", formParams.get("position_name"));
        bundle.putString("position_id", formParams.get("position_id"));
        openActivity(RegisterHelper.getHelper().nextRegister(getClass()), bundle);
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows "(N/5)" with N, the current step, in red.
        String str = "(<font color='red' size='20'>" + RegisterHelper.getHelper().getCurrentStep() + "</font>/5)";
        Spanned sp = Html.fromHtml(str);
        FontTextView stepTitle = (FontTextView) findViewById(R.id.step);
        stepTitle.setText(sp);
        // Skip opens the next step without a bundle and without posting anything.
        findViewById(R.id.tv_skip).setOnClickListener(v -> openActivity(RegisterHelper.getHelper().nextRegister(getClass())));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next:
                next();
                break;
            case R.id.rl_industry:
                openActivity(IndustryActivity.class, REQUEST_INDESTRY);
                break;
            case R.id.rl_job:
                openActivity(PositionActivity.class, REQUEST_POSITION);
                break;
            case R.id.rl_content:
                Bundle bundle = new Bundle();
                // The current content label is passed as "exp", so the editor opens with what was
                // entered before.
                bundle.putString("exp", ((FontTextView)findViewById(com.peldavik.base.R.id.content)).getText().toString());
                openActivity(WorkContentActivity.class, bundle, REQUEST_WORK_CONTENT);
                break;
            case R.id.time_in:
                showTimeView();
                break;
            case R.id.time_out:
                showTimeOutView();
                break;
        }
    }

    private void showTimeView() {
        List<String> option1 = new ArrayList<>();
        List<List<String>> option2 = new ArrayList<>();
        // Index 0 of the year wheel is a bare "年" placeholder, and indices 1 onward are 1991 through the current year.
        // Every year has the same 13 month entries: index 0 is a "月" placeholder and 1..12 are the
        // months.
        int end = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // option2 gets one identical month list per year, so
        // option2.get(yearIndex).get(monthIndex) resolves for every year index.
        for (int i = 1990; i < end; i++) {
            if (i == 1990) {
                option1.add("年");
            } else {
                option1.add(i + "年");
            }
            List<String> option = new ArrayList<>();
            for (int a = 0; a < 13; a++) {
                if (a == 0) {
                    option.add("月");
                } else {
                    option.add(a + "月");
                }
            }
            option2.add(option);
        }
        // All wheels of this picker are set cyclic, unlike the end picker, whose year wheel is
        // not.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this,
                (options1, options2, options3, v) -> {
                    // Index 0 on either wheel is a placeholder and is refused, leaving earlier
                    // choices untouched.
                    if (options1 == 0 || options2 == 0) {
                        toast(getString(R.string.icon_error), "请选择有效的日期");
                        return;
                    }
                    int[] old = selected.get(WORK_IN);
                    // A different start makes the end picker's year list and its saved indices
                    // stale, so the end selection, label and "work_end_time" are cleared.
                    // Confirming the same start again keeps them.
                    if (old != null && (old[0] != options1 || old[1] != options2)) {
                        selected.remove(WORK_OUT);
                        ((FontTextView) findViewById(R.id.time_out)).setText("");
                        formParams.remove("work_end_time");
                    }
                    selected.put(WORK_IN, new int[]{options1, options2});
                    ((FontTextView) findViewById(R.id.time_in)).setText(option1.get(options1) + option2.get(options1).get(options2));
                    // The label and form value are the year entry followed by the month entry;
                    // showTimeOutView later splits the label at the year character.
                    formParams.put("work_start_time", option1.get(options1) + option2.get(options1).get(options2));
                })
                .setCancelText(getString(com.peldavik.base.R.string.icon_close))
                .setTitleText("开始时间")
                .setSubmitText(getString(com.peldavik.base.R.string.icon_my_save_right))
                .setSubmitColor(getResources().getColor(R.color.theme_red))
                .setContentTextSize(15)
                .setCyclic(true, true, true)
                .build();
        pickerView.setPicker(option1, option2);
        // Reopening restores the last confirmed start position.
        int[] ss = selected.get(WORK_IN);
        if (ss != null) {
            pickerView.setSelectOptions(ss[0], ss[1]);
        }
        pickerView.show();
    }

    private void showTimeOutView() {
        // The start is read back from its label, so the end picker cannot open before a start is
        // chosen.
        String time = ((FontTextView) findViewById(R.id.time_in)).getText().toString();
        if (StringUtil.isBlank(time)) {
            toast(getString(R.string.icon_error), "请选择入职时间");
            return;
        }
        // For "2010年5月", the text before "年" is "2010", so start is 2009. Index 0 becomes the
        // placeholder, and years run from 2010 to the current year from index 1.
        time = time.split("年")[0];
        int start = Integer.valueOf(time) - 1;
        List<String> option1 = new ArrayList<>();
        List<List<String>> option2 = new ArrayList<>();
        int end = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // This year list starts at the start year, so its year indices differ from those stored
        // under WORK_IN; only the month index is comparable.
        for (int i = start; i < end; i++) {
            if (i == start) {
                option1.add("年");
            } else {
                option1.add(i + "年");
            }
            List<String> option = new ArrayList<>();
            for (int a = 0; a < 13; a++) {
                if (a == 0) {
                    option.add("月");
                } else {
                    option.add(a + "月");
                }
            }
            option2.add(option);
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this,
                (options1, options2, options3, v) -> {
                    // Placeholders are refused, as in the start picker.
                    if (options1 == 0 || options2 == 0) {
                        toast(getString(R.string.icon_error), "请选择有效的日期");
                        return;
                    }
                    int[] in = selected.get(WORK_IN);
                    // Only the start year, at index 1, needs a month check, and an equal month is
                    // allowed. With a start month index of 5, end year index 1 with month 3 is
                    // refused and month 5 is accepted.
                    if (options1 == 1 && in != null && options2 < in[1]) {
                        toast(getString(R.string.icon_error), "结束时间不能早于开始时间");
                        return;
                    }
                    selected.put(WORK_OUT, new int[]{options1, options2});
                    ((FontTextView) findViewById(R.id.time_out)).setText(option1.get(options1) + option2.get(options1).get(options2));
                    formParams.put("work_end_time", option1.get(options1) + option2.get(options1).get(options2));
                })
                .setCancelText(getString(com.peldavik.base.R.string.icon_close))
                .setTitleText("结束时间")
                .setSubmitText(getString(com.peldavik.base.R.string.icon_my_save_right))
                .setSubmitColor(getResources().getColor(R.color.theme_red))
                .setContentTextSize(15)
                .setCyclic(false, true, true)
                .build();
        pickerView.setPicker(option1, option2);
        // Reopening restores the last confirmed end position.
        int[] ss = selected.get(WORK_OUT);
        if (ss != null) {
            pickerView.setSelectOptions(ss[0], ss[1]);
        }
        pickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_INDESTRY:
                PositionListData date = ((PositionListData) data.getSerializableExtra("industry"));
                // The id is stored as its decimal string because formParams holds only strings.
                String id = "" + date.industry_id;
                String title = date.title;
                ((FontTextView) findViewById(R.id.industry)).setText(title);
                formParams.put("index_id", id);
                break;
            // Content goes only to the label; next() reads it back from there into "work_content".
            case REQUEST_WORK_CONTENT:
                ((FontTextView) findViewById(com.peldavik.base.R.id.content)).setText(data.getStringExtra("exp"));
                break;
            case REQUEST_POSITION:
                // Several positions come back as a list. Titles and ids are joined with commas in
                // the same order, so titles A and B with ids 3 and 7 give "A,B" and "3,7".
                List<PositionListItem> positionList = ((ArrayList<PositionListItem>) data.getSerializableExtra("position"));
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder stringBuilder2 = new StringBuilder();
                for (int i = 0; i < positionList.size(); i++) {
                    stringBuilder.append(positionList.get(i).title);
                    stringBuilder2.append(positionList.get(i).position_id);
                    if (i != positionList.size() - 1) {
                        stringBuilder.append(",");
                        stringBuilder2.append(",");
                    }
                }
                ((FontTextView) findViewById(R.id.tv_job)).setText(stringBuilder.toString());
                // These two entries are what showData forwards to the next step.
                formParams.put("position_id", stringBuilder2.toString());
                formParams.put("position_name", stringBuilder.toString());
                break;
        }
    }

    private void next() {
        // The loading toast goes up first; any error in the chain below ends at the outer
        // NetErrorAction and showError.
        ToastUtil.showToastLoading(this, "加载中");
        // Each flatMap checks one field in screen order (company name, industry, position, start,
        // end, content) and either errors with its message, stopping the chain, or emits the next
        // label. Only the first blank field is reported.
        Observable.just(((FontEditText) findViewById(R.id.company_name)).getText().toString().trim())
                .flatMap(name -> {
                    if (StringUtil.isBlank(name)) {
                        return Observable.error(new Throwable("请输入公司名称"));
                    }
                    formParams.put("company_name", name);
                    // Industry, position and dates are only checked for non-blank labels; their
                    // values already sit in formParams from the pickers and child results.
                    return Observable.just(((FontTextView) findViewById(R.id.industry)).getText().toString().trim());
                })
                .flatMap(s -> {
                    if (StringUtil.isBlank(s)) {
                        return Observable.error(new Throwable("请选择行业"));
                    }
                    return Observable.just(((FontTextView) findViewById(R.id.tv_job)).getText().toString().trim());
                })
                .flatMap(s -> {
                    if (StringUtil.isBlank(s)) {
                        return Observable.error(new Throwable("请选择职业"));
                    }
                    return Observable.just(((FontTextView) findViewById(R.id.time_in)).getText().toString().trim());
                })
                .flatMap(s -> {
                    if (StringUtil.isBlank(s)) {
                        return Observable.error(new Throwable("请选择入职时间"));
                    }

                    return Observable.just(((FontTextView) findViewById(R.id.time_out)).getText().toString().trim());
                })
                .flatMap(s -> {
                    if (StringUtil.isBlank(s)) {
                        return Observable.error(new Throwable("请选择离职时间"));
                    }
                    return Observable.just(((FontTextView) findViewById(com.peldavik.base.R.id.content)).getText().toString().trim());
                })
                .flatMap(s -> {
                    if (StringUtil.isBlank(s)) {
                        return Observable.error(new Throwable("请填写工作内容"));
                    }
                    // The trimmed content is stored, not the raw label text.
                    formParams.put("work_content", s);
                    return Observable.just(formParams);
                })
                .map(formParams -> {
                    // The request starts inside map, and its Disposable goes to addDisposable
                    // through the outer subscribe. A success value of 1 goes to showData; any
                    // other value goes to showError with the server's error.
                    return Api.getInstance().registerByStep("work_experience", formParams).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                        if (result.getSuccess() == 1) {
                            showData(result);
                        } else {
                            showError(new HttpError(result.getError()));
                        }
                    }, new NetErrorAction(e -> {
                        showError(e);
                    }));
                })
                .subscribe(this::addDisposable, new NetErrorAction(e -> {
                    showError(e);
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy on every destruction of this screen.
        RegisterHelper.getHelper().back();
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_register_step_three;
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        // Nothing is requested through this hook; next() makes the call itself.
        return null;
    }
}
