/*
 * Declares the binding type for one prop package row in item_prop_package. The three TextViews
 * that have ids are passed into the constructor and kept as public final fields, and item holds
 * the bound PropPackageBuyItem. inflate creates the views from that layout, and bind attaches to
 * views already built from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.prop.item.PropPackageBuyItem;

/**
 * Binding for the item_prop_package layout: one prop package row. tvNum, tvPriceNormal and tvVipPrice are
 * its views exposed by id, and item is its bindable variable.
 */
public abstract class ItemPropPackageBinding extends ViewDataBinding {
  /**
   * These fields are final and non-null. The subclass sets them once from the mapped views, so
   * callers can read them straight after inflate or bind.
   */
  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPriceNormal;

  @NonNull
  public final TextView tvVipPrice;

  @Bindable
  protected PropPackageBuyItem mItem;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass may register.
   */
  protected ItemPropPackageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvNum, TextView tvPriceNormal, TextView tvVipPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNum = tvNum;
    this.tvPriceNormal = tvPriceNormal;
    this.tvVipPrice = tvVipPrice;
  }

  /**
   * Implemented by the subclass, which stores the item and schedules a rebind; getItem only
   * returns what was stored.
   */
  public abstract void setItem(@Nullable PropPackageBuyItem Item);

  @Nullable
  public PropPackageBuyItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPropPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPropPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPropPackageBinding>inflateInternal(inflater, R.layout.item_prop_package, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPropPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPropPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root comes back detached.
    return ViewDataBinding.<ItemPropPackageBinding>inflateInternal(inflater, R.layout.item_prop_package, null, false, component);
  }

  public static ItemPropPackageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPropPackageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_prop_package.
    return (ItemPropPackageBinding)bind(component, view, R.layout.item_prop_package);
  }
}
