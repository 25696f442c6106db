/*
 * Declares the typed view holder for the company open-vip layout. It exposes fifteen of the
 * layout's views as final fields, plus the bound OpenVipViewModel, and leaves setVm to a concrete
 * subclass. Every inflate and bind overload funnels into ViewDataBinding with
 * R.layout.activity_company_open_vip. The overloads without a component argument pass the default
 * component from DataBindingUtil.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.vip.OpenVipViewModel;

public abstract class ActivityCompanyOpenVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icVipRed;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final ShapeLinearLayout llMonth;

  @NonNull
  public final ShapeLinearLayout llYear;

  @NonNull
  public final View priCheck;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView tvCoupons;

  @NonNull
  public final TextView tvCouponsTag;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvYueDesc;

  @NonNull
  public final TextView tvYueTag;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final RelativeLayout viewCoupons;

  @Bindable
  protected OpenVipViewModel mVm;

  /**
   * Receives views the subclass has already located in the inflated layout, in the order the
   * parameters list them. _localFieldCount is how many observables the subclass can register
   * listeners for.
   */
  protected ActivityCompanyOpenVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icVipRed, LinearLayout llCoupon, ShapeLinearLayout llMonth,
      ShapeLinearLayout llYear, View priCheck, View topBg, TextView tvCoupons, TextView tvCouponsTag,
      TextView tvOpen, TextView tvPayPrice, TextView tvYueDesc, TextView tvYueTag, View vLine,
      View vLine1, RelativeLayout viewCoupons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icVipRed = icVipRed;
    this.llCoupon = llCoupon;
    this.llMonth = llMonth;
    this.llYear = llYear;
    this.priCheck = priCheck;
    this.topBg = topBg;
    this.tvCoupons = tvCoupons;
    this.tvCouponsTag = tvCouponsTag;
    this.tvOpen = tvOpen;
    this.tvPayPrice = tvPayPrice;
    this.tvYueDesc = tvYueDesc;
    this.tvYueTag = tvYueTag;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.viewCoupons = viewCoupons;
  }

  /**
   * Implemented by the concrete binding, which decides how a new or null view model is pushed to
   * the views.
   */
  public abstract void setVm(@Nullable OpenVipViewModel vm);

  /**
   * Returns null until setVm has been called.
   */
  @Nullable
  public OpenVipViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCompanyOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null, in which case no custom binding component is supplied to the inflation.
   */
  @NonNull
  @Deprecated
  public static ActivityCompanyOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyOpenVipBinding>inflateInternal(inflater, R.layout.activity_company_open_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanyOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view gets no container layout
   * parameters until it is added somewhere.
   */
  @NonNull
  @Deprecated
  public static ActivityCompanyOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyOpenVipBinding>inflateInternal(inflater, R.layout.activity_company_open_vip, null, false, component);
  }

  @NonNull
  public static ActivityCompanyOpenVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view was inflated from activity_company_open_vip; the one-argument
   * bind passes the default component here.
   */
  @NonNull
  @Deprecated
  public static ActivityCompanyOpenVipBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCompanyOpenVipBinding)bind(component, view, R.layout.activity_company_open_vip);
  }
}
