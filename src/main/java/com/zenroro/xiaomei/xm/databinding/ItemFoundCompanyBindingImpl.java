/*
 * Binds one FoundItem to a list row. setItem stores the item and marks it dirty, and
 * executeBindings later reads the item's NewsData and pushes a cover image, tag image, title,
 * source name, summary and click command into the row's views. A long bit mask records pending
 * work: bit 0x1 means the item changed and bit 0x2 means a full refresh. Both bits are written,
 * read and cleared under the object's lock. The constructor maps the inflated views, resets their
 * tags and calls invalidateAll, so a first bind is requested even before any item is set.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.base.ViewAdapterEx;
import dy.mvvm.company.found.FoundItem;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemFoundCompanyBindingImpl extends ItemFoundCompanyBinding {

    /**
     * There are no included layouts, so mapBindings receives null for this table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views listed here are found by resource id and stored at indices 6 to 9 of the
        // bindings array. They are passed to the base class but never receive data in
        // executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llBottomloading, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.tv_Down, 8);
        sViewsWithIds.put(R.id.llShowContent, 9);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView5;

    public ItemFoundCompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 10 views in total: indices 0 to 5 come from the layout's binding tags and 6 to 9
        // from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemFoundCompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Each data-bound view's tag is reset to null once mapBindings has read it.
        this.ivArticle.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.rlMessageListRoot.setTag(null);
        this.tvArticle.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the views are filled once, with null values if no item has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, dropping a pending 0x1 bit, because 0x2 alone already passes
        // the 0x3 check in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock its writers use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 maps to the item; any other id returns false and changes nothing, and
        // a value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setItem((FoundItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable FoundItem Item) {
        // The item is assigned before the bit is set, so the bind this call schedules sees the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces that property 1 changed to observers of this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock means a change arriving during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataContentSourceName = null;
        java.lang.String ivArticleUri = null;
        java.lang.String itemDataContentTitle = null;
        android.graphics.drawable.Drawable itemDataParsedTagImg = null;
        BindingCommand<Object> itemClickItem = null;
        dy.mvvm.company.found.FoundItem item = mItem;
        java.lang.String itemDataContentSummary = null;
        dy.mvvm.data.NewsData itemData = null;

        // Mask 0x3 covers both the item-changed and the full-refresh bit; this binding uses no
        // other bits, so every pass with work recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item, or an item whose data is null, leaves every local null, so the
                // views receive null text, a null image and a null command.
                if (item != null) {
                    // read item.data
                    itemData = item.getData();
                    // read item.clickItem
                    itemClickItem = item.getClickItem();
                }


                if (itemData != null) {
                    // read item.data.contentSourceName
                    itemDataContentSourceName = itemData.getContentSourceName();
                    // read item.data.contentCoverUrl
                    ivArticleUri = itemData.getContentCoverUrl();
                    // read item.data.contentTitle
                    itemDataContentTitle = itemData.getContentTitle();
                    // read item.data.getParsedTagImg(getRoot().getContext())
                    itemDataParsedTagImg = itemData.getParsedTagImg(getRoot().getContext());
                    // read item.data.contentSummary
                    itemDataContentSummary = itemData.getContentSummary();
                }
        }
        // Applies all six values together, only after every one of them has been computed.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapterEx.setImageUri(this.ivArticle, ivArticleUri, 0);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, itemDataParsedTagImg);
            ViewAdapter.onClickCommand(this.rlMessageListRoot, itemClickItem, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArticle, itemDataContentTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, itemDataContentSourceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, itemDataContentSummary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
