/*
 * Declares the typed binding for the dialog_service_question layout: three public view fields, a
 * bindable ServiceQuestionDialog model and static factories. Every inflate and bind overload ends
 * in a ViewDataBinding call with R.layout.dialog_service_question. The overloads without a
 * component argument pass DataBindingUtil's default component. A subclass supplies setVm and fills
 * the view fields through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.widget.ServiceQuestionDialog;

public abstract class DialogServiceQuestionBinding extends ViewDataBinding {
  @NonNull
  public final ShapeLinearLayout llTrans;

  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final TextView tvTitle;

  /**
   * The field is protected so the subclass's setVm can store the model. The Bindable mark lets
   * that setter announce the change with notifyPropertyChanged.
   */
  @Bindable
  protected ServiceQuestionDialog mVm;

  /**
   * The views are marked NonNull and assigned only here, so they keep the same instances for the
   * binding's lifetime.
   */
  protected DialogServiceQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeLinearLayout llTrans, RecyclerView rvQuestion, TextView tvTitle) {
    // _localFieldCount sizes how many observable objects the binding can watch at once.
    super(_bindingComponent, _root, _localFieldCount);
    this.llTrans = llTrans;
    this.rvQuestion = rvQuestion;
    this.tvTitle = tvTitle;
  }

  /**
   * getVm returns whatever the last call stored, including null.
   */
  public abstract void setVm(@Nullable ServiceQuestionDialog vm);

  @Nullable
  public ServiceQuestionDialog getVm() {
    // Returns null until a model has been set.
    return mVm;
  }

  @NonNull
  public static DialogServiceQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so callers need no component
    // object.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogServiceQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the new view is returned
    // unattached.
    return ViewDataBinding.<DialogServiceQuestionBinding>inflateInternal(inflater, R.layout.dialog_service_question, root, attachToRoot, component);
  }

  @NonNull
  public static DialogServiceQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogServiceQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so no parent layout params are applied to the root
    // view.
    return ViewDataBinding.<DialogServiceQuestionBinding>inflateInternal(inflater, R.layout.dialog_service_question, null, false, component);
  }

  @NonNull
  public static DialogServiceQuestionBinding bind(@NonNull View view) {
    // Uses the default component, like the other overloads that lack one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogServiceQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (DialogServiceQuestionBinding)bind(component, view, R.layout.dialog_service_question);
  }
}
