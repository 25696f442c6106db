/*
 * Declares the binding for the activity_user_mine_prop layout. It holds five views from that
 * layout and a bindable PropViewModel. Its static factories either inflate the layout or bind an
 * existing view. The overloads without a component argument pass DataBindingUtil's default
 * component on to the deprecated overloads, which call inflateInternal or bind with this layout's
 * id. Subclasses supply setVm.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.user.prop.PropViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityUserMinePropBinding extends ViewDataBinding {
  @NonNull
  public final GifImageView gif;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout tipView;

  @Bindable
  protected PropViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass may register; the view
   * arguments are taken from the subclass's slot array.
   */
  protected ActivityUserMinePropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GifImageView gif, MagicIndicator magicIndicator, NavigationView navigation, ViewPager pager,
      RelativeLayout tipView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gif = gif;
    this.magicIndicator = magicIndicator;
    this.navigation = navigation;
    this.pager = pager;
    this.tipView = tipView;
  }

  /**
   * The implementation shown stores the model in mVm, marks it dirty and requests a rebind.
   */
  public abstract void setVm(@Nullable PropViewModel vm);

  @Nullable
  public PropViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityUserMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout through the data binding machinery so the result is the binding built
    // for it; root and attachToRoot are passed through unchanged.
    return ViewDataBinding.<ActivityUserMinePropBinding>inflateInternal(inflater, R.layout.activity_user_mine_prop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserMinePropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserMinePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<ActivityUserMinePropBinding>inflateInternal(inflater, R.layout.activity_user_mine_prop, null, false, component);
  }

  public static ActivityUserMinePropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserMinePropBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_user_mine_prop, since the binding is looked up by that
    // layout id and cast to this type.
    return (ActivityUserMinePropBinding)bind(component, view, R.layout.activity_user_mine_prop);
  }
}
