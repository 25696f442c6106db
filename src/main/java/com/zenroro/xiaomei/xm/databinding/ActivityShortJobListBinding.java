/*
 * Gives typed access to the views of the activity_short_job_list layout and holds its
 * UserJobViewModel variable. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() and delegate
 * to the overloads that take one. A subclass receives flBottom, navigation and rvList through the
 * protected constructor and implements setVm.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.user.job.UserJobViewModel;

/**
 * Abstract because setVm is left to a subclass; the view fields are set once in the constructor
 * and stay fixed.
 */
public abstract class ActivityShortJobListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Written only through a subclass's setVm; getVm returns it unchanged, so it is null until one
   * is set.
   */
  @Bindable
  protected UserJobViewModel mVm;

  protected ActivityShortJobListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBottom, NavigationView navigation, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBottom = flBottom;
    this.navigation = navigation;
    this.rvList = rvList;
  }

  public abstract void setVm(@Nullable UserJobViewModel vm);

  @Nullable
  public UserJobViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityShortJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so this call behaves like the four-argument overload when no
    // custom component is installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_short_job_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityShortJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShortJobListBinding>inflateInternal(inflater, R.layout.activity_short_job_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShortJobListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_short_job_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityShortJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root view that the caller must
    // attach.
    return ViewDataBinding.<ActivityShortJobListBinding>inflateInternal(inflater, R.layout.activity_short_job_list, null, false, component);
  }

  public static ActivityShortJobListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityShortJobListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to create, so the cast holds only for views
    // of activity_short_job_list.
    return (ActivityShortJobListBinding)bind(component, view, R.layout.activity_short_job_list);
  }
}
