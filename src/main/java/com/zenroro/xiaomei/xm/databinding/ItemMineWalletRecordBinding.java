/*
 * Abstract binding for the item_mine_wallet_record layout; it holds one MineWalletRecordItem and
 * exposes no views as fields. The static inflate and bind overloads all resolve to ViewDataBinding
 * with this layout id, and the shorter forms fill in DataBindingUtil's default component. A
 * subclass implements setItem.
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

import dy.mvvm.company.mine.item.MineWalletRecordItem;

public abstract class ItemMineWalletRecordBinding extends ViewDataBinding {
    @NonNull
    public static ItemMineWalletRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default binding component; attachToRoot decides whether the new view
        // is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMineWalletRecordBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_mine_wallet_record, root, attachToRoot, component);
    }
    @NonNull
    public static ItemMineWalletRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMineWalletRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed and attachToRoot is false, so the root view comes back detached.
        return ViewDataBinding.<ItemMineWalletRecordBinding>inflateInternal(inflater, R.layout.item_mine_wallet_record, null, false, component);
    }
    @NonNull
    public static ItemMineWalletRecordBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMineWalletRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the item_mine_wallet_record layout.
        return (ItemMineWalletRecordBinding)bind(component, view, R.layout.item_mine_wallet_record);
    }
    @Nullable
    public MineWalletRecordItem getItem() {
        return mItem;
    }
    public abstract void setItem(@Nullable MineWalletRecordItem item);
    protected ItemMineWalletRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Marked Bindable so a change can be announced by property id; it is null until setItem is
     * called.
     */
    @Bindable
    protected MineWalletRecordItem mItem;
}
