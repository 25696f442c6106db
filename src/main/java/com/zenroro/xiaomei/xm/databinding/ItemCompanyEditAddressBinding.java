/*
 * Abstract binding for the item_company_edit_address layout. Its static inflate and bind methods
 * create the row or wrap an existing one, and the concrete class copies mItem into the views. The
 * overloads without a component use DataBindingUtil.getDefaultComponent(); the overloads that take
 * a component are marked deprecated. setItem is abstract so the implementation can flag the change
 * and schedule a rebind.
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
 * Binding for the item_company_edit_address layout: one company address with its delete button. item is its
 * bindable variable.
 */
public abstract class ItemCompanyEditAddressBinding extends ViewDataBinding {
  @Bindable
  protected CompanyInfoAddressItemViewModel mItem;

  /**
   * ItemCompanyEditAddressBindingImpl passes 0 here because it watches no observables.
   */
  protected ItemCompanyEditAddressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item, mark it dirty and request a rebind.
   */
  public abstract void setItem(@Nullable CompanyInfoAddressItemViewModel Item);

  @Nullable
  public CompanyInfoAddressItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCompanyEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the row its layout parameters, and attachToRoot decides whether the row is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompanyEditAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCompanyEditAddressBinding>inflateInternal(inflater, R.layout.item_company_edit_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompanyEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompanyEditAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row is inflated without being attached.
    return ViewDataBinding.<ItemCompanyEditAddressBinding>inflateInternal(inflater, R.layout.item_company_edit_address, null, false, component);
  }

  public static ItemCompanyEditAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompanyEditAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an item_company_edit_address layout.
    return (ItemCompanyEditAddressBinding)bind(component, view, R.layout.item_company_edit_address);
  }
}
