/*
 * Gives typed access to the thirteen named views of the activity_user_buy_prop layout and holds
 * its PropViewModel variable. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() and delegate
 * to the overloads that take one. A subclass passes every view to the protected constructor and
 * implements setVm, which is the only way mVm changes.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.user.prop.PropViewModel;

/**
 * Abstract because setVm is left to a subclass; every view field is final and is assigned once in
 * the constructor.
 */
public abstract class ActivityUserBuyPropBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivChengzi;

  /**
   * Declared as a plain View, so a caller that needs a narrower type has to cast it.
   */
  @NonNull
  public final View priCheck;

  @NonNull
  public final ShapeConstraintLayout scl1;

  @NonNull
  public final LinearLayout tipView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvYueDesc;

  @NonNull
  public final TextView tvYueTag;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  /**
   * getVm returns this unchanged, so it is null until a subclass's setVm stores a view model.
   */
  @Bindable
  protected PropViewModel mVm;

  /**
   * The view arguments are in the same order as the field declarations; a subclass must pass them
   * in exactly this order, because several neighbours share a type and a swap would still compile.
   */
  protected ActivityUserBuyPropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivChat, ImageView ivChengzi, View priCheck,
      ShapeConstraintLayout scl1, LinearLayout tipView, TextView tips, View topBg,
      TextView tvPayPrice, TextView tvYueDesc, TextView tvYueTag, View vLine, View vLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivChat = ivChat;
    this.ivChengzi = ivChengzi;
    this.priCheck = priCheck;
    this.scl1 = scl1;
    this.tipView = tipView;
    this.tips = tips;
    this.topBg = topBg;
    this.tvPayPrice = tvPayPrice;
    this.tvYueDesc = tvYueDesc;
    this.tvYueTag = tvYueTag;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  public abstract void setVm(@Nullable PropViewModel vm);

  @Nullable
  public PropViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityUserBuyPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component keeps this call equal to the four-argument overload for callers
    // without a custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_user_buy_prop, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityUserBuyPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserBuyPropBinding>inflateInternal(inflater, R.layout.activity_user_buy_prop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserBuyPropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_user_buy_prop, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityUserBuyPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must attach,
    // for example with setContentView.
    return ViewDataBinding.<ActivityUserBuyPropBinding>inflateInternal(inflater, R.layout.activity_user_buy_prop, null, false, component);
  }

  public static ActivityUserBuyPropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityUserBuyPropBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the binding that comes back matches activity_user_buy_prop, which
    // the cast depends on.
    return (ActivityUserBuyPropBinding)bind(component, view, R.layout.activity_user_buy_prop);
  }
}
