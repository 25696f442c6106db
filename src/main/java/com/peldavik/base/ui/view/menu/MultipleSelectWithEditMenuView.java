/*
 * Adds a min/max range row between the option list and the confirm button of the multi-select
 * menu. The two fields aren't typed into here: tapping one asks the IRangeEditView to open its
 * editor, with index 0 for min and 1 for max, and editFine writes the entered values back. On
 * confirm the range is checked, turned into one extra MenuItem and appended after the selected
 * items before the listener is called. Taps do nothing until setRangeEditView has been called.
 */
package com.peldavik.base.ui.view.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldavik.base.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.util.MobileUtil;
import com.peldavik.base.util.RegexUtil;
import com.peldavik.base.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MultipleSelectWithEditMenuView extends MultipleSelectMenuView implements View.OnClickListener, IRangeEditListener {
    /**
     * Declared without initializers, so the values that initView sets during the super constructor
     * aren't overwritten afterwards.
     */
    private TextView minText;
    private TextView maxText;
    private IRangeEditView editView;

    public MultipleSelectWithEditMenuView(Context context, MenuData menuData, MultipleSelectListener listener) {
        super(context, menuData, listener);
    }


    @Override
    protected void initView() {
        super.initView();
        addEditLayout();
    }

    private void addEditLayout() {

        View view = View.inflate(mContext, R.layout.new_range_menu_layout, null);

        minText = view.findViewById(R.id.min_text);
        minText.setOnClickListener(this);

        maxText = view.findViewById(R.id.max_text);
        maxText.setOnClickListener(this);

        TextView editHint = view.findViewById(R.id.edit_hint);
        String hint = mData.getEditHint();
        if (StringUtil.isNotBlank(hint)) {
            editHint.setText(hint);
        } else {
            editHint.setVisibility(GONE);
        }

        TextView label = view.findViewById(R.id.label);
        label.setText(mData.getLabel());

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, MobileUtil.dpToPx(getContext(), 45));
        view.setLayoutParams(layoutParams);
        // Index 1 places the row after the list and before the confirm button.
        addView(view, 1);
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the range fields too, so the next confirm sends no range item.
        minText.setText("");
        maxText.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.min_text) {
            if (editView != null) {
                editView.showRangeEditView(0);
            }
        } else if (id == R.id.max_text) {
            if (editView != null) {
                editView.showRangeEditView(1);
            }
        }
    }

    public void setRangeEditView(IRangeEditView editView) {
        this.editView = editView;
        // Registers this view so that editFine and editCancel calls come back here.
        this.editView.setRangeEditListener(this);
    }


    @Override
    protected void onOkBtnClick() {
        String min = minText.getText().toString();
        String max = maxText.getText().toString();
        // Invalid input shows a toast and stops; the listener isn't called and the selection is
        // kept.
        if (!checkNumType(min, max)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.icon_error), "您输入的内容有误", 0);
            return;
        }
        if (listener != null) {
            Collection<MenuItem> values = selectedMap.values();
            ArrayList<MenuItem> menuItemList = new ArrayList<>(values);
            MenuItem menuItem = getEditValue(min, max);
            if (menuItem != null) {
                // A blank range gives null, so only the list selection is sent.
                menuItemList.add(menuItem);
            }
            selectResult.setValueList(menuItemList);
            listener.onSelected(selectResult);
        }
    }

    private boolean checkNumType(String min, String max) {
        if (StringUtil.isBlank(min) && StringUtil.isBlank(max)) {
            return true;
        } else if ((StringUtil.isBlank(min) || StringUtil.isBlank(max)) && RegexUtil.checkIsNum(min) && RegexUtil.checkIsNum(max)) {
            return true;
        } else if (RegexUtil.checkIsNum(min) && RegexUtil.checkIsNum(max)) {
            int minValue = Integer.parseInt(min);
            int maxValue = Integer.parseInt(max);
            // When both sides are numeric, min must be strictly below max, so "5" and "5" fail.
            return minValue < maxValue;
        } else {
            return false;
        }
    }

    public MenuItem getEditValue(String min, String max) {
        MenuItem item = new MenuItem();
        // Values always use a comma, whatever the menu connector is: min 10 alone gives "10,", max
        // 20 alone gives ",20", and both give "10,20". Names end in the label plus 以上, 以下, or a
        // range such as 10-20.
        if (StringUtil.isNotBlank(min) && StringUtil.isBlank(max)) {
            item.setName(min + mData.getLabel() + "以上");
            item.setValue(min + ",");
        } else if (StringUtil.isBlank(min) && StringUtil.isNotBlank(max)) {
            item.setName(max + mData.getLabel() + "以下");
            item.setValue("," + max);
        } else if (StringUtil.isNotBlank(min) && StringUtil.isNotBlank(max)) {
            item.setName(min + "-" + max + mData.getLabel());
            item.setValue(min + "," + max);
        } else {
            return null;
        }
        return item;
    }

    @Override
    public void editFine(String minValue, String maxValue) {
        minText.setText(minValue);
        maxText.setText(maxValue);
    }

    /**
     * Cancelling leaves both fields as they were.
     */
    @Override
    public void editCancel() {
    }
}
