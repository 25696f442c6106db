/*
 * Screen for writing one common phrase, either new or existing, chosen by the "mode" intent extra.
 * The text watcher keeps the phrase object's text in step with the field and caps it at MAX_LENGTH
 * characters. On save the same object goes to WordModel as an add or an edit, and the screen
 * closes.
 */
package com.hyphenate.easeui.chat;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.chat.data.WordListResp;
import com.hyphenate.easeui.chat.dialog.MyDialog;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.navigation.NavigationListener;
import com.peldavik.base.ui.view.navigation.NavigationView;

/**
 * 编辑常用语
 */
public class CommonWordActivity extends BaseActivity {
    /**
     * Values of the "mode" extra. Any value other than MODE_ADD is handled as an edit, both for
     * the title and on save.
     */
    public static final int MODE_ADD = 1;
    public static final int MODE_EDIT = 2;
    private WordModel mViewModel;

    private NavigationView mNavigationView;
    private ShapeEditText mEt;
    private ShapeTextView mSave;
    private TextView mTvCount;

    /**
     * Phrase being written. Its talk text is overwritten on every text change, so at save time it
     * holds exactly what the field shows.
     */
    private WordListResp.Word word;
    private MyDialog myDialog;

    /**
     * 编辑模式
     */
    private int mode;

    private final static int MAX_LENGTH = 100;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_common_word);
    }

    @Override
    public void init() {
        mViewModel = ViewModelProviders.of(this).get(WordModel.class);

        // With no "mode" extra the screen falls back to adding.
        mode = getIntent().getIntExtra("mode", MODE_ADD);
        word = (WordListResp.Word) getIntent().getSerializableExtra("word");

        // With no "word" extra, a blank phrase is created, so the watcher and the save handler
        // always have an object to write into.
        if (word == null) {
            word = new WordListResp.Word();
            word.setTalk("");
        }

        mNavigationView = findViewById(R.id.navigation);
        mNavigationView.setOnNavigationListener(mNavigationListener);

        mEt = findViewById(R.id.et);
        mSave = findViewById(R.id.save);
        mSave.setOnClickListener(mOnClickListener);

        mTvCount = findViewById(R.id.tv_count);

        mEt.addTextChangedListener(mTextWatcher);
        mEt.setHint("请输入您的常用语");

        if (mode == MODE_ADD) {
            mNavigationView.setTextTitle("添加常用语");
        } else {
            // 修改常用语
            mNavigationView.setTextTitle("编辑常用语");
        }
        // The field is prefilled only for a non-empty phrase, and the cursor is then moved to the
        // end of that text.
        if (!TextUtils.isEmpty(word.getTalk())) {
            // 调整光标位置
            mEt.setText(word.getTalk());
            Selection.setSelection(mEt.getText(), mEt.getText().length());
        }
    }

    //输入框文本监听
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Pasting past the limit is cut back. For example, 105 characters with the cursor at
            // 105 become the first 100, and the cursor is clamped from 105 to 100. The setText
            // call fires this watcher again with 100 characters, which skips this branch.
            if (s.length() > MAX_LENGTH) {
                //删除多余输入的字（不会显示出来）
                int selectionEnd = Selection.getSelectionEnd(s);
                String str = s.toString().substring(0, MAX_LENGTH);
                mEt.setText(str);
                Editable editable = mEt.getText();
                //新字符串的长度
                int len = editable.length();
                if (selectionEnd > len) {
                    selectionEnd = editable.length();
                }
                //恢复光标
                Selection.setSelection(editable, selectionEnd);
                ToastUtil.showToast(getApplication(), "", String.format("最多输入%s个文字", MAX_LENGTH), 1);
            }
            // Runs after every change, including the truncating one, so the phrase and the counter
            // (e.g. "37/100") always follow the field.
            word.setTalk(mEt.getText().toString());
            mTvCount.setText(mEt.getText().length() + "/" + MAX_LENGTH);
        }
    };

    private NavigationListener mNavigationListener = new NavigationListener() {
        @Override
        public void onLeftClick() {
            onBackPressed();
        }

        @Override
        public void onTitleClick() {

        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onRightSecondClick() {

        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.save) {
                String tag = mEt.getText().toString();
                // Nothing is saved when the text is empty or equals either screen title.
                if (TextUtils.isEmpty(tag) || "添加常用语".equals(tag) || "编辑常用语".equals(tag)) {
                    return;
                }
                if (mode == MODE_ADD) {
                    mViewModel.saveCommonWord(word);
                } else {
                    mViewModel.editCommonWord(word);
                }
                // The screen closes right after the request is handed over, without waiting for
                // its result.
                onBackPressed();
            }
        }
    };
}
