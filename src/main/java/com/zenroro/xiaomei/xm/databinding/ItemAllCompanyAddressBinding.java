/*
 * Abstract binding for the item_all_company_address layout. Its static inflate and bind methods
 * either inflate the row or attach to a view that already exists. The concrete class behind them
 * holds the views and copies mItem into them. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the overloads that take an explicit component are
 * marked deprecated. setItem is abstract so that the implementation can record the change and
 * schedule a rebind.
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

import dy.mvvm.widget.AllCompanyAddressDialog;

/**
 * Binding for the item_all_company_address layout: one address row of the all-addresses dialog. item is
 * its bindable variable.
 */
public abstract class ItemAllCompanyAddressBinding extends ViewDataBinding {
  @Bindable
  protected AllCompanyAddressDialog.DialogAddressItemViewModel mItem;

  /**
   * _localFieldCount is the number of observables the concrete binding watches;
   * ItemAllCompanyAddressBindingImpl passes 0.
   */
  protected ItemAllCompanyAddressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable AllCompanyAddressDialog.DialogAddressItemViewModel Item);

  @Nullable
  public AllCompanyAddressDialog.DialogAddressItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemAllCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout parameters, and when attachToRoot is true the inflated row is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllCompanyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAllCompanyAddressBinding>inflateInternal(inflater, R.layout.item_all_company_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAllCompanyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllCompanyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the row is inflated on its own and attached nowhere.
    return ViewDataBinding.<ItemAllCompanyAddressBinding>inflateInternal(inflater, R.layout.item_all_company_address, null, false, component);
  }

  public static ItemAllCompanyAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAllCompanyAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an item_all_company_address layout.
    return (ItemAllCompanyAddressBinding)bind(component, view, R.layout.item_all_company_address);
  }
}
