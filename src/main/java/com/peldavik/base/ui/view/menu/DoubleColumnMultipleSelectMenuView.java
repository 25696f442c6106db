/*
 * Builds a two-column pop-down filter with a confirm button underneath. The left list shows the
 * top-level menu items. The right list shows the children of whichever left item currently has
 * focus. Choices are kept in two maps keyed by item value. A parent goes into firstListSelectMap
 * when its blank-valued row is picked in the right column, and concrete children go into
 * secondListSelectedMap; click handling keeps the two exclusive for each parent. Clicks reach
 * onItemClick, are routed by the ListView tag, update the maps, and then trigger adapter refreshes
 * that recolour rows from those maps. The combined size of both maps is capped at maxSelectNum.
 * The button turns each map into a MultipleSelectResult for the listener, and initValue or
 * setSelectData can preload the maps.
 */
package com.peldavik.base.ui.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldavik.base.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.MobileUtil;
import com.peldavik.base.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the item-click listener for both columns and tells them apart by the tag each ListView
 * carries.
 */
public class DoubleColumnMultipleSelectMenuView extends LinearLayout implements AdapterView.OnItemClickListener, IPopupDownMenuView {

    protected final Context mContext;

    protected final MenuData mData;

    protected final DoubleColumnMultipleSelectListener listener;

    /**
     * Built once in initData, so later changes to mData are not reflected; children may be null,
     * and a repeated parent value overwrites the earlier entry.
     */
    protected HashMap<String, List<MenuItem>> mSecondListDataMap; // 第二列的数据（作为第一列的 key）

    /**
     * This is focus, not selection: it decides which children the right column shows and which
     * parent the blank "any" row stands for.
     */
    protected MenuItem firstListSelectItem; // 第一列列表，当前选中项

    /**
     * A parent is placed here only through the blank child row or preloading, and each entry
     * counts once toward maxSelectNum.
     */
    protected Map<String, MenuItem> firstListSelectMap; // 第一列列表选中的项

    /**
     * Holds selected children of every parent, not only the focused one, so values must be unique
     * across all parents.
     */
    protected Map<String, MenuItem> secondListSelectedMap; // 第二列列表选中的项

    protected int itemHeight; // 列表项的高度

    protected int leftPadding; // 列表项左内边距

    private FirstListAdapter firstListAdapter;

    private SecondListAdapter secondListAdapter;

    /**
     * The three-argument constructor passes Integer.MAX_VALUE, which in practice disables the
     * limit check.
     */
    private int maxSelectNum; // 最大可选中的个数

    public DoubleColumnMultipleSelectMenuView(Context context, MenuData data, DoubleColumnMultipleSelectListener listener) {
        this(context, data, Integer.MAX_VALUE, listener);
    }

    public DoubleColumnMultipleSelectMenuView(Context context, MenuData data, int maxSelectNum, DoubleColumnMultipleSelectListener listener) {
        super(context);
        this.maxSelectNum = maxSelectNum;
        mContext = context;
        mData = data;
        this.listener = listener;
        firstListSelectMap = new HashMap<>();
        secondListSelectedMap = new HashMap<>();
        // initData must run first because createMenu reads mSecondListDataMap and
        // firstListSelectItem.
        initData();
        initView();
    }

    private void initData() {
        mSecondListDataMap = new HashMap<>();
        List<MenuItem> items = mData.getItems();
        for (MenuItem item : items) {
            String value = item.getValue();
            mSecondListDataMap.put(value, item.getChildren());
        }
        // Initial focus is the item at index 1, so the menu data needs at least two top-level
        // items or this throws IndexOutOfBoundsException.
        firstListSelectItem = items.get(1);
    }

    protected void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // These pixel sizes are shared by both adapters when they build rows.
        itemHeight = MobileUtil.dpToPx(mContext, 44);
        leftPadding = MobileUtil.dpToPx(mContext, 14);

