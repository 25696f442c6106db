package com.peldavik.base.ui.view.menu;

/**
 * Receives the picks of both columns of a {@link DoubleColumnMultipleSelectMenuView} (parents and
 * children) and the menu title, when its confirm button is pressed.
 */
public interface DoubleColumnMultipleSelectListener extends MenuListener {
    void onSelect(MultipleSelectResult result, MultipleSelectResult childResult, String title);
}
