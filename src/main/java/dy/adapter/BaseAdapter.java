package dy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of a list of T, each row inflated from one layout and filled by
 * onBindData. An optional header view comes first and is filled by onBindHeader with the header
 * data. A tap on a row reports the row's view, item and position (in the data) to the
 * onItemClickListener, unless onBindData gives the row its own click listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;
    private static final Object HEADER_DATA = new Object();

    /** Load states set by list screens: a page is loading, loading is done. */
    public static final int STATE_LOADING = 5;
    public static final int STATE_LOADED = 6;

    public interface onItemClickListener<T> {
        void onClick(View view, T data, int position);
    }

    /** Holder of the header row. */
    public static class HeaderViewHolder extends BaseHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected Context mContext;
    public List<T> mData = new ArrayList<>();
    protected int mLayoutId;
    protected onItemClickListener<T> mItemClickListener;
    private View mHeaderView;
    private int mHeaderType = TYPE_HEADER;
    private Object mHeaderData;
    private int mLoadState;

    public BaseAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    /** Fills a row with its item; position is the item's index in the data. */
    protected abstract void onBindData(BaseHolder holder, T data, int position);

    /** Fills the header with the data given to setHeaderData. */
    protected void onBindHeader(HeaderViewHolder holder, Object headerData) {
    }

    /** The view of a row: the adapter's layout inflated, unless a subclass builds it. */
    protected View onCreateItemView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
    }

    /** Replaces the items (null empties the list). */
    public void setData(List<T> data) {
        mData = new ArrayList<>();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Adds items at the end. */
    public void addData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setItemClickListener(onItemClickListener<T> listener) {
        this.mItemClickListener = listener;
    }

    public void setHeaderView(View headerView) {
        if (headerView != mHeaderView) {
            mHeaderType++;
        }
        this.mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setHeaderData(Object headerData) {
        this.mHeaderData = headerData;
        if (mHeaderView != null) {
            // with a payload the header's holder is rebound in place: a change animation would ask
            // for a second holder of the one header view
            notifyItemChanged(0, HEADER_DATA);
        }
    }

    public void setLoadState(int loadState) {
        this.mLoadState = loadState;
    }

    public int getLoadState() {
        return mLoadState;
    }

    protected int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? mHeaderType : TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == mHeaderType) {
            if (mHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            if (mHeaderView.getLayoutParams() == null) {
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(mHeaderView);
        }
        return new BaseHolder(onCreateItemView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // The header is filled once its data has come; until then it shows as inflated.
            if (mHeaderData != null) {
                onBindHeader((HeaderViewHolder) holder, mHeaderData);
            }
            return;
        }
        final int dataPosition = position - getHeaderCount();
        if (dataPosition < 0 || dataPosition >= mData.size()) {
            return;
        }
        final T item = mData.get(dataPosition);
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(v, item, dataPosition);
                }
            }
        });
        onBindData(holder, item, dataPosition);
    }
}
