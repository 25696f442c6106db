/*
 * Concrete binding for the company address screen. It feeds the view model's address list into the
 * RecyclerView and its confirm command into the button's click handler. A change to vm or to the
 * observed address list, and a call to invalidateAll, each set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the lock and redoes only the
 * bindings whose bits are set, re-registering the list whenever that pass touches it.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.BR;
import com.zenroro.xiaomei.xm.R;

public class ActivityCompanyAddressBindingImpl extends ActivityCompanyAddressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 7 map to views found by id; slots 0 to 2, which are the root, the
        // RecyclerView and the confirm button, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 3);
        sViewsWithIds.put(R.id.ll_search, 4);
        sViewsWithIds.put(R.id.et_search, 5);
        sViewsWithIds.put(R.id.tv_add, 6);
        sViewsWithIds.put(R.id.v_line, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public ActivityCompanyAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, cover every view this binding holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed address list at index 0.
        super(bindingComponent, root, 1
            , (com.hjq.shape.view.ShapeButton) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        // The tags on the button, root and RecyclerView are cleared once the views are collected.
        this.btnConfirm.setTag(null);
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
                // Flag 2 alone passes both the 0x7 and 0x6 tests, so invalidation redoes both the
                // list and the click binding.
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
        if (BR.vm == variableId) {
            // Any other variable id returns false, and a value that is not a CompanyInfoViewModel
            // fails the cast.
            setVm((dy.mvvm.company.info.CompanyInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable dy.mvvm.company.info.CompanyInfoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 1 marks vm as changed, which later refreshes both the list and the button
            // command.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmAddressCompanyObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoAddressItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAddressCompanyObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoAddressItemViewModel> VmAddressCompanyObservableList, int fieldId) {
        // Only BR._all notifications set flag 0 and report that a rebind is needed.
        if (fieldId == BR._all) {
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
            // Taking and clearing the flags under the lock lets changes made during this pass
            // request a fresh rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.info.CompanyInfoViewModel vm = mVm;
        me.goldze.mvvmhabit.binding.command.BindingCommand stringObservableFieldClickChooseAddressConfirmVm = null;

        androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoAddressItemViewModel> vmAddressCompanyObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.info.CompanyInfoAddressItemViewModel> vmAddressCompanyItemBinding = null;

        // The 0x7 mask covers a list change, a new vm or invalidation, so any of them reloads the
        // list and the item binding.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.getAddressCompanyObservableList()
                    vmAddressCompanyObservableList = vm.getAddressCompanyObservableList();
                    // read vm.getAddressCompanyItemBinding()
                    vmAddressCompanyItemBinding = vm.getAddressCompanyItemBinding();
                }
                // Moves list listening to the current list; when vm is null, nothing stays
                // registered at slot 0.
                updateRegistration(0, vmAddressCompanyObservableList);
        }
        // Example: a list change sets only 0x1, and 0x1 & 0x6 is 0, so the button command is
        // neither re-read nor re-applied.
        if ((dirtyFlags & 0x6L) != 0) {

                if (vm != null) {
                    // read vm.getClickChooseAddressConfirm()
                    stringObservableFieldClickChooseAddressConfirmVm = vm.getClickChooseAddressConfirm();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null vm, the command passed here is null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnConfirm, stringObservableFieldClickChooseAddressConfirmVm, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter receives the item binding and the list, both of which are null when vm
            // is null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView1, vmAddressCompanyItemBinding, vmAddressCompanyObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.addressCompanyObservableList
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
