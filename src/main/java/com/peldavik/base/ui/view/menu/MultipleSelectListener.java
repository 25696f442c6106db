/*
 * Callback that receives the chosen items when a multi-select menu is confirmed.
 */
package com.peldavik.base.ui.view.menu;

public interface MultipleSelectListener extends MenuListener {

     void onSelected(MultipleSelectResult result);

}
