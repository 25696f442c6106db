/*
 * Shows one recommended-address row: the city name, a selection marker that is on when the
 * dialog's chosen index equals this row's index, and a root click that sends the row's index to
 * the dialog's choose command. Changes to the item through setItem and to the dialog's
 * chosen-index observable set bits in mDirtyFlags under synchronized(this); executeBindings reads
 * and clears them and updates only the matching views. The click path does not use those flags and
 * reads mItem afresh on each click.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dy.mvvm.data.RecommendAddressData;
import dy.mvvm.widget.RecommendAddressDialog;

public class ItemRecommendAddressBindingImpl extends ItemRecommendAddressBinding implements com.zenroro.xiaomei.xm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public ItemRecommendAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRecommendAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching slot 0 that executeBindings registers
        // for the dialog's chosen index.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 1);
        // The click listener is created before this first full rebind so that the pass it
        // schedules can attach the listener to the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit; it alone makes the listener, the text and the
                // selection all be applied.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((RecommendAddressDialog.RecommendAddressItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable RecommendAddressDialog.RecommendAddressItem Item) {
        // Bit 0x2 marks an item change; the property notice under id 1 reaches observers, and
        // requestRebind schedules the pass.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the chosen-index observable registered in executeBindings; field id 0
                // there means its whole value was set.
                return onChangeItemDialogObChooseIndex((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemDialogObChooseIndex(androidx.databinding.ObservableField<java.lang.Integer> ItemDialogObChooseIndex, int fieldId) {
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
            // Copying and clearing under the lock keeps changes made during the pass as fresh bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        RecommendAddressDialog.RecommendAddressItem item = mItem;
        java.lang.String itemDataCityName = null;
        java.lang.Integer itemDialogObChooseIndexGet = null;
        RecommendAddressData itemData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemDialogObChooseIndexGetItemIndex = false;
        RecommendAddressDialog itemDialog = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemDialogObChooseIndexGet = 0;
        androidx.databinding.ObservableField itemDialogObChooseIndex = null;
        int itemIndex = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // The city name is reread only for an item change or a full rebind, and it stays null
            // if the item or its data is null.
            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.data
                    itemData = item.getData();
                }


                if (itemData != null) {
                    // read item.data.cityName
                    itemDataCityName = itemData.getCityName();
                }
            }

                // Dialog and index are read under any dirty bit, since the selection test needs
                // them even when only the observable changed.
                if (item != null) {
                    // read item.dialog
                    itemDialog = item.getDialog();
                    // read item.index
                    itemIndex = item.getIndex();
                }
                if (itemDialog != null) {
                    // read item.dialog.obChooseIndex
                    itemDialogObChooseIndex = itemDialog.getObChooseIndex();
                }
                // Re-registering slot 0 follows the current dialog's observable, so a new item
                // with a different dialog stops updates from the old one.
                updateRegistration(0, itemDialogObChooseIndex);


                // A null observable or value unboxes to 0; for example, a chosen index of 2
                // selects only the row whose index is 2, while an unset value selects the row at
                // index 0.
                if (itemDialogObChooseIndex != null) {
                    // read item.dialog.obChooseIndex.get()
                    itemDialogObChooseIndexGet = (java.lang.Integer) itemDialogObChooseIndex.get();
                }


                // read safeUnbox(item.dialog.obChooseIndex.get())
                androidxDatabindingViewDataBindingSafeUnboxItemDialogObChooseIndexGet = androidx.databinding.ViewDataBinding.safeUnbox(itemDialogObChooseIndexGet);


                // read safeUnbox(item.dialog.obChooseIndex.get()) == item.index
                androidxDatabindingViewDataBindingSafeUnboxItemDialogObChooseIndexGetItemIndex = (androidxDatabindingViewDataBindingSafeUnboxItemDialogObChooseIndexGet) == (itemIndex);
        }
        // The listener object never changes, so it is attached only on a full rebind rather than
        // on every item change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback20);
        }
        // The text is updated only when the item changed or a full rebind is due.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDataCityName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The selection marker is updated on any dirty bit, including a change of the chosen
            // index alone.
            dy.mvvm.base.ViewAdapterEx.setSelect(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxItemDialogObChooseIndexGetItemIndex);
        }
    }
    /**
     * Runs when the root is clicked: it takes the current mItem at click time and walks item,
     * dialog and command, stopping silently at the first null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item.index
        int itemIndex = 0;
        // item.dialog.clickChooseIndex
        me.goldze.mvvmhabit.binding.command.BindingCommand itemDialogClickChooseIndex = null;
        // item.dialog
        dy.mvvm.widget.RecommendAddressDialog itemDialog = null;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.dialog.clickChooseIndex != null
        boolean itemDialogClickChooseIndexJavaLangObjectNull = false;
        // item
        dy.mvvm.widget.RecommendAddressDialog.RecommendAddressItem item = mItem;



        // The item is read into a local once, so a setItem call on another thread cannot swap it
        // between the null check and its use.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            itemDialog = item.getDialog();

            if (itemDialog != null) {

                itemDialogClickChooseIndex = itemDialog.getClickChooseIndex();

                itemDialogClickChooseIndexJavaLangObjectNull = (itemDialogClickChooseIndex) != (null);
                if (itemDialogClickChooseIndexJavaLangObjectNull) {

                    itemIndex = item.getIndex();

                    // The command gets this row's index, for example 2 for the third row, which is
                    // the value the selection test compares against the dialog's chosen index.
                    itemDialogClickChooseIndex.execute(itemIndex);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.dialog.obChooseIndex
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
