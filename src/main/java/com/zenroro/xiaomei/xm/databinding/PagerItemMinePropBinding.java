/*
 * Turns the pager_item_mine_prop layout, or a view already inflated from it, into a typed binding
 * whose item field holds a MinePropPagerItem. The non-deprecated inflate and bind overloads pass
 * DataBindingUtil's default component on to deprecated twins. Those twins call inflateInternal or
 * bind with this layout's id, while the implementing subclass binds the page.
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

import dy.mvvm.company.prop.item.MinePropPagerItem;

/**
 * Binding for the pager_item_mine_prop layout: one page of the company's props. item is its bindable
 * variable.
 */
public abstract class PagerItemMinePropBinding extends ViewDataBinding {
  /**
   * Changed only through setItem in the subclass, which raises a dirty bit and schedules a rebind;
   * getItem reads it back.
   */
  @Bindable
  protected MinePropPagerItem mItem;

  protected PagerItemMinePropBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind; null is accepted and gives the
   * RecyclerView null list and item binding.
   */
  public abstract void setItem(@Nullable MinePropPagerItem Item);

  @Nullable
  public MinePropPagerItem getItem() {
    return mItem;
  }

  @NonNull
  public static PagerItemMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemMinePropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the view out of root, using root only for layout parameters; true
    // adds it to root.
    return ViewDataBinding.<PagerItemMinePropBinding>inflateInternal(inflater, R.layout.pager_item_mine_prop, root, attachToRoot, component);
  }

  @NonNull
  public static PagerItemMinePropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PagerItemMinePropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and no attach, so the view comes back without a parent.
    return ViewDataBinding.<PagerItemMinePropBinding>inflateInternal(inflater, R.layout.pager_item_mine_prop, null, false, component);
  }

  public static PagerItemMinePropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PagerItemMinePropBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view rather than inflating; the cast relies on the view coming from
    // pager_item_mine_prop.
    return (PagerItemMinePropBinding)bind(component, view, R.layout.pager_item_mine_prop);
  }
}
