/*
 * View that shows a range editor and reports through a listener.
 */
package com.peldavik.base.ui.view.menu;

public interface IRangeEditView {

    void setRangeEditListener(IRangeEditListener listener);

    void showRangeEditView(int index);
}
