/*
 * Binds one editable company-address row. The address text comes from item.getData().getAddress(),
 * a position tag from item.getParsedPosition(), and the delete command from item.getClickDel(),
 * which is attached to the ImageView. setItem sets flag 0x1 and invalidateAll sets 0x2.
 * executeBindings refreshes all three views whenever either flag is pending, so there is no
 * partial update.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemEditCompanyAddressBindingImpl extends ItemEditCompanyAddressBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The delete icon. It has no public field, and it only ever receives the click command.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;

    // 待重新绑定的标志位
    private long mDirtyFlags = -1L;

    public ItemEditCompanyAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has four slots: 0 is the root, 1 tvTag, 2 tvAddress and 3 the delete image.
        // The super call takes bindings[2] first, so the field order does not follow the slot
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemEditCompanyAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAddress.setTag(null);
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // 数据绑定更新
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x2 is kept. Any pending item bit is not needed, since the 0x3 mask covers
            // both.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the item. Any other id is rejected with false.
        if (1 == variableId) {
            setItem((dy.mvvm.company.info.EditCompanyAddressItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // 数据更新
    @Override
    public void setItem(@Nullable dy.mvvm.company.info.EditCompanyAddressItemViewModel Item) {
        this.mItem = Item;
        // OR keeps a pending 0x2 full refresh from being lost when the item is set afterwards.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, because zero local fields are passed to super, so false
        // is returned for every field.
        switch (localFieldId) {
        }
        return false;
    }

    // 数据更新
    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so changes made during the view
            // updates schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.info.EditCompanyAddressItemViewModel Item = mItem;

        java.lang.String AndroiddataAddress = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ItemClickDelGetValue = null;
        java.lang.String ItemParsedPosition = null;
        dy.mvvm.data.CompanyAddressData ItemGetData = null;

        // 数据转换
        // 转换1/数据判空
        if ((dirtyFlags & 0x3L) != 0) {
            // The tag text comes straight from the item, but the address also needs getData() to
            // be non-null. A null item leaves all three values null, which clears both texts and
            // passes a null command to the delete icon.
            if (Item != null) {
                ItemGetData = Item.getData();
                ItemClickDelGetValue = Item.getClickDel();
                ItemParsedPosition = Item.getParsedPosition();
            }
            if (ItemGetData != null) {
                AndroiddataAddress = ItemGetData.getAddress();
            }
        }

        // 视图更新
        // 更新视图(入参)
        // 视图更新/判空
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, ItemClickDelGetValue, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, AndroiddataAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, ItemParsedPosition);
        }
    }

}
