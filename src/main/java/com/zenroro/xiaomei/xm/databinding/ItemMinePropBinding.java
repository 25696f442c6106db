/*
 * Abstract binding for the item_mine_prop layout; it exposes three views as fields (the icon
 * ivChat and two time text views) and holds one MinePropListItem. Its inflate and bind overloads
 * all go through ViewDataBinding with this layout id. A subclass supplies setItem and the view
 * mapping that fills the three fields.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.prop.item.MinePropListItem;

public abstract class ItemMinePropBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivChat;
    @NonNull
    public final TextView tvTimeLabel;
    @NonNull
    public final TextView tvTimeValue;
    @NonNull
    public static ItemMinePropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMinePropBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_mine_prop, root, attachToRoot, component);
    }
    @NonNull
    public static ItemMinePropBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component and no parent, returning a detached root.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMinePropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMinePropBinding>inflateInternal(inflater, R.layout.item_mine_prop, null, false, component);
    }
    @NonNull
    public static ItemMinePropBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemMinePropBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the item_mine_prop layout.
        return (ItemMinePropBinding)bind(component, view, R.layout.item_mine_prop);
    }
    @Nullable
    public MinePropListItem getItem() {
        return mItem;
    }
    public abstract void setItem(@Nullable MinePropListItem item);
    /**
     * Receives views already found by the subclass's mapping, in the order ivChat, tvTimeLabel,
     * tvTimeValue.
     */
    protected ItemMinePropBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageView ivChat, TextView tvTimeLabel, TextView tvTimeValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivChat = ivChat;
        this.tvTimeLabel = tvTimeLabel;
        this.tvTimeValue = tvTimeValue;
    }
    /**
     * Null until setItem is called; getItem returns it as stored.
     */
    @Bindable
    protected MinePropListItem mItem;
}
