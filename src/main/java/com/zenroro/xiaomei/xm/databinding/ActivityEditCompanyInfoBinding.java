/*
 * Declares typed view handles and the vm variable for the activity_edit_company_info layout, along
 * with static helpers that inflate or bind that layout. Each inflate and bind overload ends in a
 * ViewDataBinding call with that layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setVm is left to a subclass, and getVm returns whatever
 * that subclass has stored in mVm.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.info.EditCompanyInfoViewModel;

public abstract class ActivityEditCompanyInfoBinding extends ViewDataBinding {
    @NonNull
    public final EditText etIntroName;
    @NonNull
    public final EditText etShortName;
    @NonNull
    public final NavigationView navigation;
    @NonNull
    public final TextView tvCat;
    @NonNull
    public final TextView tvIntroLength;
    @NonNull
    public final TextView tvShortNameLength;
    @Bindable
    protected EditCompanyInfoViewModel mVm;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observables the subclass
     * may register. The view arguments are stored as given.
     */
    protected ActivityEditCompanyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etIntroName, EditText etShortName,
            NavigationView navigation, TextView tvCat, TextView tvIntroLength, TextView tvShortNameLength) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etIntroName = etIntroName;
        this.etShortName = etShortName;
        this.navigation = navigation;
        this.tvCat = tvCat;
        this.tvIntroLength = tvIntroLength;
        this.tvShortNameLength = tvShortNameLength;
    }

    public abstract void setVm(@Nullable EditCompanyInfoViewModel vm);

    @Nullable
    public EditCompanyInfoViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityEditCompanyInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditCompanyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityEditCompanyInfoBinding>inflateInternal(inflater, R.layout.activity_edit_company_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEditCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditCompanyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated tree is returned detached,
        // without layout params from any container.
        return ViewDataBinding.<ActivityEditCompanyInfoBinding>inflateInternal(inflater, R.layout.activity_edit_company_info, null, false, component);
    }

    public static ActivityEditCompanyInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEditCompanyInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The untyped bind result is cast to this type, using this layout's id.
        return (ActivityEditCompanyInfoBinding)bind(component, view, R.layout.activity_edit_company_info);
    }
}
