/*
 * Abstract base for the user prop row layout. It publishes four views that callers can reach
 * directly (the GIF view, the chat image, and the time label and value texts) and holds the bound
 * UserMinePropListItem in mItem. It also offers static inflate and bind factories, all of which
 * resolve to R.layout.item_user_mine_prop through ViewDataBinding.inflateInternal or bind. These
 * use the default DataBindingComponent unless one is passed in.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.user.prop.UserMinePropListItem;

import pl.droidsonroids.gif.GifImageView;

public abstract class ItemUserMinePropBinding extends ViewDataBinding {
  @NonNull
  public final GifImageView gifView;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvTimeValue;

  @Bindable
  protected UserMinePropListItem mItem;

  /**
   * The subclass supplies the four views from its mapped array in this order: gifView, ivChat,
   * tvTimeLabel, tvTimeValue. _localFieldCount is its number of observable slots.
   */
  protected ItemUserMinePropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GifImageView gifView, ImageView ivChat, TextView tvTimeLabel, TextView tvTimeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifView = gifView;
    this.ivChat = ivChat;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTimeValue = tvTimeValue;
  }

  /**
   * The subclass stores the item and schedules a rebind so that the views follow it.
   */
  public abstract void setItem(@Nullable UserMinePropListItem Item);

  @Nullable
  public UserMinePropListItem getItem() {
    // Returns whatever the subclass last stored, or null before any item is set.
    return mItem;
  }

  @NonNull
  public static ItemUserMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is whatever was last given to
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUserMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Even with attachToRoot false, a non-null root is still used to build the inflated view's
    // layout params.
    return ViewDataBinding.<ItemUserMinePropBinding>inflateInternal(inflater, R.layout.item_user_mine_prop, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserMinePropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUserMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the row's root element are not applied, and the caller
    // must attach the view itself.
    return ViewDataBinding.<ItemUserMinePropBinding>inflateInternal(inflater, R.layout.item_user_mine_prop, null, false, component);
  }

  public static ItemUserMinePropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserMinePropBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_user_mine_prop.
    return (ItemUserMinePropBinding)bind(component, view, R.layout.item_user_mine_prop);
  }
}
