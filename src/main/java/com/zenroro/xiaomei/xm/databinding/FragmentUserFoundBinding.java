/*
 * Declares the typed view handles and the view-model property for the fragment_user_found layout,
 * plus static factories that inflate or bind that layout. A subclass receives the views in the
 * constructor and implements setVm; getVm returns whatever was last stored in mVm.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.found.CompanyFoundViewModel;
import dy.view.VerticalSwipeRefreshLayout;

public abstract class FragmentUserFoundBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final ImageView ivOneKey;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final RelativeLayout rlMap;

  @NonNull
  public final RelativeLayout rlOnekey;

  @NonNull
  public final VerticalSwipeRefreshLayout swipe;

  @NonNull
  public final View top;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvMap;

  @NonNull
  public final TextView tvOneKey;

  /**
   * Holds the view model; it is written by the subclass's setVm and read back by getVm.
   */
  @Bindable
  protected CompanyFoundViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, and the view
   * arguments arrive in the order the fields are declared.
   */
  protected FragmentUserFoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMap, ImageView ivOneKey, LinearLayout llHead, RelativeLayout rlMap,
      RelativeLayout rlOnekey, VerticalSwipeRefreshLayout swipe, View top, TextView tvHead,
      TextView tvMap, TextView tvOneKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMap = ivMap;
    this.ivOneKey = ivOneKey;
    this.llHead = llHead;
    this.rlMap = rlMap;
    this.rlOnekey = rlOnekey;
    this.swipe = swipe;
    this.top = top;
    this.tvHead = tvHead;
    this.tvMap = tvMap;
    this.tvOneKey = tvOneKey;
  }

  public abstract void setVm(@Nullable CompanyFoundViewModel vm);

  @Nullable
  public CompanyFoundViewModel getVm() {
    return mVm;
  }

  /**
   * Delegates with the default binding component, and attachToRoot decides whether the inflated
   * layout is added to root.
   */
  @NonNull
  public static FragmentUserFoundBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserFoundBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fragment_user_found layout and returns its binding instance
    // cast to this type.
    return ViewDataBinding.<FragmentUserFoundBinding>inflateInternal(inflater, R.layout.fragment_user_found, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUserFoundBinding>inflateInternal(inflater, R.layout.fragment_user_found, null, false, component);
  }

  /**
   * Uses the default component, and the view passed in must be the root of an inflated
   * fragment_user_found layout.
   */
  public static FragmentUserFoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserFoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id given to bind matching the binding class created for that
    // view.
    return (FragmentUserFoundBinding)bind(component, view, R.layout.fragment_user_found);
  }
}
