/*
 * Builds a title bar in code on a RelativeLayout: a back chevron, a centred bold title, a right
 * text with a second right view to its left, and an optional bottom divider. init reads the
 * optional attributes, lays out the parts, then applies colour and text through the public
 * setters, which later calls use as well. This view is the single click listener and routes each
 * tap by comparing the clicked view with the stored parts. mTextColor is shared with the chevron,
 * which reads it each time it draws. onMeasure makes the bar 48dp high unless its height is given
 * exactly.
 */
package com.peldavik.base.ui.view.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldavik.base.R;
import com.peldavik.base.ui.view.font.FontTextView;

/**
 * Title bar of a screen: a back arrow on the left, the title in the middle, and on the right a
 * text (or icon text) and a second icon. Each part reports its click to the
 * {@link NavigationListener}. Attributes (all optional): nav_title, nav_right_text,
 * nav_background, nav_text_color, nav_show_left, nav_show_divider.
 */
public class NavigationView extends RelativeLayout implements View.OnClickListener {

    private View mLeftLayout;
    private TextView mTitleView;
    private TextView mRightTextView;
    private TextView mRightSecondView;
    private View mDivider;
    private int mBackgroundColor;
    private int mTextColor;
    private NavigationListener mNavigationListener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Converts dp to whole pixels by truncating: 0.5dp at density 1.5 is 0.75, which gives 0, so
     * the divider height is clamped to at least 1.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(AttributeSet attrs) {
        String title = null;
        String rightText = null;
        boolean showLeft = true;
        boolean showDivider = false;
        // Records whether android:background already set something to keep. A drawable that isn't
        // a plain colour counts too, while the stored colour stays white.
        boolean backgroundGiven = false;
        mBackgroundColor = Color.WHITE;
        if (getBackground() instanceof ColorDrawable) {
            // A colour set with android:background is the bar's colour.
            mBackgroundColor = ((ColorDrawable) getBackground()).getColor();
            backgroundGiven = true;
        } else if (getBackground() != null) {
            backgroundGiven = true;
        }
        mTextColor = 0xFF333333;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationView);
            title = a.getString(R.styleable.NavigationView_nav_title);
            rightText = a.getString(R.styleable.NavigationView_nav_right_text);
            // nav_background wins over android:background: it is painted below as a plain colour
            // and replaces whatever drawable was there.
            if (a.hasValue(R.styleable.NavigationView_nav_background)) {
                mBackgroundColor = a.getColor(R.styleable.NavigationView_nav_background, mBackgroundColor);
                backgroundGiven = false;
            }
            mTextColor = a.getColor(R.styleable.NavigationView_nav_text_color, mTextColor);
            showLeft = a.getBoolean(R.styleable.NavigationView_nav_show_left, true);
            showDivider = a.getBoolean(R.styleable.NavigationView_nav_show_divider, false);
            // Returns the TypedArray for reuse; it must not be read after this.
            a.recycle();
        }
        setMinimumHeight(dp(48));

        LinearLayout left = new LinearLayout(getContext());
        left.setGravity(Gravity.CENTER);
        left.setPadding(dp(15), 0, dp(15), 0);
        // The chevron is 12 by 20 dp inside 15dp of padding on each side, so the tap target is
        // wider than the arrow.
        left.addView(new BackArrow(getContext()), new LinearLayout.LayoutParams(dp(12), dp(20)));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);
        left.setOnClickListener(this);
        left.setVisibility(showLeft ? VISIBLE : GONE);
        mLeftLayout = left;

        mTitleView = new FontTextView(getContext());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the title at 220dp and ellipsises its end so it doesn't run under the side parts.
        mTitleView.setMaxWidth(dp(220));
        mTitleView.setGravity(Gravity.CENTER);
        // Fake bold thickens the strokes of the current typeface instead of switching to a bold
        // one.
        mTitleView.getPaint().setFakeBoldText(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);
        mTitleView.setOnClickListener(this);

        mRightTextView = new FontTextView(getContext());
        // The id is needed for the second view's LEFT_OF rule.
        mRightTextView.setId(View.generateViewId());
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightTextView.setGravity(Gravity.CENTER);
        mRightTextView.setPadding(dp(15), 0, dp(15), 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightTextView, rightParams);
        mRightTextView.setOnClickListener(this);

        mRightSecondView = new FontTextView(getContext());
        mRightSecondView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mRightSecondView.setGravity(Gravity.CENTER);
        mRightSecondView.setPadding(dp(10), 0, dp(5), 0);
        LayoutParams secondParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        secondParams.addRule(LEFT_OF, mRightTextView.getId());
        secondParams.addRule(CENTER_VERTICAL);
        addView(mRightSecondView, secondParams);
        mRightSecondView.setOnClickListener(this);
        // Hidden until setRightSecondText gets a non-empty text.
        mRightSecondView.setVisibility(GONE);

        mDivider = new View(getContext());
        mDivider.setBackgroundColor(0xFFE5E5E5);
        // Half a dp, and at least one pixel.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mDivider, dividerParams);
        mDivider.setVisibility(showDivider ? VISIBLE : GONE);

        // A background given through android:background is kept; otherwise the stored colour,
        // white by default, is painted.
        if (!backgroundGiven) {
            setBackgroundColor(mBackgroundColor);
        }
        // These setters run last because they use the views built above. A null title or right
        // text becomes empty, and an empty right text hides that view.
        setTextColor(mTextColor);
        setTextTitle(title);
        setRightText(rightText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED, as from wrap_content, become exactly 48dp; an exact height from
        // the layout is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnNavigationListener(NavigationListener listener) {
        this.mNavigationListener = listener;
    }

    public void setTextTitle(String title) {
        mTitleView.setText(title == null ? "" : title);
    }

    public String getTextTitle() {
        return mTitleView.getText().toString();
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /** Puts the drawable right of the title; 0 removes it. */
    public void setTitleDrawableRight(int drawableRes) {
        Drawable drawable = drawableRes == 0 ? null : getResources().getDrawable(drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws at the bounds it is given, so they are set by hand to the
            // drawable's intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mTitleView.setCompoundDrawables(null, null, drawable, null);
    }

    /** The right text; a blank one hides it. */
    public void setRightText(String text) {
        mRightTextView.setText(text == null ? "" : text);
        // INVISIBLE rather than GONE, so the space stays and the second view, laid out left of it,
        // doesn't shift.
        mRightTextView.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
    }

    public void setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
    }

    /** The second right icon, given as icon text; a blank one hides it. */
    public void setRightSecondText(String text) {
        mRightSecondView.setText(text == null ? "" : text);
        // GONE here, since no other part is laid out against this view.
        mRightSecondView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftVisibility(int visibility) {
        mLeftLayout.setVisibility(visibility);
    }

    public void setDividerVisibility(int visibility) {
        mDivider.setVisibility(visibility);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mTitleView.setTextColor(color);
        mRightTextView.setTextColor(color);
        mRightSecondView.setTextColor(color);
        // The chevron reads mTextColor only in onDraw, so it is invalidated too, which makes it
        // redraw in the new colour.
        mLeftLayout.invalidate();
        if (mLeftLayout instanceof LinearLayout && ((LinearLayout) mLeftLayout).getChildCount() > 0) {
            ((LinearLayout) mLeftLayout).getChildAt(0).invalidate();
        }
    }

    public void setNavigationBackgroundColor(int color) {
        mBackgroundColor = color;
        // Also stored so getmBackgroundColor reports it; a background set through other calls
        // isn't tracked.
        setBackgroundColor(color);
    }

    /** The bar's background colour (white unless set), which screens give the status bar. */
    public int getmBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public void onClick(View v) {
        if (mNavigationListener == null) {
            return;
        }
        // Compares by identity with the parts built in init.
        if (v == mLeftLayout) {
            mNavigationListener.onLeftClick();
        } else if (v == mTitleView) {
            mNavigationListener.onTitleClick();
        } else if (v == mRightTextView) {
            mNavigationListener.onRightClick();
        } else if (v == mRightSecondView) {
            mNavigationListener.onRightSecondClick();
        }
    }

    /** The back chevron, drawn in the bar's text colour. */
    private class BackArrow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrow(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // The stroke is a fifth of the width and at least 2px: a 12dp-wide arrow at density 3
            // is 36px wide, giving a stroke of 7.2.
            float stroke = Math.max(2f, w / 5f);
            paint.setStrokeWidth(stroke);
            paint.setColor(mTextColor);
            path.reset();
            // Points are inset by the stroke so the round caps stay inside the view. Example: for
            // a 36 by 60 view the path runs from (28.8, 7.2) to (7.2, 30) to (28.8, 52.8).
            path.moveTo(w - stroke, stroke);
            path.lineTo(stroke, h / 2f);
            path.lineTo(w - stroke, h - stroke);
            canvas.drawPath(path, paint);
        }
    }
}
