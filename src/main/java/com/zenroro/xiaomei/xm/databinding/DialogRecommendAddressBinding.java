/*
 * Gives typed access to the five views of the dialog_recommend_address layout and to the bound
 * RecommendAddressDialog view model. The views are a cancel TextView, a ShapeTextView confirm
 * button, a close ImageView, a tips ShapeLinearLayout and an address RecyclerView. Like the other
 * dialog bindings, the short inflate and bind overloads add DataBindingUtil.getDefaultComponent()
 * and defer to deprecated ones that pass R.layout.dialog_recommend_address to ViewDataBinding.
 * setVm is abstract, so a subclass decides how the view model reaches these views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.widget.RecommendAddressDialog;

public abstract class DialogRecommendAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ShapeTextView btnConfirm;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ShapeLinearLayout llTips;

  @NonNull
  public final RecyclerView rvAddress;

  /**
   * Null until a subclass's setVm stores a view model, and getVm returns it unchanged.
   */
  @Bindable
  protected RecommendAddressDialog mVm;

  /**
   * The subclass locates each view and passes it in; the base class only records how many
   * observable fields it will watch.
   */
  protected DialogRecommendAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, ShapeTextView btnConfirm, ImageView close,
      ShapeLinearLayout llTips, RecyclerView rvAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.close = close;
    this.llTips = llTips;
    this.rvAddress = rvAddress;
  }

  public abstract void setVm(@Nullable RecommendAddressDialog vm);

  @Nullable
  public RecommendAddressDialog getVm() {
    return mVm;
  }

  @NonNull
  public static DialogRecommendAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRecommendAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the new view to root only when attachToRoot is true.
    return ViewDataBinding.<DialogRecommendAddressBinding>inflateInternal(inflater, R.layout.dialog_recommend_address, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRecommendAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRecommendAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller adds getRoot() where needed.
    return ViewDataBinding.<DialogRecommendAddressBinding>inflateInternal(inflater, R.layout.dialog_recommend_address, null, false, component);
  }

  public static DialogRecommendAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecommendAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from this layout.
    return (DialogRecommendAddressBinding)bind(component, view, R.layout.dialog_recommend_address);
  }
}
