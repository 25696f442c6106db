package com.peldavik.base.ui.view.navigation;

/**
 * Clicks on the parts of a {@link SearchNavigationView}.
 */
public interface SearchNavigationListener {

    /** The left text or icon. */
    void onLeftClick();

    /** The icon on the right. */
    void onRightClick();

    /** The search field, when it is made clickable with setEditTextClickAble. */
    void onEditClick();

    /** The clean button, after it emptied the field. */
    void onClean();
}
