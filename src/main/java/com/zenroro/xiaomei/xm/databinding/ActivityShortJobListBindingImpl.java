/*
 * Concrete binding for activity_short_job_list that drives three views from a UserJobViewModel.
 * setVm, and any change to the view model's observable short-job list, set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits, reads the list, its item
 * binding and the click command, and pushes them to the views. The list feeds rvList's adapter and
 * decides whether mboundView2 is visible, and the click command goes to mboundView3. The list is
 * watched through local field 0, which updateRegistration moves to the new instance whenever the
 * list object changes.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ActivityShortJobListBindingImpl extends ActivityShortJobListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only navigation and fl_bottom are looked up by id, in slots 4 and 5; the views in slots
        // 1 to 3 have binding expressions and are found by tag instead, which is why the
        // constructor clears their tags.
        sViewsWithIds.put(R.id.navigation, 4);
        sViewsWithIds.put(R.id.fl_bottom, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView3;

    public ActivityShortJobListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, three bound views at 1 to 3, and two views found by id at 4
        // and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityShortJobListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches vm.shortJobObservableList.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.hjq.shape.view.ShapeTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is a full rebind; both masks in executeBindings (0x7 and 0x6) include bit 2,
                // so all three view updates run.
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
        // 2 is the vm variable id, the same id setVm passes to notifyPropertyChanged.
        if (2 == variableId) {
            setVm((dy.mvvm.user.job.UserJobViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.user.job.UserJobViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 1 falls inside both 0x7 and 0x6, so a new vm refreshes the list, the visibility
            // and the click command.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the list registered in executeBindings; change events from it
                // arrive here.
                return onChangeVmShortJobObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.user.item.ShortJobListItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmShortJobObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.user.item.ShortJobListItem> VmShortJobObservableList, int fieldId) {
        // Only fieldId 0 marks the list dirty; returning true tells the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 is in 0x7 but not in 0x6, so a list change refreshes visibility and
                    // the adapter but not the click command.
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
            // The flags are taken and cleared under the lock, so a change that arrives while the
            // views update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmShortJobObservableListInt0 = 0;
        boolean vmShortJobObservableListInt0Int0 = false;
        me.tatarka.bindingcollectionadapter2.ItemBinding vmShortJobItemBinding = null;
        androidx.databinding.ObservableArrayList<dy.mvvm.user.item.ShortJobListItem> vmShortJobObservableList = null;
        dy.mvvm.user.job.UserJobViewModel vm = mVm;
        me.goldze.mvvmhabit.binding.command.BindingCommand click2PositionGetClick2Position = null;

        // The 0x6 block sits inside this one, so nothing is read when no flag is set. Example: a
        // list change alone gives 0x1, so the list and its size are read again but the command is
        // not.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.shortJobObservableList
                    vmShortJobObservableList = vm.getShortJobObservableList();
                    // read vm.shortJobItemBinding
                    vmShortJobItemBinding = vm.getShortJobItemBinding();
                }
                // Points local field 0 at the current list, or drops the old one when it is null,
                // so later list changes reach onFieldChange.
                updateRegistration(0, vmShortJobObservableList);

                // When vm or its list is null the size stays 0, and the equality test below comes
                // out true.
                if (vmShortJobObservableList != null) {
                    // read vm.shortJobObservableList.size()
                    vmShortJobObservableListInt0 = vmShortJobObservableList.size();
                }

                // read (vm.shortJobObservableList.size()) == (0)
                vmShortJobObservableListInt0Int0 = (vmShortJobObservableListInt0) == (0);
        // With dirtyFlags 0x1, the test 0x1 & 0x6 is 0, so this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                if (vm != null) {
                    // read vm.click2Position()
                    click2PositionGetClick2Position = vm.getClick2Position();
                }
        }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // Passes true only when the size is 0; a list of 3 items passes false.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView2, vmShortJobObservableListInt0Int0);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs only on a vm change or a full rebind, because the command does not depend on
            // the list.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, click2PositionGetClick2Position, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs again on every list change with the current item binding and list; the last
            // four arguments are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvList, vmShortJobItemBinding, vmShortJobObservableList, null, null, null, null);
        }
    }
    // bit 0 (0x1L): vm.shortJobObservableList, bit 1 (0x2L): vm, bit 2 (0x4L): full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
