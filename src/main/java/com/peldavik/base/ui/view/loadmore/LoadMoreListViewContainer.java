/*
 * Wraps a list view, finds it among its own children or its parent's, and gives it a scroll
 * listener that calls onReachBottom at the end of the list. onReachBottom starts a load only when
 * none is running, more pages remain and the list isn't empty; it sets mIsLoading and tells the
 * footer first, then the LoadMoreHandler. The caller has to end each load with loadMoreFinish or
 * loadMoreError, which clear mIsLoading, and loadMoreFinish also updates mHasMore and mListEmpty.
 * attachList runs on inflation, from setLoadMoreView and from setLoadMoreHandler, but binds a list
 * only once.
 */
package com.peldavik.base.ui.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list (a RecyclerView or a ListView) with a load-more footer under it. When the list is
 * scrolled to its end while more pages exist and none is loading, it asks the LoadMoreHandler for
 * the next page; loadMoreFinish and loadMoreError end that load. The footer's LoadMoreUIHandler is
 * told each state.
 */
public class LoadMoreListViewContainer extends LinearLayout {

    private View mListView;
    private View mFooterView;
    private LoadMoreUIHandler mLoadMoreUIHandler;
    private LoadMoreHandler mLoadMoreHandler;
    private boolean mIsLoading;
    /**
     * Starts true, so the first reach of the end may load.
     */
    private boolean mHasMore = true;
    /**
     * Starts true, so nothing loads until a loadMoreFinish reports a non-empty list; the first
     * page has to be reported through it.
     */
    private boolean mListEmpty = true;

    public LoadMoreListViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Puts the default footer under the list. */
    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footer = new LoadMoreDefaultFooterView(getContext());
        // Hidden until the first state change reaches it.
        footer.setVisibility(GONE);
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    /** Replaces the footer shown under the list. */
    public void setLoadMoreView(View view) {
        // Only a footer that this container still holds is removed.
        if (mFooterView != null && mFooterView.getParent() == this) {
            removeView(mFooterView);
        }
        mFooterView = view;
        if (view != null) {
            // A view can have only one parent, so it is taken out of any other parent before being
            // added; adding it while it still has one would throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Added last, so in the vertical layout it sits below a list that is a child of this
            // container.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        attachList();
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
        attachList();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachList();
    }

    private void attachList() {
        // Binds only once: later calls keep the first list found and its listener.
        if (mListView != null) {
            return;
        }
        View list = findList(this);
        // If this container holds no list, the search widens to its parent's children, which may
        // include siblings. The first RecyclerView or AbsListView found depth-first wins.
        if (list == null && getParent() instanceof ViewGroup) {
            list = findList((ViewGroup) getParent());
        }
        // Weights apply only to a direct child with LinearLayout params, so a list found deeper
        // down or in the parent keeps its own size.
        if (list != null && list.getParent() == this && list.getLayoutParams() instanceof LayoutParams) {
            // The list takes the room the footer leaves.
            LayoutParams lp = (LayoutParams) list.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            list.setLayoutParams(lp);
        }
        if (list instanceof RecyclerView) {
            mListView = list;
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Fires while scrolling down once the list can't scroll any further; repeated
                    // calls during a load are stopped by mIsLoading.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        onReachBottom();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Also checks when scrolling settles. canScrollVertically(-1) requires the
                    // list to have scrolled at all, so a list too short to scroll doesn't load
                    // from this path.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                            && recyclerView.canScrollVertically(-1)) {
                        onReachBottom();
                    }
                }
            });
        } else if (list instanceof AbsListView) {
            mListView = list;
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Example: first 10, 5 visible and 15 in total is the end. Requiring
                    // firstVisibleItem > 0 keeps a list that fits on screen from loading straight
                    // away.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                            && firstVisibleItem > 0) {
                        onReachBottom();
                    }
                }
            });
        }
    }

    private static View findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void onReachBottom() {
        // Each guard blocks a load: one is already running, no further pages exist, or no
        // non-empty page has been reported.
        if (mIsLoading || !mHasMore || mListEmpty) {
            return;
        }
        // Set before the callbacks, so a scroll event during them can't start a second load.
        mIsLoading = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    /**
     * Ends a load: emptyResult tells whether the list is empty, hasMore whether a further page
     * may follow. showFooterWhenEmpty is kept for callers and shows nothing more.
     */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore, boolean showFooterWhenEmpty) {
        // mListEmpty and mHasMore together decide whether the next reach of the end loads again.
        mListEmpty = emptyResult;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loadMoreFinish(emptyResult, hasMore, false);
    }

    /** Ends a load that failed; the next reach of the end tries again. */
    public void loadMoreError(int errorCode, String errorMessage) {
        // mHasMore and mListEmpty are left as they were, so onReachBottom's guards still pass.
        mIsLoading = false;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }
}
