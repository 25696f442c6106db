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

import dy.mvvm.company.mine.item.MineWalletRecordItem;

/**
 * Binding for a layout with a single id-named view, tvTitle, and one bindable item variable.
 */
public abstract class ItemWalletRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * The bound detail item. It is null until setItem runs, and getItem returns it unchanged.
   */
  @Bindable
  protected MineWalletRecordItem.MineWalletRecordDetailItem mItem;

  /**
   * The local field count goes straight to ViewDataBinding.
   */
  protected ItemWalletRecordDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  /**
   * Left to the concrete binding; getItem returns whatever that implementation stored in mItem.
   */
  public abstract void setItem(@Nullable MineWalletRecordItem.MineWalletRecordDetailItem item);

  @Nullable
  public MineWalletRecordItem.MineWalletRecordDetailItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemWalletRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWalletRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_wallet_record_detail through inflateInternal and returns the binding
    // created for it. With attachToRoot true, the new views are added to root.
    return ViewDataBinding.<ItemWalletRecordDetailBinding>inflateInternal(inflater, R.layout.item_wallet_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWalletRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWalletRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller adds the root view itself.
    return ViewDataBinding.<ItemWalletRecordDetailBinding>inflateInternal(inflater, R.layout.item_wallet_record_detail, null, false, component);
  }

  public static ItemWalletRecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWalletRecordDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree of this layout that is already inflated, and casts the generic result to
    // this type.
    return (ItemWalletRecordDetailBinding)bind(component, view, R.layout.item_wallet_record_detail);
  }
}
