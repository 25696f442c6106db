/*
 * Collects the job-intention step of registration (job status, earliest start, industry,
 * positions, wage range and work city) into one map of form fields and submits it with
 * registerByStep("intention"). Dialogs, two wheel pickers, intent extras and the results of the
 * industry and position screens each write their own keys into formParams, and later writes
 * replace earlier ones. next() checks the on-screen text of every field in order and posts the map
 * only when none is blank. On success it opens the screen that RegisterHelper names as coming
 * after this one. The shared step counter is shown in the header and lowered again when this
 * screen is destroyed.
 */
package dy.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.ui.view.pickerview.OptionsPickerView;
import com.peldavik.base.util.StringUtil;

import dy.activity.MyBaseActivity;
import dy.api.Api;
import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.CityListItem;
import dy.bean.CityListItemDetail;
import dy.bean.JobResponse;
import dy.bean.PositionListData;
import dy.bean.PositionListItem;
import dy.event.CityInfoListEvent;
import dy.util.JobUtils;
import dy.view.dialog.Builder;
import dy.view.dialog.DefaultDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 求择意向
 */
public class IntentionActivity extends MyBaseActivity {
    /**
     * Request body for this step. Keys are written by the dialogs, the pickers, initData and
     * onActivityResult, and next() sends the map as it is. A later write to the same key wins, so
     * a position result replaces the index id set by an earlier industry pick.
     */
    private Map<String, String> formParams = new HashMap<>();

    /**
     * REQUEST_JOB and REQUEST_POSITION are request codes matched in onActivityResult.
     */
    private static final int REQUEST_JOB = 1;
    private static final int REQUEST_POSITION = 2;
    /**
     * WAGES and ADDRESS are not request codes. They are keys into select, which records each
     * picker's last wheel positions.
     */
    private static final int WAGES = 3;
    private static final int ADDRESS = 4;

    private DefaultDialog defaultDialog;

    @Override
    protected void showData(Object o) {
        ToastUtil.hideToast();
        openActivity(RegisterHelper.getHelper().nextRegister(getClass()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the activity only receives events while it
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Lowers the shared step count by one as this screen goes away.
        RegisterHelper.getHelper().back();
    }

    @Override
    protected void initView() {
        super.initView();
        defaultDialog = new DefaultDialog(this, new Builder());
        // Shows the current step out of five, with the number in red. For example, step 3 shows
        // "(3/5)".
        Spanned step = Html.fromHtml("(<font color='red' size='20'>" + RegisterHelper.getHelper()
            .getCurrentStep()
            + "</font>/5)");
        ((FontTextView) findViewById(R.id.step)).setText(step);
        //跳过
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            // Skipping moves on without validating or sending anything, so any values already in
            // formParams are dropped.
            openActivity(RegisterHelper.getHelper().nextRegister(getClass()));
        });
    }

    /**
     * This screen makes no request on load. Its only network call is the submit in next().
     */
    @Override protected Observable<JobResponse> doRequest() { return null; }

