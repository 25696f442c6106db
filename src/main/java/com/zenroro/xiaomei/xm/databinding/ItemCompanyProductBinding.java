/*
 * Declares the binding type for the item_company_product layout, keyed to a
 * CompanyInfoProductItemViewModel. The inflate and bind overloads that take no component fill in
 * DataBindingUtil's default component. They then delegate to the versions that pass
 * R.layout.item_company_product to ViewDataBinding. The concrete subclass implements setItem and
 * the view updates.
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

import dy.mvvm.company.info.CompanyInfoProductItemViewModel;

public abstract class ItemCompanyProductBinding extends ViewDataBinding {
  /**
   * The current item, set through setItem and returned by getItem; it stays null until an item is
   * bound.
   */
  @Bindable
  protected CompanyInfoProductItemViewModel mItem;

  protected ItemCompanyProductBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item, notify observers and schedule a rebind.
   */
  public abstract void setItem(@Nullable CompanyInfoProductItemViewModel item);

  @Nullable
  public CompanyInfoProductItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<ItemCompanyProductBinding>inflateInternal(inflater, R.layout.item_company_product, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompanyProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<ItemCompanyProductBinding>inflateInternal(inflater, R.layout.item_company_product, null, false, component);
  }

  public static ItemCompanyProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompanyProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated item_company_product layout.
    return (ItemCompanyProductBinding)bind(component, view, R.layout.item_company_product);
  }
}
