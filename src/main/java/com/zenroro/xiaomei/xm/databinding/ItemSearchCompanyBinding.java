/*
 * Holds the bindable search-company item view model for a row layout and gives static inflate and
 * bind entry points for that layout. Data enters through setItem, which the concrete binding
 * implements, and getItem returns the stored value; every inflate overload ends in inflateInternal
 * with the same layout resource.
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

import dy.mvvm.company.SearchCompanyItemViewModel;

public abstract class ItemSearchCompanyBinding extends ViewDataBinding {
  /**
   * Filled only by the subclass's setItem; getItem returns null until an item is set.
   */
  @Bindable
  protected SearchCompanyItemViewModel mItem;

  protected ItemSearchCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the view model and schedule a rebind rather than updating views at once.
   */
  public abstract void setItem(@Nullable SearchCompanyItemViewModel item);

  @Nullable
  public SearchCompanyItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSearchCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used for layout parameters; the view is attached to it only when attachToRoot
    // is true.
    return ViewDataBinding.<ItemSearchCompanyBinding>inflateInternal(inflater, R.layout.item_search_company, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchCompanyBinding>inflateInternal(inflater, R.layout.item_search_company, null, false, component);
  }

  public static ItemSearchCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses an already inflated view; the cast holds only for a view inflated from this layout
    // resource.
    return (ItemSearchCompanyBinding)bind(component, view, R.layout.item_search_company);
  }
}
