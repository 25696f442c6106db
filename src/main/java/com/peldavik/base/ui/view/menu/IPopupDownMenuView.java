/*
 * Menu views that can be returned to their starting selection.
 */
package com.peldavik.base.ui.view.menu;

public interface IPopupDownMenuView {

    void reset();
}
