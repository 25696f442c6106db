/*
 * Binds the company VIP screen layout to a VipViewModel and gives typed, non-null access to its
 * nine views. These are two image views, three linear layouts, two text views and two plain views.
 * Each static inflate and bind overload resolves to ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_company_vip. The default component comes from
 * DataBindingUtil.getDefaultComponent() when none is passed. A concrete subclass must implement
 * setVm, and getVm returns the protected mVm field that setVm is expected to fill.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.vip.VipViewModel;

public abstract class ActivityCompanyVipBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProp;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llYouxuan;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvProp;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  @NonNull
  public final ImageView vipTopTitle;

  /**
   * Read by getVm; it is null until a subclass's setVm assigns it.
   */
  @Bindable
  protected VipViewModel mVm;

  /**
   * Each view is handed in already resolved from the inflated layout and stored in a final field,
   * so the references never change for the life of the binding.
   */
  protected ActivityCompanyVipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivProp, LinearLayout llCheck, LinearLayout llNormal,
      LinearLayout llYouxuan, TextView tvOpen, TextView tvProp, View vLine, View vLine2,
      ImageView vipTopTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProp = ivProp;
    this.llCheck = llCheck;
    this.llNormal = llNormal;
    this.llYouxuan = llYouxuan;
    this.tvOpen = tvOpen;
    this.tvProp = tvProp;
    this.vLine = vLine;
    this.vLine2 = vLine2;
    this.vipTopTitle = vipTopTitle;
  }

  /**
   * The implementing subclass decides whether storing a new view model also schedules a rebind.
   */
  public abstract void setVm(@Nullable VipViewModel vm);

  @Nullable
  public VipViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCompanyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so both paths share the
    // same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_company_vip, root, attachToRoot, component).
   */
  @NonNull
  @Deprecated
  public static ActivityCompanyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_company_vip into root when attachToRoot is true, and
    // otherwise only uses root for layout parameters.
    return ViewDataBinding.<ActivityCompanyVipBinding>inflateInternal(inflater, R.layout.activity_company_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which uses a null parent and attachToRoot false, so
    // the caller attaches the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_company_vip, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCompanyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyVipBinding>inflateInternal(inflater, R.layout.activity_company_vip, null, false, component);
  }

  public static ActivityCompanyVipBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from activity_company_vip, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCompanyVipBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result to this type; the layout id lets the base choose the matching
    // binding class.
    return (ActivityCompanyVipBinding)bind(component, view, R.layout.activity_company_vip);
  }
}
