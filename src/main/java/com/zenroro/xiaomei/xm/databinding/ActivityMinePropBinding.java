/*
 * Holds direct references to the views of the activity_mine_prop layout (an indicator, a
 * navigation bar and a pager) plus the PropViewModel they display. The inflate overloads create
 * that layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is
 * already inflated. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates to its component-taking twin. A view model
 * is stored only through the abstract setVm, so the concrete subclass decides which views refresh.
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
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.prop.PropViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityMinePropBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final ViewPager pager;

  /**
   * Protected so the subclass's setVm can store it; getVm only reads it back and returns null
   * before any model is set.
   */
  @Bindable
  protected PropViewModel mVm;

  /**
   * The subclass passes views it has already located and its count of observed fields; the view
   * fields are final and never change afterwards.
   */
  protected ActivityMinePropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, NavigationView navigation, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.navigation = navigation;
    this.pager = pager;
  }

  public abstract void setVm(@Nullable PropViewModel vm);

  @Nullable
  public PropViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMinePropBinding>inflateInternal(inflater, R.layout.activity_mine_prop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMinePropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated without a container and left unattached.
    return ViewDataBinding.<ActivityMinePropBinding>inflateInternal(inflater, R.layout.activity_mine_prop, null, false, component);
  }

  public static ActivityMinePropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMinePropBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should come from activity_mine_prop, so that the lookup by that layout id yields
    // this binding type for the cast.
    return (ActivityMinePropBinding)bind(component, view, R.layout.activity_mine_prop);
  }
}
