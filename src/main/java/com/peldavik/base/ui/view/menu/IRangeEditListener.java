/*
 * Callback for a range edit that is confirmed or cancelled.
 */
package com.peldavik.base.ui.view.menu;

public interface IRangeEditListener {

    void editFine(String start, String end);

    void editCancel();

}
