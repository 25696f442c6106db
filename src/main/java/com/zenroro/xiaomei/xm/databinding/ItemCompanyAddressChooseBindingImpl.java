/*
 * Keeps one address row in sync with its item, including the ObservableField item.obAddressSelect.
 * That field is local field 0: updateRegistration in executeBindings moves the subscription to
 * whichever field the current item holds, and onFieldChange marks bit 0x1 when it changes.
 * mDirtyFlags, guarded by synchronized(this), keeps three events apart: a selection change (0x1),
 * a new item (0x2) and a full refresh (0x4). This lets executeBindings redo only the selection
 * when only the flag changed.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one selectable address: the row runs item.clickItem, the ImageView in slot 1 is selected while
 * item.obAddressSelect is true, and the TextView in slot 2 shows companyAddressData.address.
 */
public class ItemCompanyAddressChooseBindingImpl extends ItemCompanyAddressChooseBinding {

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
    private final android.widget.TextView mboundView2;

    public ItemCompanyAddressChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 3 views: index 0 the root, 1 the ImageView and 2 the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCompanyAddressChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A value of 1 reserves one observable slot, which is used for obAddressSelect.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass binds the click command, the text and the selection together, even before
        // any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x6 and 0x7 masks, so a full refresh rewrites all
                // three bindings.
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
        // Id 1 is item; any other id is rejected with false.
        if (1 == variableId) {
            setItem((dy.mvvm.company.info.CompanyInfoAddressItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable dy.mvvm.company.info.CompanyInfoAddressItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only the item bit is set here. The listener moves to the new item's obAddressSelect
            // later, during executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the slot that updateRegistration(0, …) fills.
            case 0 :
                return onChangeItemObAddressSelect((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true marks the binding as needing a rebind, while any other fieldId returns false.
     */
    private boolean onChangeItemObAddressSelect(androidx.databinding.ObservableField<java.lang.Boolean> ItemObAddressSelect, int fieldId) {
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
        dy.mvvm.company.info.CompanyInfoAddressItemViewModel item = mItem;
        dy.mvvm.data.CompanyAddressData itemCompanyAddressData = null;
        java.lang.String itemCompanyAddressDataAddress = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> itemClickItem = null;
        androidx.databinding.ObservableField<java.lang.Boolean> itemObAddressSelect = null;
        java.lang.Boolean itemObAddressSelectGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemObAddressSelectGet = false;
        // For example, toggling only obAddressSelect gives dirtyFlags 0x1. Then 0x1 & 0x7 is
        // nonzero, so the selection is recomputed, but 0x1 & 0x6 is zero, so the click command and
        // the text stay as they are.
        if ((dirtyFlags & 0x7L) != 0) {
            // The address and the click command depend only on the item.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (item != null) {
                        // read item.companyAddressData
                        itemCompanyAddressData = item.getCompanyAddressData();
                        // read item.clickItem
                        itemClickItem = item.getClickItem();
                    }
                    if (itemCompanyAddressData != null) {
                        // read item.companyAddressData.address
                        itemCompanyAddressDataAddress = itemCompanyAddressData.getAddress();
                    }
            }
                // obAddressSelect is read outside the 0x6 block because both a new item and a flag
                // change need its current value.
                if (item != null) {
                    // read item.obAddressSelect
                    itemObAddressSelect = item.getObAddressSelect();
                }
                // Registering the current field, or null when there is no item or field, drops the
                // listener on the previous one. Toggles on an item this row no longer shows then
                // stop marking it dirty.
                updateRegistration(0, itemObAddressSelect);
                if (itemObAddressSelect != null) {
                    // read item.obAddressSelect.get()
                    itemObAddressSelectGet = itemObAddressSelect.get();
                }
                // read safeUnbox(item.obAddressSelect.get())
                androidxDatabindingViewDataBindingSafeUnboxItemObAddressSelectGet = androidx.databinding.ViewDataBinding.safeUnbox(itemObAddressSelectGet);
        }
        // The click command and the text depend only on the item, so they are skipped when only
        // the selection bit is set.
        if ((dirtyFlags & 0x6L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, itemClickItem, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemCompanyAddressDataAddress);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The selected state is written for every dirty bit, since all three can change it.
            dy.mvvm.base.ViewAdapterEx.setSelect(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxItemObAddressSelectGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.obAddressSelect
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
