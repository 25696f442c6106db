/*
 * Gives typed access to the views of the dialog_all_coupons layout and to the bound
 * AllCouponsDialog view model. Those views are a ShapeRelativeLayout title, a SwipeRecyclerView
 * for coupons and a TextView. Short inflate and bind overloads add
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads that pass
 * R.layout.dialog_all_coupons to ViewDataBinding. The subclass provides setVm, and getVm returns
 * null before it is called.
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

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.zenroro.xiaomei.xm.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dy.mvvm.widget.AllCouponsDialog;

public abstract class DialogAllCouponsBinding extends ViewDataBinding {
  @NonNull
  public final ShapeRelativeLayout rlTitle;

  @NonNull
  public final SwipeRecyclerView rvCoupons;

  @NonNull
  public final TextView tvAll;

  /**
   * Holds the view model last given to setVm; nothing in this class writes it.
   */
  @Bindable
  protected AllCouponsDialog mVm;

  /**
   * Unlike the address binding there is no confirm button, and the three views are passed in
   * already found.
   */
  protected DialogAllCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeRelativeLayout rlTitle, SwipeRecyclerView rvCoupons, TextView tvAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTitle = rlTitle;
    this.rvCoupons = rvCoupons;
    this.tvAll = tvAll;
  }

  public abstract void setVm(@Nullable AllCouponsDialog vm);

  @Nullable
  public AllCouponsDialog getVm() {
    return mVm;
  }

  @NonNull
  public static DialogAllCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAllCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the view to root only when attachToRoot is true.
    return ViewDataBinding.<DialogAllCouponsBinding>inflateInternal(inflater, R.layout.dialog_all_coupons, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAllCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAllCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached view: no parent, not attached.
    return ViewDataBinding.<DialogAllCouponsBinding>inflateInternal(inflater, R.layout.dialog_all_coupons, null, false, component);
  }

  public static DialogAllCouponsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAllCouponsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout instead of inflating.
    return (DialogAllCouponsBinding)bind(component, view, R.layout.dialog_all_coupons);
  }
}
