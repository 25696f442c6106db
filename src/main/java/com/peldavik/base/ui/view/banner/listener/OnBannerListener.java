package com.peldavik.base.ui.view.banner.listener;

/**
 * Told which image of a banner was tapped (its index in the list given to setImages).
 */
public interface OnBannerListener {
    void onBannerClick(int position);
}
