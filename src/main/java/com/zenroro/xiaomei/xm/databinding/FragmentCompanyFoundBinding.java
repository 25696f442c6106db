/*
 * Declares the typed binding for the fragment_company_found layout, exposing four views and a
 * bindable CompanyFoundViewModel. Each inflate and bind overload resolves to
 * R.layout.fragment_company_found. The overloads without a component pass DataBindingUtil's
 * default component. A subclass implements setVm and passes the views in through the protected
 * constructor.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.found.CompanyFoundViewModel;
import dy.view.VerticalSwipeRefreshLayout;

public abstract class FragmentCompanyFoundBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final RelativeLayout rlSelectPerson;

  /**
   * The subclass fills this from slot 0, so swipe is the layout's root view.
   */
  @NonNull
  public final VerticalSwipeRefreshLayout swipe;

  @NonNull
  public final View top;

  /**
   * Holds the model that getVm returns; only a subclass's setVm writes it.
   */
  @Bindable
  protected CompanyFoundViewModel mVm;

  /**
   * Views are taken by position and stored once in final fields, so the argument order alone
   * decides which view each field holds.
   */
  protected FragmentCompanyFoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llChoose, RelativeLayout rlSelectPerson, VerticalSwipeRefreshLayout swipe,
      View top) {
    // _localFieldCount sizes the observable slots the base class can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.llChoose = llChoose;
    this.rlSelectPerson = rlSelectPerson;
    this.swipe = swipe;
    this.top = top;
  }

  public abstract void setVm(@Nullable CompanyFoundViewModel vm);

  @Nullable
  public CompanyFoundViewModel getVm() {
    // Returns null until a model has been set.
    return mVm;
  }

  @NonNull
  public static FragmentCompanyFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type.
    return ViewDataBinding.<FragmentCompanyFoundBinding>inflateInternal(inflater, R.layout.fragment_company_found, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCompanyFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the root view somewhere.
    return ViewDataBinding.<FragmentCompanyFoundBinding>inflateInternal(inflater, R.layout.fragment_company_found, null, false, component);
  }

  @NonNull
  public static FragmentCompanyFoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyFoundBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from this layout instead of inflating a new one.
    return (FragmentCompanyFoundBinding)bind(component, view, R.layout.fragment_company_found);
  }
}
