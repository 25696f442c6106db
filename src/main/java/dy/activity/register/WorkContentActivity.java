/*
 * Text editor for the work-content field. The caller's "exp" extra prefills it, and a watcher
 * updates a character counter on each change. Save returns the text under "exp" with RESULT_OK and
 * closes; WorkExpActivity opens it with its current content and reads the result back.
 */
package dy.activity.register;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.view.font.FontEditText;
import com.peldavik.base.ui.view.font.FontTextView;

import dy.activity.MyBaseActivity;
import dy.bean.JobResponse;

import io.reactivex.Observable;

public class WorkContentActivity extends MyBaseActivity {

    private FontEditText edit;

    @Override
    protected void showData(Object data) {

    }

    @Override
    protected void initView() {
        super.initView();
        edit = findViewById(R.id.edit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Routes the save button to onClick, which reacts only to that id.
        findViewById(R.id.save).setOnClickListener(this);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The counter is formatted from the current length; for example, 120 characters pass
            // 120 into the _0_500 string.
            @Override
            public void afterTextChanged(Editable s) {
                ((FontTextView) findViewById(R.id.count)).setText(getResources().getString(R.string._0_500, s.length()));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing "exp" string leaves the field empty.
        String exp = getIntent().getExtras().getString("exp");
        if (exp != null) {
            edit.setText(exp);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.save) {
            hideSoftWindow(edit);
            Intent intent = new Intent();
            // The text is returned untrimmed; WorkExpActivity trims it when validating.
            intent.putExtra("exp", edit.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setBaseView() {
        return R.layout.activity_work_content;
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        // Nothing is requested here; the result travels back through setResult.
        return null;
    }
}
