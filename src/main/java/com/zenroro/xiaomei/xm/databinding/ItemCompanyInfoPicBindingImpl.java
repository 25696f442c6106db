/*
 * Fills the item_company_info_pic layout from a CompanyInfoPicItemViewModel. setItem ORs flag 0x1
 * into mDirtyFlags and invalidateAll sets flag 0x2, and both request a rebind that later runs
 * executeBindings. executeBindings takes and clears the flags under the lock, then loads the
 * item's companyAlbum into the ShapeImageView. The constructor maps the two views, clears their
 * tags and calls invalidateAll, so the first pass binds even before an item arrives.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCompanyInfoPicBindingImpl extends ItemCompanyInfoPicBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.hjq.shape.view.ShapeImageView mboundView1;

    public ItemCompanyInfoPicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root for 2 tagged views: index 0 is the root ConstraintLayout and
        // index 1 the ShapeImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCompanyInfoPicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is tracked; see onFieldChange.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hjq.shape.view.ShapeImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Ties the root view to this binding so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags; 0x2 alone is enough because executeBindings
                // rebinds everything when either bit of 0x3 is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings has not
            // run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the same id setItem reports to notifyPropertyChanged, is accepted;
        // any other id returns false and changes nothing.
        if (1 == variableId) {
            setItem((dy.mvvm.company.info.CompanyInfoPicItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable dy.mvvm.company.info.CompanyInfoPicItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // The lock guards mDirtyFlags against executeBindings clearing it at the same time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only setItem and invalidateAll ever trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means a setItem arriving during this pass
        // sets a fresh bit and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCompanyAlbum = null;
        dy.mvvm.company.info.CompanyInfoPicItemViewModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemCompanyAlbum null, and that null is still passed to the
                // image adapter.
                if (item != null) {
                    // read item.companyAlbum
                    itemCompanyAlbum = item.getCompanyAlbum();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            dy.mvvm.base.ViewAdapterEx.setImageUri(this.mboundView1, itemCompanyAlbum, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
