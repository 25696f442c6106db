/*
 * Drives the add-picture tile from an EditMineCompanyPicItemViewModel: item.obShowAdd sets whether
 * the root is visible, and item.viewModel.clickAddPic handles its clicks. setItem marks bit 0x2, a
 * change in the watched obShowAdd field marks 0x1 through onFieldChange, and invalidateAll sets
 * 0x4. executeBindings takes and clears those bits under the lock and re-registers obShowAdd at
 * local slot 0. It then applies visibility for any bit, but sets the click command only when item
 * changed or on a full rebind.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Shows or hides the add tile from item.obShowAdd and routes its clicks to the view model's clickAddPic
 * command.
 */
public class ItemPostPicAddBindingImpl extends ItemPostPicAddBinding {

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

    public ItemPostPicAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one slot, the root ConstraintLayout, which carries both bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemPostPicAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field: item.obShowAdd at slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both masks in executeBindings, so the first pass sets both visibility
                // and the click handler.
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
            setItem((dy.mvvm.company.EditMineCompanyPicItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable dy.mvvm.company.EditMineCompanyPicItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // A new item may bring a new viewModel and a new obShowAdd, so 0x2 falls inside both
            // the 0x6 and 0x7 masks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemObShowAdd((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemObShowAdd(androidx.databinding.ObservableField<java.lang.Boolean> ItemObShowAdd, int fieldId) {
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
        dy.mvvm.company.EditMineCompanyPicItemViewModel item = mItem;
        dy.mvvm.company.EditMineCompanyViewModel itemViewModel = null;
        androidx.databinding.ObservableField<java.lang.Boolean> itemObShowAdd = null;
        java.lang.Boolean itemObShowAddGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> itemViewModelClickAddPic = null;
        if ((dirtyFlags & 0x7L) != 0) {
                // The command is read again only when item changed or on a full rebind.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (item != null) {
                            // read item.getViewModel()
                            itemViewModel = item.getViewModel();
                        }
                        if (itemViewModel != null) {
                            // read item.viewModel.clickAddPic
                            itemViewModelClickAddPic = itemViewModel.getClickAddPic();
                        }
                }
                // obShowAdd is re-read on every pass with any bit set, because a 0x1 change must
                // pick up the field's current value.
                if (item != null) {
                    // read item.obShowAdd
                    itemObShowAdd = item.getObShowAdd();
                }
                // Moves the listener to the field just read, or drops it when that field is null,
                // so a later set() on an old item's field does not trigger this binding.
                updateRegistration(0, itemObShowAdd);
                // A null item or null field leaves itemObShowAddGet null, and that null is what
                // reaches isVisible.
                if (itemObShowAdd != null) {
                    // read item.obShowAdd.get()
                    itemObShowAddGet = itemObShowAdd.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: obShowAdd.set(false) makes the flags 0x1. Since 0x1 & 0x7 is nonzero, false
            // goes to isVisible, while 0x1 & 0x6 is zero, so the click handler is not set again.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView0, itemObShowAddGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, itemViewModelClickAddPic, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.obShowAdd
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