    @Override
    protected void initData() {
        super.initData();
        // Fills the city picker lists before any click can open the address picker.
        initCityData();
        Bundle bundle = getIntent().getExtras();
        // Extras can prefill the industry and position. Their ids are stored under the same keys
        // that onActivityResult writes later.
        if (bundle != null) {
            ((FontTextView) findViewById(R.id.tv_job)).setText(bundle.getString("industry_title"));
            formParams.put("expected_job_position_index_id", bundle.getString("industry_id"));
            ((FontTextView) findViewById(R.id.tv_position)).setText(bundle.getString("position_title"));
            formParams.put("expected_job_position_id", bundle.getString("position_id"));
        }
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_register_intention;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_state:
                // Job-status dialog. setCurrentSelect marks the text currently shown on screen as
                // the selected row.
                defaultDialog.reBuild(new Builder().setData(Arrays.asList(getResources().getStringArray(R.array.job_state)))
                    .setTitle("求职状态")
                    .setBuildListener((key, item, pos) -> {
                        ((FontTextView) findViewById(R.id.state)).setText(item);
                        formParams.put("intention_status", item);
                        // Choosing the first job_state entry also sets the start time to the fixed
                        // value "随时", both on screen and in the params.
                        if (pos == 0) {
                            ((FontTextView) findViewById(com.hjq.shape.R.id.time)).setText("随时");
                            formParams.put("entry_time", "随时");
                        }
                    })).setCurrentSelect(((FontTextView) findViewById(R.id.state)).getText().toString())
                    .show();
                break;
            case R.id.rl_time:
                // Start-time dialog. A choice here replaces the value that status option 0 may
                // have filled in.
                defaultDialog.reBuild(new Builder().setData(Arrays.asList(getResources().getStringArray(R.array.job_time)))
                    .setTitle("最快到岗时间")
                    .setBuildListener((key, item, pos) -> {
                        ((FontTextView) findViewById(com.hjq.shape.R.id.time)).setText(item);
                        formParams.put("entry_time", item);
                    })).setCurrentSelect(((FontTextView) findViewById(com.hjq.shape.R.id.time)).getText().toString())
                    .show();
                break;
            case R.id.rl_job:
                // Both list screens return their picks through onActivityResult under these
                // request codes.
                openActivity(IndustryActivity.class, REQUEST_JOB);
                break;
            case R.id.rl_position:
                openActivity(PositionActivity.class, REQUEST_POSITION);
                break;
            case R.id.rl_wages:
                showWagesView();
                break;
            case R.id.rl_city:
                showAddressView();
                break;
            case R.id.next:
                next();
                break;
        }
    }

    /**
     * Last wheel indices per picker, keyed by WAGES or ADDRESS. Reopening a picker restores them.
     * The map lives only as long as this activity.
     */
    private SparseArray<int[]> select = new SparseArray<>();

    //工资
    private void showWagesView() {
        // The left wheel holds the minimum wages. The linked picker needs one second-level list
        // for each left row, so the same wages_right list is added once per left entry.
        final List<String> left = Arrays.asList(getResources().getStringArray(R.array.wages_left));
        final List<List<String>> right = new ArrayList<>();
        for (int i = 0; i < left.size(); i++) {
            right.add(Arrays.asList(getResources().getStringArray(R.array.wages_right)));
        }

        OptionsPickerView build = new OptionsPickerView.Builder(this, (option1, option2, options3, v) -> {
            // Both values are parsed after removing "k", so every array entry must be an integer
            // apart from that letter. If the minimum is larger than the maximum they are swapped:
            // left "8k" with right "5k" becomes "5k-8k".
            String minStr = left.get(option1);
            String maxStr = right.get(option1)
                .get(option2);

            //最小值大于最大值时交换顺序
            if (Integer.valueOf(minStr.replace("k", ""))
                .intValue() > Integer.valueOf(maxStr.replace("k", ""))
                .intValue()) {
                String temp = minStr;
                minStr = maxStr;
                maxStr = temp;
            }

            // Stores the raw wheel indices, not the swapped values, so the picker reopens where
            // the user left it.
            select.put(WAGES, new int[] {
                option1, option2
            });

            ((FontTextView) findViewById(R.id.wages)).setText(minStr + "-" + maxStr);

            // Saved with the "k" kept, for example "5k" and "8k".
            formParams.put("expected_treatment_min", minStr);
            formParams.put("expected_treatment_max", maxStr);

        }).setCancelText(getString(com.peldavik.base.R.string.icon_close))
            .setTitleText("期望薪资")
            .setSubmitText(getString(com.peldavik.base.R.string.icon_my_save_right))
            .setSubmitColor(getResources().getColor(R.color.theme_red))
            .setContentTextSize(15)
            .setCyclic(true, true, true)
            .build();
        build.setPicker(left, right);
        int[] ints = select.get(WAGES);
        if (ints != null) {
            // Puts the wheels back at the last confirmed choice, if there was one.
            build.setSelectOptions(ints[0], ints[1]);
        }
        build.show();
    }

    /**
     * Four parallel lists. Index i in options1Items and options2Items is the same province as
     * index i in privinces and citys. The string lists feed the picker, and the bean lists supply
     * the ids sent to the server.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<CityListItem> privinces = new ArrayList<>();
    private List<List<CityListItemDetail>> citys = new ArrayList<>();

    private void initCityData() {
        // Reads the bundled city.json asset. Each CityListItem holds a province title in info and
        // its cities in list.
        String json = JobUtils.getFromAssets(this, "city.json");
        List<CityListItem> list = JSONArray.parseArray(json, CityListItem.class);
        privinces = list;
        // The first loop copies each province's city beans and the second builds their labels.
        // Both walk the provinces in the same order, so picker indices map straight back to beans.
        for (int i = 0; i < privinces.size(); i++) {
            List<CityListItemDetail> cs = new ArrayList<>();
            for (int j = 0; j < privinces.get(i).list.size(); j++) {
                cs.add(privinces.get(i).list.get(j));
            }
            citys.add(cs);
        }
        for (int i = 0; i < privinces.size(); i++) {
            options1Items.add(privinces.get(i).info.title);

            List<String> options2Item = new ArrayList<>();
            for (int j = 0; j < privinces.get(i).list.size(); j++) {
                options2Item.add(privinces.get(i).list.get(j).city);
            }
            options2Items.add(options2Item);
        }
    }

    //地址
    private void showAddressView() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1);
                // The label joins the province title and the city name with a space, for example
                // "A B".
                tx += " " + options2Items.get(options1)
                    .get(option2);
                ((FontTextView) findViewById(R.id.city)).setText(tx);
                // The submitted province and city fields come from the chosen detail bean, not
                // from the label text.
                formParams.put("expected_province", citys.get(options1)
                    .get(option2).province);
                formParams.put("expected_province_id", citys.get(options1)
                    .get(option2).province_id);
                formParams.put("expected_city", citys.get(options1)
                    .get(option2).city);
                formParams.put("expected_city_id", citys.get(options1)
                    .get(option2).city_id);
                // Remembers both indices for the next time the picker opens.
                select.put(ADDRESS, new int[] {
                    options1, option2
                });
            }
        }).setContentTextSize(15)
            .setCancelText(getString(com.peldavik.base.R.string.icon_close))
            .setTitleText("工作地点")
            .setSubmitText(getString(com.peldavik.base.R.string.icon_my_save_right))
            .setSubmitColor(getResources().getColor(R.color.theme_red))
            .setOutSideCancelable(false)
            .build();
        // Two-level picker: the second wheel shows the city list of the province selected on the
        // first.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        int[] ints = select.get(ADDRESS);
        if (ints != null) {
            pvOptions.setSelectOptions(ints[0], ints[1]);
        }
        pvOptions.show();
    }

    private void next() {
        // The loading toast is hidden in showData once the server reports success.
        ToastUtil.showToastLoading(this, "加载中");
        // Checks the status, start time, industry, position, wages and city text in that order.
        // The first blank field ends the chain with an error carrying its prompt, which goes to
        // showError, and the later checks are skipped. The checks read the screen text, not
        // formParams.
        Observable.just(((FontTextView) findViewById(R.id.state)).getText()
            .toString()
            .trim())
            .flatMap(s -> {
                if (StringUtil.isBlank(s)) {
                    return Observable.error(new Throwable("请选择求职状态"));
                }
                return Observable.just(((FontTextView) findViewById(com.hjq.shape.R.id.time)).getText()
                    .toString()
                    .trim());
            })
            .flatMap(s -> {
                if (StringUtil.isBlank(s)) {
                    return Observable.error(new Throwable("请选择到岗时间"));
                }
                return Observable.just(((FontTextView) findViewById(R.id.tv_job)).getText()
                    .toString()
                    .trim());
            })
            .flatMap(s -> {
                if (StringUtil.isBlank(s)) {
                    return Observable.error(new Throwable("请选择行业"));
                }
                return Observable.just(((FontTextView) findViewById(R.id.tv_position)).getText()
                    .toString()
                    .trim());
            })
            .flatMap(s -> {
                if (StringUtil.isBlank(s)) {
                    return Observable.error(new Throwable("请选择职位"));
                }
                return Observable.just(((FontTextView) findViewById(R.id.wages)).getText()
                    .toString()
                    .trim());
            })
            .flatMap(s -> {
                if (StringUtil.isBlank(s)) {
                    return Observable.error(new Throwable("请选择薪资"));
                }
                return Observable.just(((FontTextView) findViewById(R.id.city)).getText()
                    .toString()
                    .trim());
            })
            .flatMap(s -> {
                if (StringUtil.isBlank(s)) {
                    return Observable.error(new Throwable("请选择城市"));
                }
                // The position title is saved exactly as shown, for example "A,B" when two were
                // picked.
                formParams.put("expected_job_position", ((FontTextView) findViewById(R.id.tv_position)).getText()
                    .toString());
                return Observable.just(formParams);
            })
            .map(jsonObject -> {
                // The map step subscribes to the request itself and returns its Disposable, which
                // the outer subscribe hands to addDisposable. A success value of 1 continues to
                // showData; any other value is turned into an HttpError built from the server's
                // error.
                return Api.getInstance()
                    .registerByStep("intention", jsonObject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jobResponse -> {
                        if (jobResponse.getSuccess() == 1) {
                            showData(jobResponse);
                        } else {
                            showError(new HttpError(jobResponse.getError()));
                        }
                    }, new NetErrorAction(this::showError));
            })
            .subscribe(this::addDisposable, new NetErrorAction(this::showError));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the fields and params unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_JOB:
                // The industry screen returns a PositionListData. Its int id is stored as a
                // string, for example 7 becomes "7".
                PositionListData list = (PositionListData) data.getSerializableExtra("industry");
                int industry_id = list.industry_id;
                String industry = list.title;
                ((FontTextView) findViewById(R.id.tv_job)).setText(industry);
                formParams.put("expected_job_position_index_id", String.valueOf(industry_id));
                break;
            case REQUEST_POSITION:
                // Builds three comma lists from the chosen positions. For example, titles become
                // "A,B" and position ids become "11,12". Index ids are joined as well, but an id
                // already in the joined list is not appended again, so two positions
                // under index "3" give "3".
                ArrayList<PositionListItem> itemList = (ArrayList<PositionListItem>) data.getSerializableExtra("position");

                StringBuilder titles = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                StringBuilder index = new StringBuilder();

                for (int i = 0; i < itemList.size(); i++) {
                    titles.append(itemList.get(i).title);
                    ids.append(itemList.get(i).position_id);
                    if (i != itemList.size() - 1) {
                        titles.append(",");
                        ids.append(",");
                    }
                    if (Arrays.asList(index.toString().split(","))
                        .contains(itemList.get(i).index_id)) {
                        continue;
                    }
                    if (index.length() > 0) {
                        index.append(",");
                    }
                    index.append(itemList.get(i).index_id);
                }

                ((FontTextView) findViewById(R.id.tv_position)).setText(titles.toString());
                // This replaces any index id set by an industry pick or by the intent extras with
                // the index ids of the chosen positions.
                formParams.put("expected_job_position_id", ids.toString());
                formParams.put("expected_job_position_index_id", index.toString());

                break;
            default:
                break;
        }
    }

    @Subscribe public void onEventMainThread(CityInfoListEvent event) {
    }
}
