/*
 * Collects a free-text self evaluation and posts it as the "self_evaluate" registration step. On
 * success it marks the resume as present, calls finshAllActivity and opens MainActivity. A skip
 * link takes the same exit without posting anything.
 */
package dy.activity.register;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.font.FontEditText;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.StringUtil;

import dy.activity.MyBaseActivity;
import dy.api.Api;
import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.JobResponse;
import dy.job.MainActivity;
import dy.util.SharedPreferenceUtil;
import dy.util.TaskManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class SelfEvaluationActivity extends MyBaseActivity {

    /**
     * Form sent with the step request. It lives as long as the screen, so a repeated submit
     * overwrites the same key.
     */
    private Map<String, String> formParams = new HashMap<>();
    private FontEditText edit;

    @Override
    protected void showData(Object data) {
        // Reached only from the success branch of complete(); hides the loading toast shown there
        // before leaving.
        ToastUtil.hideToast();
        SharedPreferenceUtil.putInfoBoolean(this, "hasResume", true);
        TaskManager.getInstance().finshAllActivity();
        openActivity(MainActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        edit = findViewById(R.id.edit);
        // Builds "(N/5)" with the current step number N in red; Html.fromHtml turns the font tag
        // into styled text.
        String str = "(<font color='red' size='20'>" + RegisterHelper.getHelper().getCurrentStep() + "</font>/5)";
        Spanned sp = Html.fromHtml(str);
        FontTextView stepTitle = (FontTextView) findViewById(R.id.step);
        stepTitle.setText(sp);
        // Skipping stores the same flag and takes the same exit as a successful submit, but sends
        // nothing.
        findViewById(R.id.tv_skip).setOnClickListener(v -> {
            SharedPreferenceUtil.putInfoBoolean(this, "hasResume", true);
            TaskManager.getInstance().finshAllActivity();
            openActivity(MainActivity.class);
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The counter string is formatted with the current length, so 120 characters pass 120
            // into the _0_500 resource.
            @Override
            public void afterTextChanged(Editable s) {
                ((FontTextView) findViewById(R.id.count)).setText(getResources().getString(R.string._0_500, s.length()));
            }
        });
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_self_evaluation;
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.complete:
                complete();
                break;
        }
    }

    private void complete() {
        // Validation and the request form one chain. A blank text becomes an error that skips the
        // request and lands in the outer NetErrorAction.
        ToastUtil.showToastLoading(this, "加载中");
        Observable.just(edit.getText().toString())
                .flatMap(name -> {
                    if (StringUtil.isBlank(name)) {
                        return Observable.error(new Throwable("请填写自我评价"));
                    }
                    // The text is stored untrimmed, so leading and trailing spaces are sent as
                    // typed.
                    formParams.put("self_evaluate", name);
                    return Observable.just(formParams);
                })
                .map(formParams -> {
                    // The request starts inside map, and its Disposable is emitted to the outer
                    // subscribe for addDisposable. A success value of 1 goes to showData; any
                    // other value goes to showError with the server's error.
                    return Api.getInstance().registerByStep("self_evaluate", formParams).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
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
        // The keyboard is hidden before super.onDestroy. RegisterHelper's back() is called after
        // it on every destruction, whether or not the step was submitted.
        hideSoftWindow(edit);
        super.onDestroy();
        RegisterHelper.getHelper().back();
    }

}
