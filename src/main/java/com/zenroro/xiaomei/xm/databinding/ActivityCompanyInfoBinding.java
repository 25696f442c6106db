/*
 * Declares the typed view holder for the company info layout. It exposes twelve of the layout's
 * views as final fields, plus the bound CompanyInfoViewModel, and leaves setVm to a concrete
 * subclass. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_company_info. The shorter overloads supply the default component from
 * DataBindingUtil, so callers get whichever concrete binding is mapped to that layout.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.RoundImageView;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.info.CompanyInfoViewModel;

public abstract class ActivityCompanyInfoBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final RoundImageView ivLogo;

  @NonNull
  public final LinearLayout llWhite;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final TextView tvCat;

  @NonNull
  public final TextView tvCheckAll;

  @NonNull
  public final TextView tvCompanyAddress;

  @NonNull
  public final TextView tvCompanyIntro;

  @NonNull
  public final TextView tvCompanyPic;

  @NonNull
  public final TextView tvCompanyProduct;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected CompanyInfoViewModel mVm;

  /**
   * Receives views the subclass has already located in the inflated layout. _localFieldCount is
   * how many observables the subclass can hold listener registrations for.
   */
  protected ActivityCompanyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton btnConfirm, RoundImageView ivLogo, LinearLayout llWhite, NavigationView navigation,
      TextView tvCat, TextView tvCheckAll, TextView tvCompanyAddress, TextView tvCompanyIntro,
      TextView tvCompanyPic, TextView tvCompanyProduct, TextView tvIntro, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.ivLogo = ivLogo;
    this.llWhite = llWhite;
    this.navigation = navigation;
    this.tvCat = tvCat;
    this.tvCheckAll = tvCheckAll;
    this.tvCompanyAddress = tvCompanyAddress;
    this.tvCompanyIntro = tvCompanyIntro;
    this.tvCompanyPic = tvCompanyPic;
    this.tvCompanyProduct = tvCompanyProduct;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
  }

  /**
   * The concrete binding stores vm, marks it dirty and schedules a rebind. Null is accepted, and
   * the next pass then binds with every value read from the view model left null, false or zero.
   */
  public abstract void setVm(@Nullable CompanyInfoViewModel vm);

  @Nullable
  public CompanyInfoViewModel getVm() {
    return mVm;
  }

  /**
   * LayoutInflater adds the new view to root only when attachToRoot is true; otherwise root is
   * used only to supply layout parameters.
   */
  @NonNull
  public static ActivityCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyInfoBinding>inflateInternal(inflater, R.layout.activity_company_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static ActivityCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyInfoBinding>inflateInternal(inflater, R.layout.activity_company_info, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_company_info. The view must come from
   * that layout for the cast in the two-argument form to hold.
   */
  @NonNull
  public static ActivityCompanyInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCompanyInfoBinding)bind(component, view, R.layout.activity_company_info);
  }
}
