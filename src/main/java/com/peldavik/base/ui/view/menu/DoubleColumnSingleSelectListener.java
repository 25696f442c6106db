/*
 * Callback for a two-column single choice, receiving parent, child and title.
 */
package com.peldavik.base.ui.view.menu;

public interface DoubleColumnSingleSelectListener extends MenuListener {
    void onSelect(SelectResult result, SelectResult childResult, String title);
}
