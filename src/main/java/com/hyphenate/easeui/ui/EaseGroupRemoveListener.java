package com.hyphenate.easeui.ui;

import com.hyphenate.EMGroupChangeListener;

/**
 * Group listener of a chat screen, which must at least react to being removed from the group and
 * to the group being dismissed.
 */
public abstract class EaseGroupRemoveListener implements EMGroupChangeListener {
}
