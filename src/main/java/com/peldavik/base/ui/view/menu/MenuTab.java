/*
 * Shows a single-line label followed by an icon, centered in a horizontal layout, for use as a
 * menu header tab. The label text, its size and the icon can come from the MenuTab styleable
 * attributes in XML. reset puts back the text stored by setDefaultText, and the setters change the
 * label or icon afterwards.
 */
package com.peldavik.base.ui.view.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldavik.base.R;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.MobileUtil;

public class MenuTab extends LinearLayout {

    private static final String TAG = MenuTab.class.getSimpleName();
    private FontTextView menuTextView;
    private ImageView menuIconView;
    private String defaultText;

    public MenuTab(Context context) {
        this(context, null);
    }

    public MenuTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        this.menuTextView = new FontTextView(getContext());
        menuTextView.setSingleLine();
        // The label gets a 5dp left padding, and the icon adds a 7dp left margin below, so the two
        // are spaced apart.
        int dpToPx = MobileUtil.dpToPx(getContext(), 5);
        menuTextView.setPadding(dpToPx, 0, 0, 0);
        menuTextView.setGravity(Gravity.CENTER);
        menuTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.menuTextView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Keeps the label from starting left of the tab's edge when it is laid out; the
                // log records the tab width at each layout.
                if (left < 0) {
                    v.setLeft(0);
                }
                Log.d(TAG, "onLayoutChange: " + MenuTab.this.getWidth());
            }
        });

        this.menuIconView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = MobileUtil.dpToPx(getContext(), 7);
        menuIconView.setLayoutParams(params);

        // A color state list lets the label color follow the view's state, such as selected or
        // pressed, without code switching colors.
        ColorStateList stateList = getResources().getColorStateList(R.color.menu_tab_color);
        menuTextView.setTextColor(stateList);
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.MenuTab);
            String text = typedArray.getString(R.styleable.MenuTab_menu_text);
            menuTextView.setText(text);
            // 13sp is used when the attribute is absent.
            float textSize = typedArray.getDimension(R.styleable.MenuTab_menu_text_size,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
            menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Falls back to selector_type when no icon attribute is given; with no attributes at
            // all, the tab has no text and no icon image.
            int iconId = typedArray.getResourceId(R.styleable.MenuTab_menu_icon, R.drawable.selector_type);
            menuIconView.setImageResource(iconId);
            typedArray.recycle();
        }
        this.addView(menuTextView);
        this.addView(menuIconView);
        this.setGravity(Gravity.CENTER);
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * If setDefaultText was never called, this passes null to the label.
     */
    public void reset() {
        menuTextView.setText(defaultText);
    }

    /**
     * A bare float is taken in sp, as TextView.setTextSize treats it.
     */
    public void setTextSize(float size) {
        menuTextView.setTextSize(size);
    }

    public void setTextColor(int color) {
        menuTextView.setTextColor(color);
    }

    public void setTextColor(ColorStateList color) {
        menuTextView.setTextColor(color);
    }

    /**
     * Null is ignored, so the current label stays.
     */
    public void setText(String text) {
        if (text == null) {
            return;
        }
        menuTextView.setText(text);
    }

    /**
     * Negative ids are skipped and the label is left unchanged.
     */
    public void setText(int resid) {
        if (resid < 0) {
            return;
        }
        menuTextView.setText(resid);
    }

    public void setTabIcon(int iconId) {
        menuIconView.setImageResource(iconId);
    }
}
