/*
 * Centers one icon in a frame and keeps the icon selected while the frame is selected or while
 * hasSelectedItem is set. As a result, a tab with a chosen value stays highlighted after the tab
 * itself is deselected.
 */
package com.peldavik.base.ui.view.menu;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MenuIconTab extends FrameLayout {

    private static final String TAG = MenuIconTab.class.getSimpleName();
    private ImageView menuIconView;
    boolean hasSelectedItem = false;

    public MenuIconTab(Context context, int iconId) {
        super(context);
        init(iconId);
    }

    private void init(int iconId) {
        this.menuIconView = new ImageView(getContext());
        menuIconView.setImageResource(iconId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        menuIconView.setLayoutParams(params);
        this.addView(menuIconView);
    }


    /**
     * Clears the flag and the icon state but leaves the frame's own selected state as it is.
     */
    public void reset() {
        hasSelectedItem = false;
        menuIconView.setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            menuIconView.setSelected(true);
        } else {
            // When deselected, the icon still shows as selected if a value has been chosen.
            if (hasSelectedItem) {
                menuIconView.setSelected(true);
            } else {
                menuIconView.setSelected(false);
            }
        }

    }

    /**
     * Setting the flag selects the icon; clearing it makes the icon follow the frame's own
     * selected state.
     */
    public void setHasSelectedItem(boolean selectedFlag) {
        this.hasSelectedItem = selectedFlag;
        if (selectedFlag) {
            menuIconView.setSelected(true);
        } else {
            menuIconView.setSelected(isSelected());
        }
    }
}
