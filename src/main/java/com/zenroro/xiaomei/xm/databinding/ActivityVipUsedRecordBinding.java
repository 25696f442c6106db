/*
 * Holds the navigation bar, title and used-tag views of the VIP used-record layout, plus the
 * VipViewModel bound to it. It offers static factories that inflate
 * R.layout.activity_vip_used_record or bind an existing view of it. Each overload without a
 * component forwards with DataBindingUtil.getDefaultComponent(). The subclass implements setVm and
 * the view updates.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.vip.VipViewModel;

public abstract class ActivityVipUsedRecordBinding extends ViewDataBinding {
  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsedTag;

  /**
   * Set only through setVm. getVm returns null until then.
   */
  @Bindable
  protected VipViewModel mVm;

  /**
   * Receives the three views that have ids. _localFieldCount tells the base class how many
   * observables the subclass may watch.
   */
  protected ActivityVipUsedRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NavigationView navigation, TextView tvTitle, TextView tvUsedTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
    this.tvTitle = tvTitle;
    this.tvUsedTag = tvUsedTag;
  }

  public abstract void setVm(@Nullable VipViewModel vm);

  @Nullable
  public VipViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityVipUsedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipUsedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root immediately. Otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityVipUsedRecordBinding>inflateInternal(inflater, R.layout.activity_vip_used_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVipUsedRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipUsedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityVipUsedRecordBinding>inflateInternal(inflater, R.layout.activity_vip_used_record, null, false, component);
  }

  public static ActivityVipUsedRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipUsedRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is resolved from this layout id, so the view must come from
    // activity_vip_used_record.
    return (ActivityVipUsedRecordBinding)bind(component, view, R.layout.activity_vip_used_record);
  }
}
