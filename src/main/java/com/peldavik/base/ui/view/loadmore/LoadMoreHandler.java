package com.peldavik.base.ui.view.loadmore;

/**
 * Asked to load the next page when the list of a {@link LoadMoreListViewContainer} reaches its
 * end.
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreListViewContainer container);
}
