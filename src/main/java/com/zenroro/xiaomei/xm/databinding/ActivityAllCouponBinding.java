/*
 * Binds the activity_all_coupon layout, holding its indicator, navigation bar and pager views as
 * final fields plus a bindable CouponViewModel. All the static inflate and bind overloads hand
 * that layout id to ViewDataBinding. The shorter overloads fill in DataBindingUtil's default
 * component. The concrete subclass supplies setVm.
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
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.coupons.CouponViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityAllCouponBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final ViewPager pager;

  /**
   * Set only through the subclass's setVm and read by getVm; null until a view model is assigned.
   */
  @Bindable
  protected CouponViewModel mVm;

  /**
   * The local field count tells ViewDataBinding how many observable fields the subclass may
   * register for change callbacks.
   */
  protected ActivityAllCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, NavigationView navigation, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.navigation = navigation;
    this.pager = pager;
  }

  public abstract void setVm(@Nullable CouponViewModel vm);

  @Nullable
  public CouponViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityAllCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAllCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the inflated tree is
    // returned unattached.
    return ViewDataBinding.<ActivityAllCouponBinding>inflateInternal(inflater, R.layout.activity_all_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAllCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAllCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityAllCouponBinding>inflateInternal(inflater, R.layout.activity_all_coupon, null, false, component);
  }

  public static ActivityAllCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAllCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result to this type.
    return (ActivityAllCouponBinding)bind(component, view, R.layout.activity_all_coupon);
  }
}
