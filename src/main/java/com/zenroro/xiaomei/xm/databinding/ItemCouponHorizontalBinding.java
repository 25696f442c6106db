/*
 * Declares the binding type for the item_coupon_horizontal layout, bound to a CouponItem. Besides
 * the item, it exposes two TextViews, tvNum and tvPriceNormal, so callers can reach them directly.
 * The subclass constructor passes these in from the views found in the layout. All inflate and
 * bind overloads end at ViewDataBinding with R.layout.item_coupon_horizontal.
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

import dy.mvvm.company.coupons.CouponItem;

public abstract class ItemCouponHorizontalBinding extends ViewDataBinding {
  /**
   * Shows the text from CouponItem.parseCouponNum once the item is bound.
   */
  @NonNull
  public final TextView tvNum;

  /**
   * Shows the text from CouponItem.parseCouponTip once the item is bound.
   */
  @NonNull
  public final TextView tvPriceNormal;

  @Bindable
  protected CouponItem mItem;

  /**
   * Both views are final and set only here, so callers can rely on them after construction.
   */
  protected ItemCouponHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvNum, TextView tvPriceNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNum = tvNum;
    this.tvPriceNormal = tvPriceNormal;
  }

  /**
   * Takes a nullable item; when rebinding, the subclass reads its data, tip and number text.
   */
  public abstract void setItem(@Nullable CouponItem item);

  @Nullable
  public CouponItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCouponHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCouponHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCouponHorizontalBinding>inflateInternal(inflater, R.layout.item_coupon_horizontal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCouponHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null with attachToRoot false returns a detached view that the caller must add to a
    // parent.
    return ViewDataBinding.<ItemCouponHorizontalBinding>inflateInternal(inflater, R.layout.item_coupon_horizontal, null, false, component);
  }

  public static ItemCouponHorizontalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponHorizontalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_coupon_horizontal layout.
    return (ItemCouponHorizontalBinding)bind(component, view, R.layout.item_coupon_horizontal);
  }
}
