/*
 * Binds the company select-address screen layout to a CompanyInfoViewModel and gives typed access
 * to its navigation view. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_company_select_address. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass implements
 * setVm, and getVm reads back the protected mVm field that setVm fills.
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
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.info.CompanyInfoViewModel;

public abstract class ActivityCompanySelectAddressBinding extends ViewDataBinding {
  @NonNull
  public final NavigationView navigation;

  /**
   * Holds the view model last passed to setVm, and stays null until then; getVm returns this field
   * as is.
   */
  @Bindable
  protected CompanyInfoViewModel mVm;

  /**
   * The navigation view arrives already resolved from the inflated layout, and _localFieldCount is
   * passed through for the base class to size its observed-field tracking.
   */
  protected ActivityCompanySelectAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
  }

  /**
   * Left abstract so the concrete binding decides how storing the view model affects pending
   * bindings.
   */
  public abstract void setVm(@Nullable CompanyInfoViewModel vm);

  @Nullable
  public CompanyInfoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCompanySelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so both paths reach
    // inflateInternal with the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_company_select_address, root, attachToRoot, component).
   */
  @NonNull
  @Deprecated
  public static ActivityCompanySelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanySelectAddressBinding>inflateInternal(inflater, R.layout.activity_company_select_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanySelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the two-argument overload, which inflates with a null parent and attachToRoot false,
    // so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_company_select_address, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCompanySelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanySelectAddressBinding>inflateInternal(inflater, R.layout.activity_company_select_address, null, false, component);
  }

  public static ActivityCompanySelectAddressBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component and casting the
    // base bind result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCompanySelectAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCompanySelectAddressBinding)bind(component, view, R.layout.activity_company_select_address);
  }
}
