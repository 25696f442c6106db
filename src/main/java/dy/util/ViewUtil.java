package dy.util;

import com.google.android.material.tabs.TabLayout;

/**
 * Small view adjustments.
 */
public class ViewUtil {

    /**
     * Makes the tab indicator as wide as each tab's text instead of the whole tab.
     */
    public static void setIndicatorWidth(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }
}
