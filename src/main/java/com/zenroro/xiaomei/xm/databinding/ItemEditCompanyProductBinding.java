/*
 * Declares the binding for an editable company-product card. It exposes eight public views: the
 * logo ImageView, the title EditText etName, the description ShapeEditText etContent, two
 * LinearLayout sections with their TextViews, and a plain View line1. The concrete subclass fills
 * these views and pushes EditCompanyProductItemViewModel data into them. The static inflate
 * overloads resolve the default component and inflate R.layout.item_edit_company_product, while
 * bind wraps a view that is already inflated.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeEditText;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.info.EditCompanyProductItemViewModel;

public abstract class ItemEditCompanyProductBinding extends ViewDataBinding {
  @NonNull
  public final ShapeEditText etContent;

  @NonNull
  public final EditText etName;

  /**
   * Shows the item's picture, with an add-picture drawable as the placeholder, and runs the
   * add-picture command on click.
   */
  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as a plain View, so any view class may sit at this id.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llChanpin;

  @NonNull
  public final LinearLayout llJianjie;

  @NonNull
  public final TextView tvChanpin;

  @NonNull
  public final TextView tvJianjie;

  /**
   * Set only through the subclass's setItem. getItem returns whatever that call last stored,
   * including null.
   */
  @Bindable
  protected EditCompanyProductItemViewModel mItem;

  /**
   * Views arrive in the order the subclass passes them. _localFieldCount tells the base class how
   * many observables the subclass can watch; for this card it is 1, the picture field.
   */
  protected ItemEditCompanyProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeEditText etContent, EditText etName, ImageView ivLogo, View line1,
      LinearLayout llChanpin, LinearLayout llJianjie, TextView tvChanpin, TextView tvJianjie) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etName = etName;
    this.ivLogo = ivLogo;
    this.line1 = line1;
    this.llChanpin = llChanpin;
    this.llJianjie = llJianjie;
    this.tvChanpin = tvChanpin;
    this.tvJianjie = tvJianjie;
  }

  public abstract void setItem(@Nullable EditCompanyProductItemViewModel item);

  @Nullable
  public EditCompanyProductItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemEditCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEditCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEditCompanyProductBinding>inflateInternal(inflater, R.layout.item_edit_company_product, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEditCompanyProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEditCompanyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEditCompanyProductBinding>inflateInternal(inflater, R.layout.item_edit_company_product, null, false, component);
  }

  public static ItemEditCompanyProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEditCompanyProductBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEditCompanyProductBinding)bind(component, view, R.layout.item_edit_company_product);
  }
}
