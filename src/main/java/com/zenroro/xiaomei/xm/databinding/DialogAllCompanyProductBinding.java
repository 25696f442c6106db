/*
 * Gives typed access to the views of the dialog_all_company_product layout and to the bound
 * AllCompanyProductDialog view model. Those views include a ViewPager held in rvAddress and the
 * LinearLayout llPoint. The short inflate and bind overloads supply
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated overloads that hand
 * R.layout.dialog_all_company_product to ViewDataBinding. A subclass implements setVm, and until
 * it runs, getVm returns null.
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
import androidx.viewpager.widget.ViewPager;

import com.hjq.shape.view.ShapeButton;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.widget.AllCompanyProductDialog;

public abstract class DialogAllCompanyProductBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final LinearLayout llPoint;

  @NonNull
  public final ViewPager rvAddress;

  @NonNull
  public final TextView tvAll;

  /**
   * Set only through a subclass's setVm, which also announces the change under property id 2.
   */
  @Bindable
  protected AllCompanyProductDialog mVm;

  /**
   * Views come in already located by the subclass, and the base class gets the count of observable
   * fields to track.
   */
  protected DialogAllCompanyProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeButton btnConfirm, LinearLayout llPoint, ViewPager rvAddress,
      TextView tvAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.llPoint = llPoint;
    this.rvAddress = rvAddress;
    this.tvAll = tvAll;
  }

  public abstract void setVm(@Nullable AllCompanyProductDialog vm);

  @Nullable
  public AllCompanyProductDialog getVm() {
    return mVm;
  }

  @NonNull
  public static DialogAllCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAllCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogAllCompanyProductBinding>inflateInternal(inflater, R.layout.dialog_all_company_product, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAllCompanyProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAllCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places getRoot() itself.
    return ViewDataBinding.<DialogAllCompanyProductBinding>inflateInternal(inflater, R.layout.dialog_all_company_product, null, false, component);
  }

  public static DialogAllCompanyProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAllCompanyProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout.
    return (DialogAllCompanyProductBinding)bind(component, view, R.layout.dialog_all_company_product);
  }
}
