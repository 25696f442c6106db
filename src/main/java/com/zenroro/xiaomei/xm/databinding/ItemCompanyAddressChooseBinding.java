/*
 * Abstract binding for the item_company_address_choose layout. Its static inflate and bind methods
 * create or attach the row, and the concrete class updates the views from mItem. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(); the overloads with an explicit
 * component are deprecated. setItem is abstract so the implementation can mark the item dirty and
 * request a rebind.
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

import dy.mvvm.company.info.CompanyInfoAddressItemViewModel;

/**
 * Binding for the item_company_address_choose layout: one selectable company address. item is its bindable
 * variable.
 */
public abstract class ItemCompanyAddressChooseBinding extends ViewDataBinding {
  @Bindable
  protected CompanyInfoAddressItemViewModel mItem;

  /**
   * ItemCompanyAddressChooseBindingImpl passes 1 here, for the single observable it tracks.
   */
  protected ItemCompanyAddressChooseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable CompanyInfoAddressItemViewModel Item);

  @Nullable
  public CompanyInfoAddressItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCompanyAddressChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated row is added to root; either way root provides its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompanyAddressChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCompanyAddressChooseBinding>inflateInternal(inflater, R.layout.item_company_address_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompanyAddressChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompanyAddressChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates the row without a parent, so it is not attached anywhere.
    return ViewDataBinding.<ItemCompanyAddressChooseBinding>inflateInternal(inflater, R.layout.item_company_address_choose, null, false, component);
  }

  public static ItemCompanyAddressChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompanyAddressChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_company_address_choose layout.
    return (ItemCompanyAddressChooseBinding)bind(component, view, R.layout.item_company_address_choose);
  }
}
