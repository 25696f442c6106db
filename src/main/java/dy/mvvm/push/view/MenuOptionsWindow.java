package dy.mvvm.push.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * createOptions or showOptions must run before show, setFocusable or isShowing, because these use
 * the popup and adapter built there.
 */
public class MenuOptionsWindow {

    private PopupWindow mPwOptions;
    private RecyclerView mRvOptions;
    private OptionsAdapter mOptionsAdapter;
    private List<MenuItem> mListItems = new ArrayList<>();
    private OnOptionsClickedListener onOptionsClickedListener;
    private OnDrawableClickedListener mOnDrawableClickedListener;
    private boolean mFocusable = false;
    private SparseBooleanArray mFocusableList = new SparseBooleanArray();
    private boolean mAutoDismiss = true;//默认点击都会关闭
    private int selectColor = -1;


    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTip;

        public ItemHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTip = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }

    /**
     * The popup fills from the parent's bottom edge to the bottom of the visible frame. For
     * example, a frame bottom of 2000 and a parent bottom of 300 give height 1700, drawn at y 300.
     */
    public void show(View parent) {
        Rect rect = new Rect();
        parent.getWindowVisibleDisplayFrame(rect);
        Rect parentRect = new Rect();
        parent.getGlobalVisibleRect(parentRect);
        int h = rect.bottom - parentRect.bottom;
        mPwOptions.setHeight(h);
        mPwOptions.showAtLocation(parent, Gravity.START | Gravity.TOP, 0, 0 + parentRect.bottom);
        // Rebinding after showing makes the tips reflect each item's current noRead.
        mOptionsAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter named Gravity hides android.view.Gravity inside this method. The value is
     * passed through unchanged.
     */
    public void show(View parent, int Gravity, int x, int y) {
        mPwOptions.showAtLocation(parent, Gravity, x, y);
        mOptionsAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing if the popup was never built or is not showing. disMiss behaves the same way.
     */
    public void dismiss() {
        if (mPwOptions != null && mPwOptions.isShowing()) {
            mPwOptions.dismiss();
        }
    }

    public void createOptions(Context mCtx, List<MenuItem> items) {
        createOptions(mCtx, items, null, false);
    }

    public void createOptions(Context mCtx, List<MenuItem> items, boolean focusable) {
        createOptions(mCtx, items, null, focusable);
    }

    public void createOptions(Context mCtx, List<MenuItem> items, String focusTitle) {
        createOptions(mCtx, items, focusTitle,  false);
    }

    /**
     * 显示菜单
     */
    public void showOptions(final Context context, List<MenuItem> list, String focusTitle, boolean focusable) {

        // The items are copied into mListItems, so later changes to the caller's list are not
        // seen. A null list throws here, and only createOptions checks for null.
        mFocusable = focusable;
        mListItems.clear();
        mListItems.addAll(list);

        View mRootMenuView = LayoutInflater.from(context).inflate(
                R.layout.bottom_options_window_view, null);
        View menuContainer = mRootMenuView.findViewById(R.id.menu);

        // Each call builds a new PopupWindow and adapter. A window that is already showing is not
        // dismissed here.
        mPwOptions = new PopupWindow(mRootMenuView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        mPwOptions.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPwOptions.setOutsideTouchable(true);
        mPwOptions.setBackgroundDrawable(new BitmapDrawable());
        mPwOptions.setFocusable(true);
        mPwOptions.setOutsideTouchable(true);
        // Every dismissal reports onCancel, including one caused by an item tap.
        mPwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onOptionsClickedListener != null) {
                    onOptionsClickedListener.onCancel();
                }
            }
        });
        mRvOptions = (RecyclerView) mRootMenuView.findViewById(R.id.rv_options);
        mRootMenuView.findViewById(R.id.rlpop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwOptions.dismiss();
                if (onOptionsClickedListener != null) {
                    onOptionsClickedListener.onCancel();
                }
            }
        });

        mRvOptions.setLayoutManager(new LinearLayoutManager(context));
        mOptionsAdapter = new OptionsAdapter(context, mListItems);
        mRvOptions.setAdapter(mOptionsAdapter);
    }

    private final class OptionsAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<MenuItem> list;

        public OptionsAdapter(Context context, List<MenuItem> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int pos) {
            View mItemView = LayoutInflater.from(context).inflate(R.layout.option_window_item_view, null);
            return new ItemHolder(mItemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final MenuItem item = mListItems.get(position);
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).tvTitle.setText(item.title);
                // Holders are recycled, so both branches are needed to clear a stale tip.
                if (item.noRead > 0){
                    ((ItemHolder) holder).tvTip.setVisibility(View.VISIBLE);
                }else {
                    ((ItemHolder) holder).tvTip.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With auto-dismiss on, onDismiss runs first, so onCancel reaches the
                        // listener before onClickOptions for the same tap.
                        if (mAutoDismiss) {
                            mPwOptions.dismiss();
                        }
                        if (onOptionsClickedListener != null) {
                            if (mFocusable) {
                                mFocusableList.clear();
                                mFocusableList.put(position, true);
                            }
                            onOptionsClickedListener.onClickOptions(item);
                            // A listener of this subtype gets onClickOptions and then
                            // onClickOptionItem for the same item.
                            if (onOptionsClickedListener instanceof OnOptions1ClickedListener) {
                                OnOptions1ClickedListener onOptionsClickedListener1 = (OnOptions1ClickedListener) onOptionsClickedListener;
                                onOptionsClickedListener1.onClickOptionItem(item);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    public void createOptions(Context mCtx, List<MenuItem> items, String focusTitle, boolean focusable) {
        // A null list returns early and leaves any earlier popup and items in place.
        if (items == null) {
            return;
        }
        showOptions(mCtx, items, focusTitle, focusable);
    }


    /**
     * Menu背景
     */
    public void setBackground(Context context, int res) {
        // This has an effect only after the popup is built. Calling it earlier does nothing.
        if (mPwOptions != null) {
            mPwOptions.setBackgroundDrawable(context.getResources().getDrawable(res));
        }
    }


    public static interface OnOptionsClickedListener {
        void onClickOptions(MenuItem item);
        void onCancel();
    }

    public static interface OnDrawableClickedListener {
        void onClickLeftIcon(String optionItem, int index);
        void onClickRightIcon(String optionItem, int index);
    }

    public static interface OnOptions1ClickedListener extends OnOptionsClickedListener {
        void onClickOptionItem(MenuItem optionItem);
    }

    /**
     * Only one index is ever marked: the previous mark is cleared first.
     */
    public void setFocusable(int index) {
        mFocusableList.clear();
        mFocusableList.put(index, true);
        mOptionsAdapter.notifyDataSetChanged();
    }

    public boolean isShowing() {
        return mPwOptions.isShowing();
    }

    public void setSelectColor(int color){
        selectColor = color;
    }

    public void setOnOptionsClickedListener(OnOptionsClickedListener onOptionsClickedListener) {
        this.onOptionsClickedListener = onOptionsClickedListener;
    }
    public void disMiss() {
        if (mPwOptions != null && mPwOptions.isShowing()) {
            mPwOptions.dismiss();
        }
    }
}
