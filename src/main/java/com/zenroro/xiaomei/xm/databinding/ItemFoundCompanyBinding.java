/*
 * Declares the binding for a company article list row. It holds nine public views: an article
 * image and text, author and time texts, a tvDown text, a progress bar with a bottom loading
 * container, a content RelativeLayout and a FrameLayout. A bindable FoundItem backs the row. The
 * inflate overloads without a component use DataBindingUtil.getDefaultComponent() and inflate
 * R.layout.item_found_company, and bind wraps a view already inflated from that layout. setItem is
 * abstract, so the concrete binding decides how the item reaches the views.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.found.FoundItem;

public abstract class ItemFoundCompanyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArticle;

  /**
   * Paired with progressBar as a separate loading footer inside the same row layout.
   */
  @NonNull
  public final LinearLayout llBottomloading;

  /**
   * A RelativeLayout despite its ll prefix; cast or change it by its real type.
   */
  @NonNull
  public final RelativeLayout llShowContent;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A FrameLayout; callers reach the row's views through the public fields rather than by id
   * lookup.
   */
  @NonNull
  public final FrameLayout rlMessageListRoot;

  @NonNull
  public final TextView tvArticle;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as FoundItem rather than a view model. getItem returns it as last set, or null before
   * any set.
   */
  @Bindable
  protected FoundItem mItem;

  /**
   * Stores the nine views in parameter order. _localFieldCount is passed through to the base for
   * observable tracking.
   */
  protected ItemFoundCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArticle, LinearLayout llBottomloading, RelativeLayout llShowContent,
      ProgressBar progressBar, FrameLayout rlMessageListRoot, TextView tvArticle, TextView tvAuthor,
      TextView tvDown, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArticle = ivArticle;
    this.llBottomloading = llBottomloading;
    this.llShowContent = llShowContent;
    this.progressBar = progressBar;
    this.rlMessageListRoot = rlMessageListRoot;
    this.tvArticle = tvArticle;
    this.tvAuthor = tvAuthor;
    this.tvDown = tvDown;
    this.tvTime = tvTime;
  }

  public abstract void setItem(@Nullable FoundItem item);

  @Nullable
  public FoundItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemFoundCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the returned
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFoundCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFoundCompanyBinding>inflateInternal(inflater, R.layout.item_found_company, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFoundCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFoundCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout params are assigned only when the view is later added to
    // a container.
    return ViewDataBinding.<ItemFoundCompanyBinding>inflateInternal(inflater, R.layout.item_found_company, null, false, component);
  }

  /**
   * The view must have been inflated from item_found_company, because the result of the base bind
   * is cast to this type.
   */
  public static ItemFoundCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFoundCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFoundCompanyBinding)bind(component, view, R.layout.item_found_company);
  }
}
