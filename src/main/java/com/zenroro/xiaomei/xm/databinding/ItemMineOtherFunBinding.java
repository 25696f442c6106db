/*
 * Abstract binding for the item_mine_other_fun layout; it holds one CompanyMineFuncData in mItem
 * and leaves setItem to a subclass. Every inflate and bind overload funnels into ViewDataBinding
 * with this layout id, and the short forms supply DataBindingUtil's default component.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.data.CompanyMineFuncData;

public abstract class ItemMineOtherFunBinding extends ViewDataBinding {
    @NonNull
    public static ItemMineOtherFunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMineOtherFunBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_mine_other_fun, root, attachToRoot, component);
    }
    @NonNull
    public static ItemMineOtherFunBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMineOtherFunBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root comes back detached from
        // any view group.
        return ViewDataBinding.<ItemMineOtherFunBinding>inflateInternal(inflater, R.layout.item_mine_other_fun, null, false, component);
    }
    @NonNull
    public static ItemMineOtherFunBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMineOtherFunBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the item_mine_other_fun layout.
        return (ItemMineOtherFunBinding)bind(component, view, R.layout.item_mine_other_fun);
    }
    @Nullable
    public CompanyMineFuncData getItem() {
        return mItem;
    }
    /**
     * ItemMineOtherFunBindingImpl implements this by storing the item, setting its dirty bit and
     * requesting a rebind.
     */
    public abstract void setItem(@Nullable CompanyMineFuncData item);
    protected ItemMineOtherFunBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Marked Bindable so a change can be announced by property id; getItem returns null until
     * setItem has run.
     */
    @Bindable
    protected CompanyMineFuncData mItem;
}
