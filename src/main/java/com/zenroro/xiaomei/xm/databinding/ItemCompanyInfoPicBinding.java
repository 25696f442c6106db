/*
 * Declares the binding type for the item_company_pic layout, keyed to a
 * CompanyInfoPicItemViewModel. Callers inflate or bind the layout through the static factories,
 * which all end at ViewDataBinding with R.layout.item_company_info_pic, and then hand an item to
 * setItem. The item is kept in mItem, which the subclass fills in and reads when it refreshes the
 * views.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.info.CompanyInfoPicItemViewModel;

public abstract class ItemCompanyInfoPicBinding extends ViewDataBinding {
  /**
   * Holds the last item passed to setItem and is returned by getItem; it stays null until an item
   * is set.
   */
  @Bindable
  protected CompanyInfoPicItemViewModel mItem;

  protected ItemCompanyInfoPicBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the item and schedules a rebind; a null item is accepted.
   */
  public abstract void setItem(@Nullable CompanyInfoPicItemViewModel item);

  @Nullable
  public CompanyInfoPicItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCompanyInfoPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCompanyInfoPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only lends its
    // layout parameters.
    return ViewDataBinding.<ItemCompanyInfoPicBinding>inflateInternal(inflater, R.layout.item_company_info_pic, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompanyInfoPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCompanyInfoPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ItemCompanyInfoPicBinding>inflateInternal(inflater, R.layout.item_company_info_pic, null, false, component);
  }

  public static ItemCompanyInfoPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompanyInfoPicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_company_info_pic layout.
    return (ItemCompanyInfoPicBinding)bind(component, view, R.layout.item_company_info_pic);
  }
}
