/*
 * Base class for a paged list screen: a RecyclerView inside a pull-to-refresh frame and a
 * load-more container, filled from an Observable. Subclasses supply the adapter, the data source,
 * the page size, the empty-state texts and the refresh rule. Both refresh and load-more run
 * through doRequest. doRequest reads pageNo as 0 to decide between replacing and appending, and
 * setDataStatus advances pageNo only when a full page arrives. Results are handled on the main
 * thread, and every subscription is held in one CompositeDisposable that is cleared in onDestroy.
 */
package dy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;
import com.peldavik.base.ui.toast.ToastUtil;
import com.peldavik.base.ui.view.loadmore.LoadMoreDefaultFooterView;
import com.peldavik.base.ui.view.loadmore.LoadMoreListViewContainer;
import com.peldavik.base.ui.view.loadmore.LoadMoreUIHandler;
import com.peldavik.base.ui.view.loadmore.PullToRefreshHeaderView;

import dy.adapter.BaseAdapter;
import dy.view.DefaultItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshFragment<T> extends Fragment implements BaseAdapter.onItemClickListener<T>, AdapterView.OnItemLongClickListener {
    private View mRootView;
    protected RecyclerView mListView;
    protected PtrFrameLayout mRefreshLayout;
    protected LoadMoreListViewContainer mLoadMoreContainer;
    protected View emptyLayout;
    protected TextView mTv_Retry;
    /**
     * Zero means the next request is a refresh. It increments once for each full page received.
     */
    protected int pageNo = 0;
    protected BaseAdapter<T> adapter;
    private TextView mTv_msg;
    private ImageView iconEmpty;
    private TextView mTv_msg_remind;
    private LinearLayout loading_layout;
    /**
     * Holds every request subscription so that onDestroy can drop any still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so later onCreateView calls return it without running initView
        // or the first refresh again. A layout id of 0 selects the default refresh list layout.
        if (null == mRootView) {
            int layoutId = getLayoutId();
            if (layoutId != 0) {
                mRootView = inflater.inflate(layoutId, null);
            } else {
                mRootView = inflater.inflate(R.layout.refresh_list_layout, null);
            }
            initView(mRootView);
            refresh();
        }

        return mRootView;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView(View view) {
        // Shows the loading toast first. The first emission or error hides it again through
        // hideLoadingLayout.
        initLoadingLayout();
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        initEmptyLayout(view);
        PullToRefreshHeaderView header = new PullToRefreshHeaderView(getActivity());
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.addPtrUIHandler(header);
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the subclass permits it and the list is at
                // its top.
                return canRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        mListView = mRefreshLayout.findViewById(R.id.list_view);
        initRecyclerView(mListView);
        View headerView = getHeaderView();
        // The subclass adapter is required here; a header view is attached before the adapter is
        // set on the list.
        adapter = getDataAdapter();
        if (headerView != null) {
            adapter.setHeaderView(headerView);
        }
        mListView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        mLoadMoreContainer = mRefreshLayout.findViewById(R.id.load_more_container);
        mLoadMoreContainer.useDefaultFooter();

        LoadMoreUIHandler loadMoreHandler = null;
        View footerView = getFooterView();
        // getFooterView returns a default footer unless overridden, so this branch runs only when
        // a subclass returns null.
        if (footerView == null) {
            loadMoreHandler = new LoadMoreDefaultFooterView(getContext());
            footerView = (View) loadMoreHandler;
        }
        // The footer starts hidden and is added only when showFooter is true. Since it is cast to
        // LoadMoreUIHandler in either case, an overriding footer must implement that interface.
        footerView.setVisibility(View.GONE);
        if (showFooter()) {
            mLoadMoreContainer.setLoadMoreView(footerView);
        }
        mLoadMoreContainer.setLoadMoreUIHandler((LoadMoreUIHandler) footerView);
        mLoadMoreContainer.setLoadMoreHandler(ptrFrameLayout -> {
            // Load-more sets adapter state 5, then requests with the current pageNo, which is
            // already past the last full page.
            adapter.setLoadState(5);
            doRequest();
        });
    }

    private void initLoadingLayout() {
        ToastUtil.showToastLoading(getContext(),"加载中");
    }

    protected void hideLoading() {
        ToastUtil.hideToast();
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DefaultItemDecoration());

    }

    protected boolean showFooter() {
        return true;
    }

    /**
     * 需要保证有数据适配器
     */
    protected abstract BaseAdapter<T> getDataAdapter();

    protected void initEmptyLayout(View view) {
        mTv_msg = view.findViewById(R.id.mtv_msg);
        mTv_msg_remind = view.findViewById(R.id.mtv__msg_remind);
        mTv_Retry = view.findViewById(R.id.mtv_retry);
        iconEmpty = view.findViewById(R.id.icon_empty);
    }

    protected abstract boolean canRefresh();

    protected abstract String getEmptyMsg();

    protected abstract String getEmptyHintMsg();

    protected abstract String getEmptyActionMsg();

    protected abstract void doEmptyAction();

    protected View getFooterView() {
        return new LoadMoreDefaultFooterView(getContext());
    }

    protected View getHeaderView() {
        return null;
    }

    protected void setHeaderData(Object headerData) {
        if (headerData == null) {
            return;
        }
        adapter.setHeaderData(headerData);
    }

    protected abstract int getPageDataSize();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public void refresh() {
        pageNo = 0;
        // Resetting pageNo before the request makes doRequest treat the result as a replacement.
        doRequest();
    }

    protected abstract Observable<List<T>> getDataList();

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    protected void doRequest() {
        // The refresh flag is captured before the request starts, because setDataStatus increments
        // pageNo before showData runs.
        boolean refresh = pageNo == 0;
        // For each emission, the loading UI is hidden, a null list becomes empty, the paging state
        // is updated, and then the data is shown. Any error shows the full-screen error layout,
        // never the load-more error.
        disposables.add(getDataList().observeOn(AndroidSchedulers.mainThread()).doOnNext(data -> hideLoadingLayout())
                .map(data -> data == null ? new ArrayList<T>() : data)
                .doOnNext(data -> setDataStatus(data.size()))
                .subscribe(data -> showData(data, refresh), throwable -> {
                    showErrorLayout(true, throwable.getMessage());
                }));
    }

    protected void showData(List<T> data, boolean refresh) {
        if (refresh) {
            // A refresh replaces the adapter data and picks the empty or the data layout. A later
            // page is always appended, even when it is empty.
            adapter.setData(data);
            if (data == null || data.isEmpty()) {
                showEmptyLayout();
            } else {
                showDataLayout();
            }
        } else {
            showDataLayout();
            adapter.addData(data);
        }
    }

    protected void showDataLayout() {
        mListView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    protected void setDataStatus(int dataSize) {
        boolean isEmpty = dataSize == 0;
        boolean hasMore = true;
        // Only a full page implies more data. With a page size of 20, getting 20 items moves
        // pageNo from 0 to 1 and keeps hasMore true, while getting 7 sets hasMore false.
        if (dataSize == getPageDataSize()) {
            pageNo++;
        } else {
            hasMore = false;
        }
        mLoadMoreContainer.loadMoreFinish(isEmpty, hasMore, false);
    }

    protected void hideLoadingLayout() {
        // Sets adapter state 6, ends the pull-to-refresh animation and hides the loading toast.
        adapter.setLoadState(6);
        mRefreshLayout.refreshComplete();
        hideLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    protected void goToActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    protected void showErrorLayout(boolean first, String msg) {
        hideLoadingLayout();
        // The first-load error hides the list and shows a retry button that repeats the same page
        // request. Otherwise only the load-more footer reports the failure.
        if (first) {
            emptyLayout.setVisibility(View.VISIBLE);
            isAdded();
            mTv_msg.setText("数据加载失败");
            mTv_msg_remind.setText("请检查你的手机是否联网");
            mTv_Retry.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mTv_Retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRequest();
                }
            });
        } else {
            mLoadMoreContainer.loadMoreError(-1, "加载失败");
        }
    }
    protected int noContentRes(){
        return R.drawable.default_no_data;
    }

    protected void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
        // The empty icon comes from noContentRes, which subclasses may override, and is loaded
        // with Glide.
        Glide.with(getActivity()).load(noContentRes()).into(iconEmpty);
        mTv_msg.setText(getEmptyMsg());
        mTv_msg_remind.setText(getEmptyHintMsg());
        mListView.setVisibility(View.GONE);
        // A null action text hides the action button; otherwise the button shows that text and
        // runs doEmptyAction when clicked.
        if (getEmptyActionMsg() == null) {
            mTv_Retry.setVisibility(View.GONE);
        } else {
            mTv_Retry.setVisibility(View.VISIBLE);
            mTv_Retry.setText(getEmptyActionMsg());
            mTv_Retry.setOnClickListener(view -> doEmptyAction());
        }
    }

    public void autoRefresh() {
        // Starts the frame's refresh programmatically, which reaches refresh through the
        // PtrHandler set in initView.
        mRefreshLayout.autoRefresh(false);
    }
}
