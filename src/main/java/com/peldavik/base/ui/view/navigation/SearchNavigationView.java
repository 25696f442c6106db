/*
 * Custom search bar that inflates a layout holding a left text/icon group, a right icon, an edit
 * field, a clear button, an unread badge and a divider, then styles them from XML attributes
 * through the same public setters that callers use later. Taps on the left group, the right icon,
 * the clear button and (once enabled) the edit field go through one onClick to an optional
 * SearchNavigationListener. A TextWatcher ties the clear button's visibility to the field's
 * content, and the hint read from XML is kept so that clearing can restore it.
 */
package com.peldavik.base.ui.view.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldavik.base.R;
import com.peldavik.base.util.MobileUtil;
import com.peldavik.base.util.StringUtil;

public class SearchNavigationView extends RelativeLayout implements View.OnClickListener {

    /**
     * Skin values accepted by setSkin and the search_skin attribute; any other value makes setSkin
     * reapply whatever is already stored in mBackgroundColor and mTextColor.
     */
    public static final int SKIN_GREEN = 0;
    public static final int SKIN_WHITE = 1;
    public static final int SKIN_ALPHA = 2;

    private TextView mLeftTextView;
    private TextView mLeftIconView;
    private TextView mRightIconView;
    private EditText mEditText;
    private View mUnreadView;
    private View mDivider;
    /**
     * Colors chosen by the last setSkin call with a known skin; zero until one is applied.
     */
    private int mBackgroundColor;
    private int mTextColor;
    private SearchNavigationListener mNavigationListener;
    /**
     * Filled only from XML; setEditHint does not update it, so the clear button always restores
     * the XML hint.
     */
    private String mEditHint;
    private boolean showBadge; //显示未读标，默认不显示
    private ImageView mCleanView;


    public SearchNavigationView(Context context) {
        this(context, null);
    }

