/*
 * Declares the view fields and view model slot for the activity_mine_charge layout and offers
 * factory methods that inflate or bind that layout. ActivityMineChargeBindingImpl supplies setVm
 * and the binding logic, passing its mapped views to this constructor.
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

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

public abstract class ActivityMineChargeBinding extends ViewDataBinding {
    @NonNull
    public final NavigationView navigation;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final View vLine1;
    @Bindable
    protected dy.mvvm.company.pay.PayViewModel mVm;

    /**
     * _localFieldCount is the number of observable registration slots the subclass uses.
     */
    protected ActivityMineChargeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NavigationView navigation, TextView tvDesc, TextView tvNum, View vLine1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigation = navigation;
        this.tvDesc = tvDesc;
        this.tvNum = tvNum;
        this.vLine1 = vLine1;
    }
    /**
     * 获取视图model
     */
    public dy.mvvm.company.pay.PayViewModel getVm() {
        return mVm;
    }
    /**
     * 设置视图model
     */
    public abstract void setVm(@Nullable dy.mvvm.company.pay.PayViewModel Vm);
    /**
     * Inflates through the default DataBindingComponent; every inflate overload ends in
     * inflateInternal with R.layout.activity_mine_charge.
     */
    @NonNull
    public static ActivityMineChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMineChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ActivityMineChargeBinding>inflateInternal(inflater, R.layout.activity_mine_charge, parent, attachToParent, component);
    }
    /**
     * Inflates with no parent and without attaching, for callers that add the root view
     * themselves.
     */
    @NonNull
    public static ActivityMineChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMineChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMineChargeBinding>inflateInternal(inflater, R.layout.activity_mine_charge, null, false, component);
    }
    /**
     * Binds an already inflated view; the cast assumes the view came from activity_mine_charge.
     */
    public static ActivityMineChargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMineChargeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMineChargeBinding)bind(component, view, R.layout.activity_mine_charge);
    }
}
