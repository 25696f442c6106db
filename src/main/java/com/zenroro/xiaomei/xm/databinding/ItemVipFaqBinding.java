/*
 * Abstract base for the VIP FAQ row layout. It holds the bound VipFaqItem in mItem and offers
 * static inflate and bind factories for R.layout.item_vip_faq. It exposes no view fields, so the
 * row's content is driven only through the item that the subclass binds.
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

import dy.mvvm.company.vip.item.VipFaqItem;

public abstract class ItemVipFaqBinding extends ViewDataBinding {
  @Bindable
  protected VipFaqItem mItem;

  /**
   * No views are passed up, only the number of observable slots the subclass watches.
   */
  protected ItemVipFaqBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the item and schedules the rebind that moves its values into the views.
   */
  public abstract void setItem(@Nullable VipFaqItem Item);

  @Nullable
  public VipFaqItem getItem() {
    // Returns the item the subclass last stored, or null before one is set.
    return mItem;
  }

  @NonNull
  public static ItemVipFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component last set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVipFaqBinding>inflateInternal(inflater, R.layout.item_vip_faq, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVipFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row root's layout params are not applied, and the caller attaches the
    // view itself.
    return ViewDataBinding.<ItemVipFaqBinding>inflateInternal(inflater, R.layout.item_vip_faq, null, false, component);
  }

  public static ItemVipFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_vip_faq.
    return (ItemVipFaqBinding)bind(component, view, R.layout.item_vip_faq);
  }
}
