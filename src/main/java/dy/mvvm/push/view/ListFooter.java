/*
 * Footer view for a paged list that tracks three load states: normal, loading and completed. A tap
 * on the inflated content calls startLoad, which only proceeds while loading is enabled and the
 * state is normal; it then moves to loading and calls the OnLoadMoreListener. The caller must then
 * call loadFinish to allow the next load, or loadComplete to stop further loads; until one of them
 * runs, taps are ignored. Loading starts disabled, so setLoadEnable(true) is needed before any tap
 * has effect.
 */
package dy.mvvm.push.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

public class ListFooter extends RelativeLayout {
    public View content_view;
    public static final int STATE_NORMAL = 0; // 初始状态
    public static final int STATE_LOADING = 1; // 正在加载
    public static final int STATE_COMPLETION = 2; // 全部加载完成
    /**
     * These static hints are shared by every ListFooter and are overwritten from string resources
     * each time one is built.
     */
    private static  String HINT_NORMAL = "加载更多";
    private static  String HINT_LOADING = "正在努力加载";
    private static  String HINT_COMPLETION = "没有更多了";
    private ProgressBar mPbLoading;
    private TextView mTvHint;
    private View mContentView;
    private int status;
    private Context mContext;
    private boolean loadEnable;
    private OnLoadMoreListener onLoadMoreListener;


    public ListFooter(Context context) {
        super(context);
        init(context);
    }

    public ListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The hints must be set before initView, because initView ends with loadFinish, which
        // shows HINT_NORMAL.
        initHint(getResources().getString(R.string.list_load_more), getResources().getString(R.string.list_loading), getResources().getString(R.string.list_end));
        mContentView = LayoutInflater.from(context).inflate(R.layout.common_list_footer, this, false);
        addView(mContentView);
        initView(mContentView);
        setOnClickListener(null);
    }

    private void initHint(String loadMore, String loading, String end) {
        HINT_NORMAL = loadMore;
        HINT_LOADING = loading;
        HINT_COMPLETION = end;
    }

    private void initView(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoad();
            }
        });
        content_view = view.findViewById(R.id.content_view);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        mTvHint= (TextView) view.findViewById(R.id.tv_hint);
        loadFinish();

    }

    /**
     * set load enable, recycler view will not load more while disable
     */
    public void setLoadEnable(boolean enable) {
        // Enabling resets the state to normal and shows the footer; disabling marks it completed
        // and hides it, so startLoad stays blocked by both checks.
        loadEnable = enable;
        if (enable) {
            loadFinish();
            showFooter();
        } else {
            loadComplete();
            hideFooter();
        }
    }

    /**
     * start loading
     */
    public void startLoad() {
        if (!loadEnable) {
            return;
        }
        // Blocks a second request while one is in flight, and any request after the end was
        // reached.
        if (status == STATE_COMPLETION || status == STATE_LOADING) {
            return;
        }
        status = STATE_LOADING;
        updateHint(HINT_LOADING);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public void loadFinish() {
        loadFinish(HINT_NORMAL);
    }

    public void loadFinish(String hint) {
        status = STATE_NORMAL;
        updateHint(hint);
    }

    public void loadComplete() {
        loadComplete(HINT_COMPLETION);
    }

    public void loadComplete(String hint) {
        status = STATE_COMPLETION;
        updateHint(hint);
    }

    /**
     * Reads status to decide on the progress bar, so callers set status before calling, as
     * loadFinish and loadComplete do.
     */
    private void updateHint(String hint) {
        mTvHint.setText(hint);
        if (status == STATE_LOADING) {
            mPbLoading.setVisibility(VISIBLE);
        } else {
            mPbLoading.setVisibility(GONE);
        }
    }

    public void setColor(int color) {
    }

    /**
     * Hides only the inner content_view; the footer and its inflated root stay attached.
     */
    public void hideFooter() {
        content_view.setVisibility(GONE);
    }

    public void showFooter() {
        content_view.setVisibility(VISIBLE);
    }

    public int getStatus() {
        return status;
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
