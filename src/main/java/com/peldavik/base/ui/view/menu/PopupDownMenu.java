/*
 * Builds a drop-down filter bar: a row of equal-width tabs above a container that holds a dimming
 * mask and a frame of popup panels, one per MenuData, each paired with its tab by using the
 * MenuData key as the view tag. setMenuData creates the tabs and panels. Tapping a tab runs
 * switchMenu, which shows the panel with the same tag and records that tag in current_tab;
 * closeMenu hides it and clears current_tab, which is all isShowing checks. Selection callbacks
 * close the menu, rewrite the tab text through changeTabText, write key/value pairs into the
 * shared requestParams map and hand the whole map to the MenuChangeListener. Range panels call
 * showRangeEditView, which swaps the panels for a bottom bar with min/max fields and the soft
 * keyboard; setMenuData must run before switchMenu or closeMenu, since both use the mask and panel
 * frame it creates.
 */
package com.peldavik.base.ui.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.peldavik.base.R;
import com.peldavik.base.ui.view.font.FontEditText;
import com.peldavik.base.util.MobileUtil;
import com.peldavik.base.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 实现类似Android DrawerMenu的下拉菜单
 * 更多选择菜单项的监听由子类实现
 * </pre>
 */
public abstract class PopupDownMenu extends LinearLayout implements
        View.OnClickListener,
        IRangeEditView,
        SingleSelectListener,
        DoubleColumnSingleSelectListener {
    private static final String TAG = "PopupDownMenu";

    /**
     * 分隔线颜色
     */
    private int dividerColor = Color.parseColor("#eeeeee");
    /**
     * 菜单tab的文字颜色
     */
    private ColorStateList tabTextColor;
    /**
     * mask背景颜色
     */
    private int maskColor = 0x88000000;
    /**
     * mask背景
     */
    protected View maskView;
    /**
     * 菜单的tab
     */
    protected LinearLayout tabMenuView;
    /**
     * 内部容器
     */
    protected FrameLayout containerView;
    /**
     * 选择的菜单项
     */
    protected FrameLayout popupMenuViews;
    /**
     * 当前选中菜单
     */
    protected Object current_tab;
    /**
     * 请求参数缓存Map
     */
    protected Map<String, String> requestParams;
    /**
     * 菜单项默认字体大小
     */
    private float menuTextSize = 13;
    /**
     * 菜单项tab的图标
     */
    private int tabIcon = R.drawable.selector_type;
    /**
     * 菜单变化监听
     */
    protected MenuChangeListener mMenuChangeListener;
    /**
     * Called by changeTabText with the tag and the new text, after the matching tab has been
     * updated.
     */
    protected MenuTextChangeListener mMenuTextChangeListener;
    /**
     * Called at the end of every closeMenu, including closes caused by a selection, the mask, the
     * back key or the range bar's cancel button.
     */
    protected MenuDismissListener mMenuDismissListener;
    /**
     * 显示隐藏键盘的输入框
     */
    private FontEditText minEditText;
    /**
     * Both range fields stay null until the range edit bar is first inflated by
     * showBottomEditLayout, and showKeyboard relies on that having happened.
     */
    private FontEditText maxEditText;
    /**
     * 显示隐藏输入范围键盘的回调监听
     */
    private IRangeEditListener rangeEditListener;
    /**
     * 当内层范围选择的键盘弹出时，菜单是否可以隐藏
     */
    private boolean menuCanHide;

    public PopupDownMenu(Context context) {
        this(context, null);
    }

    public PopupDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Adds three fixed children in order: the tab row at index 0, the divider at index 1 and the
     * container at index 2; setMenuData later adds the mask and panel frame inside the container.
     */
    public PopupDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        // The resource color list is only the default; it is replaced below when the layout sets
        // its own tab text color.
        tabTextColor = getResources().getColorStateList(R.color.menu_tab_color);
        int defaultTabHeight = MobileUtil.dpToPx(context, 44);
        // Attributes left unset keep the field defaults. The text size attribute is read in pixels
        // and turned back into sp, the unit the tabs take, so the default stays 13sp.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PopupDownMenu);
        dividerColor = array.getColor(R.styleable.PopupDownMenu_pmDividerColor, dividerColor);
        ColorStateList colors = array.getColorStateList(R.styleable.PopupDownMenu_pmTabTextColor);
        if (colors != null) {
            tabTextColor = colors;
        }
        int menuBackgroundColor = array.getColor(R.styleable.PopupDownMenu_pmMenuBackgroundColor, Color.WHITE);
        maskColor = array.getColor(R.styleable.PopupDownMenu_pmMaskColor, maskColor);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // For example, a layout value of 16sp on a screen with scaledDensity 3 arrives as 48px,
        // and 48 / 3 gives back 16.
        menuTextSize = array.getDimension(R.styleable.PopupDownMenu_pmTabTextSize, menuTextSize * scaledDensity) / scaledDensity;
        // With no attribute the row is 44dp tall, converted to pixels for the current screen.
        int tabHeight = array.getDimensionPixelSize(R.styleable.PopupDownMenu_pmTabHeight, defaultTabHeight);
        tabIcon = array.getResourceId(R.styleable.PopupDownMenu_pmTabIcon, tabIcon);
        array.recycle();
        tabMenuView = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        tabMenuView.setLayoutParams(linearParams);
        // Index 0 keeps the tab row above the divider and the container.
        addView(tabMenuView, 0);
        // 分隔线
        View divider = new View(getContext());
        int height = MobileUtil.dpToPx(context, 0.5f);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        divider.setBackgroundColor(0xFFDCDCDC);
        addView(divider, 1);
        containerView = new FrameLayout(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(frameParams);
        addView(containerView, 2);
        requestParams = new HashMap<>();
        // 监听返回键
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press closes the menu once; when no panel is
                // open it returns false and the back key goes on to the rest of the app.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && isShowing()) {
                    closeMenu();
                    return true;
                } else
                    return false;
            }
        });
    }

    /**
     * 设置菜单数据，重新创建tab和对应的菜单项布局
     *
     * @param menuDatas 菜单数据
     */
    public void setMenuData(final List<MenuData> menuDatas) {
        // The mask is created once and sits at index 0 of the container, beneath the panel frame
        // at index 1, so a tap that misses the panel lands on the mask and closes the menu.
        if (maskView == null) {
            maskView = new View(getContext());
            maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            maskView.setBackgroundColor(maskColor);
            maskView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                }
            });
            containerView.addView(maskView, 0);
        }
        // Later calls reuse the mask and frame but hide them and drop all old panels and tabs
        // before rebuilding, so the menu starts out closed.
        maskView.setVisibility(GONE);
        if (popupMenuViews == null) {
            popupMenuViews = new FrameLayout(getContext());
            containerView.addView(popupMenuViews, 1);
        }
        popupMenuViews.setVisibility(GONE);
        popupMenuViews.removeAllViews();
        tabMenuView.removeAllViews();
        // An empty list leaves no tabs or panels; a null list throws at size().
        int size = menuDatas.size();
        for (int i = 0; i < size; i++) {// 添加Tab
            MenuData menuData = menuDatas.get(i);
            addTab(menuData, i == size - 1);
            // 创建相应的菜单项布局
            createPopupView(menuData);
        }
    }

    /**
     * Picks the panel kind from the type and the multiple-select flag; a type outside 0 to 3 gets
     * a tab but no panel, so tapping that tab only marks it selected and shows the mask.
     */
    private void createPopupView(MenuData menuData) {
        switch (menuData.getType()) {
            case 0:
                if (menuData.isMultipleSelect()) {
                    createMultipleSelectMenuView(menuData);
                } else {
                    createSingleSelectMenuView(menuData);
                }
                break;
            case 1:
                if (menuData.isMultipleSelect()) {
                    createMultipleSelectWithEditMenuView(menuData);
                } else {
                    createSingleSelectWithEditMenuView(menuData);
                }
                break;
            case 2:
                if (menuData.isMultipleSelect()) {
                    createDoubleListMultipleSelectMenuView(menuData);
                } else {
                    createDoubleListSingleSelectMenuView(menuData);
                }
                break;
            case 3:
                createMoreItemSelectMenuView(menuData);
                break;
        }
    }

    /**
     * 创建多条项菜单项选择布局
     *
     * @param menuData 菜单数据
     */
    private void createDoubleListMultipleSelectMenuView(final MenuData menuData) {
        // Both keys are removed first, so a column cleared by the user leaves no stale value
        // behind; the tab shows the menu name unless either column has a value, then the fixed
        // multi-select label.
        DoubleColumnMultipleSelectMenuView doubleColumnMultipleSelectView = new DoubleColumnMultipleSelectMenuView(getContext(), menuData, (result0, result1, tabName) -> {
            closeMenu();
            requestParams.remove(result0.getKey());
            requestParams.remove(result1.getKey());
            String tabText = menuData.getName();
            if (StringUtil.isNotBlank(result0.getValue())) {
                requestParams.put(result0.getKey(), result0.getValue());
                tabText = "多选";
            }
            if (StringUtil.isNotBlank(result1.getValue())) {
                requestParams.put(result1.getKey(), result1.getValue());
                tabText = "多选";
            }
            changeTabText(menuData.getKey(), tabText);
            onChange();
        });
        // The panel is fixed at half the screen height; for example on a 1920px screen it is 960px
        // tall.
        doubleColumnMultipleSelectView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MobileUtil.getScreenHeight(getContext()) / 2));
        // The tag matches the tab's tag, which is how switchMenu and closeMenu find this panel.
        doubleColumnMultipleSelectView.setTag(menuData.getKey());
        doubleColumnMultipleSelectView.setVisibility(GONE);
        popupMenuViews.addView(doubleColumnMultipleSelectView);
    }

    /**
     * 创建自定义输入的多选菜单项选择布局
     *
     * @param menuData 菜单数据
     */
    private void createMultipleSelectWithEditMenuView(final MenuData menuData) {
        // Unlike the two-column case, the value is stored even when blank, and the tab always
        // switches to the fixed multi-select label.
        MultipleSelectWithEditMenuView singleSelectWithEditMenuView = new MultipleSelectWithEditMenuView(getContext(), menuData, result -> {
            closeMenu();
            changeTabText(result.getKey(), "多选");
            requestParams.put(result.getKey(), result.getValue());
            onChange();
        });
        singleSelectWithEditMenuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MobileUtil.getScreenHeight(getContext()) / 2));
        singleSelectWithEditMenuView.setTag(menuData.getKey());
        singleSelectWithEditMenuView.setVisibility(GONE);
        popupMenuViews.addView(singleSelectWithEditMenuView);
    }

    /**
     * 创建多选菜单项选择布局
     *
     * @param menuData 菜单数据
     */
    private void createMultipleSelectMenuView(final MenuData menuData) {
        // Stores the result under its key even if blank and always sets the tab to the fixed
        // multi-select label.
        MultipleSelectMenuView multipleSelectMenuView = new MultipleSelectMenuView(getContext(), menuData, result -> {
            closeMenu();
            changeTabText(result.getKey(), "多选");
            requestParams.put(result.getKey(), result.getValue());
            onChange();
        });
        multipleSelectMenuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MobileUtil.getScreenHeight(getContext()) / 2));
        multipleSelectMenuView.setTag(menuData.getKey());
        multipleSelectMenuView.setVisibility(GONE);
        popupMenuViews.addView(multipleSelectMenuView);
    }

    /**
     * 创建多项选择菜单项选择布局，一个选项的菜单弹出多个列表选择
     *
     * @param menuData 菜单数据
     */
    protected void createMoreItemSelectMenuView(final MenuData menuData) {
        // The listener comes from the subclass, so what a selection here does to requestParams or
        // the tab text is up to that subclass.
        MoreItemSelectMenuView selectView = new MoreItemSelectMenuView(getContext(), menuData, getMoreItemSelectMenuListener(menuData));
        selectView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        selectView.setTag(menuData.getKey());
        selectView.setVisibility(GONE);
        popupMenuViews.addView(selectView);
    }

    /**
     * 得到更多选择监听
     *
     * @param menuData 菜单数据
     * @return MoreItemSelectMenuListener
     */
    protected abstract MoreItemSelectMenuListener getMoreItemSelectMenuListener(MenuData menuData);

    /**
     * 创建单选菜单项选择布局
     *
     * @param menuData 菜单数据
     */
    protected void createSingleSelectMenuView(final MenuData menuData) {
        // The tab shows the chosen item's name, or the menu name when that is blank; for example a
        // result with an empty valueName and value "3" stores "3" and shows the menu name.
        SingleSelectMenuView singleSelectMenuView = new SingleSelectMenuView(getContext(), menuData, result -> {
            closeMenu();
            String tabText = result.getValueName();
            if (StringUtil.isBlank(tabText)) {
                tabText = menuData.getName();
            }
            changeTabText(result.getKey(), tabText);
            requestParams.put(result.getKey(), result.getValue());
            onChange();
        });
        singleSelectMenuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MobileUtil.getScreenHeight(getContext()) / 2));
        singleSelectMenuView.setTag(menuData.getKey());
        singleSelectMenuView.setVisibility(GONE);
        popupMenuViews.addView(singleSelectMenuView);
    }

    /**
     * 创建自定义输入的单选菜单项选择布局
     *
     * @param menuData 菜单数据
     */
    private void createSingleSelectWithEditMenuView(final MenuData menuData) {
        // Passes this menu as the listener, so choices arrive through onSelected and typed ranges
        // through showRangeEditView once switchMenu attaches it with setRangeEditView.
        SingleSelectWithEditMenuView singleSelectWithEditMenuView = new SingleSelectWithEditMenuView(getContext(), menuData, this);
        singleSelectWithEditMenuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MobileUtil.getScreenHeight(getContext()) / 2));
        singleSelectWithEditMenuView.setTag(menuData.getKey());
        singleSelectWithEditMenuView.setVisibility(GONE);
        popupMenuViews.addView(singleSelectWithEditMenuView);
    }

    /**
     * 创建多条数据列表菜单项选择布局
     *
     * @param menuData 菜单数据
     */
    protected void createDoubleListSingleSelectMenuView(final MenuData menuData) {
        // Passes this menu as the listener, so both column results arrive together through
        // onSelect.
        DoubleColumnSingleSelectMenuView doubleColumnSingleSelectMenuView = new DoubleColumnSingleSelectMenuView(getContext(), menuData, this);
        doubleColumnSingleSelectMenuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        doubleColumnSingleSelectMenuView.setTag(menuData.getKey());
        doubleColumnSingleSelectMenuView.setVisibility(GONE);
        popupMenuViews.addView(doubleColumnSingleSelectMenuView);
    }

    /**
     * The tab's tag is the menu key, the same tag its panel carries, so switchMenu can find the
     * panel from the clicked tab view.
     */
    private void addTab(MenuData menuData, boolean isLast) {
        MenuTab menu = new MenuTab(getContext());
        menu.setDefaultText(menuData.getName());
        menu.setText(menuData.getName());
        menu.setTextSize(menuTextSize);
        menu.setTextColor(tabTextColor);
        menu.setTabIcon(tabIcon);
        menu.setTag(menuData.getKey());
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(v);
            }
        });
        // Zero width with weight 1 splits the row equally; for example four tabs on a 1080px row
        // get 270px each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        menu.setLayoutParams(params);
        tabMenuView.addView(menu);
    }

    /**
     * 关闭下拉菜单
     */
    public void closeMenu() {
        // The tab and panel are looked up before current_tab is cleared below, since both lookups
        // need it.
        View currentTab = tabMenuView.findViewWithTag(current_tab);
        if (currentTab != null)
            currentTab.setSelected(false);
        View view = popupMenuViews.findViewWithTag(current_tab);
        if (view != null)
            view.setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
        maskView.setVisibility(GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
        current_tab = null;
        // Also hides the range bar and keyboard, so closing from any state leaves no input bar
        // behind.
        hideBottomEditLayout();
        if (mMenuDismissListener != null)
            mMenuDismissListener.menuDismiss();
    }

    /**
     * 判断下拉菜单是否开启
     *
     * @return 当前是否有菜单展开，true 展开
     */
    public boolean isShowing() {
        // The menu counts as open exactly while current_tab holds a tag.
        return current_tab != null;
    }

    /**
     * 切换打开/关闭菜单的动画效果
     *
     * @param clickTab 点击的tab
     */
    public void switchMenu(View clickTab) {
        Log.d(TAG, "click tab: " + System.currentTimeMillis());
        // A tab stays selected while its panel is open, so tapping the open tab closes the menu.
        if (clickTab.isSelected()) {
            closeMenu();
        } else {
            View view;
            // The frame and mask animate in only when nothing was open; moving from one open tab
            // to another just swaps panels without replaying the animation.
            if (current_tab == null) {
                Log.d(TAG, "startMenuAnimTime : " + System.currentTimeMillis());
                popupMenuViews.setVisibility(VISIBLE);
                popupMenuViews.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                Log.d(TAG, "startMaskAnimTime: " + System.currentTimeMillis());
                maskView.setVisibility(VISIBLE);
                maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                Log.d(TAG, "endMaskAnimTime: " + System.currentTimeMillis());
            } else {
                view = popupMenuViews.findViewWithTag(current_tab);
                View currentTab = tabMenuView.findViewWithTag(current_tab);
                if (view != null)
                    view.setVisibility(GONE);
                if (currentTab != null)
                    currentTab.setSelected(false);
            }
            Log.d(TAG, "startFindMenuTime: " + System.currentTimeMillis());
            // Finds the panel whose tag equals the clicked tab's tag; if none exists nothing is
            // shown but the tab is still marked open.
            view = popupMenuViews.findViewWithTag(clickTab.getTag());
            if (view != null) {
                view.setVisibility(VISIBLE);
                Log.d(TAG, "endFindMenuTime: " + System.currentTimeMillis());
            }
            // Range panels get this menu as their range edit view each time they are shown.
            if (view instanceof SingleSelectWithEditMenuView)
                ((SingleSelectWithEditMenuView) view).setRangeEditView(this);
            if (view instanceof MultipleSelectWithEditMenuView) {
                ((MultipleSelectWithEditMenuView) view).setRangeEditView(this);
            }
            // Recorded after the panel is shown so closeMenu and the range bar can find both the
            // tab and the panel.
            current_tab = clickTab.getTag();
            clickTab.setSelected(true);
        }
        Log.d(TAG, "end----: " + System.currentTimeMillis());
    }

    /**
     * 得到对应的菜单栏目的view
     *
     * @param tag 标签
     */
    public View getTabView(String tag) {
        // Returns null when no tab carries that tag.
        return tabMenuView.findViewWithTag(tag);
    }

    /**
     * 得到对应的菜单view
     *
     * @param tag 标签
     */
    public IPopupDownMenuView getMenuView(String tag) {
        // Returns null when no panel carries the tag or the panel is not an IPopupDownMenuView.
        View view = popupMenuViews.findViewWithTag(tag);
        if (view != null && (view instanceof IPopupDownMenuView)) {
            return (IPopupDownMenuView) view;
        }
        return null;
    }

    /**
     * 重置菜单
     */
    public void reset() {
        // Before setMenuData has run there are no panels, so reset does nothing.
        if (popupMenuViews == null)
            return;
        // Resets every panel, then every tab, then clears the stored parameters; it neither closes
        // an open menu nor notifies the MenuChangeListener.
        int size = popupMenuViews.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = popupMenuViews.getChildAt(i);
            if (view instanceof IPopupDownMenuView) {
                IPopupDownMenuView menuView = (IPopupDownMenuView) view;
                menuView.reset();
            }
        }
        if (tabMenuView == null)
            return;
        size = tabMenuView.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = tabMenuView.getChildAt(i);
            if (view instanceof MenuTab) {
                MenuTab menuTab = (MenuTab) view;
                menuTab.reset();
            } else if (view instanceof MenuIconTab) {
                MenuIconTab menuIconTab = (MenuIconTab) view;
                menuIconTab.reset();
            }

        }
        if (requestParams != null) {
            requestParams.clear();
        }
    }

    /**
     * 创建下方的底部编辑弹出布局
     */
    private void createRangeEditLayout() {
        // Built once on the first range request: 60dp tall, pinned to the bottom, tagged so later
        // calls find it, and added at index 2 so it draws above the mask and panel frame.
        View view = inflate(getContext(), R.layout.range_edit_layout, null);
        minEditText = (FontEditText) view.findViewById(R.id.min_editText);
        maxEditText = (FontEditText) view.findViewById(R.id.max_editText);
        view.findViewById(R.id.edit_cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.edit_fine_btn).setOnClickListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MobileUtil.dpToPx(getContext(), 60));
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        view.setTag("range_edit");
        containerView.addView(view, 2);
    }

    /**
     * 显示底部编辑布局
     *
     * @param pos 0 聚焦最小值输入框，否则聚焦最大值输入框
     */
    private void showBottomEditLayout(int pos) {
        // Hides the current panel and its frame but keeps current_tab, so the confirm button can
        // bring that panel back; the mask stays visible.
        if (menuCanHide) {
            tabMenuView.setVisibility(GONE);
        }
        View view = popupMenuViews.findViewWithTag(current_tab);
        if (view != null)
            view.setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        View rangeEdit = containerView.findViewWithTag("range_edit");
        if (rangeEdit != null) {
            rangeEdit.setVisibility(VISIBLE);
        } else {
            // Creating the bar also assigns the two input fields, which showKeyboard needs next.
            createRangeEditLayout();
        }
        showKeyboard(pos);
    }

    /**
     * 隐藏底部编辑布局
     */
    private void hideBottomEditLayout() {
        // Runs from closeMenu as well, so it must cope with the bar never having been created.
        hideKeyboard();
        if (menuCanHide) {
            // Restores the tab row hidden while the range edit bar was shown.
            tabMenuView.setVisibility(VISIBLE);
        }
        View rangeEdit = containerView.findViewWithTag("range_edit");
        if (rangeEdit != null)
            rangeEdit.setVisibility(GONE);
        maskView.setVisibility(GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
        // Clearing current_tab here makes isShowing report false.
        current_tab = null;
    }

    /**
     * 设置内层弹出键盘时菜单是否可以隐藏({@code true 隐藏})
     *
     * @param menuCanHide boolean值
     */
    public void setMenuCanHide(boolean menuCanHide) {
        this.menuCanHide = menuCanHide;
    }

    public interface MenuChangeListener {
        /**
         * 菜单点击确认后的回调
         *
         * @param requestParams 请求的参数
         */
        void onChange(Map<String, String> requestParams);
    }

    /**
     * Passes the live requestParams map, so a listener holding it sees later changes.
     */
    protected void onChange() {
        if (mMenuChangeListener != null) {
            mMenuChangeListener.onChange(requestParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two range bar buttons use this listener, as set up in createRangeEditLayout.
        int id = v.getId();
        if (id == R.id.edit_cancel_btn) {
            // Cancel closes the whole menu and hides the range bar.
            closeMenu();
            hideBottomEditLayout();
        } else if (id == R.id.edit_fine_btn) {
            // Confirm passes the raw text of both fields, possibly empty, to the range listener,
            // hides the bar and reopens the panel still named by current_tab.
            if (rangeEditListener != null)
                rangeEditListener.editFine(minEditText.getText().toString(), maxEditText.getText().toString());
            View rangeEdit = containerView.findViewWithTag("range_edit");
            if (rangeEdit != null)
                rangeEdit.setVisibility(GONE);
            View view = popupMenuViews.findViewWithTag(current_tab);
            if (view != null) {
                popupMenuViews.setVisibility(VISIBLE);
                view.setVisibility(VISIBLE);
            }
        }

    }

    @Override
    public void showRangeEditView(int pos) {
        // Called by range panels with 0 to focus the min field or any other value to focus the max
        // field.
        showBottomEditLayout(pos);
    }

    @Override
    public void setRangeEditListener(IRangeEditListener listener) {
        rangeEditListener = listener;
    }

    /**
     * Used by single-select panels built with this menu as listener; the tab falls back to the
     * result's defaultTabName when its valueName is blank.
     */
    @Override
    public void onSelected(SelectResult result) {
        closeMenu();
        String tabText = result.getValueName();
        if (StringUtil.isBlank(tabText)) {
            tabText = result.getDefaultTabName();
        }
        changeTabText(result.getKey(), tabText);
        requestParams.put(result.getKey(), result.getValue());
        onChange();
    }

    @Override
    public void onSelect(SelectResult result0, SelectResult result1, String defaultTabName) {
        closeMenu();
        requestParams.remove(result0.getKey());
        requestParams.remove(result1.getKey());
        String value0 = result0.getValue();
        String value1 = result1.getValue();
        if (StringUtil.isBlank(value0) && StringUtil.isBlank(value1)) {
            changeTabText(result0.getKey(), defaultTabName);
        } else if (StringUtil.isNotBlank(value0) && StringUtil.isBlank(value1)) {
            changeTabText(result0.getKey(), result0.getValueName());
            requestParams.put(result0.getKey(), value0);
        } else if (StringUtil.isNotBlank(value0) && StringUtil.isNotBlank(value1)) {
            changeTabText(result0.getKey(), result1.getValueName());
            requestParams.put(result0.getKey(), value0);
            requestParams.put(result1.getKey(), value1);
        }
        onChange();
    }

    public void setMenuTextChangeListener(MenuTextChangeListener listener) {
        mMenuTextChangeListener = listener;
    }

    public interface MenuTextChangeListener {
        void onChange(String tag, String text);
    }

    public void setMenuChangeListener(MenuChangeListener listener) {
        mMenuChangeListener = listener;
    }

    public void setMenuDismissListener(MenuDismissListener listener) {
        mMenuDismissListener = listener;
    }

    /**
     * 菜单显示监听
     */
    public interface MenuDismissListener {
        /**
         * 菜单消失
         */
        void menuDismiss();
    }

    // 修改tab的文字；图标tab只标记是否有选中项（空或含“默认”视为未选）
    public void changeTabText(String tag, String text) {
        // The listener below is notified with the unchanged text even when no tab carries the tag;
        // for example blank text marks an icon tab as having no selection.
        View view = tabMenuView.findViewWithTag(tag);
        if (view != null && view instanceof MenuTab) {
            MenuTab menuTab = (MenuTab) view;
            menuTab.setText(text);
        } else if (view != null && view instanceof MenuIconTab) {
            MenuIconTab menuIconTab = (MenuIconTab) view;
            if (StringUtil.isBlank(text)) {
                menuIconTab.setHasSelectedItem(false);
            } else {
                if (text.contains("默认")) {
                    menuIconTab.setHasSelectedItem(false);
                } else {
                    menuIconTab.setHasSelectedItem(true);
                }
            }
        }
        if (mMenuTextChangeListener != null) {
            mMenuTextChangeListener.onChange(tag, text);
        }
    }

    /**
     * 显示键盘并获取焦点
     *
     * @param pos 0 聚焦最小值输入框，否则聚焦最大值输入框
     */
    private void showKeyboard(int pos) {
        View view;
        // Any pos other than 0, such as 1 or -1, focuses the max field.
        if (pos == 0) {
            view = minEditText;
        } else {
            view = maxEditText;
        }
        // Focus is requested first because the input method is shown for the focused field.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires the view's context to be an Activity; the window token comes from whichever
        // view has focus, and when nothing has focus the keyboard is left as is.
        Activity activity = (Activity) getContext();
        View view = activity.getCurrentFocus();
        if (view == null)
            return;
        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//返回true，隐藏成功，返回false，隐藏失败
    }
}
