/*
 * Holds direct references to the views of the activity_name_auth layout: its confirm button,
 * real-name input, row containers, scroll view, text labels and two plain View references, along
 * with the bound UserInfoViewModel. The inflate overloads build that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view. The overloads
 * without a component argument add DataBindingUtil.getDefaultComponent(). The view model is set
 * only through the abstract setVm, whose subclass defines what gets refreshed.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.user.userinfo.UserInfoViewModel;

public abstract class ActivityNameAuthBinding extends ViewDataBinding {
  @NonNull
  public final BootstrapButton btnConfirm;

  @NonNull
  public final EditText etRealName;

  @NonNull
  public final LinearLayout llEnd;

  /**
   * loading and top are typed as plain View, so callers get only generic View methods such as
   * visibility changes unless they cast.
   */
  @NonNull
  public final View loading;

  @NonNull
  public final RelativeLayout rlBirthday;

  @NonNull
  public final RelativeLayout rlCertId;

  @NonNull
  public final RelativeLayout rlRealName;

  @NonNull
  public final RelativeLayout rlRealSex;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final View top;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCert;

  @NonNull
  public final TextView tvCertTag;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvRealSex;

  @NonNull
  public final TextView tvSex;

  /**
   * Protected so that a subclass's setVm can store it; getVm returns it as is, null until a model
   * is set.
   */
  @Bindable
  protected UserInfoViewModel mVm;

  /**
   * Receives every located view in the same order as the fields. Many parameters share a type, so
   * swapping two TextViews or RelativeLayouts would compile but attach each field to the wrong
   * view.
   */
  protected ActivityNameAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BootstrapButton btnConfirm, EditText etRealName, LinearLayout llEnd, View loading,
      RelativeLayout rlBirthday, RelativeLayout rlCertId, RelativeLayout rlRealName,
      RelativeLayout rlRealSex, ScrollView sv, View top, TextView tv, TextView tvBirthday,
      TextView tvCert, TextView tvCertTag, TextView tvRealName, TextView tvRealSex,
      TextView tvSex) {
    // _localFieldCount tells ViewDataBinding how many observed fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etRealName = etRealName;
    this.llEnd = llEnd;
    this.loading = loading;
    this.rlBirthday = rlBirthday;
    this.rlCertId = rlCertId;
    this.rlRealName = rlRealName;
    this.rlRealSex = rlRealSex;
    this.sv = sv;
    this.top = top;
    this.tv = tv;
    this.tvBirthday = tvBirthday;
    this.tvCert = tvCert;
    this.tvCertTag = tvCertTag;
    this.tvRealName = tvRealName;
    this.tvRealSex = tvRealSex;
    this.tvSex = tvSex;
  }

  public abstract void setVm(@Nullable UserInfoViewModel vm);

  @Nullable
  public UserInfoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_name_auth into root only when attachToRoot is true; otherwise root is used
    // just as the container for inflation.
    return ViewDataBinding.<ActivityNameAuthBinding>inflateInternal(inflater, R.layout.activity_name_auth, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNameAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the layout is inflated standalone.
    return ViewDataBinding.<ActivityNameAuthBinding>inflateInternal(inflater, R.layout.activity_name_auth, null, false, component);
  }

  public static ActivityNameAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNameAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses activity_name_auth's layout id, so the view must come from that layout for
    // the cast to this type to fit.
    return (ActivityNameAuthBinding)bind(component, view, R.layout.activity_name_auth);
  }
}
