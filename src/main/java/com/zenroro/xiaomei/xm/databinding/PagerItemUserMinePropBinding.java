/*
 * Turns the pager_item_user_mine_prop layout, or a view already inflated from it, into a typed
 * binding whose item field holds a UserMinePropPagerItem. The non-deprecated inflate and bind
 * overloads supply DataBindingUtil's default component to their deprecated twins. Those twins
 * reach inflateInternal or bind with this layout's id. Binding the page is left to the
 * implementing subclass.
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

import dy.mvvm.user.prop.UserMinePropPagerItem;

/**
 * Binding for the pager_item_user_mine_prop layout: one page of the user's props. item is its bindable
 * variable.
 */
public abstract class PagerItemUserMinePropBinding extends ViewDataBinding {
  /**
   * Set only through setItem in the subclass, which raises a dirty bit and schedules a rebind;
   * getItem returns it as stored.
   */
  @Bindable
  protected UserMinePropPagerItem mItem;

  protected PagerItemUserMinePropBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind; null is accepted and sends null list
   * and item binding to the RecyclerView.
   */
  public abstract void setItem(@Nullable UserMinePropPagerItem Item);

  @Nullable
  public UserMinePropPagerItem getItem() {
    return mItem;
  }

  @NonNull
  public static PagerItemUserMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemUserMinePropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is not added to root, which only provides layout
    // parameters; with true it is added.
    return ViewDataBinding.<PagerItemUserMinePropBinding>inflateInternal(inflater, R.layout.pager_item_user_mine_prop, root, attachToRoot, component);
  }

  @NonNull
  public static PagerItemUserMinePropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemUserMinePropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No root and no attach, so the view is returned without a parent.
    return ViewDataBinding.<PagerItemUserMinePropBinding>inflateInternal(inflater, R.layout.pager_item_user_mine_prop, null, false, component);
  }

  public static PagerItemUserMinePropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagerItemUserMinePropBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated earlier; the cast relies on the view coming from
    // pager_item_user_mine_prop.
    return (PagerItemUserMinePropBinding)bind(component, view, R.layout.pager_item_user_mine_prop);
  }
}
