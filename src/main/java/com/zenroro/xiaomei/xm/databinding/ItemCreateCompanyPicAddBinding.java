/*
 * Abstract binding type for the item_create_company_pic_add layout, carrying a
 * CreatePicItemViewModel item. Its static inflate and bind overloads pass that layout id to
 * ViewDataBinding, and setItem is left to the subclass.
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

import dy.mvvm.company.create.CreatePicItemViewModel;

public abstract class ItemCreateCompanyPicAddBinding extends ViewDataBinding {

  /**
   * Written by the subclass's setItem and returned by getItem.
   */
  @Bindable
  protected CreatePicItemViewModel mItem;

  protected ItemCreateCompanyPicAddBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable CreatePicItemViewModel Item);

  @Nullable
  public CreatePicItemViewModel getItem() {
    return mItem;
  }

  /**
   * Overloads without a component argument use DataBindingUtil.getDefaultComponent() and forward
   * to the overload that takes one.
   */
  @NonNull
  public static ItemCreateCompanyPicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCreateCompanyPicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCreateCompanyPicAddBinding>inflateInternal(inflater, R.layout.item_create_company_pic_add, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreateCompanyPicAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCreateCompanyPicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false; the caller must attach the root view itself.
    return ViewDataBinding.<ItemCreateCompanyPicAddBinding>inflateInternal(inflater, R.layout.item_create_company_pic_add, null, false, component);
  }

  public static ItemCreateCompanyPicAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCreateCompanyPicAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed along so the returned binding matches this layout; the result is
    // cast to this type.
    return (ItemCreateCompanyPicAddBinding)bind(component, view, R.layout.item_create_company_pic_add);
  }
}
