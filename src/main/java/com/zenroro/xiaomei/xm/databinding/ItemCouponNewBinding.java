/*
 * Declares the binding type for the item_coupon_new layout, bound to a CouponListItem held in
 * mItem. It exposes thirteen views as public final fields that the subclass constructor supplies,
 * so callers can adjust them directly after inflating. These are two ImageViews, two
 * LinearLayouts, a RelativeLayout, a ShapeTextView and seven TextViews. The static inflate and
 * bind overloads resolve the layout through ViewDataBinding using R.layout.item_coupon_new, and
 * supply DataBindingUtil's default component when none is given.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.coupons.CouponListItem;

public abstract class ItemCouponNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChengzi;

  @NonNull
  public final ImageView ivUsed;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final RelativeLayout rightAction;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final ShapeTextView tvNoUse;

  @NonNull
  public final TextView tvReduce;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeValue;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The item last passed to setItem; getItem returns it, and it is null until then.
   */
  @Bindable
  protected CouponListItem mItem;

  /**
   * Each view argument is stored as-is in its matching field, so the parameter order must match
   * the order in which the subclass passes the views.
   */
  protected ItemCouponNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChengzi, ImageView ivUsed, LinearLayout llContent, LinearLayout llTime,
      RelativeLayout rightAction, TextView tvCoupon, ShapeTextView tvNoUse, TextView tvReduce,
      TextView tvSubtitle, TextView tvTime, TextView tvTimeValue, TextView tvTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChengzi = ivChengzi;
    this.ivUsed = ivUsed;
    this.llContent = llContent;
    this.llTime = llTime;
    this.rightAction = rightAction;
    this.tvCoupon = tvCoupon;
    this.tvNoUse = tvNoUse;
    this.tvReduce = tvReduce;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTimeValue = tvTimeValue;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Subclasses store the item and schedule a rebind; a null item is accepted.
   */
  public abstract void setItem(@Nullable CouponListItem item);

  @Nullable
  public CouponListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCouponNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCouponNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout
    // parameters from it.
    return ViewDataBinding.<ItemCouponNewBinding>inflateInternal(inflater, R.layout.item_coupon_new, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCouponNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned view has no container layout parameters until the caller
    // attaches it.
    return ViewDataBinding.<ItemCouponNewBinding>inflateInternal(inflater, R.layout.item_coupon_new, null, false, component);
  }

  public static ItemCouponNewBinding bind(@NonNull View view) {
    // Falls back to the default binding component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view that is the root of an item_coupon_new layout; the result is cast
    // to this type.
    return (ItemCouponNewBinding)bind(component, view, R.layout.item_coupon_new);
  }
}
