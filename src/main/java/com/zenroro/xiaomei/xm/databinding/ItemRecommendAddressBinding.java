/*
 * Holds the bindable recommended-address item for a row layout and gives static inflate and bind
 * entry points for that layout. Callers set the row data through setItem, which the concrete
 * binding implements, and read it back through getItem; every inflate overload ends in
 * inflateInternal with the same layout resource.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.widget.RecommendAddressDialog;

public abstract class ItemRecommendAddressBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setItem and read by its binding pass and click handler; it stays
   * null until an item is set.
   */
  @Bindable
  protected RecommendAddressDialog.RecommendAddressItem mItem;

  protected ItemRecommendAddressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item and schedule a rebind, so views update on a later pass rather
   * than at once.
   */
  public abstract void setItem(@Nullable RecommendAddressDialog.RecommendAddressItem item);

  @Nullable
  public RecommendAddressDialog.RecommendAddressItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemRecommendAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the parent for layout parameters; the view is attached to it only if attachToRoot is
    // true.
    return ViewDataBinding.<ItemRecommendAddressBinding>inflateInternal(inflater, R.layout.item_recommend_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendAddressBinding>inflateInternal(inflater, R.layout.item_recommend_address, null, false, component);
  }

  public static ItemRecommendAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout resource.
    return (ItemRecommendAddressBinding)bind(component, view, R.layout.item_recommend_address);
  }
}
