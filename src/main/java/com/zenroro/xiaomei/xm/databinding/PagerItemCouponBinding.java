/*
 * Turns the pager_item_coupon layout, or a view already inflated from it, into a typed binding
 * whose item field holds a CouponPagerItem. The non-deprecated inflate and bind overloads fill in
 * DataBindingUtil's default component and call their deprecated twins. Those twins pass this
 * layout's id to inflateInternal or bind, and the implementing subclass does the binding.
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

import dy.mvvm.company.coupons.CouponPagerItem;

/**
 * Binding for the pager_item_coupon layout: one coupon page, a list of coupons. item is its bindable
 * variable.
 */
public abstract class PagerItemCouponBinding extends ViewDataBinding {
  /**
   * Set only through setItem in the subclass, which raises the item dirty bit and requests a
   * rebind; getItem returns it unchanged.
   */
  @Bindable
  protected CouponPagerItem mItem;

  protected PagerItemCouponBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind; a null item leaves the RecyclerView
   * given null list and item binding.
   */
  public abstract void setItem(@Nullable CouponPagerItem Item);

  @Nullable
  public CouponPagerItem getItem() {
    return mItem;
  }

  @NonNull
  public static PagerItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true the new view is added
    // to root.
    return ViewDataBinding.<PagerItemCouponBinding>inflateInternal(inflater, R.layout.pager_item_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static PagerItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false attach: the view is returned parentless.
    return ViewDataBinding.<PagerItemCouponBinding>inflateInternal(inflater, R.layout.pager_item_coupon, null, false, component);
  }

  public static PagerItemCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagerItemCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view instead of inflating; the cast relies on the view coming from
    // pager_item_coupon.
    return (PagerItemCouponBinding)bind(component, view, R.layout.pager_item_coupon);
  }
}
