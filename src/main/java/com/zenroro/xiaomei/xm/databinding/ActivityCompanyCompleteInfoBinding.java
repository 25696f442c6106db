/*
 * Holds the typed view references and the view-model slot for the company complete-info layout,
 * and offers the static entry points that inflate that layout or attach to it. The overloads
 * without a component pass DataBindingUtil's default component to the overloads that take one.
 * Those hand off to ViewDataBinding with the fixed layout id, and the concrete subclass supplies
 * setVm and the rebinding logic.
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

import dy.mvvm.company.CompanyCompleteInfoViewModel;

public abstract class ActivityCompanyCompleteInfoBinding extends ViewDataBinding {
  /**
   * Non-null reference to the navigation view, resolved once when the binding is built.
   */
  @NonNull
  public final NavigationView navigation;

  /**
   * Holds the current view model, which getVm returns: whatever setVm stored last, or null before
   * the first call.
   */
  @Bindable
  protected CompanyCompleteInfoViewModel mVm;

  protected ActivityCompanyCompleteInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
  }

  /**
   * The subclass stores the model and schedules a rebind of every expression that reads it.
   */
  public abstract void setVm(@Nullable CompanyCompleteInfoViewModel vm);

  @Nullable
  public CompanyCompleteInfoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCompanyCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyCompleteInfoBinding>inflateInternal(inflater, R.layout.activity_company_complete_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanyCompleteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyCompleteInfoBinding>inflateInternal(inflater, R.layout.activity_company_complete_info, null, false, component);
  }

  /**
   * Attaches to a view that is already inflated instead of inflating a new one; the view is
   * expected to be the root of activity_company_complete_info.
   */
  public static ActivityCompanyCompleteInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompanyCompleteInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCompanyCompleteInfoBinding)bind(component, view, R.layout.activity_company_complete_info);
  }
}
