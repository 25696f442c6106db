/*
 * Declares the view fields and factory methods for the activity_process layout, along with the
 * nullable ProcessViewModel that the concrete subclass binds to its views through setVm. The
 * inflate overloads build a new view tree from that layout, while bind attaches to a view tree
 * that already exists. The overloads without a component pass the default component from
 * DataBindingUtil.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.ProcessViewModel;

public abstract class ActivityProcessBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final NavigationView navigation;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvPost;
    @Bindable
    protected ProcessViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     */
    protected ActivityProcessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , NavigationView navigation
        , TextView tvDesc
        , TextView tvPost
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.navigation = navigation;
        this.tvDesc = tvDesc;
        this.tvPost = tvPost;
    }
    public abstract void setVm(@Nullable ProcessViewModel Vm);
    @Nullable
    public ProcessViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the activity_process layout into root; it attaches the result
        // to root only when attachToRoot is true.
        return ViewDataBinding.<ActivityProcessBinding>inflateInternal(inflater, R.layout.activity_process, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false gives a detached tree, which the caller must add to
        // a parent itself.
        return ViewDataBinding.<ActivityProcessBinding>inflateInternal(inflater, R.layout.activity_process, null, false, component);
    }
    @NonNull
    public static ActivityProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProcessBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from activity_process, because the layout
        // id passed in selects which binding class is created.
        return (ActivityProcessBinding)bind(component, view, R.layout.activity_process);
    }
}
