/*
 * Binds a CompanyInfoProductItemViewModel to the item_company_product layout. The item's
 * companyProduct supplies the logo, title and description for the image and two text views, and
 * the item's viewModel supplies the clickAllProduct command on the root LinearLayout. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings then reads and
 * clears those bits under the lock and pushes every value again when bit 0x1 or 0x2 is set. No
 * observable fields are tracked, so a change inside the item shows only after setItem or
 * invalidateAll is called again.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCompanyProductBindingImpl extends ItemCompanyProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.peldavik.base.ui.view.RoundImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemCompanyProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 views are found by tag: index 0 is the root LinearLayout, 1 the RoundImageView,
        // and 2 and 3 the title and description TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCompanyProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.peldavik.base.ui.view.RoundImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings pass binds all four views, even with no item
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is fine because any bit in the 0x3 mask triggers
                // the same full rebind.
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
        // Id 1 selects item, matching the id passed to notifyPropertyChanged; other ids return
        // false.
        if (1 == variableId) {
            setItem((dy.mvvm.company.info.CompanyInfoProductItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable dy.mvvm.company.info.CompanyInfoProductItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 1 to any registered property-change callbacks; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing observable was registered, so no field change requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together means a setItem during this pass sets new
            // bits and schedules another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.info.CompanyInfoProductItemViewModel item = mItem;
        java.lang.String companyProductLogo = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> itemViewModelClickAllProduct = null;
        dy.mvvm.company.info.CompanyInfoViewModel itemViewModel = null;
        java.lang.String companyProductDesc = null;
        java.lang.String companyProductTitle = null;
        dy.mvvm.data.CompanyProduct companyProduct = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The null checks cascade. A null item leaves companyProduct and viewModel null,
                // and each of those leaves its own values null, so the views are bound with nulls
                // instead of throwing.
                if (item != null) {
                    // read item.companyProduct
                    companyProduct = item.getCompanyProduct();
                    // read item.viewModel
                    itemViewModel = item.getViewModel();
                }


                if (companyProduct != null) {
                    // read item.companyProduct.logo
                    companyProductLogo = companyProduct.getLogo();
                    // read item.companyProduct.desc
                    companyProductDesc = companyProduct.getDesc();
                    // read item.companyProduct.title
                    companyProductTitle = companyProduct.getTitle();
                }
                if (itemViewModel != null) {
                    // read item.viewModel.clickAllProduct
                    itemViewModelClickAllProduct = itemViewModel.getClickAllProduct();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The click command comes from item.viewModel rather than from the product, so it is
            // null whenever item or its viewModel is null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, itemViewModelClickAllProduct, false);
            // The logo URI may be null; the about_us drawable resource is passed alongside it as
            // the third argument.
            dy.mvvm.base.ViewAdapterEx.setImageUri(this.mboundView1, companyProductLogo, com.zenroro.xiaomei.xm.R.drawable.about_us);
            // mboundView2 shows the title and mboundView3 the description; both get null when
            // companyProduct is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, companyProductTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, companyProductDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
