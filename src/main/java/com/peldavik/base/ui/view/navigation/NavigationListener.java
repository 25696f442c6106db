package com.peldavik.base.ui.view.navigation;

/**
 * Clicks on the parts of a {@link NavigationView}.
 */
public interface NavigationListener {

    /** The back arrow on the left. */
    void onLeftClick();

    /** The title. */
    void onTitleClick();

    /** The text or icon on the right. */
    void onRightClick();

    /** The second icon on the right, left of the first. */
    void onRightSecondClick();
}
