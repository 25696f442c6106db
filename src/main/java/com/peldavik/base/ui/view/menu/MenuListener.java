package com.peldavik.base.ui.view.menu;

/**
 * A marker interface with no methods.
 */
public interface MenuListener {
}
