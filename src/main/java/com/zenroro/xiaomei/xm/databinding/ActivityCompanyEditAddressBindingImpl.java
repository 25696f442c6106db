/*
 * Fills the company edit-address screen's list from its view model. The RecyclerView receives the
 * model's item binding and its observable address list through the binding-collection adapter, and
 * the list is registered so that its changes mark the binding dirty. Three dirty bits are kept:
 * 0x1 for the list, 0x2 for a new model and 0x4 for full invalidation. executeBindings re-applies
 * the adapter when any of them is set.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class ActivityCompanyEditAddressBindingImpl extends ActivityCompanyEditAddressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 2 and 3 of the mapped array hold the navigation and tv_add views passed to the base
    // class; slots 0 and 1 hold the root and the RecyclerView.
    sViewsWithIds.put(R.id.navigation, 2);
    sViewsWithIds.put(R.id.tv_add, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView mboundView1;
  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1;

  public ActivityCompanyEditAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityCompanyEditAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    // One observable slot, id 0, for the address list.
    super(bindingComponent, root, 1
      , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
      if (2 == variableId) {
        setVm((dy.mvvm.company.info.CompanyEditAddressViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable dy.mvvm.company.info.CompanyEditAddressViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // 0x2 alone still hits the 0x7 mask, so a new model rebuilds the adapter with its own item
        // binding and list.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeVmAddressCompanyObservableList(((androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoAddressItemViewModel>) object), fieldId);
    }
    return false;
  }
  private boolean onChangeVmAddressCompanyObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoAddressItemViewModel> VmAddressCompanyObservableList, int fieldId) {
    // List changes arrive with fieldId 0 and set 0x1, which reaches the 0x7 mask and resets the
    // adapter.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoAddressItemViewModel> vmAddressCompanyObservableList = null;
    dy.mvvm.company.info.CompanyEditAddressViewModel vm = mVm;

    me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.info.CompanyInfoAddressItemViewModel> vmAddressEditItemBinding = null;

    // Worked case: adding an item gives flags 0x1, and 0x1 & 0x7 is non-zero, so the model is read
    // again and setAdapter receives the same list and item binding.
    if ((dirtyFlags & 0x7L) != 0) {



            if (vm != null) {
                // read vm.addressEditItemBinding
                vmAddressEditItemBinding = vm.getAddressEditItemBinding();
                // read vm.addressCompanyObservableList
                vmAddressCompanyObservableList = vm.getAddressCompanyObservableList();
            }
            // Moves the list listener to the current model's list, or removes it when there is no
            // model or no list.
            updateRegistration(0, vmAddressCompanyObservableList);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // With no model, both the item binding and the list are passed as null.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView1, vmAddressEditItemBinding, vmAddressCompanyObservableList, null, null, null, null);
    }
  }
}