        // The menu is added before the button, so in this vertical layout the button sits below
        // the lists.
        createMenu();
        createBottomLayout();
    }

    private void createBottomLayout() {
        FontTextView button = new FontTextView(mContext);
        button.setBackgroundResource(R.drawable.important_btn);
        LayoutParams lp = new LayoutParams(MobileUtil.dpToPx(mContext, 150), MobileUtil.dpToPx(mContext, 36));
        lp.topMargin = MobileUtil.dpToPx(mContext, 16);
        lp.bottomMargin = MobileUtil.dpToPx(mContext, 16);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        button.setLayoutParams(lp);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14);
        button.setGravity(Gravity.CENTER);
        button.setText("确定");
        button.setOnClickListener(v -> onOkBtnClick());
        addView(button);
    }

    private void createMenu() {
        LinearLayout parent = new LinearLayout(mContext);
        LayoutParams parentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the list area take the remaining height while the button keeps its fixed
        // 36dp.
        parentLp.weight = 1;
        parent.setLayoutParams(parentLp);
        this.addView(parent);

        // 第一列数据源
        addChild(parent, mData.getItems(), 0);

        // 第二列数据源
        List<MenuItem> datas = mSecondListDataMap.get(firstListSelectItem.getValue());
        // A null child list is swapped for an empty one because addChild returns early on null,
        // which would leave secondListAdapter unset for later clicks.
        addChild(parent, datas == null ? new ArrayList<>() : datas, 1);
    }


    private void addChild(LinearLayout parent, List<MenuItem> data, int position) {
        if (data == null) {
            return;
        }
        ListView listView = new ListView(mContext);
        // The tag stores the column index, 0 or 1, which onItemClick reads back.
        listView.setTag(position);
        listView.setOnItemClickListener(this);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundResource(R.drawable.gray_stroke_bg);
        // The transparent selector means selection shows only through text colour and icons.
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(mContext.getResources().getDrawable(R.color.divider));
        listView.setDividerHeight(1);
        if (position == 0) {
            firstListAdapter = new FirstListAdapter(data);
            listView.setAdapter(firstListAdapter);
            // The left column is half the screen width and the right one fills the rest; on a
            // 1080px screen, for example, each gets 540px.
            int width = MobileUtil.getScreenWidth(mContext);
            LayoutParams lp = new LayoutParams(width / 2, LayoutParams.MATCH_PARENT);
            listView.setLayoutParams(lp);
            parent.addView(listView);
        } else {
            secondListAdapter = new SecondListAdapter(data);
            listView.setAdapter(secondListAdapter);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listView.setLayoutParams(lp);
            parent.addView(listView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int listIndex = (int) parent.getTag();
        MenuItem menuItem = (MenuItem) parent.getAdapter().getItem(position);
        if (menuItem == null) {
            return;
        }
        if (listIndex == 0) {
            onFirstListClick(menuItem);
        } else {
            onSecondListClick(menuItem);
        }

    }

    /**
     * 第一列列表的点击事件
     */
    private void onFirstListClick(MenuItem menuItem) {
        // The check is by reference, so tapping the focused item again skips the reload and the
        // refresh.
        if (firstListSelectItem == menuItem) {  // 如果是同一个数据，则不刷新列表
            return;
        }
        firstListSelectItem = menuItem;
        // A blank-valued parent empties the right column and discards every selection; otherwise
        // focus just moves, and selections under other parents are kept.
        if (StringUtil.isBlank(menuItem.getValue())) {
            if (secondListAdapter != null) {
                secondListAdapter.setDataList(new ArrayList<>());
            }
            // 清空第二列的选中
            secondListSelectedMap.clear();
            firstListSelectMap.clear();
        } else {
            List<MenuItem> data = mSecondListDataMap.get(menuItem.getValue());
            // setDataList accepts null and shows an empty column.
            secondListAdapter.setDataList(data);
        }
        firstListAdapter.notifyDataSetChanged();
    }

    /**
     * 第二列列表的点击事件
     */
    private void onSecondListClick(MenuItem menuItem) {
        String value = menuItem.getValue();
        // A blank child value is the "any" row, and choosing it toggles selection of the focused
        // parent itself.
        if (StringUtil.isBlank(value)) {
            if (firstListSelectMap.containsKey(firstListSelectItem.getValue())) {
                // 如果第二列选中的为【不限】则取消选中
                firstListSelectMap.remove(firstListSelectItem.getValue());
            } else {
                // 不符合已选中不限
                // 判断总选择个数
                int size = getTotalSelectSize();
                // 获取第二列选中的列表
                List<MenuItem> selectedList = getSecondListSelectItems();
                // Blocks only when this parent has no selected children, because those children
                // are removed below, so the total does not grow. For example, with a maximum of 3,
                // two children elsewhere and one here, picking "any" swaps one child for the
                // parent and the total stays 3.
                if (size >= maxSelectNum && selectedList.size() == 0) {
                    // 第二列没有选中的，并且总个数已达到最大选中个数，则提示
                    showTotalSizeHint();
                    return;
                }

                // 子项已选中的移除
                for (MenuItem item : selectedList) {
                    secondListSelectedMap.remove(item.getValue());
                }
                // 父列表选中。
                firstListSelectMap.put(firstListSelectItem.getValue(), firstListSelectItem);
            }

        } else {
            // 子项
            if (secondListSelectedMap.containsKey(value)) {
                // 子项已选中
                secondListSelectedMap.remove(menuItem.getValue());
            } else {
                // 子项未选中
                if (getTotalSelectSize() >= maxSelectNum && !firstListSelectMap.containsKey(firstListSelectItem.getValue())) {
                    // 个数已达到最大选中个数，并且父项没有选中
                    showTotalSizeHint();
                    return;
                }
                // 若父项已选中，不限掉
                firstListSelectMap.remove(firstListSelectItem.getValue());
                secondListSelectedMap.put(value, menuItem);
            }
        }

        // Only the right column is notified here.
        secondListAdapter.notifyDataSetChanged();
    }

    /**
     * 获取第二列表选中项
     */
    private List<MenuItem> getSecondListSelectItems() {
        List<MenuItem> selected = new ArrayList<>();
        // Limits the result to children of the focused parent, because secondListSelectedMap also
        // holds children of other parents.
        for (MenuItem item : mSecondListDataMap.get(firstListSelectItem.getValue())) {
            if (secondListSelectedMap.containsKey(item.getValue())) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * 获取所有的选择个数
     */
    private int getTotalSelectSize() {
        // Each selected parent and each selected child counts as one.
        return firstListSelectMap.size() + secondListSelectedMap.size();
    }

    private void showTotalSizeHint() {
        // The toast text includes maxSelectNum, for example "最多选择5个" when the limit is 5.
        ToastUtil.showToast(getContext(), getContext().getString(R.string.icon_error), String.format("最多选择%d个", maxSelectNum), 0);
    }

    /**
     * Nothing is reported when no listener was given.
     */
    private void onOkBtnClick() {
        if (listener != null) {
            // The parent result uses mData.getKey() and the child result uses getSecondKey(). A
            // value list is set only when its map is non-empty.
            MultipleSelectResult firstResult = new MultipleSelectResult(mData.getConnector(), mData.getKey(), mData.getName());

            if (firstListSelectMap.size() > 0) {
                Collection<MenuItem> items = firstListSelectMap.values();
                // Values come in HashMap iteration order, not in display order.
                ArrayList<MenuItem> datas = new ArrayList<>(items);
                firstResult.setValueList(datas);
            }

            MultipleSelectResult secondResult = new MultipleSelectResult(mData.getConnector(), mData.getSecondKey(), mData.getName());
            if (secondListSelectedMap.size() > 0) {
                Collection<MenuItem> values = secondListSelectedMap.values();
                ArrayList<MenuItem> datas = new ArrayList<>(values);
                secondResult.setValueList(datas);
            }
            listener.onSelect(firstResult, secondResult, mData.getName());
        }
    }

    @Override
    public void reset() {
        // 重置时，将第一列当前项恢复为初始项
        firstListSelectItem = mData.getItems().get(1);
        secondListAdapter.setDataList(mSecondListDataMap.get(firstListSelectItem.getValue()));
        firstListAdapter.notifyDataSetChanged();
        secondListAdapter.notifyDataSetChanged();
    }


    /**
     * Both maps are replaced by the given items keyed by value, with later duplicates overwriting
     * earlier ones and maxSelectNum not applied. Both adapters must already exist, which the
     * constructor ensures.
     */
    public void setSelectData(List<MenuItem> firstList, List<MenuItem> secondList) {
        firstListSelectMap.clear();
        for (MenuItem item : firstList) {
            firstListSelectMap.put(item.getValue(), item);
        }

        secondListSelectedMap.clear();
        for (MenuItem item : secondList) {
            secondListSelectedMap.put(item.getValue(), item);
        }
        firstListAdapter.notifyDataSetChanged();
        secondListAdapter.notifyDataSetChanged();
    }

    /**
     * 获取第二个选择框被选中项的父项，用来渲染第一个选择框
     */
    public List<String> getSecondSelectListParent() {
        List<String> parentValueList = new ArrayList<>();
        for (String key : mSecondListDataMap.keySet()) {
            List<MenuItem> items = mSecondListDataMap.get(key);
            if (items != null) {
                for (MenuItem item : items) {
                    if (secondListSelectedMap.containsKey(item.getValue())) {
                        parentValueList.add(key);
                        break;
                    }
                }
            }
        }
        return parentValueList;
    }

    public String getSecondKey() {
        return mData.getSecondKey();
    }

    /**
     * Splits each string on the connector and adds matches to the existing maps without clearing
     * them. String.split treats the connector as a regular expression; with a connector of ",",
     * for instance, "a,b" gives [a, b].
     */
    public String initValue(String firstValue, String secondValue) {
        if (StringUtil.isBlank(firstValue) && StringUtil.isBlank(secondValue)) {
            return null;
        }
        if (mData == null) {
            return null;
        }
        String connector = mData.getConnector();
        List<String> firstList = new ArrayList<>();
        if (StringUtil.isNotBlank(firstValue)) {
            firstList = Arrays.asList(firstValue.split(connector));
        }
        List<String> secondList = new ArrayList<>();
        if (StringUtil.isNotBlank(secondValue)) {
            secondList = Arrays.asList(secondValue.split(connector));
        }
        for (MenuItem item : mData.getItems()) {
            // A parent found in firstList takes precedence, and its children are not checked.
            if (firstList.contains(item.getValue())) {
                firstListSelectMap.put(item.getValue(), item);
            } else {
                List<MenuItem> children = item.getChildren();
                if (children != null) {
                    for (MenuItem child : children) {
                        if (secondList.contains(child.getValue())) {
                            secondListSelectedMap.put(child.getValue(), child);
                        }
                    }
                }
            }
        }

        if (getTotalSelectSize() > 0) {
            // Returns a label meaning "multiple selection" when anything was preloaded, and null
            // otherwise.
            return "多选";
        }
        return null;
    }

    /**
     * Keeps its own copy of the top-level list and is never given new data after construction.
     */
    private class FirstListAdapter extends BaseAdapter {

        private List<MenuItem> dataList;

        public FirstListAdapter(List<MenuItem> datas) {
            dataList = new ArrayList<>();
            dataList.addAll(datas);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            // New rows start in main_font and reused rows are reset to normal_font before
            // highlighting, so a recycled row does not stay green.
            if (convertView == null) {
                FontTextView textView = new FontTextView(mContext);
                convertView = textView;
                textView.setTextSize(14);
                textView.setTextColor(mContext.getResources().getColor(R.color.main_font));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(leftPadding, 0, 0, 0);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
                textView.setBackground(null);

            } else {
                ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.normal_font));

            }
            MenuItem item = getItem(postion);
            TextView tv = (TextView) convertView;
            tv.setText(item.getName());

            // A left row turns green if the parent is selected, has focus, or has any selected
            // child.
            if (firstListSelectMap.containsKey(item.getValue()) ||
                    item.getValue().equals(firstListSelectItem.getValue()) ||
                    getSecondSelectListParent().contains(item.getValue())) {
                tv.setTextColor(mContext.getResources().getColor(R.color.theme_green));
            }
            return convertView;
        }
    }

    private class SecondListAdapter extends BaseAdapter {
        private List<MenuItem> dataList;

        public SecondListAdapter(List<MenuItem> datas) {
            dataList = new ArrayList<>();
            dataList.addAll(datas);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            if (convertView == null) {
                FontTextView textView = new FontTextView(mContext);
                convertView = textView;
                textView.setTextSize(14);
                textView.setTextColor(mContext.getResources().getColor(R.color.main_font));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // Padding on both sides leaves room for the selection icon drawn on the right.
                textView.setPadding(leftPadding, 0, leftPadding, 0);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
                textView.setBackground(null);

            } else {
                ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.normal_font));

            }
            MenuItem item = getItem(postion);
            TextView tv = (TextView) convertView;
            tv.setText(item.getName());

            // The blank "any" row shows whether the focused parent itself is selected, rather than
            // its own value.
            if (StringUtil.isBlank(item.getValue())) {
                // 第二个列表选择项的显示处理
                // 选中的是第一个列表值，判断第一个列表当前选中列表中是否含有
                if (firstListSelectMap.containsKey(firstListSelectItem.getValue())) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.theme_green));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_selected);
                    // setCompoundDrawables draws nothing unless bounds are set, so each drawable
                    // gets its intrinsic minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_unselect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                // 设置第二个列表选择项的显示
                Set<String> valueSet = secondListSelectedMap.keySet();
                if (valueSet.contains(item.getValue())) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.theme_green));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_unselect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, drawable, null);
                }
            }
            return convertView;
        }

        /**
         * Copies the given list into the adapter's own list, treats null as empty and refreshes
         * the rows.
         */
        public void setDataList(List<MenuItem> datas) {
            dataList.clear();
            if (datas != null) {
                dataList.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }
}
