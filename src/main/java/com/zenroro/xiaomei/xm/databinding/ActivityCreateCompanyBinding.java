/*
 * Declares the typed handle for the create-company layout: five views with ids exposed as final
 * fields, a bindable CreateCompanyViewModel, and static factories. The factories inflate
 * R.layout.activity_create_company or attach to a view that is already inflated. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * which do the work, and setVm is left abstract for a subclass.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeButton;
import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.create.CreateCompanyViewModel;

public abstract class ActivityCreateCompanyBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btnCancel;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivWarn;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final TextView tvZy;

  @Bindable
  protected CreateCompanyViewModel mVm;

  protected ActivityCreateCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeButton btnCancel, EditText etName, ImageView ivWarn, NavigationView navigation,
      TextView tvZy) {
    // _localFieldCount sizes the table of observable slots that a concrete binding can register
    // through updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.etName = etName;
    this.ivWarn = ivWarn;
    this.navigation = navigation;
    this.tvZy = tvZy;
  }

  public abstract void setVm(@Nullable CreateCompanyViewModel vm);

  @Nullable
  public CreateCompanyViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCreateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads differ only in component and parent. Passing null for root with attachToRoot
    // false leaves the caller to add the returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateCompanyBinding>inflateInternal(inflater, R.layout.activity_create_company, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must attach it.
    return ViewDataBinding.<ActivityCreateCompanyBinding>inflateInternal(inflater, R.layout.activity_create_company, null, false, component);
  }

  public static ActivityCreateCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateCompanyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind checks the view against R.layout.activity_create_company, and the cast
    // relies on that layout mapping to this binding type.
    return (ActivityCreateCompanyBinding)bind(component, view, R.layout.activity_create_company);
  }
}
