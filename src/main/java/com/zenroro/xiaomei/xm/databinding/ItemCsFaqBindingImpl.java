/*
 * Binds one FAQ row by putting the item's question text into a TextView and its click command onto
 * the row. setItem and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock. When either bit in 0x3 is set, it reads
 * item.getData().getQuestion() and item.getClickItem() and pushes them to the views.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCsFaqBindingImpl extends ItemCsFaqBinding {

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
    @NonNull
    private final android.widget.TextView mboundView2;

    // 待重新绑定的标志位
    private long mDirtyFlags = -1L;

    public ItemCsFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The mapped array has 3 slots, as the casts below show: 0 is the root ConstraintLayout, 1
        // the clickable LinearLayout row and 2 the question TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCsFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
        );
        this.llQa.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // 数据绑定更新
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops a pending 0x1 bit. That is harmless because 0x2
            // alone already passes the 0x3 test in executeBindings.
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
        // Only variable id 1 is accepted, as the item. Any other id returns false and changes
        // nothing.
        if (1 == variableId) {
            setItem((dy.mvvm.widget.ServiceQuestionDialog.DialogServiceQuestionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // 数据更新
    @Override
    public void setItem(@Nullable dy.mvvm.widget.ServiceQuestionDialog.DialogServiceQuestionItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 local fields, so nothing is registered for observation. The
        // empty switch therefore returns false for every call.
        switch (localFieldId) {
        }
        return false;
    }

    // 数据更新
    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A setItem that lands while the views are
            // being updated then sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.widget.ServiceQuestionDialog.DialogServiceQuestionItemViewModel Item = mItem;

        java.lang.String AndroiddataDataQuestion = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ItemClickItemGetValue = null;
        dy.mvvm.data.FaqData ItemGetData = null;

        // 数据转换
        // 转换1/数据判空
        if ((dirtyFlags & 0x3L) != 0) {
            // If the item is null, or its data is null, the question stays null. The text is then
            // cleared, and a null command is passed for the row.
            if (Item != null) {
                ItemGetData = Item.getData();
                ItemClickItemGetValue = Item.getClickItem();
            }
            if (ItemGetData != null) {
                AndroiddataDataQuestion = ItemGetData.getQuestion();
            }
        }

        // 视图更新
        // 更新视图(入参)
        // 视图更新/判空
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llQa, ItemClickItemGetValue, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, AndroiddataDataQuestion);
        }
    }

}
