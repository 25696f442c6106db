/*
 * Builds a scrolling filter menu in which each MenuData row shows a title and a grid of MenuItem
 * options, and records the user's picks in three maps keyed by the row's key: one chosen item for
 * a single-select row, a list for a multi-select row, and a min/max string pair for rows of type
 * 5. getView inflates one of two row layouts and creates a fresh grid adapter on each bind, seeded
 * from those maps. It wires grid clicks and min/max text watchers back into the same maps. Callers
 * read results through the get...Result methods, preset them through the set... methods, and empty
 * all three with cleanSelected.
 */
package com.peldavik.base.ui.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.peldavik.base.R;
import com.peldavik.base.ui.view.font.FontTextView;
import com.peldavik.base.util.MobileUtil;
import com.peldavik.base.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses can restyle rows by overriding the protected layout, background, text-color and
 * setCustomSetting hooks, which getView calls on each bind.
 */
public class MoreItemSelectMenuAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so a recycled convertView skips findViewById; the edit fields and
     * label stay null in plain grid rows. minWatcher and maxWatcher hold the listeners currently
     * attached, so a rebind can detach them before adding new ones.
     */
    protected class ViewHolder {
        public GridView gridView;
        TextView titleView;
        EditText minEdit;
        EditText maxEdit;
        View divider;
        TextView labelView;
        TextWatcher minWatcher;
        TextWatcher maxWatcher;
    }

    /**
     * Grid of options for a single-select row. At most one cell shows as selected, matched by
     * reference against selectedItem, so a MenuItem that is equal by value but a different object
     * stays unselected.
     */
    public static class GridItemAdapter extends BaseAdapter {
        private final List<MenuItem> menuInfoList;
        private final Context mContext;
        private MenuItem selectedItem;
        private final int menuItemBg;
        private final int itemHeight;
        private final ColorStateList menuTextColor;

        public GridItemAdapter(Context context, List<MenuItem> menuInfoList, MenuItem selectedItem, int menuItemBg,
                ColorStateList menuTextColor) {
            this.menuInfoList = menuInfoList;
            this.mContext = context;
            this.selectedItem = selectedItem;
            this.menuItemBg = menuItemBg;
            this.menuTextColor = menuTextColor;
            // 34 dp converted to pixels for the current screen density; this is the fixed height
            // given to each cell.
            itemHeight = MobileUtil.dpToPx(context, 34);
        }

        @Override
        public int getCount() {
            return menuInfoList.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return menuInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Builds a new cell on each call and does not reuse the recycled view. The option's
            // value goes into the text view's tag, and setSelected below drives the state-aware
            // ColorStateList text color and background.
            MenuItem item = menuInfoList.get(position);
            FrameLayout ll;
            TextView tv;
            ll = new FrameLayout(mContext);
            ll.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

            tv = new FontTextView(mContext);
            tv.setTextSize(12);
            tv.setTextColor(menuTextColor);
            tv.setBackgroundResource(menuItemBg);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getName());
            tv.setSingleLine();
            tv.setTag(item.getValue());
            tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            ll.addView(tv);

            tv.setSelected(item == selectedItem);

            return ll;
        }

        /**
         * Passing null clears the selection; notifyDataSetChanged rebuilds the visible cells so
         * the highlight moves.
         */
        public void setSelectedItem(MenuItem selectedItem) {
            this.selectedItem = selectedItem;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Grid for a multi-select row. A cell shows as selected when selectedList contains its item,
     * which compares with MenuItem.equals rather than by reference. getView hands it a copy of the
     * stored list, so its adds and removes do not reach the outer adapter's result map.
     */
    public static class MultipleGridItemAdapter extends BaseAdapter {
        private final List<MenuItem> menuInfoList;
        private final Context mContext;
        private List<MenuItem> selectedList;
        private final ColorStateList menuTextColor;
        private final int menuItemBg;
        private final int itemHeight;

        public MultipleGridItemAdapter(Context context, List<MenuItem> menuInfoList, List<MenuItem> selectedList,
                int menuItemBg, ColorStateList menuTextColor) {
            this.menuInfoList = menuInfoList;
            this.mContext = context;
            this.selectedList = selectedList;
            this.menuTextColor = menuTextColor;
            this.menuItemBg = menuItemBg;
            itemHeight = MobileUtil.dpToPx(context, 34);
        }

        @Override
        public int getCount() {
            return menuInfoList.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return menuInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            MenuItem item = menuInfoList.get(position);
            FrameLayout ll;
            TextView tv;
            ll = new FrameLayout(mContext);
            ll.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

            tv = new FontTextView(mContext);
            tv.setBackgroundResource(menuItemBg);
            tv.setTextColor(menuTextColor);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getName());
            tv.setSingleLine();
            tv.setTag(item.getValue());
            tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            ll.addView(tv);

            // A null selectedList means nothing is selected.
            tv.setSelected((selectedList != null && selectedList.contains(item)));

            return ll;
        }

        /**
         * Creates the list on first use. Duplicates are not filtered, so an item added twice needs
         * two removals before its cell shows as unselected.
         */
        public void addSelectItem(MenuItem item) {
            if (this.selectedList == null) {
                selectedList = new ArrayList<>();
            }
            this.selectedList.add(item);
            this.notifyDataSetChanged();

        }

        /**
         * List.remove drops only the first matching occurrence, if there is one, then the grid
         * refreshes.
         */
        public void removeSelectItem(MenuItem item) {
            if (selectedList == null) {
                selectedList = new ArrayList<>();
            }
            this.selectedList.remove(item);
            this.notifyDataSetChanged();
        }

        public void cleanSelectItem() {
            if (selectedList != null) {
                selectedList.clear();
            }
            this.notifyDataSetChanged();
        }
    }

    protected final Context mContext;
    /**
     * View type ids returned by getItemViewType; they must stay in the range 0 to
     * getViewTypeCount() - 1 so ListView can recycle rows by type.
     */
    private final static int NORMAL_GRID_WITH_EDIT = 1;
    private final static int NORMAL_GRID = 0;
    private List<MenuData> menuDataList;
    /**
     * Single-select results: row key to the chosen MenuItem; a missing key means nothing is
     * chosen.
     */
    private Map<String, MenuItem> singleSelectedResultMap;
    /**
     * Multi-select results: row key to the list of chosen items, kept in click order.
     */
    private Map<String, List<MenuItem>> multipleSelectedResultMap;
    /**
     * Type 5 input results: row key to a two-element array {min, max}; either slot may be empty.
     */
    private Map<String, String[]> editResultMap;

    public MoreItemSelectMenuAdapter(Context context, List<MenuData> menuDataList) {
        this.mContext = context;
        this.menuDataList = menuDataList;
        singleSelectedResultMap = new HashMap<>();
        multipleSelectedResultMap = new HashMap<>();
        editResultMap = new HashMap<>();
    }

    @Override
    public int getItemViewType(int position) {
        MenuData data = getItem(position);
        // type 5: single select with min/max input
        if (data.getType() == 5) {
            return NORMAL_GRID_WITH_EDIT;
        } else
            return NORMAL_GRID;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return.
        return 2;
    }

    @Override
    public int getCount() {
        return menuDataList.size();
    }

    @Override
    public MenuData getItem(int position) {
        return menuDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View contentView;
        final ViewHolder viewHolder;
        // ListView recycles rows only within the same view type, so a convertView passed for a
        // type 5 row was built with its edit fields.
        if (convertView == null) {
            if (getItemViewType(position) != NORMAL_GRID_WITH_EDIT) {
                contentView = View.inflate(mContext, getNormalGridLayoutId(), null);
                viewHolder = new ViewHolder();
                viewHolder.gridView = (GridView) contentView.findViewById(R.id.grid_layout);
                viewHolder.titleView = (TextView) contentView.findViewById(R.id.menu_title);
                viewHolder.divider = contentView.findViewById(R.id.divider);
            } else {
                contentView = View.inflate(mContext, getNormalGridWithEditLayoutId(), null);
                viewHolder = new ViewHolder();
                viewHolder.gridView = (GridView) contentView.findViewById(R.id.grid_layout);
                viewHolder.titleView = (TextView) contentView.findViewById(R.id.menu_title);
                viewHolder.minEdit = (EditText) contentView.findViewById(R.id.min_editText);
                viewHolder.maxEdit = (EditText) contentView.findViewById(R.id.max_editText);
                viewHolder.labelView = (TextView) contentView.findViewById(R.id.label);
                viewHolder.divider = contentView.findViewById(R.id.divider);
            }
            contentView.setTag(viewHolder);
        } else {
            contentView = convertView;
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final MenuData item = getItem(position);
        // The row key is stored as the grid's tag. The click handlers read it back from there, and
        // MoreItemSelectMenuView.initValue finds the grid by it with findViewWithTag.
        viewHolder.gridView.setTag(item.getKey());
        if (item.isMultipleSelect()) {
            // A new adapter is built on each bind from a copy of the stored list, so the grid
            // reflects the map after a recycle or after cleanSelected.
            MultipleGridItemAdapter adapter = new MultipleGridItemAdapter(mContext, item.getItems(),
                multipleSelectedResultMap.get(item.getKey()) == null ? null
                        : new ArrayList<>(multipleSelectedResultMap.get(item.getKey())),
                getMenuItemBg(), getMenuTextColor());
            viewHolder.gridView.setAdapter(adapter);
            viewHolder.gridView.setOnItemClickListener((parent1, view, position1, id) -> {
                onMultipleSelectItemClick(item, parent1, position1);
            });
        } else {
            // The single-select grid receives the stored item object itself, because it shows the
            // selection by reference identity.
            GridItemAdapter adapter = new GridItemAdapter(mContext, item.getItems(),
                singleSelectedResultMap.get(item.getKey()), getMenuItemBg(), getMenuTextColor());
            viewHolder.gridView.setAdapter(adapter);
            viewHolder.gridView.setOnItemClickListener((parent1, view, position1, id) -> {
                if (item.getType() == 5) {
                    onSingleSelectWithEditItemClick(parent1, position1, viewHolder);
                } else {
                    onSingleSelectItemClick(parent1, position1);
                }
            });
        }

        if (item.getType() == 5) {
            // 有输入框
            viewHolder.labelView.setText(item.getLabel());
            // The watchers from the previous bind must be detached before setText. Otherwise
            // restoring this row's text would fire the old row's watcher and write the text under
            // the old row's key.
            viewHolder.minEdit.removeTextChangedListener(viewHolder.minWatcher);
            viewHolder.maxEdit.removeTextChangedListener(viewHolder.maxWatcher);
            String[] result = editResultMap.get(item.getKey());
            // Restores the saved pair. A missing or malformed entry, or a blank slot, shows as an
            // empty field.
            if (result != null && result.length == 2) {
                if (StringUtil.isNotBlank(result[0])) {
                    viewHolder.minEdit.setText(result[0]);
                } else {
                    viewHolder.minEdit.setText("");
                }
                if (StringUtil.isNotBlank(result[1])) {
                    viewHolder.maxEdit.setText(result[1]);
                } else {
                    viewHolder.maxEdit.setText("");
                }
            } else {
                viewHolder.minEdit.setText("");
                viewHolder.maxEdit.setText("");
            }
            // Keeps slot 0 of this row's pair in step with the min field after each edit. For
            // example, typing "10" with no max stores {"10", ""}. Clearing the field while max is
            // blank removes the key. Clearing it while max is "50" leaves {"", "50"}.
            viewHolder.minEdit.addTextChangedListener(viewHolder.minWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    String key = item.getKey();
                    String[] result = editResultMap.get(key);
                    // A fresh array replaces a missing or malformed entry, so the length-2 rule
                    // holds before a slot is written.
                    if (result == null || result.length != 2) {
                        result = new String[2];
                    }
                    if (StringUtil.isNotBlank(content)) {
                        result[0] = content;
                        if (result[1] == null) {
                            result[1] = "";
                        }
                        // for解决同意属性下多选单选的问题，只要输入就会让该属性下不单选
                        editResultMap.put(key, result);
                        if (!item.isMultipleSelect()) {
                            singleSelectedResultMap.remove(key);
                            ((GridItemAdapter) viewHolder.gridView.getAdapter()).setSelectedItem(null);
                        }
                    } else {
                        if (StringUtil.isBlank(result[1])) {
                            editResultMap.remove(key);
                        } else {
                            result[0] = "";
                            editResultMap.put(key, result);
                        }
                    }
                }
            });
            // Mirrors the min watcher, but for slot 1 of the pair and the opposite slot's blank
            // check.
            viewHolder.maxEdit.addTextChangedListener(viewHolder.maxWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d("========", "afterTextChanged: " + s.toString());
                    String content = s.toString();
                    String key = item.getKey();
                    String[] result = editResultMap.get(key);
                    if (result == null || result.length != 2) {
                        result = new String[2];
                    }
                    if (StringUtil.isNotBlank(content)) {
                        result[1] = content;
                        if (result[0] == null) {
                            result[0] = "";
                        }
                        editResultMap.put(key, result);
                        if (!item.isMultipleSelect()) {
                            singleSelectedResultMap.remove(key);
                            ((GridItemAdapter) viewHolder.gridView.getAdapter()).setSelectedItem(null);
                        }
                    } else {
                        if (StringUtil.isBlank(result[0])) {
                            editResultMap.remove(key);
                        } else {
                            result[1] = "";
                            editResultMap.put(key, result);
                        }
                    }
                }
            });
        }
        viewHolder.titleView.setText(item.getName());
        // The last row hides its divider. The explicit VISIBLE branch is needed because a recycled
        // row may previously have been in the last position.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Runs last, so a subclass override can change anything set above.
        setCustomSetting(viewHolder, item);
        return contentView;
    }

    /**
     * Empty hook for subclasses, called at the end of each getView.
     */
    protected void setCustomSetting(ViewHolder holder, MenuData data) {

    }

    protected int getMenuItemBg() {
        return R.drawable.menu_item_bg;
    }

    protected ColorStateList getMenuTextColor() {
        return mContext.getResources().getColorStateList(R.color.menu_text_color);
    }

    protected int getNormalGridLayoutId() {
        return R.layout.item_list_menu_grid;
    }

    protected int getNormalGridWithEditLayoutId() {
        return R.layout.item_list_menu_grid_with_edit;
    }

    /**
     * Tapping the selected option unselects it. Tapping another option empties both fields, drops
     * the stored range, and records the option. Emptying the fields fires their watchers with
     * blank text; that only trims the range entry and leaves the selection alone.
     */
    private void onSingleSelectWithEditItemClick(AdapterView<?> parent, int position, ViewHolder viewHolder) {
        hideKeyboard();
        String key = (String) parent.getTag();
        GridItemAdapter adapter = (GridItemAdapter) parent.getAdapter();
        MenuItem itemInfo = adapter.getItem(position);
        MenuItem selectedItem = singleSelectedResultMap.get(key);
        // Compares by reference, so the tap unselects only when the stored item is the exact
        // object that was clicked.
        if (selectedItem == itemInfo) {
            singleSelectedResultMap.remove(key);
            adapter.setSelectedItem(null);
        } else {
            viewHolder.minEdit.setText("");
            viewHolder.maxEdit.setText("");
            viewHolder.minEdit.clearFocus();
            viewHolder.maxEdit.clearFocus();
            editResultMap.remove(key);
            singleSelectedResultMap.put(key, itemInfo);
            adapter.setSelectedItem(itemInfo);
        }
    }

    private void onSingleSelectItemClick(AdapterView<?> parent, int position) {
        hideKeyboard();
        String key = (String) parent.getTag();
        GridItemAdapter adapter = (GridItemAdapter) parent.getAdapter();
        MenuItem itemInfo = adapter.getItem(position);
        MenuItem selectedItem = singleSelectedResultMap.get(key);
        if (selectedItem == itemInfo) {
            singleSelectedResultMap.remove(key);
            adapter.setSelectedItem(null);
        } else {
            singleSelectedResultMap.put(key, itemInfo);
            adapter.setSelectedItem(itemInfo);
        }
    }

    /**
     * Toggles the clicked item both in the result map and in the grid adapter's own list. The two
     * lists are separate objects, so both must change for the display and the result to agree.
     */
    private void onMultipleSelectItemClick(MenuData data, AdapterView<?> parent, int position) {
        hideKeyboard();
        String key = (String) parent.getTag();
        MultipleGridItemAdapter adapter = (MultipleGridItemAdapter) parent.getAdapter();
        MenuItem itemInfo = adapter.getItem(position);
        List<MenuItem> selectedItemList = multipleSelectedResultMap.get(key);
        if (selectedItemList != null && selectedItemList.contains(itemInfo)) {
            selectedItemList.remove(itemInfo);
            // data.getKey() is the same key that getView placed on the grid tag read above.
            multipleSelectedResultMap.put(data.getKey(), selectedItemList);
            adapter.removeSelectItem(itemInfo);
        } else {
            if (selectedItemList == null) {
                selectedItemList = new ArrayList<>();
            }
            selectedItemList.add(itemInfo);
            multipleSelectedResultMap.put(data.getKey(), selectedItemList);
            adapter.addSelectItem(itemInfo);
        }
    }

    public Map<String, List<MenuItem>> getMultipleSelectedResult() {
        // Returns the live map rather than a copy, so changes a caller makes affect the adapter's
        // state.
        return multipleSelectedResultMap;
    }

    public Map<String, MenuItem> getSingleSelectedResult() {
        return singleSelectedResultMap;
    }

    /**
     * Prunes the stored map in place and then returns it live. It drops entries that are null, are
     * not of length 2, or are blank in both slots. For example, {"", ""} is removed and {"5", ""}
     * is kept.
     */
    public Map<String, String[]> getEditResult() {
        Set<Map.Entry<String, String[]>> values = editResultMap.entrySet();
        for (Iterator<Map.Entry<String, String[]>> ite = values.iterator(); ite.hasNext();) {
            Map.Entry<String, String[]> entry = ite.next();
            String[] value = entry.getValue();
            if (value == null) {
                ite.remove();
            } else {
                if (value.length != 2) {
                    ite.remove();
                    continue;
                }
                if (StringUtil.isBlank(value[0]) && StringUtil.isBlank(value[1])) {
                    ite.remove();
                }
            }
        }
        return editResultMap;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, which rebuilds their grid adapters from the
     * emptied maps and blanks the min/max fields.
     */
    public void cleanSelected() {
        multipleSelectedResultMap.clear();
        singleSelectedResultMap.clear();
        editResultMap.clear();
        notifyDataSetChanged();
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. Returns without doing
     * anything when no view has focus.
     */
    public void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) mContext
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) mContext).getCurrentFocus();
        if (view == null) {
            return;
        }
        inputMgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public List<MenuData> getMenuDataList() {
        return menuDataList;
    }

    /**
     * Only records the value and does not refresh the list; a visible grid must be updated
     * separately, as initValue does.
     */
    public void setSingleSelectValue(String key, MenuItem item) {
        singleSelectedResultMap.put(key, item);
    }

    /**
     * Appends to the existing list or starts a new one. Repeated calls with the same item add
     * duplicates, and like setSingleSelectValue it does not refresh the list.
     */
    public void setMultipleSelectValue(String key, MenuItem item) {
        List<MenuItem> items = multipleSelectedResultMap.get(key);
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        multipleSelectedResultMap.put(key, items);
    }

    /**
     * Stores the array as given and refreshes so the row's fields show it; getView displays the
     * values only when the array has length 2.
     */
    public void setEditItemValue(String key, String[] value) {
        editResultMap.put(key, value);
        notifyDataSetChanged();
    }
}
