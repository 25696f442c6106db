/*
 * Binds a company search-result row, where a ConstraintLayout root runs the item's click command
 * and a TextView shows the item's observable Spanned text. Changes come in through setItem or
 * through the watched obText field. Each one sets a bit in mDirtyFlags and asks for a rebind, and
 * executeBindings then takes and clears the bits and writes only the affected views. Bit 0x1 means
 * obText changed, 0x2 means the item was replaced and 0x4 means a full invalidation, so the click
 * wiring follows 0x2 or 0x4 while the text follows any bit.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import dy.mvvm.company.SearchCompanyItemViewModel;

public class ItemSearchCompanyBindingImpl extends ItemSearchCompanyBinding  {

    /**
     * Both are null because there are no included layouts and no id-only views, so mapBindings
     * finds the views purely by their binding tag index.
     */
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
    private final android.widget.TextView mboundView1;

    public ItemSearchCompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 2 views indexed by binding tag: index 0 is the root
        // layout and index 1 is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSearchCompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 later holds item.obText.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags were only needed to locate the views by index; they are cleared once the views
        // are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // returns this object.
        setRootTag(root);
        // Marks everything dirty, so the first pass reads from a still-null item and writes null
        // text and a null click command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough, because the masks 0x6 and 0x7 used in
                // executeBindings both include it.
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
        // Id 1 is the only variable this layout declares; any other id returns false to tell the
        // caller nothing was applied.
        if (1 == variableId) {
            setItem((SearchCompanyItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The views do not change here; they change only when the scheduled executeBindings runs with
     * bit 0x2 set.
     */
    public void setItem(@Nullable SearchCompanyItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the ObservableField registered by updateRegistration(0, ...) in
        // executeBindings, and there is no other slot.
        switch (localFieldId) {
            case 0 :
                return onChangeItemObText((ObservableField<android.text.Spanned>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemObText(ObservableField<android.text.Spanned> ItemObText, int fieldId) {
        // Only fieldId 0 (the field's value itself changed) raises the text bit 0x1; returning
        // true tells the caller that a rebind is needed.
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
        // Copying and clearing the flags under the lock means changes that arrive while the views
        // are written set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.Spanned itemObTextGet = null;
        androidx.databinding.ObservableField<android.text.Spanned> ItemObText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemClickItem = null;
        dy.mvvm.company.SearchCompanyItemViewModel item = mItem;

        if ((dirtyFlags & 0x7L) != 0) {

                // The click command depends only on the item, so it is read just for bits 0x2 or
                // 0x4. On an obText-only change (0x1), itemClickItem stays null, which is why the
                // click adapter below is gated on 0x6 too.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (item != null) {
                        // read item.clickItem
                        itemClickItem = item.getClickItem();
                    }
                }

                if (item != null) {
                    // read item.obText
                    ItemObText = item.getObText();
                }
                // Points slot 0 at the current obText field and drops the previous item's field;
                // with a null item, null is registered and the slot watches nothing.
                updateRegistration(0, ItemObText);


                if (ItemObText != null) {
                    // read item.obText.get()
                    itemObTextGet = ItemObText.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, dirtyFlags 0x1 & 0x6 is 0, so an obText change leaves the existing
            // click handler alone, while setItem (0x2) replaces it.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, itemClickItem, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemObTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.obText
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
