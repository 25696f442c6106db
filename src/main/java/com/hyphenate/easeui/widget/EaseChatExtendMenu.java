/*
 * Vertical panel that lays out menu items in rows of four. Each registerMenuItem call appends one
 * item (a 56dp picture above a gray name) to the last row, opening a new row when that row is
 * full.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ScreenUtil;

/**
 * The "more" panel of the chat input: its items (picture, name) in rows of four.
 */
public class EaseChatExtendMenu extends LinearLayout {
    private static final int COLUMNS = 4;

    /**
     * The row that gets the next item; it is null until the first item is registered.
     */
    private LinearLayout currentRow;

    public EaseChatExtendMenu(Context context) {
        this(context, null);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = ScreenUtil.instance(context).dip2px(12);
        setPadding(0, padding, 0, padding);
    }

    public void registerMenuItem(int nameRes, int drawableRes, final int itemId,
                                 final EaseChatExtendMenuItemClickListener listener) {
        ScreenUtil screen = ScreenUtil.instance(getContext());
        // Starts a new row for the first item and when the row is full. For example, the fifth
        // item finds four items in the row and opens a second row.
        if (currentRow == null || currentRow.getChildCount() == COLUMNS) {
            currentRow = new LinearLayout(getContext());
            // With a weight sum of 4 and each item at weight 1 and width 0, every item takes a
            // quarter of the width. In a row that is not full, for example two items, the items
            // fill the left half.
            currentRow.setWeightSum(COLUMNS);
            addView(currentRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(0, screen.dip2px(8), 0, screen.dip2px(8));
        ImageView image = new ImageView(getContext());
        image.setImageResource(drawableRes);
        item.addView(image, new LayoutParams(screen.dip2px(56), screen.dip2px(56)));
        TextView name = new TextView(getContext());
        name.setText(nameRes);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(Color.GRAY);
        name.setPadding(0, screen.dip2px(4), 0, 0);
        item.addView(name);
        // The item id comes back with the click, so one listener can serve every item.
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(itemId, v);
            }
        });
        currentRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
