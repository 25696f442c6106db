/*
 * Binds one CompanyMineFuncData to a row made of a LinearLayout, an icon and a title, and turns
 * clicks on the row into a call on the item's view model. setItem stores the item and sets dirty
 * bit 0x1. executeBindings then reads and clears the mask under the lock, loads the icon drawable
 * from the item's resource id and sets the title. The click listener is a single object created in
 * the constructor and attached only on a full refresh (bit 0x2). Because it reads the current
 * mItem when a click happens, it needs no rebinding when the item changes.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import dy.mvvm.data.CompanyMineFuncData;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ItemMineOtherFunBindingImpl extends ItemMineOtherFunBinding implements com.zenroro.xiaomei.xm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With a null id table, every bound view is located by binding tag, at indices 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public ItemMineOtherFunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped, matching the three view fields below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMineOtherFunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first pass attaches the click listener as well as the
        // item values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (1 == variableId) {
            setItem((CompanyMineFuncData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CompanyMineFuncData Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets only bit 0x1, which refreshes the icon and title but leaves the click listener
            // as it is.
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemResId = 0;
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable itemResIdDrawable = null;
        dy.mvvm.data.CompanyMineFuncData item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the title stays null.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.resId
                    itemResId = item.getResId();
                }
                // read ContextCompat.getDrawable(getRoot().getContext(), item.resId)
                itemResIdDrawable = ContextCompat.getDrawable(getRoot().getContext(), itemResId);
        }
        // Only a full refresh reattaches the listener; since mCallback19 never changes, an item
        // change alone has nothing to update here.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, itemResIdDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
        }
    }

    /**
     * Ignores sourceId, since this binding has a single callback. It reads mItem at click time and
     * walks item, then viewModel, then clickOtherFunc, stopping silently at the first null.
     * funType itself is not checked and may be passed as null. Example: clicking a row whose item
     * has a view model with a non-null command calls execute with that item's funType.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item.viewModel.clickOtherFunc
        BindingCommand<String> itemViewModelClickOtherFunc = null;
        // item
        CompanyMineFuncData item = mItem;
        // item.funType
        java.lang.String itemFunType = null;
        // item.viewModel
        dy.mvvm.company.mine.MineViewModel itemViewModel = null;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.viewModel != null
        boolean itemViewModelJavaLangObjectNull = false;
        // item.viewModel.clickOtherFunc != null
        boolean itemViewModelClickOtherFuncJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            // read item.viewModel
            itemViewModel = item.getViewModel();

            itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
            if (itemViewModelJavaLangObjectNull) {


                // read item.viewModel.clickOtherFunc
                itemViewModelClickOtherFunc = itemViewModel.getClickOtherFunc();

                itemViewModelClickOtherFuncJavaLangObjectNull = (itemViewModelClickOtherFunc) != (null);
                if (itemViewModelClickOtherFuncJavaLangObjectNull) {


                    // read item.funType
                    itemFunType = item.getFunType();


                    // clickOtherFunc.execute(itemFunType)
                    itemViewModelClickOtherFunc.execute(itemFunType);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
