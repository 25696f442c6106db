package com.peldavik.base.ui.view.pickerview.lib;

/**
 * Told the index a {@link WheelView} settled on after a scroll.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
