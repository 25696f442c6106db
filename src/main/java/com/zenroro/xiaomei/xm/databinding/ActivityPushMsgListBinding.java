/*
 * Gives typed access to the views of the activity_push_msg_list layout and holds its PushViewModel
 * variable. The inflate overloads build the layout through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap a view that has already been inflated. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one. A subclass
 * supplies the three views through the protected constructor and decides what setVm does.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenroro.xiaomei.xm.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.push.PushViewModel;

/**
 * Abstract because setVm has no body here; the three view fields are assigned once in the
 * constructor and cannot change afterwards.
 */
public abstract class ActivityPushMsgListBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRecyclerView msgList;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Only a subclass's setVm can assign this, so getVm returns null until a view model has been
   * set.
   */
  @Bindable
  protected PushViewModel mVm;

  protected ActivityPushMsgListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRecyclerView msgList, NavigationView navigation, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgList = msgList;
    this.navigation = navigation;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setVm(@Nullable PushViewModel vm);

  @Nullable
  public PushViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPushMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component keeps this call equal to the four-argument overload for callers that
    // use no custom binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_push_msg_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPushMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPushMsgListBinding>inflateInternal(inflater, R.layout.activity_push_msg_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_push_msg_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPushMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, so the caller has
    // to attach it, for example with setContentView.
    return ViewDataBinding.<ActivityPushMsgListBinding>inflateInternal(inflater, R.layout.activity_push_msg_list, null, false, component);
  }

  public static ActivityPushMsgListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPushMsgListBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the binding that comes back is built for activity_push_msg_list,
    // which the cast relies on.
    return (ActivityPushMsgListBinding)bind(component, view, R.layout.activity_push_msg_list);
  }
}
