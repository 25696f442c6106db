/*
 * Holds the views of the activity_prop_package_buy layout (navigation bar plus description,
 * original price and total labels) and the PropViewModel bound to them. The static inflate and
 * bind factories pass R.layout.activity_prop_package_buy to the androidx ViewDataBinding
 * machinery. A concrete subclass supplies setVm and decides how the model reaches the views.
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

import dy.mvvm.company.prop.PropViewModel;

public abstract class ActivityPropPackageBuyBinding extends ViewDataBinding {
  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPriceOrigin;

  @NonNull
  public final TextView tvTotal;

  /**
   * Returned by getVm and written only through the subclass setter, so it is null until setVm
   * runs.
   */
  @Bindable
  protected PropViewModel mVm;

  /**
   * Takes views already found in the inflated tree; _localFieldCount sizes the base class's table
   * of observed objects.
   */
  protected ActivityPropPackageBuyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NavigationView navigation, TextView tvDesc, TextView tvPriceOrigin,
      TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
    this.tvDesc = tvDesc;
    this.tvPriceOrigin = tvPriceOrigin;
    this.tvTotal = tvTotal;
  }

  public abstract void setVm(@Nullable PropViewModel vm);

  @Nullable
  public PropViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPropPackageBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPropPackageBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPropPackageBuyBinding>inflateInternal(inflater, R.layout.activity_prop_package_buy, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPropPackageBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPropPackageBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is detached and the caller must attach getRoot()
    // itself.
    return ViewDataBinding.<ActivityPropPackageBuyBinding>inflateInternal(inflater, R.layout.activity_prop_package_buy, null, false, component);
  }

  public static ActivityPropPackageBuyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPropPackageBuyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view; the cast only holds when that view was inflated from
    // activity_prop_package_buy.
    return (ActivityPropPackageBuyBinding)bind(component, view, R.layout.activity_prop_package_buy);
  }
}
