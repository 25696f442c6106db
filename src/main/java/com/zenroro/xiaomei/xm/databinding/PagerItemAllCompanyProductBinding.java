/*
 * Turns the pager_item_all_company_product layout, or a view already inflated from it, into a
 * typed binding whose item field holds the page's view model. The non-deprecated inflate and bind
 * overloads forward to deprecated twins, passing DataBindingUtil's default component. Those twins
 * then end in inflateInternal or bind with this layout's id. The implementing subclass supplies
 * setItem and does the binding work.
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

import dy.mvvm.widget.AllCompanyProductDialog;

/**
 * Binding for the pager_item_all_company_product layout: one product page of the all-products dialog. item
 * is its bindable variable.
 */
public abstract class PagerItemAllCompanyProductBinding extends ViewDataBinding {
  /**
   * Written only through setItem in the subclass, which also raises a dirty bit and requests a
   * rebind; getItem just reads it back.
   */
  @Bindable
  protected AllCompanyProductDialog.DialogProductItemViewModel mItem;

  protected PagerItemAllCompanyProductBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value, flag it dirty and schedule a rebind; null is accepted and
   * leads to null logo, title and description being pushed to the views.
   */
  public abstract void setItem(@Nullable AllCompanyProductDialog.DialogProductItemViewModel Item);

  @Nullable
  public AllCompanyProductDialog.DialogProductItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static PagerItemAllCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemAllCompanyProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the new view stays without a
    // parent; with true it is added to root.
    return ViewDataBinding.<PagerItemAllCompanyProductBinding>inflateInternal(inflater, R.layout.pager_item_all_company_product, root, attachToRoot, component);
  }

  @NonNull
  public static PagerItemAllCompanyProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemAllCompanyProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root means the inflated view has no parent, so its root layout parameters from the
    // layout file are not resolved against one.
    return ViewDataBinding.<PagerItemAllCompanyProductBinding>inflateInternal(inflater, R.layout.pager_item_all_company_product, null, false, component);
  }

  public static PagerItemAllCompanyProductBinding bind(@NonNull View view) {
    // Forwards with the default component so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagerItemAllCompanyProductBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view inflated from this layout instead of inflating again; the cast relies on the
    // view belonging to pager_item_all_company_product.
    return (PagerItemAllCompanyProductBinding)bind(component, view, R.layout.pager_item_all_company_product);
  }
}
