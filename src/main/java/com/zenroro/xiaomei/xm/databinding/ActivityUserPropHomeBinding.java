/*
 * Exposes the views of the user prop home layout and the PropViewModel bound to it. It also
 * supplies static factories that create the binding, either by inflating
 * R.layout.activity_user_prop_home or by attaching to a view already inflated from it. Each
 * overload without a component argument forwards to its counterpart with
 * DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or bind with the
 * same layout id. The concrete subclass decides how setVm turns the view model into view updates.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.user.prop.PropViewModel;

public abstract class ActivityUserPropHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivChengzi;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final ShapeConstraintLayout sclServices;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvLabelCoin;

  @NonNull
  public final TextView tvLabelName;

  @NonNull
  public final TextView tvLabelPrice;

  /**
   * View model shared with the subclass. It is written only through setVm, and getVm returns it
   * unchanged, so it is null until a view model is set.
   */
  @Bindable
  protected PropViewModel mVm;

  /**
   * Receives views already located by their ids. _localFieldCount tells the base class how many
   * observable slots the subclass may register.
   */
  protected ActivityUserPropHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChat, ImageView ivChengzi, NavigationView navigation,
      ShapeConstraintLayout sclServices, TextView tips, TextView tvLabelCoin, TextView tvLabelName,
      TextView tvLabelPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChat = ivChat;
    this.ivChengzi = ivChengzi;
    this.navigation = navigation;
    this.sclServices = sclServices;
    this.tips = tips;
    this.tvLabelCoin = tvLabelCoin;
    this.tvLabelName = tvLabelName;
    this.tvLabelPrice = tvLabelPrice;
  }

  public abstract void setVm(@Nullable PropViewModel vm);

  @Nullable
  public PropViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityUserPropHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserPropHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserPropHomeBinding>inflateInternal(inflater, R.layout.activity_user_prop_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserPropHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserPropHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container until
    // it is added to one.
    return ViewDataBinding.<ActivityUserPropHomeBinding>inflateInternal(inflater, R.layout.activity_user_prop_home, null, false, component);
  }

  public static ActivityUserPropHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserPropHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // bind picks the binding class by the layout id passed here, so the view must come from
    // activity_user_prop_home for the cast to hold.
    return (ActivityUserPropHomeBinding)bind(component, view, R.layout.activity_user_prop_home);
  }
}
