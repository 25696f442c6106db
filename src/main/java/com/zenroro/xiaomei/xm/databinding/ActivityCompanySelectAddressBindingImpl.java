/*
 * Concrete binding for the select-address layout that pulls the root ConstraintLayout and the
 * navigation view out of an index array built by mapBindings. mDirtyFlags records pending work
 * under synchronized(this). The layout has no binding expressions, so executeBindings only clears
 * those flags. The constructor first maps the views, then tags the root and finally calls
 * invalidateAll to schedule the first pass.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ActivityCompanySelectAddressBindingImpl extends ActivityCompanySelectAddressBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 1 of the bindings array is reserved for the navigation view, and slot 0 is the root.
    sViewsWithIds.put(R.id.navigation, 1);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityCompanySelectAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the array size: index 0 holds the root layout and index 1 holds the navigation view,
    // matching sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityCompanySelectAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until executeBindings resets it
        // to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // id of the vm variable
    if (2 == variableId) {
      setVm((dy.mvvm.company.info.CompanyInfoViewModel) variable);
    }
    else {
      // Any id other than 2 returns false, which tells the caller this layout has no such
      // variable.
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable dy.mvvm.company.info.CompanyInfoViewModel Vm) {
    // Only stores the model; it marks nothing dirty and requests no rebind, because no view here
    // reads vm.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to push into views, a binding pass only clears the pending flags.
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set, and the constructor's invalidateAll then narrows it to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
