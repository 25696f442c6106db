/*
 * Abstract binding type for the item_cs_faq layout, exposing its llQa LinearLayout and a
 * DialogServiceQuestionItemViewModel item. The static inflate and bind overloads pass
 * R.layout.item_cs_faq to ViewDataBinding, and setItem is left to a subclass.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.widget.ServiceQuestionDialog.DialogServiceQuestionItemViewModel;

public abstract class ItemCsFaqBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and final, so it always points to the view mapped from the layout.
   */
  @NonNull
  public final LinearLayout llQa;

  @Bindable
  protected DialogServiceQuestionItemViewModel mItem;

  /**
   * The subclass passes in the mapped LinearLayout, which the superclass does not look up itself.
   */
  protected ItemCsFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llQa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llQa = llQa;
  }

  public abstract void setItem(@Nullable DialogServiceQuestionItemViewModel Item);

  @Nullable
  public DialogServiceQuestionItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemCsFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() when no component is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCsFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCsFaqBinding>inflateInternal(inflater, R.layout.item_cs_faq, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCsFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCsFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false; the caller must attach the root view itself.
    return ViewDataBinding.<ItemCsFaqBinding>inflateInternal(inflater, R.layout.item_cs_faq, null, false, component);
  }

  public static ItemCsFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCsFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed along so the returned binding matches this layout; the result is
    // cast to this type.
    return (ItemCsFaqBinding)bind(component, view, R.layout.item_cs_faq);
  }
}