    public SearchNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SearchNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Inflating first is required because every findViewById below searches the inflated children.
     * Without attrs (code-only construction) no skin, sizes or texts are applied and the layout's
     * own defaults remain.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.search_navigation_layout, this);
        LinearLayout leftLayout = findViewById(R.id.left_layout);
        leftLayout.setOnClickListener(this);
        mLeftTextView = findViewById(R.id.left_text);
        mLeftIconView = findViewById(R.id.left_icon);
        mRightIconView = findViewById(R.id.right_icon);
        mRightIconView.setOnClickListener(this);
        mEditText = findViewById(R.id.edit_text);
        // The watcher reads mCleanView, which is assigned further down; it only runs on later text
        // changes, so the field is set by then.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even spaces, shows the clear button; empty text hides it,
                // including after the clear button's own setText("").
                if (s.toString().length() > 0) {
                    mCleanView.setVisibility(View.VISIBLE);
                } else {
                    mCleanView.setVisibility(View.GONE);
                }
            }
        });
        mCleanView = findViewById(R.id.iv_clean);
        mCleanView.setOnClickListener(this);

        mUnreadView = findViewById(R.id.unread_num);
        mDivider = findViewById(R.id.nav_divider);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.SearchNavigationView);
            // Missing attributes fall back to the green skin and to 20, 13 and 17 for icon, edit
            // and label sizes.
            int skin = typedArray.getInt(R.styleable.SearchNavigationView_search_skin, SKIN_GREEN);
            String leftText = typedArray.getString(R.styleable.SearchNavigationView_search_text_left);
            String leftIcon = typedArray.getString(R.styleable.SearchNavigationView_search_icon_left);
            String rightIcon = typedArray.getString(R.styleable.SearchNavigationView_search_icon_right);
            mEditHint = typedArray.getString(R.styleable.SearchNavigationView_search_edit_hint);
            float iconSize = typedArray.getDimension(R.styleable.SearchNavigationView_search_icon_size,
                    20.0f);
            float editSize = typedArray.getDimension(R.styleable.SearchNavigationView_search_edit_size,
                    13.0f);
            float textSize = typedArray.getDimension(R.styleable.SearchNavigationView_search_text_size,
                    17.0f);
            boolean showDivider = typedArray.getBoolean(R.styleable.SearchNavigationView_search_show_divider, false);
            setSkin(skin);
            // The divider shows when requested or for the white skin; e.g. skin 1 without
            // show_divider still shows it, skin 0 hides it.
            if (showDivider) {
                setDividerVisibility(VISIBLE);
            }else {
                if (skin == SKIN_WHITE) {
                    setDividerVisibility(VISIBLE);
                }else {
                    setDividerVisibility(GONE);
                }
            }
            mEditText.setTextSize(editSize);
            mLeftIconView.setTextSize(iconSize);
            mRightIconView.setTextSize(iconSize);
            mLeftTextView.setTextSize(textSize);
            setLeftText(leftText);
            setLeftIcon(leftIcon);
            // setRightIcon also sets the edit field's right margin, so a layout without a right
            // icon gets a 44dp margin here.
            setRightIcon(rightIcon);
            setEditHint(mEditHint);
            // Recycled only after every value has been read; the array must not be used
            // afterwards.
            typedArray.recycle();
        }
    }

    public EditText getmEditText() {
        return mEditText;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setDividerVisibility(int visibile) {
        mDivider.setVisibility(visibile);
    }

    /**
     * Green and white make the edit field visible with their own background; alpha uses INVISIBLE,
     * which keeps its space, and leaves its background unchanged. After the branch both icon
     * backgrounds are reset to transparent, undoing any earlier setLeftIconBackground or
     * setRightIconBackground.
     */
    public void setSkin(int skin) {
        if (skin == SKIN_GREEN) {
            mEditText.setVisibility(VISIBLE);
            mBackgroundColor = getResources().getColor(R.color.theme_green);
            mEditText.setBackgroundResource(R.drawable.gray_corner_stroke_bg);
            mTextColor = getResources().getColor(R.color.white);
        } else if (skin == SKIN_WHITE) {
            mEditText.setVisibility(VISIBLE);
            mEditText.setBackgroundResource(R.drawable.edittext_gray_bg);
            mBackgroundColor = getResources().getColor(R.color.white);
            mTextColor = getResources().getColor(R.color.normal_font);
        } else if (skin == SKIN_ALPHA) {
            mEditText.setVisibility(INVISIBLE);
            mBackgroundColor = getResources().getColor(R.color.transparent);
            mTextColor = getResources().getColor(R.color.normal_font);
        }
        setBackgroundColor(mBackgroundColor);
        mLeftTextView.setTextColor(mTextColor);
        mLeftIconView.setTextColor(mTextColor);
        mLeftIconView.setBackgroundResource(R.color.transparent);
        mRightIconView.setTextColor(mTextColor);
        mRightIconView.setBackgroundResource(R.color.transparent);
    }


    /**
     * Does nothing unless setShowBadge(true) was called first; the count only decides visibility,
     * e.g. 0 or -3 hides the badge and 5 shows it, and the number itself is not displayed.
     */
    public void setUnreadCount(long count) {
        if (showBadge) {
            if (count <= 0) {
                mUnreadView.setVisibility(GONE);
            } else {
                mUnreadView.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Blank text (per StringUtil) hides the label instead of showing it empty.
     */
    public void setLeftText(String text) {
        if (StringUtil.isNotBlank(text)) {
            mLeftTextView.setText(text);
            mLeftTextView.setVisibility(VISIBLE);
        } else {
            mLeftTextView.setVisibility(GONE);
        }
    }


    public void setLeftTextColor(int color) {
        mLeftTextView.setTextColor(color);
    }

    /**
     * The string is parsed as HTML, so entities in it are decoded before display; blank hides the
     * icon.
     */
    public void setLeftIcon(String text) {
        if (StringUtil.isNotBlank(text)) {
            mLeftIconView.setText(Html.fromHtml(text));
            mLeftIconView.setVisibility(VISIBLE);
        } else {
            mLeftIconView.setVisibility(GONE);
        }
    }

    /**
     * Valid resource ids are positive, so 0 or less hides the icon.
     */
    public void setLeftIcon(int textRes) {
        if (textRes > 0) {
            mLeftIconView.setText(textRes);
            mLeftIconView.setVisibility(VISIBLE);
        } else {
            mLeftIconView.setVisibility(GONE);
        }
    }

    public void setLeftIconColor(int color) {
        mLeftIconView.setTextColor(color);
    }

    public void setLeftIconBackground(int drawableRes) {
        mLeftIconView.setBackgroundResource(drawableRes);
    }

    /**
     * Besides the icon, this moves the edit field's right margin: 0 when the icon shows, 44dp when
     * hidden. The int overload below leaves the margin alone. The cast needs the field's layout
     * params to be margin params.
     */
    public void setRightIcon(String text) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mEditText
                .getLayoutParams();
        if (StringUtil.isNotBlank(text)) {
            layoutParams.rightMargin = 0;
            mRightIconView.setText(Html.fromHtml(text));
            mRightIconView.setVisibility(VISIBLE);
        } else {
            layoutParams.rightMargin = MobileUtil.dpToPx(getContext(),
                    44);
            mRightIconView.setVisibility(GONE);
        }
        mEditText.setLayoutParams(layoutParams);
    }

    public void setRightIcon(int textRes) {
        if (textRes > 0) {
            mRightIconView.setText(textRes);
            mRightIconView.setVisibility(VISIBLE);
        } else {
            mRightIconView.setVisibility(GONE);
        }
    }

    public void setRightIconColor(int color) {
        mRightIconView.setTextColor(color);
    }

    public void setRightIconBackground(int drawableRes) {
        mRightIconView.setBackgroundResource(drawableRes);
    }

    /**
     * Blank hints are ignored, so the current hint stays.
     */
    public void setEditHint(String text) {
        if (StringUtil.isNotBlank(text)) {
            mEditText.setHint(text);
        }
    }

    /**
     * The edit_text branch is reached only after setEditTextClickAble registers this listener on
     * the field.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_layout) {
            if(null != mNavigationListener){
                mNavigationListener.onLeftClick();
            }
        } else if (v.getId() == R.id.right_icon) {
            if(null != mNavigationListener){
                mNavigationListener.onRightClick();
            }
        } else if (v.getId() == R.id.edit_text) {
            if(null != mNavigationListener){
                mNavigationListener.onEditClick();
            }
        } else if (v.getId() == R.id.iv_clean) {
            // Emptying the text fires the watcher, which hides the clear button, before the XML
            // hint is restored and onClean is reported.
            mEditText.setText("");
            mEditText.setHint(mEditHint);
            if(null != mNavigationListener){
                mNavigationListener.onClean();
            }
        }
    }

    /**
     * 禁用自动获取焦点
     */
    public void disableAutoTouch(){
        // Makes the edit field's parent focusable in touch mode so the parent can hold focus
        // instead of the field.
        ViewGroup viewGroup = (ViewGroup) mEditText.getParent();
        viewGroup.setFocusable(true);
        viewGroup.setFocusableInTouchMode(true);
    }

    /**
     * Blank input is ignored; use clearEditText to empty the field.
     */
    public void setEditText(String edit) {
        if (StringUtil.isNotBlank(edit)) {
            mEditText.setText(edit);
        }
    }

    /**
     * With focus on touch turned off, a tap no longer starts typing but reaches onClick, which
     * reports onEditClick.
     */
    public void setEditTextClickAble() {
        mEditText.setFocusableInTouchMode(false);
        mEditText.setClickable(true);
        mEditText.setOnClickListener(this);
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public void setNavigationListener(SearchNavigationListener navigationListener) {
        this.mNavigationListener = navigationListener;
    }

    /**
     * Returns 0 until the field has been laid out.
     */
    public int getEditTextWidth() {
        return mEditText.getWidth();
    }

    public void setEditTextVisibility(int visibility) {
        mEditText.setVisibility(visibility);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mEditText.setOnEditorActionListener(listener);
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }

    public void clearEditText() {
        mEditText.setText("");
    }

    /**
     * 设置输入框是否获取焦点
     */
    public void setEditTextFocus(boolean isChecked){
        if(isChecked){
            mEditText.requestFocus();
        }else{
            mEditText.clearFocus();
        }

    }
    //清空软键盘搜索类型设置为无
    public void cleanEditAction(){
       mEditText.setImeOptions(EditorInfo.IME_NULL);
    }

}
