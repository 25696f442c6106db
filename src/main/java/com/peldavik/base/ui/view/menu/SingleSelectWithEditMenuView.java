/*
 * Extends the single-select list with a bottom bar holding min and max fields, a label and an OK
 * button. Tapping a field asks the attached IRangeEditView to open its editor, passing 0 for min
 * and 1 for max. The editor reports back through editFine, as does the OK button with the fields'
 * current text. editFine validates the pair and sends a SelectResult whose value is "min,max",
 * where either side may be empty. initValue restores either a plain item value or such a comma
 * range.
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

/**
 * 可输入的最大最小编辑的单选列表
 */
public class SingleSelectWithEditMenuView extends SingleSelectMenuView implements View.OnClickListener, IRangeEditListener {
    private TextView minText;
    private TextView maxText;
    /**
     * Stays null until setRangeEditView is called; until then, taps on the fields do nothing.
     */
    private IRangeEditView editView;

    public SingleSelectWithEditMenuView(Context context, MenuData data, SingleSelectListener listener) {
        super(context, data, listener);
    }

    @Override
    protected void initView() {
        super.initView();
        // The bar is added after the weighted list, so it sits at the bottom at a fixed 74dp.
        addBottomLayout();
    }

    private void addBottomLayout() {
        View view = View.inflate(mContext, R.layout.range_menu_layout, null);
        minText = (TextView) view.findViewById(R.id.min_text);
        minText.setOnClickListener(this);
        maxText = (TextView) view.findViewById(R.id.max_text);
        maxText.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.label)).setText(mData.getLabel());
        TextView btn = (TextView) view.findViewById(R.id.ok_btn);
        btn.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, MobileUtil.dpToPx(getContext(), 74));
        view.setLayoutParams(params);
        addView(view);
    }

    @Override
    public void reset() {
        // Clears the list highlight as well as both range fields.
        super.reset();
        minText.setText("");
        maxText.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_btn) {
            editFine(minText.getText().toString(), maxText.getText().toString());
        } else if (id == R.id.min_text) {
            if (editView != null)
                editView.showRangeEditView(0);
        } else if (id == R.id.max_text) {
            if (editView != null)
                editView.showRangeEditView(1);
        }
    }

    /**
     * Both blank passes; if one is blank, both strings must pass RegexUtil.checkIsNum. If both are
     * numbers, min must be strictly less than max, e.g. 100 and 200 pass, while 200 and 200 fail.
     */
    private boolean checkNumType(String min, String max) {
        if (StringUtil.isBlank(min) && StringUtil.isBlank(max)) {
            return true;
        } else if ((StringUtil.isBlank(min) || StringUtil.isBlank(max)) && RegexUtil.checkIsNum(min) && RegexUtil.checkIsNum(max)) {
            return true;
        } else if (RegexUtil.checkIsNum(min) && RegexUtil.checkIsNum(max)) {
            if (Integer.parseInt(min) >= Integer.parseInt(max)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void editFine(String min, String max) {
        boolean checkType = checkNumType(min, max);
        SelectResult.Builder builder = new SelectResult.Builder()
                .setDefaultTabName(mData.getName())
                .setKey(mData.getKey());

        // Invalid input only shows an error toast; the listener is not called.
        if (!checkType) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.icon_error), "您输入的内容有误", 0);
            return;
        } else if (StringUtil.isNotBlank(min) && StringUtil.isBlank(max)) {
            //以上
            builder.setValue(min + ",")
                    .setValueName(min + mData.getLabel() + "以上")
                    .build();
        } else if (StringUtil.isBlank(min) && StringUtil.isNotBlank(max)) {
            //以下
            builder.setValue("," + max)
                    .setValueName(max + mData.getLabel() + "以下")
                    .build();
        } else if (StringUtil.isNotBlank(min) && StringUtil.isNotBlank(max)) {
            //区间
            builder.setValue(min + "," + max)
                    .setValueName(min + "-" + max + mData.getLabel())
                    .build();
        }
        // If both fields are blank, validation passes but no branch sets a value, so the result
        // carries only the key and tab name.
        if(listener != null)
            listener.onSelected(builder.build());
    }

    @Override
    public void editCancel() {

    }

    /**
     * Links both ways so the editor's results come back to editFine; the argument must be
     * non-null.
     */
    public void setRangeEditView(IRangeEditView view) {
        this.editView = view;
        view.setRangeEditListener(this);
    }

    @Override
    public String initValue(String valueList) {
        if (StringUtil.isBlank(valueList)) {
            return null;
        }
        // An exact item value takes priority over reading the input as a range.
        String value = isContainerValue(valueList);
        if (StringUtil.isNotBlank(value)) {
            setSelectValue(valueList);
            return value;
        } else {
            // The negative limit keeps trailing empty strings, so "100," yields two elements with
            // an empty maximum. ",200" yields two elements, with an empty minimum.
            String[] values = valueList.split(",", -1);
            // Only a string with exactly one comma fills the fields: "100,200" sets both and
            // returns "100-200" plus the label, while "100" without a comma returns null. The list
            // highlight is left unchanged here.
            if (values.length == 2) {
                minText.setText(values[0]);
                maxText.setText(values[1]);
                return getValueName(values[0], values[1], mData.getLabel());
            } else {
                return null;
            }
        }
    }

    /**
     * Builds the same display names as editFine: "min+label+以上" when only min is set,
     * "max+label+以下" when only max is set, or "min-max+label" when both are set.
     */
    public static String getValueName(String min, String max, String minMaxLabel) {
        String valueName;
        if (StringUtil.isNotBlank(min) && StringUtil.isBlank(max)) {
            //以上
            valueName = min + minMaxLabel + "以上";
        } else if (StringUtil.isBlank(min) && StringUtil.isNotBlank(max)) {
            //以下
            valueName = max + minMaxLabel + "以下";
        } else if (StringUtil.isNotBlank(min) && StringUtil.isNotBlank(max)) {
            //区间
            valueName = min + "-" + max + minMaxLabel;
        } else {
            // Both sides blank have no display name.
            return null;
        }
        return valueName;
    }
}
