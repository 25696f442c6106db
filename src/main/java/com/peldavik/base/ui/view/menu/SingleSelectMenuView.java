/*
 * Builds a white vertical panel holding a ListView of the menu data's items, where tapping a row
 * highlights it and sends the listener a SelectResult carrying the menu key and name plus the
 * item's value and name. The adapter keeps the one selected value as a string, and setSelectValue,
 * reset and initValue change it and then redraw the rows. The constructor calls the overridable
 * initView, so subclasses can add views below the list.
 */
package com.peldavik.base.ui.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import java.util.List;

/**
 * 单选列表
 */
public class SingleSelectMenuView extends LinearLayout implements AdapterView.OnItemClickListener, IPopupDownMenuView {
    protected final Context mContext;
    private ListView listView;
    protected MyAdapter myAdapter;
    /**
     * Row height and left text padding in pixels, set in initView and read by the adapter whenever
     * it creates a row.
     */
    protected int itemHeight;
    protected int leftPadding;
    protected final SingleSelectListener listener;
    protected final MenuData mData;

    public SingleSelectMenuView(Context context, MenuData data, SingleSelectListener listener) {
        super(context);
        mContext = context;
        this.mData = data;
        this.listener = listener;
        // initView runs inside this constructor, so a subclass override runs before the subclass's
        // own field initializers and constructor body.
        initView();
    }

    protected void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // 44dp converted to pixels for each row.
        itemHeight = MobileUtil.dpToPx(mContext, 44);
        leftPadding = MobileUtil.dpToPx(mContext,14);
        addChild();
    }

    private void addChild() {
        List<MenuItem> items = mData.getItems();
        // When the menu has no item list, no ListView is added and myAdapter stays null, so later
        // setSelectValue calls do nothing.
        if(items == null) {
            return;
        }
        listView = new ListView(mContext);
        myAdapter = new MyAdapter(items);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);
        // A fully transparent selector, so pressed rows show no highlight of their own.
        listView.setSelector(new ColorDrawable(0x00000000));
        // Replaces the null divider set above with the divider color drawable, drawn 1 pixel high.
        Drawable divider = mContext.getResources().getDrawable(R.color.divider);
        listView.setDivider(divider);
        listView.setDividerHeight(1);
        // Zero height with weight 1 gives the list whatever height is left after other children,
        // such as the subclass's 74dp bottom bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        listView.setLayoutParams(params);
        addView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the adapter's item list.
        MyAdapter adapter = (MyAdapter) parent.getAdapter();
        MenuItem item = adapter.getItem(position);
        // The tapped row is highlighted before the listener is notified.
        setSelectValue(item.getValue());
        SelectResult result = new SelectResult.Builder()
                .setKey(mData.getKey())
                .setDefaultTabName(mData.getName())
                .setValue(item.getValue())
                .setValueName(item.getName())
                .build();
        if(listener != null)
            listener.onSelected(result);
    }

    @Override
    public void reset() {
        setSelectValue(null);
    }

    /**
     * Returns the display name only when the whole argument exactly equals one item's value, and
     * that value then becomes highlighted; blank or unmatched input returns null and leaves the
     * highlight unchanged.
     */
    public String initValue(String valueList) {
        if (StringUtil.isBlank(valueList)) {
            return null;
        }
        String value = isContainerValue(valueList);
        if (StringUtil.isNotBlank(value)) {
            setSelectValue(valueList);
            return value;
        }
        return null;
    }

    /**
     * Returns the name of the first item whose value equals the argument; each item's value must
     * be non-null for the equals call.
     */
    protected String isContainerValue(String value) {
        List<MenuItem> list = mData.getItems();
        if (list == null) {
            return null;
        }
        for (MenuItem item : list) {
            if (item.getValue().equals(value)) {
                return item.getName();
            }
        }
        return null;
    }

    public void setSelectValue(String selectValue) {
        if(myAdapter != null) {
            myAdapter.setSelectValue(selectValue);
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row adapter over the menu items that also holds the currently selected value used for
     * highlighting.
     */
    private class MyAdapter extends BaseAdapter {
        private String selectValue;
        private List<MenuItem> dataList;

        public MyAdapter(List<MenuItem> list) {
            this.dataList = list;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is a 14sp centered FontTextView with left padding, a fixed row height and
            // no background.
            if (convertView == null) {
                FontTextView textView = new FontTextView(mContext);
                convertView = textView;
                textView.setTextSize(14);
                textView.setTextColor(mContext.getResources().getColor(R.color.main_font));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(leftPadding, 0, 0, 0);
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
                // setBackground exists only from API 16, so older versions get a transparent color
                // resource instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    textView.setBackground(null);
                else
                    textView.setBackgroundResource(R.color.transparent);
            }else {
                ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.normal_font));
            }

            MenuItem item = getItem(position);
            TextView textView = (TextView) convertView;
            textView.setText(item.getName());
            // A null selection highlights no row; otherwise the one whose value equals it turns
            // theme green.
            if(selectValue != null && item.getValue().equals(selectValue))
                ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.theme_green));
            return convertView;
        }

        /**
         * Swaps the list without notifying, so the caller must call notifyDataSetChanged itself.
         */
        public void setDataList(List<MenuItem> dataList) {
            this.dataList = dataList;
        }

        public void setSelectValue(String selectValue) {
            this.selectValue = selectValue;
        }
    }
}
