/*
 * Turns the pager_item_mine_wallet layout, or a view already inflated from it, into a typed
 * binding whose item field holds a MineWalletPagerItem. Each non-deprecated inflate and bind
 * overload adds DataBindingUtil's default component and calls its deprecated twin. Those twins
 * reach inflateInternal or bind with this layout's id, and the implementing subclass performs the
 * binding.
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

import dy.mvvm.company.mine.item.MineWalletPagerItem;

/**
 * Binding for the pager_item_mine_wallet layout: one wallet page, its records by month. item is its
 * bindable variable.
 */
public abstract class PagerItemMineWalletBinding extends ViewDataBinding {
  /**
   * Written only by setItem in the subclass, which also raises a dirty bit and schedules a rebind;
   * getItem just returns it.
   */
  @Bindable
  protected MineWalletPagerItem mItem;

  protected PagerItemMineWalletBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind; with null, the RecyclerView receives
   * null list and item binding.
   */
  public abstract void setItem(@Nullable MineWalletPagerItem Item);

  @Nullable
  public MineWalletPagerItem getItem() {
    return mItem;
  }

  @NonNull
  public static PagerItemMineWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemMineWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root supplies only layout parameters; when true the view is
    // added to it.
    return ViewDataBinding.<PagerItemMineWalletBinding>inflateInternal(inflater, R.layout.pager_item_mine_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static PagerItemMineWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemMineWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and no attach: the inflated view is returned on its own.
    return ViewDataBinding.<PagerItemMineWalletBinding>inflateInternal(inflater, R.layout.pager_item_mine_wallet, null, false, component);
  }

  public static PagerItemMineWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagerItemMineWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated earlier instead of inflating; the cast relies on the view coming from
    // pager_item_mine_wallet.
    return (PagerItemMineWalletBinding)bind(component, view, R.layout.pager_item_mine_wallet);
  }
}
