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
import com.peldavik.base.ui.view.RoundImageView;

import dy.mvvm.user.item.ShortJobListItem;

/**
 * Abstract binding for R.layout.item_short_job. It exposes the ivHead image view and a
 * ShortJobListItem variable, and the concrete subclass does all view updates.
 */
public abstract class ItemShortJobBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivHead;

  @Bindable
  protected ShortJobListItem mItem;

  protected ItemShortJobBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
  }

  /**
   * Implementations store the item and schedule a rebind. Null is accepted and clears every bound
   * value.
   */
  public abstract void setItem(@Nullable ShortJobListItem Item);

  @Nullable
  public ShortJobListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemShortJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShortJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_short_job and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemShortJobBinding>inflateInternal(inflater, R.layout.item_short_job, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShortJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShortJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemShortJobBinding>inflateInternal(inflater, R.layout.item_short_job, null, false, component);
  }

  public static ItemShortJobBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShortJobBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an item_short_job layout.
    return (ItemShortJobBinding)bind(component, view, R.layout.item_short_job);
  }
}
