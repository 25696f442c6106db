/*
 * Shows a two-column, single-select drop-down menu: the left list holds the top-level MenuData
 * items and the right list holds the children of the chosen left item. The constructor maps each
 * top-level value to its children, picks the starting left item, then builds both ListViews,
 * tagged 0 and 1 so that later calls find them with findViewWithTag. Clicking a left item swaps
 * the right list's data, and clicking a right item reports both picks to the listener under
 * mData's key and second key. reset and initValue drive the same two adapters from outside.
 */
package com.peldavik.base.ui.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.MobileUtil;
import com.peldavik.base.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoubleColumnSingleSelectMenuView extends LinearLayout implements AdapterView.OnItemClickListener, IPopupDownMenuView {

    protected final Context mContext;
    protected final DoubleColumnSingleSelectListener listener;
    protected final MenuData mData;
    protected int itemHeight, leftPadding;
    /**
     * Maps each top-level value to its children, filled once in initData and read whenever the
     * right list is reloaded.
     */
    private HashMap<String, List<MenuItem>> mSecondListDataMap;
    /**
     * Left item whose children fill the right list; it supplies the first value when a right item
     * is clicked.
     */
    private MenuItem firstListSelectItem;
    /**
     * Right value to highlight when the view is first built; only addChild reads it.
     */
    private String secondListValue;

    /**
     * With no preset values, the left column starts on the item at index 1.
     */
    public DoubleColumnSingleSelectMenuView(Context context, MenuData data, DoubleColumnSingleSelectListener listener) {
        this(context, data, null, null, listener);
    }

    public DoubleColumnSingleSelectMenuView(Context context, MenuData data, String firstListValue, String secondListValue, DoubleColumnSingleSelectListener listener) {
        super(context);
        mContext = context;
        mData = data;
        this.listener = listener;
        this.secondListValue = secondListValue;
        // initData must run before initView, because initView reads firstListSelectItem and the
        // children map, and addChild reads the secondListValue set just above.
        initData(firstListValue);
        initView();
    }

    /**
     * Finds the left item whose value equals firstListValue; item values must be non-null, since
     * equals is called on them. A null preset falls back to index 1, so the top-level list needs
     * at least two items: with items [x, A, B], A starts selected.
     */
    private void initData(String firstListValue) {
        mSecondListDataMap = new HashMap<>();
        for (MenuItem data : mData.getItems()) {
            String value = data.getValue();
            if (value.equals(firstListValue)) {
                this.firstListSelectItem = data;
            }
            // A duplicate value overwrites the earlier entry, so the last item with that value
            // supplies the children.
            mSecondListDataMap.put(value, data.getChildren());
        }
        if (firstListValue == null) {
            MenuItem menuItem = mData.getItems().get(1);
            this.firstListSelectItem = menuItem;
        }
    }

    /**
     * Rows are 44dp high with a 14dp left inset, and the left list is added before the right one,
     * which places it first in this horizontal layout.
     */
    protected void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(HORIZONTAL);
        itemHeight = MobileUtil.dpToPx(mContext, 44);
        leftPadding = MobileUtil.dpToPx(mContext, 14);
        addChild(mData.getItems(), 0);
        List<MenuItem> data = mSecondListDataMap.get(this.firstListSelectItem.getValue());
        // A left item with no children gets an empty right list, so the list tagged 1 exists after
        // construction.
        addChild(data == null ? new ArrayList<>() : data, 1);
    }

    /**
     * The index becomes the view tag, which tells onItemClick which column was clicked. Both
     * columns are half the screen high; the left one is half the screen wide and the right one
     * takes the remaining width.
     */
    private void addChild(List<MenuItem> data, int index) {
        if (data == null) {
            return;
        }
        ListView listView = new ListView(mContext);
        int screenHeight = MobileUtil.getScreenHeight(mContext);
        int height = screenHeight / 2;
        listView.setTag(index);
        MyAdapter adapter = new MyAdapter(data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundResource(R.drawable.gray_stroke_bg);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDivider(mContext.getResources().getDrawable(R.color.divider));
        listView.setDividerHeight(1);
        if (index == 0) {
            int width = MobileUtil.getScreenWidth(mContext) / 2;
            listView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            adapter.setSelectValue(this.firstListSelectItem.getValue());
            addView(listView);
        } else {
            listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            // This stays null when no preset right value was passed, so nothing is highlighted.
            adapter.setSelectValue(secondListValue);
            addView(listView);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = (int) parent.getTag();
        MyAdapter adapter = (MyAdapter) parent.getAdapter();
        MenuItem item = adapter.getItem(position);
        SelectResult.Builder firstBuilder = new SelectResult.Builder().setKey(mData.getKey());
        SelectResult.Builder secondBuilder = new SelectResult.Builder().setKey(mData.getSecondKey());
        if (item == null) {
            return;
        }
        if (index == 0) {
            // Greys the rows that are currently visible at once; the adapter refresh just after
            // this then colors the new pick green.
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                TextView child = (TextView) parent.getChildAt(i);
                child.setTextColor(mContext.getResources().getColor(R.color.normal_font));
            }
            setSelectValue(adapter, item.getValue());
            //第一列
            this.firstListSelectItem = item;
            //联动第二列
            ListView sView = (ListView) findViewWithTag(1);
            if (sView == null) {
                return;
            }
            MyAdapter secondListAdapter = (MyAdapter) sView.getAdapter();
            // A blank left value empties the right list and reports empty values for both keys
            // right away, since no child can be picked.
            if (StringUtil.isBlank(item.getValue())) {
                ArrayList<MenuItem> filter = new ArrayList<>();
                secondListAdapter.setDataList(filter);
                secondListAdapter.setSelectValue("");
                secondListAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelect(firstBuilder.setValue("").build(), secondBuilder.setValue("").build(), mData.getName());
                }
                return;
            }
            // Otherwise only the right list changes, and the listener is not called until a right
            // item is clicked.
            List<MenuItem> data = mSecondListDataMap.get(item.getValue());
            secondListAdapter.setDataList(data == null ? new ArrayList<>() : data);
            secondListAdapter.notifyDataSetChanged();
        } else {
            setSelectValue(adapter, item.getValue());
            //第二列
            firstBuilder.setValue(firstListSelectItem.getValue())
                    .setValueName(firstListSelectItem.getName()).build();
            secondBuilder.setValue(item.getValue())
                    .setKey(mData.getSecondKey())
                    .setValueName(item.getName()).build();
            if (listener != null) {
                listener.onSelect(firstBuilder.build(), secondBuilder.build(), mData.getName());
            }
        }
    }


    /**
     * Returns the left column to the item at index 1, reloads its children into the right list and
     * clears the right highlight without notifying the listener.
     */
    @Override
    public void reset() {
        ListView firstListView = (ListView) findViewWithTag(0);
        MyAdapter adapter1 = (MyAdapter) firstListView.getAdapter();
        this.firstListSelectItem = mData.getItems().get(1);
        setSelectValue(adapter1, mData.getItems().get(1).getValue());
        //联动第二列
        ListView sView = (ListView) findViewWithTag(1);
        MyAdapter secondListAdapter = (MyAdapter) sView.getAdapter();
        List<MenuItem> data = mSecondListDataMap.get(this.firstListSelectItem.getValue());
        secondListAdapter.setDataList(data == null ? new ArrayList<>() : data);
        secondListAdapter.setSelectValue(null);
        secondListAdapter.notifyDataSetChanged();
    }

    public String getSecondKey() {
        return mData.getSecondKey();
    }

    /**
     * Returns the display name of the most specific match, or null when both filters are blank or
     * nothing matches. With filter1 set, the right list loads filter1's children, and the name
     * comes from the child equal to filter2, or from the left item when filter2 is blank. With
     * only filter2 set, the left value is found by searching every children list.
     */
    public String initValue(String filter1, String filter2) {
        if (StringUtil.isBlank(filter1) && StringUtil.isBlank(filter2)) {
            return null;
        }
        View v1 = findViewWithTag(0);
        View v2 = findViewWithTag(1);
        MyAdapter adapter1 = (MyAdapter) ((ListView) v1).getAdapter();
        MyAdapter adapter2 = (MyAdapter) ((ListView) v2).getAdapter();
        if (StringUtil.isNotBlank(filter1)) {
            List<MenuItem> data = mSecondListDataMap.get(filter1);
            if (data == null) {
                data = new ArrayList<>();
            }
            adapter2.setDataList(data);
            adapter2.notifyDataSetChanged();
            setSelectValue(adapter1, filter1);
            setSelectValue(adapter2, filter2);
            if (StringUtil.isNotBlank(filter2)) {
                for (MenuItem item : data) {
                    if (item.getValue().equals(filter2)) {
                        return item.getName();
                    }
                }
            } else {
                List<MenuItem> items = mData.getItems();
                for (MenuItem item : items) {
                    if (item.getValue().equals(filter1)) {
                        return item.getName();
                    }
                }
            }
        } else {
            // The break leaves only the inner loop, so the scan goes on through the other keys and
            // a later match replaces filter1; HashMap iteration order decides which match that is.
            for (String key : mSecondListDataMap.keySet()) {
                List<MenuItem> menuItems = mSecondListDataMap.get(key);
                if (menuItems == null) {
                    continue;
                }
                for (MenuItem child : menuItems) {
                    if (child.getValue().equals(filter2)) {
                        filter1 = key;
                        break;
                    }
                }
            }
            if (StringUtil.isBlank(filter1)) {
                return null;
            }
            List<MenuItem> data = mSecondListDataMap.get(filter1);
            adapter2.setDataList(data);
            adapter2.notifyDataSetChanged();
            setSelectValue(adapter1, filter1);
            setSelectValue(adapter2, filter2);
            List<MenuItem> menuItems = mSecondListDataMap.get(filter1);
            for (MenuItem item : menuItems) {
                if (item.getValue().equals(filter2)) {
                    return item.getName();
                }
            }
        }
        return null;
    }


    /**
     * Stores the highlight value and redraws the list; a null adapter is ignored.
     */
    public void setSelectValue(MyAdapter adapter, String selectValue) {
        if (adapter != null) {
            adapter.setSelectValue(selectValue);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used by both columns: each row is a plain text view, and the row whose value equals
     * selectValue is drawn in theme green.
     */
    private class MyAdapter extends BaseAdapter {

        private String selectValue;
        private List<MenuItem> dataList;

        public MyAdapter(List<MenuItem> data) {
            this.dataList = data;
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
            // All rows report id 0, so clicks are resolved by position through getItem.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are set back to normal_font, so a row that was green does not keep
            // that color when it is reused for another item.
            if (convertView == null) {
                FontTextView textView = new FontTextView(mContext);
                convertView = textView;
                textView.setTextSize(14);
                textView.setTextColor(mContext.getResources().getColor(R.color.main_font));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(leftPadding, 0, 0, 0);
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
                textView.setBackground(null);
            } else {
                TextView textView = (TextView) convertView;
                textView.setTextColor(mContext.getResources().getColor(R.color.normal_font));
            }
            MenuItem menuItem = getItem(position);
            TextView tv = (TextView) convertView;
            tv.setText(menuItem.getName());
            if (selectValue != null && menuItem.getValue().equals(selectValue)) {
                tv.setTextColor(mContext.getResources().getColor(R.color.theme_green));
            }
            return convertView;
        }

        /**
         * Callers must call notifyDataSetChanged afterwards for the list to redraw.
         */
        public void setDataList(List<MenuItem> dataList) {
            this.dataList = dataList;
        }

        public void setSelectValue(String selectValue) {
            this.selectValue = selectValue;
        }
    }
}
