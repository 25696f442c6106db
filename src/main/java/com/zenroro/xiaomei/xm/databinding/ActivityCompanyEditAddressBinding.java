/*
 * Holds the typed references and the view-model slot for the company edit-address layout, plus
 * static helpers that inflate that layout or attach to it. The overloads without a component pass
 * DataBindingUtil's default component along. Inflating and attaching both use the
 * activity_company_edit_address layout id, and the subclass supplies setVm and the binding logic.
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
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.info.CompanyEditAddressViewModel;

public abstract class ActivityCompanyEditAddressBinding extends ViewDataBinding {
  /**
   * Navigation view, taken from the view with id navigation when the binding is built.
   */
  @NonNull
  public final NavigationView navigation;

  /**
   * Text view with id tv_add, exposed to the screen's code; no binding expression here writes to
   * it.
   */
  @NonNull
  public final TextView tvAdd;

  /**
   * Model last passed to setVm, or null until then; getVm returns it.
   */
  @Bindable
  protected CompanyEditAddressViewModel mVm;

  protected ActivityCompanyEditAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NavigationView navigation, TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
    this.tvAdd = tvAdd;
  }

  public abstract void setVm(@Nullable CompanyEditAddressViewModel vm);

  @Nullable
  public CompanyEditAddressViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCompanyEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyEditAddressBinding>inflateInternal(inflater, R.layout.activity_company_edit_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanyEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached and its layout params are not
    // resolved against a container.
    return ViewDataBinding.<ActivityCompanyEditAddressBinding>inflateInternal(inflater, R.layout.activity_company_edit_address, null, false, component);
  }

  public static ActivityCompanyEditAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompanyEditAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCompanyEditAddressBinding)bind(component, view, R.layout.activity_company_edit_address);
  }
}
