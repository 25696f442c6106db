/*
 * Lets the user type a custom greeting of at most 100 characters and submit it through
 * GreetingModel. init reads an optional Greeting from the launching intent's "greeting" extra,
 * prefills the editor with its content, wires the save button and text watcher, then subscribes to
 * the model's LiveData. The watcher truncates overlong input and copies each edit into that
 * Greeting with isDefault set to 0. When the model reports code 1, the activity returns that same
 * Greeting object to its caller with RESULT_OK and finishes; if no greeting was passed in, the
 * result extra carries null.
 */
package dy.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.hyphenate.easeui.chat.BaseActivity;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.navigation.NavigationListener;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.bean.JavaBaseBean;
import dy.settings.bean.Greeting;
import dy.settings.viewModel.GreetingModel;

public class CreateGreetingActivity extends BaseActivity {

    private NavigationView mNavigationView;
    private ShapeEditText mEt;
    private ShapeTextView mSave;
    private TextView mTvCount;
    /**
     * Upper bound enforced by the text watcher; the counter label below hardcodes the same 100
     * rather than reading this constant.
     */
    private static final int MAX_LENGTH = 100;

    public static final int MODE_ADD = 0x01;
    public static final int MODE_EDIT = 0x02;

    private int mode;
    /**
     * Greeting handed over by the caller, or null when none was passed; the watcher mutates it in
     * place and it is what gets returned as the result.
     */
    private Greeting mGreeting;
    private GreetingModel mViewModel;

    @Override
    public void init() {
        if (getIntent().getExtras() != null) {
            mGreeting = (Greeting) getIntent().getExtras().getSerializable("greeting");
        }
        mViewModel = ViewModelProviders.of(this).get(GreetingModel.class);
        mNavigationView = findViewById(R.id.navigation);
        mNavigationView.setOnNavigationListener(mNavigationListener);
        mEt = findViewById(R.id.et);
        mSave = findViewById(R.id.save);
        mSave.setOnClickListener(mOnClickListener);
        mTvCount = findViewById(R.id.tv_count);
        mEt.addTextChangedListener(mTextWatcher);
        mEt.setHint("请输入您自定义打招呼语");
        if (mGreeting != null && !TextUtils.isEmpty(mGreeting.getContent())) {
            mEt.setText(mGreeting.getContent());
            Editable editable = mEt.getText();
            // Puts the cursor after the prefilled text so typing continues at the end instead of
            // at position 0.
            Selection.setSelection(editable, editable.length());
        }
        // Registered last because its observer finishes the activity; a response whose code is not
        // 1 leaves the screen open with no feedback.
        subscribeUi();
    }

    private void subscribeUi() {
        mViewModel.getLiveData().observe(this, data -> {
            if (data.code == 1) {
                Intent intent = new Intent();
                intent.putExtra("greeting", mGreeting);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.save) {
                String content = mEt.getText().toString();
                // Empty text, or text equal to the hint string, is not submitted; otherwise the
                // model's response arrives through the observer set up in subscribeUi.
                if (!TextUtils.isEmpty(content) && !"请输入您自定义打招呼语".equals(content))
                    mViewModel.createGreeting(content);
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int noteLength = s.length();
            if (noteLength > MAX_LENGTH) {
                int selEndIndex = Selection.getSelectionEnd(s);
                String newStr = s.toString().substring(0, MAX_LENGTH);
                // setText re-enters afterTextChanged, but the second pass sees exactly 100
                // characters, so truncation happens once. Example: pasting up to 120 characters
                // with the cursor at 120 keeps the first 100 and clamps the cursor to 100.
                mEt.setText(newStr);
                Editable newEditable = mEt.getText();
                int newLength = newEditable.length();
                if (selEndIndex > newLength) {
                    selEndIndex = newEditable.length();
                }
                Selection.setSelection(newEditable, selEndIndex);
                String content = String.format("最多输入%s个文字", MAX_LENGTH);
                ToastUtil.showToast(getApplication(), "", content, 1);
            }

            // Each edit is mirrored into the caller's Greeting and marks it with isDefault 0, so
            // the object returned on save already holds the custom text.
            if (mGreeting != null) {
                mGreeting.setContent(mEt.getText().toString());
                mGreeting.setIsDefault(0);
            }

            // Read from the editor rather than from s, because the editor may just have been
            // replaced with truncated text.
            int currentNum = mEt.getText().length();
            mTvCount.setText(currentNum + "/100");
        }
    };

    private NavigationListener mNavigationListener = new NavigationListener() {
        @Override
        public void onLeftClick() {
            CreateGreetingActivity.this.onBackPressed();
        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onRightSecondClick() {

        }

        @Override
        public void onTitleClick() {

        }
    };

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_create_greeting);
    }
}
