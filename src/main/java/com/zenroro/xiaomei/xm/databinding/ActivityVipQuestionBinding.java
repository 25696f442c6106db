/*
 * Holds the navigation view of the VIP question layout and its VipViewModel. It also offers static
 * factories that inflate R.layout.activity_vip_question or bind an existing view of that layout.
 * Overloads without a component forward with DataBindingUtil.getDefaultComponent(), and the
 * subclass supplies setVm and the view updates.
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
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.vip.VipViewModel;

public abstract class ActivityVipQuestionBinding extends ViewDataBinding {
  @NonNull
  public final NavigationView navigation;

  /**
   * Written only through setVm. getVm returns null until a view model has been set.
   */
  @Bindable
  protected VipViewModel mVm;

  /**
   * Only the view with an id is passed up here. The root and the list view are kept by the
   * subclass.
   */
  protected ActivityVipQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
  }

  public abstract void setVm(@Nullable VipViewModel vm);

  @Nullable
  public VipViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityVipQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed to the inflater unchanged. When it is true, the inflated view is
    // added to root at once.
    return ViewDataBinding.<ActivityVipQuestionBinding>inflateInternal(inflater, R.layout.activity_vip_question, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVipQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters apply until the caller adds the
    // root somewhere.
    return ViewDataBinding.<ActivityVipQuestionBinding>inflateInternal(inflater, R.layout.activity_vip_question, null, false, component);
  }

  public static ActivityVipQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is chosen by this layout id, so the view must have been inflated from
    // activity_vip_question.
    return (ActivityVipQuestionBinding)bind(component, view, R.layout.activity_vip_question);
  }
}
