/*
 * Holds typed, non-null references to the views of the push-message record row layout and gives
 * static inflate and bind entry points for it. Every inflate overload ends in inflateInternal with
 * the same layout resource, and the bind overloads reuse a view that already exists; the concrete
 * binding subclass supplies the views through the protected constructor.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.view.RoundedImageView;

/**
 * The views are public final fields filled once at construction, so callers use them directly
 * instead of calling findViewById.
 */
public abstract class ItemPushMsgRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundedImageView ivLogo;

  @NonNull
  public final TextView readState;

  @NonNull
  public final RelativeLayout rlLogo;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView viewMsg;

  /**
   * The local field count is passed to the base class, which sizes the table of observables this
   * binding may watch.
   */
  protected ItemPushMsgRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, View divider, RoundedImageView ivLogo, TextView readState,
      RelativeLayout rlLogo, TextView subTitle, TextView tvTime, TextView tvTitle, TextView tvType,
      TextView viewMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.ivLogo = ivLogo;
    this.readState = readState;
    this.rlLogo = rlLogo;
    this.subTitle = subTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.viewMsg = viewMsg;
  }

  @NonNull
  public static ItemPushMsgRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is the form to prefer over the deprecated overload
    // that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPushMsgRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is given the parent so layout parameters can be taken from it; the view is added
    // to that parent only when attachToRoot is true.
    return ViewDataBinding.<ItemPushMsgRecordBinding>inflateInternal(inflater, R.layout.item_push_msg_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPushMsgRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPushMsgRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ItemPushMsgRecordBinding>inflateInternal(inflater, R.layout.item_push_msg_record, null, false, component);
  }

  public static ItemPushMsgRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPushMsgRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of creating a new one; the cast relies
    // on the view having come from this layout resource.
    return (ItemPushMsgRecordBinding)bind(component, view, R.layout.item_push_msg_record);
  }
}
