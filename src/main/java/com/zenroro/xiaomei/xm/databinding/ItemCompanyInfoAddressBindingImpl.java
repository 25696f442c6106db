/*
 * Fills one address row: setItem stores a CompanyInfoAddressItemViewModel and marks it dirty, and
 * executeBindings later copies companyAddressData.address into the TextView. State lives in
 * mDirtyFlags, guarded by synchronized(this). Setters and invalidateAll set bits, and
 * executeBindings takes and clears them in one step before reading the item. No observable fields
 * are watched, so the text changes only when setItem or invalidateAll is called again.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one address of the company page: the TextView in slot 1 shows companyAddressData.address.
 */
public class ItemCompanyInfoAddressBindingImpl extends ItemCompanyInfoAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both null: there are no included layouts and no views reached only by id, so mapBindings
        // finds both views by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemCompanyInfoAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 2 slots: index 0 is the root ConstraintLayout and index 1
        // is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCompanyInfoAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once mapBindings has located the views, and setRootTag lets the binding
        // be found again from the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starting with the full-rebind flag means the first executeBindings writes the TextView
        // even if setItem is never called, setting it to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x2 alone already passes the 0x3 test in
                // executeBindings, so bits set earlier add nothing.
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
        // Variable id 1 is item. Any other id returns false so a caller can tell this layout has
        // no such variable, and a value of the wrong type fails the cast.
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
            mDirtyFlags |= 0x1L;
        }
        // Listeners of bindable id 1 are told first, then requestRebind schedules executeBindings
        // rather than running it here.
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
            // Copying and zeroing under the lock means a setItem that arrives during the view
            // update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.info.CompanyInfoAddressItemViewModel item = mItem;
        dy.mvvm.data.CompanyAddressData itemCompanyAddressData = null;
        java.lang.String itemCompanyAddressDataAddress = null;
        // Example: after setItem only 0x1 is set, and 0x1 & 0x3 is nonzero, so the address is
        // re-read. A null item or null companyAddressData leaves the string null, and the TextView
        // is then set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.companyAddressData
                    itemCompanyAddressData = item.getCompanyAddressData();
                }
                if (itemCompanyAddressData != null) {
                    // read item.companyAddressData.address
                    itemCompanyAddressDataAddress = itemCompanyAddressData.getAddress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemCompanyAddressDataAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
