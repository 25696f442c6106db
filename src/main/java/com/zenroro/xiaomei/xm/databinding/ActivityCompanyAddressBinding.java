/*
 * Binds the activity_company_address layout, exposing its confirm button, search field and row,
 * navigation bar, add label and divider as final fields, with a bindable CompanyInfoViewModel. The
 * static inflate and bind overloads pass that layout id to ViewDataBinding. The shorter overloads
 * supply DataBindingUtil's default component. setVm is left to the concrete subclass.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.info.CompanyInfoViewModel;

public abstract class ActivityCompanyAddressBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final View vLine;

  /**
   * Assigned through the subclass's setVm and returned by getVm; null until set.
   */
  @Bindable
  protected CompanyInfoViewModel mVm;

  /**
   * The views arrive already located by the subclass; the local field count is the number of
   * observables it may register.
   */
  protected ActivityCompanyAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeButton btnConfirm, EditText etSearch, LinearLayout llSearch,
      NavigationView navigation, TextView tvAdd, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.navigation = navigation;
    this.tvAdd = tvAdd;
    this.vLine = vLine;
  }

  public abstract void setVm(@Nullable CompanyInfoViewModel vm);

  @Nullable
  public CompanyInfoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under the given root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityCompanyAddressBinding>inflateInternal(inflater, R.layout.activity_company_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root view receives no container layout parameters.
    return ViewDataBinding.<ActivityCompanyAddressBinding>inflateInternal(inflater, R.layout.activity_company_address, null, false, component);
  }

  public static ActivityCompanyAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompanyAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this binding type.
    return (ActivityCompanyAddressBinding)bind(component, view, R.layout.activity_company_address);
  }
}
