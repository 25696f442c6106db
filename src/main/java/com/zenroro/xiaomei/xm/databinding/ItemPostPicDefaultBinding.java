/*
 * Declares the item variable of one picture tile and the static ways to get a binding for
 * item_post_pic_default. inflate creates the view tree from that layout, and bind attaches to a
 * view already built from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads, which hand the layout id
 * to ViewDataBinding.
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

import dy.mvvm.company.EditMineCompanyPicItemViewModel;

/**
 * Binding for the item_post_pic_default layout: one picture with its delete button. item is its bindable
 * variable.
 */
public abstract class ItemPostPicDefaultBinding extends ViewDataBinding {
  /**
   * Set only through the subclass's setItem, which also schedules a rebind; assigning the field
   * directly would not update the views.
   */
  @Bindable
  protected EditMineCompanyPicItemViewModel mItem;

  protected ItemPostPicDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable EditMineCompanyPicItemViewModel Item);

  @Nullable
  public EditMineCompanyPicItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPostPicDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPostPicDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new root is added to root as a child.
    return ViewDataBinding.<ItemPostPicDefaultBinding>inflateInternal(inflater, R.layout.item_post_pic_default, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPostPicDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPostPicDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller adds it where needed.
    return ViewDataBinding.<ItemPostPicDefaultBinding>inflateInternal(inflater, R.layout.item_post_pic_default, null, false, component);
  }

  public static ItemPostPicDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPostPicDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_post_pic_default.
    return (ItemPostPicDefaultBinding)bind(component, view, R.layout.item_post_pic_default);
  }
}
