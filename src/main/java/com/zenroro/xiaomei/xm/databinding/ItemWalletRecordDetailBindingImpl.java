/*
 * Fills one wallet change row from a MineWalletRecordDetailItem: item.data's name, time and amount
 * go to three TextViews. The view with the id tvTitle is handed to the base class, which keeps it
 * as a public field, while the two other TextViews stay private here. Nothing observable is
 * watched, so the texts are written only after setItem (bit 0x1) or invalidateAll (bit 0x2).
 * executeBindings then takes the bits and rewrites all three together.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one wallet change: tvTitle shows data.name, the TextView in slot 2 data.time and the one in slot 3
 * data.amount.
 */
public class ItemWalletRecordDetailBindingImpl extends ItemWalletRecordDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemWalletRecordDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: 0 is the root, 1 is tvTitle, 2 is the time text and 3 is the
        // amount text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemWalletRecordDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] goes to the base constructor as tvTitle, so below it is reached through that
        // inherited field instead of a private one.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Cleared like the other views once the base class has stored it.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit passes the 0x3 test, so the first pass writes all three
                // texts, as nulls while no item is set.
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
            // The cast requires the nested MineWalletRecordDetailItem type; a value of any other
            // type throws ClassCastException.
            setItem((dy.mvvm.company.mine.item.MineWalletRecordItem.MineWalletRecordDetailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable dy.mvvm.company.mine.item.MineWalletRecordItem.MineWalletRecordDetailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for bindable id 1 hear about the new item before the views are
        // updated.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy-then-zero step means a setItem during the writes below adds a bit that the
            // next pass handles.
            mDirtyFlags = 0;
        }
        dy.mvvm.company.mine.item.MineWalletRecordItem.MineWalletRecordDetailItem item = mItem;
        dy.mvvm.data.WalletChange itemData = null;
        java.lang.String itemDataName = null;
        java.lang.String itemDataTime = null;
        java.lang.String itemDataAmount = null;
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.data
                    itemData = item.getData();
                }
                // One null check covers all three strings, so a null item or null data leaves them
                // all null. Example: data with name, time and amount set fills all three views in
                // one pass.
                if (itemData != null) {
                    // read item.data.name
                    itemDataName = itemData.getName();
                    // read item.data.time
                    itemDataTime = itemData.getTime();
                    // read item.data.amount
                    itemDataAmount = itemData.getAmount();
                }
        }
        // The three writes share the 0x3 mask, so they are always updated together.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDataTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDataAmount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
