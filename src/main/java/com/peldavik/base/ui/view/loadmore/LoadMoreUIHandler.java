package com.peldavik.base.ui.view.loadmore;

/**
 * The footer of a {@link LoadMoreListViewContainer}: shown the state of loading more.
 */
public interface LoadMoreUIHandler {

    /** A next page is being loaded. */
    void onLoading(LoadMoreListViewContainer container);

    /** A page arrived: empty tells whether the list is empty, hasMore whether pages follow. */
    void onLoadFinish(LoadMoreListViewContainer container, boolean empty, boolean hasMore);

    /** Waiting for the list to reach its end. */
    void onWaitToLoadMore(LoadMoreListViewContainer container);

    /** Loading failed. */
    void onLoadError(LoadMoreListViewContainer container, int errorCode, String errorMessage);
}
