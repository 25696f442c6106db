/*
 * Feeds the VIP FAQ list of a VipViewModel into the screen's RecyclerView through an item-binding
 * adapter. setVm, invalidateAll and changes of the observed list each set a bit in mDirtyFlags and
 * request a rebind. executeBindings then reads the list and its item binding again and installs
 * them on the RecyclerView. The list is watched in observable slot 0.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class ActivityVipQuestionBindingImpl extends ActivityVipQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only navigation has an id. It lands in slot 2 of the 3-entry bindings array, while slot
        // 0 is the root and slot 1 is the RecyclerView.
        sViewsWithIds.put(R.id.navigation, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public ActivityVipQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityVipQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, used for the FAQ list.
        super(bindingComponent, root, 1
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the invalidate-all bit. Set alone it still passes the 0x7 mask, so the
                // adapter is installed on the first pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the vm variable. Other ids return false so the caller knows they were not
        // consumed.
        if (2 == variableId) {
            setVm((dy.mvvm.company.vip.VipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.company.vip.VipViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 1 records a new view model, which makes executeBindings fetch a fresh list and
            // item binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmVipFaqObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.vip.item.VipFaqItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVipFaqObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.vip.item.VipFaqItem> VmVipFaqObservableList, int fieldId) {
        // Only a change reported with field id 0 marks the list dirty and asks for a rebind. Any
        // other id is ignored.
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
            // The bits are snapshotted and cleared under the lock, so a change arriving during the
            // pass sets new bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.vip.item.VipFaqItem> vmVipFaqItemBinding = null;
        dy.mvvm.company.vip.VipViewModel vm = mVm;
        androidx.databinding.ObservableList<dy.mvvm.company.vip.item.VipFaqItem> vmVipFaqObservableList = null;

        // All three bits share one mask. A change of the list alone therefore still re-reads both
        // the list and the item binding from vm.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.vipFaqObservableList
                    vmVipFaqObservableList = vm.getVipFaqObservableList();
                    // read vm.vipFaqItemBinding
                    vmVipFaqItemBinding = vm.getVipFaqItemBinding();
                }
                // Moves slot 0 to the current list. A null list, when vm is null, removes the
                // previous registration.
                updateRegistration(0, vmVipFaqObservableList);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null vm, both the item binding and the list handed to the adapter are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView1, vmVipFaqItemBinding, vmVipFaqObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.vipFaqObservableList
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
