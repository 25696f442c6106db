/*
 * Gives typed access to the views of the dialog_all_company_address layout and to the
 * AllCompanyAddressDialog view model bound to it. Each short inflate and bind overload fills in
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload. That overload
 * passes R.layout.dialog_all_company_address to ViewDataBinding's inflateInternal or bind. The
 * view fields are fixed at construction, while mVm stays null until a subclass's setVm stores a
 * value.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.widget.AllCompanyAddressDialog;

public abstract class DialogAllCompanyAddressBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final TextView tvAll;

  /**
   * Written only through setVm in a subclass, and getVm returns it as is, so it is null until
   * then.
   */
  @Bindable
  protected AllCompanyAddressDialog mVm;

  /**
   * Each view argument arrives already located in the inflated tree, and _localFieldCount tells
   * the base class how many observable fields the subclass will register.
   */
  protected DialogAllCompanyAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton btnConfirm, RelativeLayout rlTitle, RecyclerView rvAddress, TextView tvAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.rlTitle = rlTitle;
    this.rvAddress = rvAddress;
    this.tvAll = tvAll;
  }

  public abstract void setVm(@Nullable AllCompanyAddressDialog vm);

  @Nullable
  public AllCompanyAddressDialog getVm() {
    return mVm;
  }

  @NonNull
  public static DialogAllCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAllCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogAllCompanyAddressBinding>inflateInternal(inflater, R.layout.dialog_all_company_address, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAllCompanyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAllCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // container itself.
    return ViewDataBinding.<DialogAllCompanyAddressBinding>inflateInternal(inflater, R.layout.dialog_all_company_address, null, false, component);
  }

  public static DialogAllCompanyAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAllCompanyAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout rather than inflating a new one.
    return (DialogAllCompanyAddressBinding)bind(component, view, R.layout.dialog_all_company_address);
  }
}
