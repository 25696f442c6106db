/*
 * Declares typed handles for the pull-new home layout's back image, background image, description
 * text and the invite and ready views, plus a slot for its PullNewViewModel. Its static helpers
 * inflate or bind that layout. Each overload ends in inflateInternal or bind with
 * R.layout.activity_pull_new_home, using the default binding component when none is given. The
 * concrete subclass supplies setVm.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.pullnew.PullNewViewModel;

public abstract class ActivityPullNewHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  /**
   * The one view here that the concrete binding updates: it receives the view model's click
   * command.
   */
  @NonNull
  public final ShapeTextView tvDesc;

  @NonNull
  public final View vInvite;

  @NonNull
  public final View vReady;

  @Bindable
  protected PullNewViewModel mVm;

  /**
   * The view arguments are assigned in order, so the subclass must pass them in this same order.
   */
  protected ActivityPullNewHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivBg, ShapeTextView tvDesc, View vInvite, View vReady) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.tvDesc = tvDesc;
    this.vInvite = vInvite;
    this.vReady = vReady;
  }

  public abstract void setVm(@Nullable PullNewViewModel vm);

  @Nullable
  public PullNewViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPullNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPullNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityPullNewHomeBinding>inflateInternal(inflater, R.layout.activity_pull_new_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPullNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPullNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached view tree that the caller must add
    // to a hierarchy.
    return ViewDataBinding.<ActivityPullNewHomeBinding>inflateInternal(inflater, R.layout.activity_pull_new_home, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPullNewHomeBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPullNewHomeBinding bind(@NonNull View view,
      @NonNull Object bindingComponent) {
    return (ActivityPullNewHomeBinding)bind(bindingComponent, view, R.layout.activity_pull_new_home);
  }
}
