/*
 * Holds the views of the activity_prop_home layout (chat and job icons, navigation bar, coupon
 * list and two coupon labels) as final fields, along with the PropViewModel that feeds them.
 * Callers get an instance from the static inflate or bind factories, which all pass
 * R.layout.activity_prop_home to the androidx ViewDataBinding machinery. setVm is left to a
 * concrete subclass, which stores the model and schedules a rebind.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.prop.PropViewModel;

public abstract class ActivityPropHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivJob;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final RecyclerView rvCoupon;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvCouponAll;

  /**
   * Read by getVm and written only through the subclass setter, so it stays null until setVm is
   * called.
   */
  @Bindable
  protected PropViewModel mVm;

  /**
   * The views come already located in the inflated tree; _localFieldCount tells the base class how
   * many observable slots to track.
   */
  protected ActivityPropHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChat, ImageView ivJob, NavigationView navigation, RecyclerView rvCoupon,
      TextView tvCoupon, TextView tvCouponAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChat = ivChat;
    this.ivJob = ivJob;
    this.navigation = navigation;
    this.rvCoupon = rvCoupon;
    this.tvCoupon = tvCoupon;
    this.tvCouponAll = tvCouponAll;
  }

  public abstract void setVm(@Nullable PropViewModel vm);

  @Nullable
  public PropViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPropHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form, using the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPropHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPropHomeBinding>inflateInternal(inflater, R.layout.activity_prop_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPropHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPropHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, so the caller must
    // add getRoot() to a view tree.
    return ViewDataBinding.<ActivityPropHomeBinding>inflateInternal(inflater, R.layout.activity_prop_home, null, false, component);
  }

  public static ActivityPropHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPropHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast succeeds only if that view was inflated from
    // activity_prop_home.
    return (ActivityPropHomeBinding)bind(component, view, R.layout.activity_prop_home);
  }
}
