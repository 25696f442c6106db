/*
 * Declares typed handles for the pull-new description layout's back image, background image and
 * confirm view, plus a slot for its PullNewViewModel. Its static helpers inflate or bind that
 * layout. Each inflate and bind overload ends in inflateInternal or bind with
 * R.layout.activity_pull_new_desc, using the default binding component when none is given. The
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

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.pullnew.PullNewViewModel;

public abstract class ActivityPullNewDescBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final View vConfirm;

  @Bindable
  protected PullNewViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected ActivityPullNewDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivBg, View vConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.vConfirm = vConfirm;
  }

  public abstract void setVm(@Nullable PullNewViewModel vm);

  @Nullable
  public PullNewViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPullNewDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPullNewDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityPullNewDescBinding>inflateInternal(inflater, R.layout.activity_pull_new_desc, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPullNewDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPullNewDescBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached view tree that the caller must add
    // to a hierarchy.
    return ViewDataBinding.<ActivityPullNewDescBinding>inflateInternal(inflater, R.layout.activity_pull_new_desc, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPullNewDescBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPullNewDescBinding bind(@NonNull View view,
      @NonNull Object bindingComponent) {
    return (ActivityPullNewDescBinding)bind(bindingComponent, view, R.layout.activity_pull_new_desc);
  }
}
