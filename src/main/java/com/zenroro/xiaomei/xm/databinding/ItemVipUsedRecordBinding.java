/*
 * Declares the binding API for the item_vip_used_record layout. It exposes the three id-named
 * views that callers may use directly, the VipUsedRecordItemViewModel variable, and static
 * factories that inflate or wrap a view. Each factory returns the concrete binding for that
 * layout. The overloads without a component pass the default component on to the deprecated
 * overloads that take one.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.vip.item.VipUsedRecordItemViewModel;

public abstract class ItemVipUsedRecordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Holds the bound view model. It stays null until setItem runs, and getItem returns it as is.
   */
  @Bindable
  protected VipUsedRecordItemViewModel mItem;

  /**
   * _localFieldCount goes to ViewDataBinding; ItemVipUsedRecordBindingImpl passes 0 because it
   * observes no fields.
   */
  protected ItemVipUsedRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llLocation, TextView tvName, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLocation = llLocation;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  /**
   * ItemVipUsedRecordBindingImpl implements this by storing the item, setting its dirty bit and
   * requesting a rebind.
   */
  public abstract void setItem(@Nullable VipUsedRecordItemViewModel item);

  @Nullable
  public VipUsedRecordItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemVipUsedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipUsedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_vip_used_record and returns the binding created for
    // it. With attachToRoot true, the new views are added to root.
    return ViewDataBinding.<ItemVipUsedRecordBinding>inflateInternal(inflater, R.layout.item_vip_used_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVipUsedRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // The views get no parent and are not attached, so the caller adds the binding's root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVipUsedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVipUsedRecordBinding>inflateInternal(inflater, R.layout.item_vip_used_record, null, false, component);
  }

  /**
   * Wraps a view tree of this layout that is already inflated instead of inflating a new one.
   */
  public static ItemVipUsedRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipUsedRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVipUsedRecordBinding)bind(component, view, R.layout.item_vip_used_record);
  }
}
