/* Small replacement of SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): only what this app calls. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
