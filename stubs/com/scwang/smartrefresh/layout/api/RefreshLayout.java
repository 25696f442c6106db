/* Small replacement of SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): only what this app calls. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
