/*
 * Abstract binding for the activity_permisstion_set layout. It holds final references to a
 * navigation view and eight text views, paired as a view and a description for camera, location,
 * pictures and recording, plus a bindable SettingViewModel whose setter is left to an implementing
 * class. The static inflate and bind helpers differ only in whether a parent and binding component
 * are given. Each ends in ViewDataBinding.inflateInternal or bind with this layout's resource id.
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

import dy.mvvm.user.setting.SettingViewModel;

public abstract class ActivityPermisstionSetBinding extends ViewDataBinding {

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCameraDesc;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationDesc;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final TextView tvPicDesc;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRecordDesc;

  /**
   * The implementation's setVm writes this field, and getVm returns it as is.
   */
  @Bindable
  protected SettingViewModel mVm;

  /**
   * _localFieldCount goes to ViewDataBinding and sizes the set of observable-field listeners the
   * implementation may register.
   */
  protected ActivityPermisstionSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NavigationView navigation, TextView tvCamera, TextView tvCameraDesc,
      TextView tvLocation, TextView tvLocationDesc, TextView tvPic, TextView tvPicDesc,
      TextView tvRecord, TextView tvRecordDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
    this.tvCamera = tvCamera;
    this.tvCameraDesc = tvCameraDesc;
    this.tvLocation = tvLocation;
    this.tvLocationDesc = tvLocationDesc;
    this.tvPic = tvPic;
    this.tvPicDesc = tvPicDesc;
    this.tvRecord = tvRecord;
    this.tvRecordDesc = tvRecordDesc;
  }

  public abstract void setVm(@Nullable SettingViewModel vm);

  @Nullable
  public SettingViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPermisstionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component from DataBindingUtil, which is null unless one has been
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an Object instead of a DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPermisstionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding created for it, cast to this
    // type.
    return ViewDataBinding.<ActivityPermisstionSetBinding>inflateInternal(inflater, R.layout.activity_permisstion_set, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPermisstionSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an Object instead of a DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPermisstionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false inflate the layout without attaching it anywhere.
    return ViewDataBinding.<ActivityPermisstionSetBinding>inflateInternal(inflater, R.layout.activity_permisstion_set, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPermisstionSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an Object instead of a DataBindingComponent.
   */
  @Deprecated
  public static ActivityPermisstionSetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // This binds to an already inflated view instead of inflating, and the cast relies on that
    // view being this layout's root.
    return (ActivityPermisstionSetBinding)bind(bindingComponent, view, R.layout.activity_permisstion_set);
  }
}
