/*
 * Edits a self-evaluation text, keeps a character counter beside it up to date, and saves the text
 * as the self_evaluate resume step. The counter follows the text through a TextWatcher. The
 * watcher must be attached before initData puts the passed text in, or the counter keeps its
 * starting 0. A tap on complete checks the text locally, then sends the request, and the response
 * decides between closing the screen and showing the server's error.
 */
package dy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.font.FontEditText;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.StringUtil;

import com.zenroro.xiaomei.cp.R;

import dy.api.Api;
import dy.api.HttpError;
import dy.api.NetErrorAction;
import dy.bean.JobResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Editing the self-evaluation of a resume that already exists (the resume preview's "自我评价"
 * row): the text comes in as "self" and is saved through the same resume step as the
 * self-evaluation of the registration (SelfEvaluationActivity), without the steps around it.
 * Saved, the screen closes and the preview reloads the resume.
 */
public class OldSelfEvaluationActivity extends MyBaseActivity {

    private FontEditText edit;
    private FontTextView count;

    @Override
    protected int setBaseView() {
        return R.layout.old_self_evaluation_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        edit = findViewById(R.id.edit);
        count = findViewById(R.id.count);
        // The counter starts at 0, formatted through the _0_500 string, before any text is loaded.
        count.setText(getResources().getString(R.string._0_500, 0));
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

            @Override
            public void afterTextChanged(Editable s) {
                // count here is the field, since afterTextChanged has no parameter of that name;
                // typing 12 characters passes 12 to the format.
                count.setText(getResources().getString(R.string._0_500, s.length()));
            }
        });
        findViewById(R.id.complete).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        String self = getIntent().getStringExtra("self");
        // A missing, empty or whitespace-only extra leaves the field empty.
        if (StringUtil.isNotBlank(self)) {
            edit.setText(self);
            // Moves the cursor to the end of the loaded text so typing continues after it.
            edit.setSelection(edit.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.complete) {
            complete();
        }
    }

    private void complete() {
        String text = edit.getText().toString();
        // Empty or whitespace-only text is refused before any request, and the message goes
        // through the same showError path as server errors.
        if (StringUtil.isBlank(text)) {
            showError(new HttpError("请填写自我评价"));
            return;
        }
        // The loading toast is hidden on every outcome: success, server error and network failure.
        ToastUtil.showToastLoading(this, "加载中");
        Map<String, String> formParams = new HashMap<>();
        formParams.put("self_evaluate", text);
        // The result is observed on the main thread because the handlers touch the toast and call
        // finish; addDisposable ties the request to this screen.
        addDisposable(Api.getInstance().registerByStep("self_evaluate", formParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtil.hideToast();
                    // Only success 1 closes the screen; any other value keeps the text for another
                    // try and shows the server's error.
                    if (result.getSuccess() == 1) {
                        finish();
                    } else {
                        showError(new HttpError(result.getError()));
                    }
                }, new NetErrorAction(e -> {
                    ToastUtil.hideToast();
                    showError(e);
                })));
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden for edit before the base class tears the screen down.
        hideSoftWindow(edit);
        super.onDestroy();
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        return null;
    }

    @Override
    protected void showData(Object data) {
    }
}
