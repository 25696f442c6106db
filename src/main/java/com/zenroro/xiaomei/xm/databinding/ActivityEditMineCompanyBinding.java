/*
 * Declares the binding for the edit-mine-company layout: it holds the views that have ids as
 * public final fields, keeps the bindable EditMineCompanyViewModel, and provides static factories
 * that inflate the layout or attach to an existing view. A subclass implements setVm and fills
 * these fields through the protected constructor.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeView;
import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.EditMineCompanyViewModel;

public abstract class ActivityEditMineCompanyBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llSearch;
  @NonNull
  public final NavigationView navigation;
  @NonNull
  public final FrameLayout searchBar;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  public final TextView tvFindCompany;
  @NonNull
  public final TextView tvZm;
  @NonNull
  public final ShapeView vZm;
  /**
   * Read by the subclass during binding; it is null until setVm is called.
   */
  @Bindable
  protected EditMineCompanyViewModel mVm;

  /**
   * _localFieldCount is passed to the base class as the number of observables the subclass may
   * watch; each view argument is stored unchanged.
   */
  protected ActivityEditMineCompanyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llSearch, NavigationView navigation,
      FrameLayout searchBar, TextView tvDesc, TextView tvFindCompany, TextView tvZm,
      ShapeView vZm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSearch = llSearch;
    this.navigation = navigation;
    this.searchBar = searchBar;
    this.tvDesc = tvDesc;
    this.tvFindCompany = tvFindCompany;
    this.tvZm = tvZm;
    this.vZm = vZm;
  }

  public abstract void setVm(@Nullable EditMineCompanyViewModel vm);

  @Nullable
  public EditMineCompanyViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component set through DataBindingUtil, which may be null.
   */
  public static ActivityEditMineCompanyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditMineCompanyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_edit_mine_company under root and returns the binding typed to
    // this class.
    return ViewDataBinding.<ActivityEditMineCompanyBinding>inflateInternal(inflater, R.layout.activity_edit_mine_company, root, attachToRoot, component);
  }

  public static ActivityEditMineCompanyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditMineCompanyBinding inflate(LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is not attached to anything.
    return ViewDataBinding.<ActivityEditMineCompanyBinding>inflateInternal(inflater, R.layout.activity_edit_mine_company, null, false, component);
  }

  public static ActivityEditMineCompanyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditMineCompanyBinding bind(View view, @Nullable Object component) {
    // The base bind looks the binding up or creates it for the given layout id, and the cast
    // narrows it to this type.
    return (ActivityEditMineCompanyBinding)bind(component, view, R.layout.activity_edit_mine_company);
  }
}
