/*
 * Builds a white vertical panel that holds a list of menu items with a confirm button below it.
 * Tapping a row toggles that item in selectedMap, keyed by its value, and the adapter redraws
 * every row with a selected or unselected icon based on that map. Confirm copies the map's items
 * into the one MultipleSelectResult created in the constructor and passes it to the listener.
 * initValue preselects items from a connector-joined string, and reset empties the selection.
 * initView runs from the constructor, so a subclass's override runs before that subclass's own
 * constructor body.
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
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.MobileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多选菜单
 */
public class MultipleSelectMenuView extends LinearLayout implements AdapterView.OnItemClickListener, IPopupDownMenuView {

    protected final Context mContext;
    protected final MultipleSelectListener listener;
    protected final MenuData mData;
    protected int itemHeight;
    protected int leftPadding;
    protected MyAdapter myAdapter;
    /**
     * Selected items keyed by MenuItem value. Rows that share a value are selected together, and
     * the map's iteration order, not tap order, decides the order of the result list.
     */
    protected Map<String, MenuItem> selectedMap;
    /**
     * Reused on every confirm; only its value list is replaced each time.
     */
    protected MultipleSelectResult selectResult;

    public MultipleSelectMenuView(Context context, MenuData menuData, MultipleSelectListener listener) {
        super(context);
        this.mContext = context;
        this.mData = menuData;
        this.listener = listener;
        selectedMap = new HashMap<>();
        selectResult = new MultipleSelectResult(menuData.getConnector(), menuData.getKey(), menuData.getName());
        initView();
    }

    protected void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // Row height and side padding in pixels, read by the adapter whenever it builds a row.
        itemHeight = MobileUtil.dpToPx(mContext, 44);
        leftPadding = MobileUtil.dpToPx(mContext, 25);
        addChild();
    }

    private void addChild() {
        List<MenuItem> items = mData.getItems();
        // With no items nothing is added: no list, no confirm button, and myAdapter stays null,
        // which reset checks for.
        if (items == null) {
            return;
        }
        ListView listView = new ListView(mContext);
        listView.setAdapter(myAdapter = new MyAdapter(items));
        listView.setOnItemClickListener(this);
        listView.setDivider(null);

        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);
        // A transparent selector removes the pressed highlight, so the selected state shows only
        // through text color and icon.
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(mContext.getResources().getDrawable(R.color.divider));
        listView.setDividerHeight(1);

        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 with wrap_content makes the list take the space left over, so the confirm
        // button below stays on screen when the list is long.
        lp.weight = 1;
        listView.setLayoutParams(lp);
        addView(listView);
        createBottomMenu();
    }

    private void createBottomMenu() {
        FontTextView button = new FontTextView(mContext);
        button.setBackgroundResource(R.drawable.important_btn);
        LayoutParams lp = new LayoutParams(MobileUtil.dpToPx(mContext, 150), MobileUtil.dpToPx(mContext, 36));
        lp.topMargin = lp.bottomMargin = MobileUtil.dpToPx(mContext, 16);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        button.setLayoutParams(lp);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14);
        button.setGravity(Gravity.CENTER);
        button.setText("确定");
        // The button runs onOkBtnClick, which subclasses override to add validation or extra
        // items.
        button.setOnClickListener(v -> onOkBtnClick());
        addView(button);
    }

    protected void onOkBtnClick() {
        // Without a listener, confirm does nothing and selectResult is left unchanged.
        if (listener != null) {
            Collection<MenuItem> values = selectedMap.values();
            // A new list is copied from the map's values, so later toggles don't alter a list
            // already handed to the listener.
            selectResult.setValueList(new ArrayList<>(values));
            listener.onSelected(selectResult);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyAdapter adapter = (MyAdapter) parent.getAdapter();
        MenuItem item = adapter.getItem(position);
        // Membership is tested by value: a present value is removed and an absent one is added.
        if (selectedMap.keySet().contains(item.getValue())) {
            selectedMap.remove(item.getValue());
        } else {
            selectedMap.put(item.getValue(), item);
        }
        // All rows are redrawn, since every row with the same value changes too.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reset() {
        // Only the selection is cleared; selectResult keeps the list from the last confirm.
        selectedMap.clear();
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    public String initValue(String value) {
        if (mData == null) {
            return null;
        }
        String connector = mData.getConnector();
        // split takes a regex, so a bare "|" connector is escaped; unescaped it would match the
        // empty string and split between every character. For example "a|b" gives ["a", "b"].
        List<String> list = Arrays.asList(value.split(connector.equals("|") ? "\\|" : connector));
        List<MenuItem> items = mData.getItems();
        if (items == null) {
            return null;
        }
        // Items whose value appears in the list are added. Earlier selections are kept, because
        // the map isn't cleared first.
        for (MenuItem item : items) {
            if (list.contains(item.getValue())) {
                selectedMap.put(item.getValue(), item);
            }
        }
        if (selectedMap.size() > 0) {
            myAdapter.notifyDataSetChanged();
        }

        // Returns a tab label: the single item's name, "多选" for several items, or null when
        // nothing is selected.
        if (selectedMap.size() == 1) {
            Set<String> strings = selectedMap.keySet();
            String next = strings.iterator().next();
            return selectedMap.get(next).getName();
        } else if (selectedMap.size() > 1) {
            return "多选";
        }
        return null;
    }

    private class MyAdapter extends BaseAdapter {
        private List<MenuItem> dataList;

        public MyAdapter(List<MenuItem> datalist) {
            this.dataList = datalist;
        }


        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public MenuItem getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; onItemClick works from the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows get main_font as their color, while recycled rows are reset to normal_font.
            // Either color is overwritten with theme_green below when the item is selected.
            if (convertView == null) {
                FontTextView fontTextView = new FontTextView(mContext);
                convertView = fontTextView;

                fontTextView.setTextSize(14);
                fontTextView.setTextColor(mContext.getResources().getColor(R.color.main_font));
                fontTextView.setGravity(Gravity.CENTER_VERTICAL);
                fontTextView.setPadding(leftPadding, 0, leftPadding, 0);
                fontTextView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
                fontTextView.setBackground(null);
            } else {
                ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.normal_font));
            }
            MenuItem item = getItem(position);
            TextView itemView = (TextView) convertView;
            itemView.setText(item.getName());
            // Selection is looked up by value in the shared selectedMap, so rows show toggles once
            // notifyDataSetChanged runs.
            if (selectedMap.keySet().contains(item.getValue())) {
                itemView.setTextColor(mContext.getResources().getColor(R.color.theme_green));

                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_selected);
                // setCompoundDrawables uses the drawable's bounds as given, so bounds must be set
                // or the icon won't show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemView.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_unselect);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemView.setCompoundDrawables(null, null, drawable, null);
            }
            return convertView;
        }
    }
}
