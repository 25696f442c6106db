/*
 * Holds references to the views of the activity_prop_confirm_pay layout and a nullable
 * PropViewModel, with factory methods that either inflate that layout or attach to an existing
 * view tree. A subclass fills the final view fields once through the protected constructor and
 * supplies setVm, which is the only way the view model is set. The overloads without a component
 * pass the default component from DataBindingUtil.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.prop.PropViewModel;

public abstract class ActivityPropConfirmPayBinding extends ViewDataBinding {
    @NonNull
    public final ShapeFrameLayout flDay;
    @NonNull
    public final ShapeFrameLayout flTop;
    @NonNull
    public final View line;
    @NonNull
    public final View line1;
    @NonNull
    public final LinearLayout llCoupon;
    @NonNull
    public final NavigationView navigation;
    @NonNull
    public final View priCheck;
    @NonNull
    public final TextView tvBuzu;
    @NonNull
    public final TextView tvCoupons;
    @NonNull
    public final TextView tvCouponsTag;
    @NonNull
    public final TextView tvHaixu;
    @NonNull
    public final TextView tvJg;
    @NonNull
    public final TextView tvKeyong;
    @NonNull
    public final TextView tvPayPrice;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vLine1;
    @NonNull
    public final ConstraintLayout viewCoupons;
    @Bindable
    protected PropViewModel mVm;

    /**
     * The subclass must pass the views in exactly this parameter order, since each argument is
     * stored in the field of the same position, and two swapped arguments of the same type would
     * still compile.
     */
    protected ActivityPropConfirmPayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShapeFrameLayout flDay
        , ShapeFrameLayout flTop
        , View line
        , View line1
        , LinearLayout llCoupon
        , NavigationView navigation
        , View priCheck
        , TextView tvBuzu
        , TextView tvCoupons
        , TextView tvCouponsTag
        , TextView tvHaixu
        , TextView tvJg
        , TextView tvKeyong
        , TextView tvPayPrice
        , TextView tvTitle
        , View vLine1
        , ConstraintLayout viewCoupons
    ) {
        // _localFieldCount sets how many observable slots the base class reserves for the
        // subclass's registrations.
        super(_bindingComponent, _root, _localFieldCount);
        this.flDay = flDay;
        this.flTop = flTop;
        this.line = line;
        this.line1 = line1;
        this.llCoupon = llCoupon;
        this.navigation = navigation;
        this.priCheck = priCheck;
        this.tvBuzu = tvBuzu;
        this.tvCoupons = tvCoupons;
        this.tvCouponsTag = tvCouponsTag;
        this.tvHaixu = tvHaixu;
        this.tvJg = tvJg;
        this.tvKeyong = tvKeyong;
        this.tvPayPrice = tvPayPrice;
        this.tvTitle = tvTitle;
        this.vLine1 = vLine1;
        this.viewCoupons = viewCoupons;
    }
    public abstract void setVm(@Nullable PropViewModel Vm);
    @Nullable
    public PropViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityPropConfirmPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPropConfirmPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root; with false, root is used
        // only as a parent reference and the tree stays detached.
        return ViewDataBinding.<ActivityPropConfirmPayBinding>inflateInternal(inflater, R.layout.activity_prop_confirm_pay, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPropConfirmPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPropConfirmPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and false always yields a detached view tree, which the caller must
        // add to a parent.
        return ViewDataBinding.<ActivityPropConfirmPayBinding>inflateInternal(inflater, R.layout.activity_prop_confirm_pay, null, false, component);
    }
    @NonNull
    public static ActivityPropConfirmPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPropConfirmPayBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if the view was inflated from activity_prop_confirm_pay, because
        // that layout id selects the binding class that is created.
        return (ActivityPropConfirmPayBinding)bind(component, view, R.layout.activity_prop_confirm_pay);
    }
}
