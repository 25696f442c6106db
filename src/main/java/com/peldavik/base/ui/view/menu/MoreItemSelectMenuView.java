/*
 * Popup panel that stacks the MoreItemSelectMenuAdapter list above a fixed 64 dp bar holding an OK
 * button and a clear link. OK validates the adapter's min/max inputs. When they pass, it hands the
 * three result maps to the listener; otherwise it shows an error toast and leaves the panel as it
 * is. Clear and reset empty each selection. initValue presets a selection or range from a key and
 * a value string.
 */
package com.peldavik.base.ui.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavik.base.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.MobileUtil;
import com.peldavik.base.util.RegexUtil;
import com.peldavik.base.util.StringUtil;

import java.util.Iterator;
import java.util.Map;

public class MoreItemSelectMenuView extends RelativeLayout implements View.OnClickListener,
    IPopupDownMenuView {
    private static final String TAG = "MorePopupMenuView";
    private final Context mContext;
    private final MenuData menuData;
    private final MoreItemSelectMenuListener listener;
    private ListView listView;
    private Button okBtn;
    private MoreItemSelectMenuAdapter adapter;
    private TextView clearView;
    private int bottomHeight;

    public MoreItemSelectMenuView(Context context, MenuData data,
        MoreItemSelectMenuListener listener) {
        super(context);
        this.mContext = context;
        this.menuData = data;
        this.listener = listener;
        initView();
    }

    protected void initView() {
        setBackgroundColor(Color.WHITE);
        // Must be set before createMenuBottom runs, because that method sizes the bar from it.
        bottomHeight = MobileUtil.dpToPx(mContext, 64);
        RelativeLayout bottomLayout = createMenuBottom();
        // Taps on the bar's empty area reach onClick but match neither branch, so they do nothing.
        bottomLayout.setOnClickListener(this);
        addView(bottomLayout);
        listView = new ListView(getContext());
        listView.setDivider(null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The list fills the space above the bar; this rule refers to the id that createMenuBottom
        // gives the bar.
        params.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
        listView.setLayoutParams(params);
        adapter = new MoreItemSelectMenuAdapter(getContext(), menuData.getMenuDatas());
        listView.setAdapter(adapter);
        addView(listView);
    }

    private RelativeLayout createMenuBottom() {
        RelativeLayout bottomLayout = new RelativeLayout(mContext);
        LayoutParams bottomLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight);
        bottomLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomLayoutParam);
        okBtn = new Button(mContext);
        okBtn.setId(R.id.ok_button);
        okBtn.setBackgroundResource(R.drawable.green_corner_btn);
        okBtn.setOnClickListener(this);
        LayoutParams okBtnParams = new RelativeLayout.LayoutParams(MobileUtil.dpToPx(mContext, 100),
            MobileUtil.dpToPx(mContext, 34));
        okBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        okBtn.setLayoutParams(okBtnParams);
        okBtn.setText(R.string.ok);
        okBtn.setTextSize(14);
        okBtn.setPadding(0, 0, 0, 0);
        okBtn.setTextColor(Color.WHITE);
        okBtn.setGravity(Gravity.CENTER);
        bottomLayout.addView(okBtn);
        clearView = new FontTextView(mContext);
        clearView.setText(R.string.clear_params);
        clearView.setPadding(8, 10, 8, 10);
        clearView.setTextSize(12);
        clearView.setTextColor(mContext.getResources().getColor(R.color.assist_font));
        LayoutParams clearLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        // Places clear to the right of OK using the id set on okBtn above.
        clearLayoutParam.addRule(RelativeLayout.RIGHT_OF, R.id.ok_button);
        clearLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        clearLayoutParam.leftMargin = MobileUtil.dpToPx(mContext, 15);
        clearView.setLayoutParams(clearLayoutParam);
        clearView.setOnClickListener(this);
        bottomLayout.addView(clearView);
        // This id is the anchor for the list's ABOVE rule in initView.
        bottomLayout.setId(R.id.bottom_layout);
        return bottomLayout;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(okBtn)) {
            // getEditResult first prunes empty entries, and checkEditResult may then alter the map
            // further, so the listener receives the cleaned map.
            Map<String, String[]> editResult = adapter.getEditResult();
            if (checkEditResult(editResult)) {
                if (listener != null) {
                    listener.onSelected(adapter.getSingleSelectedResult(),
                        adapter.getMultipleSelectedResult(), editResult);
                }
            } else {
                ToastUtil.showToast(mContext, R.string.icon_error, R.string.input_error,
                    Toast.LENGTH_SHORT);
            }
        } else if (v.equals(clearView)) {
            adapter.cleanSelected();
        }
    }

    /**
     * 检测输入框的参数是不是合法
     */
    private boolean checkEditResult(Map<String, String[]> map) {
        // Checks each range entry in turn. Null values are dropped. A malformed entry is removed
        // and fails the check. Null slots become empty strings. Both slots must pass
        // RegexUtil.checkIsNum. When both slots are non-blank, min must be strictly less than max.
        // For example, {"100","200"} passes, while {"200","100"} and {"100","100"} fail.
        Iterator<Map.Entry<String, String[]>> ite = map.entrySet().iterator();
        while (ite.hasNext()) {
            Map.Entry<String, String[]> entry = ite.next();
            String key = entry.getKey();
            String[] value = entry.getValue();
            if (value == null) {
                ite.remove();
            } else {
                if (value.length != 2) {
                    // The entry is removed through the map rather than the iterator, and the
                    // method returns right away, so iteration does not continue after the map has
                    // changed.
                    map.remove(key);
                    return false;
                }
                if (value[0] == null) {
                    value[0] = "";
                }
                if (value[1] == null) {
                    value[1] = "";
                }
                if (!RegexUtil.checkIsNum(value[0]) || !RegexUtil.checkIsNum(value[1])) {
                    return false;
                }
                if ((!StringUtil.isBlank(value[0]) && !StringUtil.isBlank(value[1]))
                    && (Integer.parseInt(value[0]) >= Integer.parseInt(value[1]))) {
                    return false;
                }
            }

        }

        return true;
    }

    @Override
    public void reset() {
        adapter.cleanSelected();
    }

    /**
     * Finds the row whose key equals type. For type 4, selects the option whose value matches. For
     * type 5, selects the matching option, or, when none matches, reads value as a range. The grid
     * is changed directly only if it is on screen, and the adapter's map is updated in either
     * case, so later binds show the same state.
     */
    public boolean initValue(String type, String value) {
        for (MenuData data : adapter.getMenuDataList()) {
            if (data.getKey().equals(type)) {
                // findViewWithTag finds the grid only while its row is laid out in the list;
                // otherwise it returns null and only the map is set.
                GridView gridView = (GridView) listView.findViewWithTag(type);
                MenuItem item = getItemByValue(data, value);
                // type 4: single select, type 5: single select with min/max input
                if (data.getType() == 4) {
                    if (gridView != null) {
                        ((MoreItemSelectMenuAdapter.GridItemAdapter) gridView.getAdapter())
                            .setSelectedItem(item);
                    }
                    // A value that matches no option stores null, which leaves the row unselected.
                    adapter.setSingleSelectValue(type, item);
                } else if (data.getType() == 5) {
                    if (item == null) {
                        // A value that matches no option is read as "min,max". "100,200" gives
                        // ["100","200"] and ",200" gives ["","200"]. The negative limit keeps
                        // trailing empty strings, so "100," gives ["100",""].
                        String[] result = value.split(",", -1);
                        if (result.length == 2) {
                            adapter.setEditItemValue(type, result);
                        }
                    } else {
                        if (gridView != null) {
                            ((MoreItemSelectMenuAdapter.GridItemAdapter) gridView.getAdapter())
                                .setSelectedItem(item);
                        }
                        adapter.setSingleSelectValue(type, item);
                    }
                }

                // Any row with a matching key returns true here, including rows whose type is
                // neither 4 nor 5; those change nothing.
                return true;
            }
            // type 6: multiple select
            if (data.getType() == 6) {
                MenuItem item = getItemByValue(data, type);
                if (item != null) {
                    String key = data.getKey();
                    // The search starts from this view rather than the list; the tag it looks for
                    // is the row key.
                    GridView gridView = (GridView) findViewWithTag(key);
                    if (gridView != null) {
                        ((MoreItemSelectMenuAdapter.MultipleGridItemAdapter) gridView.getAdapter())
                            .addSelectItem(item);
                    }
                    adapter.setMultipleSelectValue(key, item);
                    return true;
                }
            }
        }
        // Reached only when no row handled the value.
        return false;
    }

    /**
     * Returns the first option whose value equals the argument, or null. Each option's value must
     * be non-null, because equals is called on it.
     */
    private MenuItem getItemByValue(MenuData data, String value) {
        for (MenuItem item : data.getItems()) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }

        return null;
    }
}
