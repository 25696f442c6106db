/*
 * Declares the binding for a company-address list row: two public TextViews, tvAddress and tvTag,
 * plus the bindable EditCompanyAddressItemViewModel that the concrete subclass pushes into them.
 * The inflate overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * overloads that take one, and those inflate R.layout.item_edit_company_address. bind wraps a view
 * that was already inflated from that same layout.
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

import dy.mvvm.company.info.EditCompanyAddressItemViewModel;

public abstract class ItemEditCompanyAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTag;

  /**
   * getItem reads this field, and the subclass's setItem writes it before scheduling a rebind.
   */
  @Bindable
  protected EditCompanyAddressItemViewModel mItem;

  protected ItemEditCompanyAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddress, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvTag = tvTag;
  }

  public abstract void setItem(@Nullable EditCompanyAddressItemViewModel item);

  @Nullable
  public EditCompanyAddressItemViewModel getItem() {
    return mItem;
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ItemEditCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEditCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEditCompanyAddressBinding>inflateInternal(inflater, R.layout.item_edit_company_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEditCompanyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEditCompanyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout params from a parent until it is
    // added to one.
    return ViewDataBinding.<ItemEditCompanyAddressBinding>inflateInternal(inflater, R.layout.item_edit_company_address, null, false, component);
  }

  /**
   * The view must come from item_edit_company_address, because the result of the base bind is cast
   * to this type.
   */
  public static ItemEditCompanyAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEditCompanyAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEditCompanyAddressBinding)bind(component, view, R.layout.item_edit_company_address);
  }
}
