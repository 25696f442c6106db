/*
 * Keeps the product page's logo image and two text views in step with its item view model. setItem
 * and invalidateAll each raise a bit in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the object's lock, reads item.data once and pushes its logo,
 * title and description into the three views. No observable is registered, so changes inside
 * item.data appear only after setItem or invalidateAll runs again.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one product page: the ImageView in slot 1 loads data.logo, the TextViews in slots 2 and 3 show
 * data.title and data.desc.
 */
public class PagerItemAllCompanyProductBindingImpl extends PagerItemAllCompanyProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both null: the layout has no included layouts and no views found by id, so mapBindings
        // collects views only by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public PagerItemAllCompanyProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 slots, one per bound view: slot 0 the LinearLayout root,
        // slots 1 to 3 the image and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PagerItemAllCompanyProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding never registers an observable, which is why
        // onFieldChange has nothing to route.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Marks root as belonging to this binding so it can later be looked up from the view.
        setRootTag(root);
        // First bind: mDirtyFlags goes from its all-ones start value to 0x2, which passes the 0x3
        // test in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits, since 0x2 alone already makes every view
                // rebind under the shared 0x3 check.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several changes before the next
        // frame fold into one pass.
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
        // Id 1 is the only variable accepted; any other id returns false, and a value of the wrong
        // class fails the cast with ClassCastException.
        if (1 == variableId) {
            setItem((dy.mvvm.widget.AllCompanyProductDialog.DialogProductItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable dy.mvvm.widget.AllCompanyProductDialog.DialogProductItemViewModel Item) {
        // The field is written before the bit is raised, so the pass that sees 0x1 reads the new
        // value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of id 1, the same id setVariable maps to item.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: with nothing registered, every field change is ignored and false is
        // returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset in one locked step, so a bit raised while this pass runs is kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all three views come from the same item even if setItem runs
        // meanwhile.
        dy.mvvm.widget.AllCompanyProductDialog.DialogProductItemViewModel item = mItem;
        dy.mvvm.data.CompanyProduct itemData = null;
        java.lang.String itemDataLogo = null;
        java.lang.String itemDataTitle = null;
        java.lang.String itemDataDesc = null;
        // 0x3 joins flag 0 from setItem and flag 1 from invalidateAll; after setItem alone, 0x1 &
        // 0x3 = 1, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.data
                    itemData = item.getData();
                }
                // A null item or null data leaves all three strings null, and they are still
                // pushed below so earlier values are replaced.
                if (itemData != null) {
                    // read item.data.logo
                    itemDataLogo = itemData.getLogo();
                    // read item.data.title
                    itemDataTitle = itemData.getTitle();
                    // read item.data.desc
                    itemDataDesc = itemData.getDesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Receives the logo string, possibly null, together with the about_us drawable
            // resource id.
            dy.mvvm.base.ViewAdapterEx.setImageUri(this.mboundView1, itemDataLogo, com.zenroro.xiaomei.xm.R.drawable.about_us);
            // TextViewBindingAdapter.setText returns early when the text is unchanged, avoiding a
            // needless update of the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDataDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
