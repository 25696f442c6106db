package com.peldavik.base.ui.view.menu;

/**
 * Callback for a single choice. PopupDownMenu closes the menu, updates the tab text and stores the
 * key and value.
 */
public interface SingleSelectListener extends MenuListener {
    /**
     * 选中
     *
     * @param result 对象
     */
    void onSelected(SelectResult result);
}
