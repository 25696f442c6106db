/*
 * Binds the add-picture tile. The root ConstraintLayout's visibility follows item.obShowAdd, an
 * observable Boolean, and a click runs the view model's clickAddPic command. setItem marks bit 0x2
 * and invalidateAll marks 0x4. A change to obShowAdd comes through onFieldChange and marks 0x1. A
 * flip of obShowAdd therefore rewrites only the visibility, while the click command is rebound
 * only when the item changes or everything is invalidated.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dy.mvvm.company.create.CreatePicItemViewModel;

public class ItemCreateCompanyPicAddBindingImpl extends ItemCreateCompanyPicAddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The layout has no id-only views to map.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCreateCompanyPicAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root layout is the only mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemCreateCompanyPicAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, slot 0, holds item.obShowAdd once executeBindings registers
        // it.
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
                // Per the flag mapping, 0x4 is the full-invalidate bit; it is enough because both
                // view writes test a mask that includes it.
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
            setItem((CreatePicItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CreatePicItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 marks a new item, which rereads both the click command and the obShowAdd
            // field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the slot passed to updateRegistration for obShowAdd.
            case 0 :
                return onChangeItemObShowAdd((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemObShowAdd(androidx.databinding.ObservableField<java.lang.Boolean> ItemObShowAdd, int fieldId) {
        // Field id 0 is the whole-value change; other ids return false and do not schedule a
        // rebind.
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
        dy.mvvm.company.create.CreatePicItemViewModel item = mItem;
        dy.mvvm.company.create.CreateCompanyViewModel itemViewModel = null;
        androidx.databinding.ObservableField<java.lang.Boolean> itemObShowAdd = null;
        java.lang.Boolean itemObShowAddGet1 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> itemViewModelClickAddPic = null;

        // Mask 0x7 covers any of the three bits, so obShowAdd is reread on every pass that has
        // work.
        if ((dirtyFlags & 0x7L) != 0) {

                // The click command depends only on the item, so it is read just for bit 0x2 or
                // 0x4. A null item or null view model leaves it null.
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

                if (item != null) {
                    // read item.obShowAdd
                    itemObShowAdd = item.getObShowAdd();
                }
                // Registers the current field in slot 0 so later set calls reach onFieldChange; a
                // null field clears the registration.
                updateRegistration(0, itemObShowAdd);

                // A null field leaves the Boolean null, and null is what isVisible receives.
                if (itemObShowAdd != null) {
                    // read item.obShowAdd.get()
                    itemObShowAddGet1 = itemObShowAdd.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView0, itemObShowAddGet1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Skipped when only bit 0x1 is set, because an obShowAdd change cannot change the
            // command.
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
