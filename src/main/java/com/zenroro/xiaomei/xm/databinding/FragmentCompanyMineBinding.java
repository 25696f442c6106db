/*
 * Declares the typed binding for the fragment_company_mine layout: twenty-eight public view
 * fields, a bindable MineViewModel and static factories that create a binding or attach one. Every
 * factory resolves to R.layout.fragment_company_mine. The overloads without a component use
 * DataBindingUtil's default component. A subclass must pass all views through the single protected
 * constructor and implement setVm, which is how a model reaches mVm.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.zenroro.xiaomei.xm.R;

import de.hdodenhof.circleimageview.CircleImageView;

import dy.mvvm.company.mine.MineViewModel;

public abstract class FragmentCompanyMineBinding extends ViewDataBinding {
  /**
   * Each view field is final and NonNull and is assigned once in the constructor, so a reference
   * read from it stays valid for the binding's lifetime.
   */
  @NonNull
  public final CircleImageView civHead;

  /**
   * clOtherFun, clUseFun and clUser share a type, so the compiler cannot catch them being passed
   * in the wrong order.
   */
  @NonNull
  public final ShapeConstraintLayout clOtherFun;

  @NonNull
  public final ShapeConstraintLayout clUseFun;

  @NonNull
  public final ShapeConstraintLayout clUser;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivVip;

  /**
   * The five LinearLayout fields are likewise interchangeable to the compiler, so only the
   * argument position tells them apart.
   */
  @NonNull
  public final LinearLayout llCs;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llInfo1;

  @NonNull
  public final LinearLayout llProp;

  @NonNull
  public final LinearLayout llResume;

  @NonNull
  public final RelativeLayout rlFocus;

  @NonNull
  public final RelativeLayout rlResume;

  @NonNull
  public final RelativeLayout rlVisitant;

  @NonNull
  public final View topBg;

  /**
   * The twelve TextView fields are all typed alike, so their constructor position alone decides
   * which view each one holds.
   */
  @NonNull
  public final TextView tvInterview;

  @NonNull
  public final TextView tvInterviewCount;

  @NonNull
  public final TextView tvInterviewHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoNumber;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvResume;

  @NonNull
  public final TextView tvResumeCount;

  @NonNull
  public final TextView tvResumeHint;

  @NonNull
  public final TextView tvVisitant;

  @NonNull
  public final TextView tvVisitantCount;

  @NonNull
  public final TextView tvVisitantHint;

  /**
   * Unlike the views, the model is not final. It starts null and is changed only by subclasses,
   * which can reach it because it is protected.
   */
  @Bindable
  protected MineViewModel mVm;

  /**
   * Arguments are taken by position in declaration order. A swapped pair of same-typed views still
   * compiles, so keep the order when passing them.
   */
  protected FragmentCompanyMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civHead, ShapeConstraintLayout clOtherFun, ShapeConstraintLayout clUseFun,
      ShapeConstraintLayout clUser, ConstraintLayout clVip, ImageView ivArrow, ImageView ivVip,
      LinearLayout llCs, LinearLayout llInfo, LinearLayout llInfo1, LinearLayout llProp,
      LinearLayout llResume, RelativeLayout rlFocus, RelativeLayout rlResume,
      RelativeLayout rlVisitant, View topBg, TextView tvInterview, TextView tvInterviewCount,
      TextView tvInterviewHint, TextView tvName, TextView tvPoNumber, TextView tvPosition,
      TextView tvResume, TextView tvResumeCount, TextView tvResumeHint, TextView tvVisitant,
      TextView tvVisitantCount, TextView tvVisitantHint) {
    // _localFieldCount sizes the observable-field slots the base class can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.civHead = civHead;
    this.clOtherFun = clOtherFun;
    this.clUseFun = clUseFun;
    this.clUser = clUser;
    this.clVip = clVip;
    this.ivArrow = ivArrow;
    this.ivVip = ivVip;
    this.llCs = llCs;
    this.llInfo = llInfo;
    this.llInfo1 = llInfo1;
    this.llProp = llProp;
    this.llResume = llResume;
    this.rlFocus = rlFocus;
    this.rlResume = rlResume;
    this.rlVisitant = rlVisitant;
    this.topBg = topBg;
    this.tvInterview = tvInterview;
    this.tvInterviewCount = tvInterviewCount;
    this.tvInterviewHint = tvInterviewHint;
    this.tvName = tvName;
    this.tvPoNumber = tvPoNumber;
    this.tvPosition = tvPosition;
    this.tvResume = tvResume;
    this.tvResumeCount = tvResumeCount;
    this.tvResumeHint = tvResumeHint;
    this.tvVisitant = tvVisitant;
    this.tvVisitantCount = tvVisitantCount;
    this.tvVisitantHint = tvVisitantHint;
  }

  /**
   * The implementation decides how a new model is stored and when views refresh.
   */
  public abstract void setVm(@Nullable MineViewModel vm);

  @Nullable
  public MineViewModel getVm() {
    // Returns null before any model is set.
    return mVm;
  }

  @NonNull
  public static FragmentCompanyMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so the caller needs none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only provides layout params and the view comes back
    // unattached.
    return ViewDataBinding.<FragmentCompanyMineBinding>inflateInternal(inflater, R.layout.fragment_company_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCompanyMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so no parent layout params are applied.
    return ViewDataBinding.<FragmentCompanyMineBinding>inflateInternal(inflater, R.layout.fragment_company_mine, null, false, component);
  }

  @NonNull
  public static FragmentCompanyMineBinding bind(@NonNull View view) {
    // Uses the default component for an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the result is cast to this type.
    return (FragmentCompanyMineBinding)bind(component, view, R.layout.fragment_company_mine);
  }
}
