/*
 * Keeps a wallet page's RecyclerView attached to the list of MineWalletRecordItem and the item
 * binding held by its MineWalletPagerItem. setItem, invalidateAll and a change reported for the
 * registered list each raise a bit in mDirtyFlags and request a rebind. executeBindings clears the
 * bits, rereads item's two values and moves the list listener to the current list. It then hands
 * both values to BindingRecyclerViewAdapters.setAdapter.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one wallet page: the RecyclerView in slot 1 lists the month groups of item.obObservableList with
 * item.obItemBinding.
 */
public class PagerItemMineWalletBindingImpl extends PagerItemMineWalletBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Neither included layouts nor views by id, so mapBindings uses binding tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public PagerItemMineWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 the LinearLayout root, slot 1 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PagerItemMineWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which holds the listener on item.obObservableList.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on root for later lookup from the view.
        setRootTag(root);
        // First bind: the all-ones start value is replaced by 0x4 and executeBindings is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own passes the 0x7 test used by both steps, so it forces a full
                // rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit (list, item or invalidate) means bindings are pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 alone maps to item; other ids return false, and a value that is not a
        // MineWalletPagerItem fails the cast with ClassCastException.
        if (1 == variableId) {
            setItem((dy.mvvm.company.mine.item.MineWalletPagerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable dy.mvvm.company.mine.item.MineWalletPagerItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Raises the item bit 0x2; the next pass rereads both the list and the item binding.
            mDirtyFlags |= 0x2L;
        }
        // Notifies id 1, the id setVariable maps to item.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the one registered observable; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemObObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.mine.item.MineWalletRecordItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemObObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.mine.item.MineWalletRecordItem> ItemObObservableList, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks it dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks the list; returning true makes the base class request a
                    // rebind.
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
            // Read and reset in one locked step, so a bit raised during the pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.mine.item.MineWalletPagerItem item = mItem;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.mine.item.MineWalletRecordItem> itemObItemBinding = null;
        androidx.databinding.ObservableArrayList<dy.mvvm.company.mine.item.MineWalletRecordItem> itemObObservableList = null;
        // For an invalidate, 0x4 & 0x7 = 4, so both values are reread; a list change (0x1) or new
        // item (0x2) does the same.
        if ((dirtyFlags & 0x7L) != 0) {
                if (item != null) {
                    // read item.obItemBinding
                    itemObItemBinding = item.getObItemBinding();
                    // read item.obObservableList
                    itemObObservableList = item.getObObservableList();
                }
                // Points listener slot 0 at the current list, releasing any previous one; a null
                // list leaves nothing registered.
                updateRegistration(0, itemObObservableList);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both values are null when item is null; the four trailing nulls leave the optional
            // setAdapter arguments unset.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView1, itemObItemBinding, itemObObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.obObservableList
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
