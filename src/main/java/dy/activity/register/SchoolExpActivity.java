/*
 * Edits one block of text for the screen that launched it. initData prefills the field from the
 * "exp" extra, and a watcher refreshes a character counter on every edit. Pressing save returns
 * the text as the "exp" result extra with RESULT_OK and finishes.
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

public class SchoolExpActivity extends MyBaseActivity {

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
        // Registers this activity as the click listener; the save branch in onClick handles the
        // press.
        findViewById(R.id.save).setOnClickListener(this);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ((FontTextView) findViewById(R.id.count)).setText(getResources().getString(R.string._0_500, s.length()));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The field is prefilled only when the caller passed an "exp" string; otherwise it stays
        // empty.
        String exp = getIntent().getExtras().getString("exp");
        if (exp != null) {
            edit.setText(exp);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.save) {
            // Hides the keyboard before the result is set and the screen finishes.
            hideSoftWindow(edit);
            Intent intent = new Intent();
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
        return R.layout.activity_school_exp;
    }

    @Override
    protected Observable<JobResponse> doRequest() {
        // No request is built here; the text goes back to the caller through setResult instead.
        return null;
    }
}
