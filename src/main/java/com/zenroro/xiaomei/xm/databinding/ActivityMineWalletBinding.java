/*
 * Holds direct references to the views of the activity_mine_wallet layout (an indicator, a
 * navigation bar, a pager and two text views) along with the bound MineWalletViewModel. The
 * inflate overloads build that layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view that already exists. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their component-taking versions. The view model is
 * stored only through the abstract setVm, and the subclass implements it to mark the dependent
 * views for refresh.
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
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.mine.MineWalletViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityMineWalletBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView tvCur;

  @NonNull
  public final TextView tvNum;

  /**
   * Protected so that the subclass's setVm can write it; getVm returns it unchanged, null until a
   * model is set.
   */
  @Bindable
  protected MineWalletViewModel mVm;

  /**
   * Takes the views in field order; tvCur and tvNum share a type, so swapping those two arguments
   * would still compile but point each field at the wrong view.
   */
  protected ActivityMineWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, NavigationView navigation, ViewPager pager, TextView tvCur,
      TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.navigation = navigation;
    this.pager = pager;
    this.tvCur = tvCur;
    this.tvNum = tvNum;
  }

  public abstract void setVm(@Nullable MineWalletViewModel vm);

  @Nullable
  public MineWalletViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMineWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMineWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMineWalletBinding>inflateInternal(inflater, R.layout.activity_mine_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMineWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMineWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated standalone and not attached to any container.
    return ViewDataBinding.<ActivityMineWalletBinding>inflateInternal(inflater, R.layout.activity_mine_wallet, null, false, component);
  }

  public static ActivityMineWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMineWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by activity_mine_wallet's layout id, so the view must come from that
    // layout for the cast to fit.
    return (ActivityMineWalletBinding)bind(component, view, R.layout.activity_mine_wallet);
  }
}
