/*
 * Callback that receives the single-select, multi-select and min/max input results when the user
 * confirms the menu.
 */
package com.peldavik.base.ui.view.menu;

import java.util.List;
import java.util.Map;

public interface MoreItemSelectMenuListener extends MenuListener {

    void onSelected(Map<String, MenuItem> singleSelected,
        Map<String, List<MenuItem>> multipleSelected, Map<String, String[]> editItem);
}
