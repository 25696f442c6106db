/*
 * Shows a month heading and a nested list of wallet detail rows for one MineWalletRecordItem.
 * Three bits in mDirtyFlags drive the work: 0x2 when setItem stores a new item, 0x1 when the
 * watched observableList reports a change through onFieldChange, and 0x4 for a full rebind.
 * executeBindings snapshots those bits and re-reads only what they require. It re-registers the
 * list it reads at local slot 0, so later list changes come back through
 * onChangeItemObservableList. Setters only mark bits and request a rebind, and views are touched
 * only in executeBindings.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one month of wallet records: the TextView in slot 1 shows data.month and the RecyclerView in
 * slot 2 lists item.observableList with item.itemBinding.
 */
public class ItemMineWalletRecordBindingImpl extends ItemMineWalletRecordBinding {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    public ItemMineWalletRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three binding slots: 0 is the root LinearLayout, 1 is the month TextView and 2
        // is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMineWalletRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, here just item.observableList at slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x6 and 0x7 masks, so a full rebind refreshes both the
                // month and the adapter.
                mDirtyFlags = 0x4L;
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
            setItem((dy.mvvm.company.mine.item.MineWalletRecordItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable dy.mvvm.company.mine.item.MineWalletRecordItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, and the cast matches what
                // updateRegistration(0, ...) stores there.
                return onChangeItemObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.mine.item.MineWalletRecordItem.MineWalletRecordDetailItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.mine.item.MineWalletRecordItem.MineWalletRecordDetailItem> ItemObservableList, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks it dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.mine.item.MineWalletRecordItem item = mItem;
        dy.mvvm.data.WalletMonth itemData = null;
        java.lang.String itemDataMonth = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.mine.item.MineWalletRecordItem.MineWalletRecordDetailItem> itemItemBinding = null;
        androidx.databinding.ObservableArrayList<dy.mvvm.company.mine.item.MineWalletRecordItem.MineWalletRecordDetailItem> itemObservableList = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // The month is read only when item changed or on a full rebind. A list change by
            // itself (0x1) skips it and leaves itemDataMonth null, which does no harm because the
            // 0x6 test below then skips setText too.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (item != null) {
                        // read item.data
                        itemData = item.getData();
                    }
                    if (itemData != null) {
                        // read item.data.month
                        itemDataMonth = itemData.getMonth();
                    }
            }
                // itemBinding and observableList are read for any of the three bits, since
                // setAdapter needs both.
                if (item != null) {
                    // read item.itemBinding
                    itemItemBinding = item.getItemBinding();
                    // read item.observableList
                    itemObservableList = item.getObservableList();
                }
                // Runs even when item is null. Passing null drops the listener at slot 0, and
                // passing a different list moves the listener to it, so the binding hears only
                // from the list currently shown.
                updateRegistration(0, itemObservableList);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDataMonth);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: the list gains an element, so flags become 0x1. Since 0x1 & 0x7 is nonzero,
            // setAdapter is called again with the same itemBinding and list, while the month
            // TextView is left as it was. The nulls fill the remaining parameters.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView2, itemItemBinding, itemObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.observableList
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
