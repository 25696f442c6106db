/*
 * Binds a VipViewModel to the used-record screen: one text view shows the remaining limit from the
 * current record, and a RecyclerView shows the record list. setVm, invalidateAll and changes of
 * two observables each set a bit in mDirtyFlags: the list in slot 0 and the record field in slot
 * 1. executeBindings masks those bits so that the text and the list are refreshed independently,
 * each only when something it depends on changed.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class ActivityVipUsedRecordBindingImpl extends ActivityVipUsedRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids go to slots 3 to 5. Slot 0 is the root, slot 1 the limit text and slot 2
        // the RecyclerView.
        sViewsWithIds.put(R.id.navigation, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_used_tag, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    public ActivityVipUsedRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 matches slots 0 to 5 filled by mapBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityVipUsedRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the record list and 1 for the record field.
        super(bindingComponent, root, 2
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 is the invalidate-all bit here, because bits 0 to 2 belong to the list,
                // the record and vm. It passes both the 0xe and 0xd masks.
                mDirtyFlags = 0x8L;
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
        // Id 2 is the vm variable. Any other id returns false.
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
            // Bit 2 marks a new view model. It is in both masks, so the text and the list are both
            // rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot used in updateRegistration, so each case matches the
        // observable registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeVmRecordObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.vip.item.VipUsedRecordItemViewModel>) object, fieldId);
            case 1 :
                return onChangeVmObRecord((androidx.databinding.ObservableField<dy.mvvm.data.Record>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRecordObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.vip.item.VipUsedRecordItemViewModel> VmRecordObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObRecord(androidx.databinding.ObservableField<dy.mvvm.data.Record> VmObRecord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock, so changes arriving during the
            // pass trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmObRecordSurplusLimit = 0;
        java.lang.String javaLangStringValueOfVmObRecordSurplusLimit = null;
        dy.mvvm.company.vip.VipViewModel vm = mVm;
        dy.mvvm.data.Record vmObRecordGet = null;
        androidx.databinding.ObservableField<dy.mvvm.data.Record> vmObRecord = null;
        androidx.databinding.ObservableList<dy.mvvm.company.vip.item.VipUsedRecordItemViewModel> vmRecordObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.vip.item.VipUsedRecordItemViewModel> vmRecordItemBinding = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xe covers the record bit, the vm bit and invalidate-all. A change to the list alone
            // (0x1) skips this block.
            if((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.obRecord
                    vmObRecord = vm.getObRecord();
                }
                // Points slot 1 at the current record field. When vm is null, passing null drops
                // the old registration.
                updateRegistration(1, vmObRecord);

                if (vmObRecord != null) {
                    // read vm.obRecord.get()
                    vmObRecordGet = vmObRecord.get();
                }

                if (vmObRecordGet != null) {
                    // read vm.obRecord.get().getSurplusLimit()
                    vmObRecordSurplusLimit = vmObRecordGet.getSurplusLimit();
                }
                // read String.valueOf(vm.obRecord.get().getSurplusLimit())
                javaLangStringValueOfVmObRecordSurplusLimit = java.lang.String.valueOf(vmObRecordSurplusLimit);
            }

            // 0xd covers the list bit, the vm bit and invalidate-all, so a change to the record
            // alone (0x2) leaves the adapter untouched.
            if((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.recordObservableList
                        vmRecordObservableList = vm.getRecordObservableList();
                        // read vm.recordItemBinding
                        vmRecordItemBinding = vm.getRecordItemBinding();
                    }
                    // Points slot 0 at the current list so list changes reach onFieldChange with
                    // local id 0.
                    updateRegistration(0, vmRecordObservableList);
            }
        }
        // If only the list changed, dirty is 0x1. Since 0x1 & 0xe is 0, the text is not rewritten,
        // while 0x1 & 0xd is non-zero, so the adapter below is rebound.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringValueOfVmObRecordSurplusLimit);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With a null vm, both the item binding and the list handed to the adapter are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView2, vmRecordItemBinding, vmRecordObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.recordObservableList
        flag 1 (0x2L): vm.obRecord
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
