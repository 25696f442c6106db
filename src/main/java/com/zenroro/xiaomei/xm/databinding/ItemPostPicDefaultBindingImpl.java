/*
 * Fills one picture tile from an EditMineCompanyPicItemViewModel: item.path goes to the image in
 * slot 1, and item.clickDelete handles clicks on the image in slot 2. No observable fields are
 * watched, so both are refreshed only after setItem (bit 0x1) or invalidateAll (bit 0x2).
 * executeBindings takes and clears the bits under the lock, then reads and applies both values
 * together.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Shows the picture at item.path and wires the delete button to item.clickDelete.
 */
public class ItemPostPicDefaultBindingImpl extends ItemPostPicDefaultBinding {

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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemPostPicDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root, 1 is the picture and 2 is the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPostPicDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starting with 0x2 makes the first pass load the image and attach the click
                // handler before any item is set, using null values.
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
            // Both outputs depend only on item, so one bit covers them.
            mDirtyFlags |= 0x1L;
        }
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
            mDirtyFlags = 0;
        }
        dy.mvvm.company.EditMineCompanyPicItemViewModel item = mItem;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> itemClickDelete = null;
        java.lang.String itemPath = null;
        // Example: setItem(null) sets 0x1. The pass sees that 0x1 & 0x3 is nonzero, leaves
        // itemPath and itemClickDelete null, and passes those nulls to both adapters.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.clickDelete
                    itemClickDelete = item.getClickDelete();
                    // read item.path
                    itemPath = item.getPath();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            dy.mvvm.base.ViewAdapterEx.setImageUri(this.mboundView1, itemPath, 0);
            // The delete command is bound to the second ImageView, so taps on the delete icon, not
            // on the picture, run item.clickDelete.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, itemClickDelete, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
