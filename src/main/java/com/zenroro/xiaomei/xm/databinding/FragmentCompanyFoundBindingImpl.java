/*
 * Binds the company found fragment layout to a CompanyFoundViewModel. rvFound lists the model's
 * foundObservableList through foundItemBinding, and rlSelectPerson runs the model's
 * clickChoosePerson command. It follows the same dirty-bit cycle as the dialog bindings:
 * invalidateAll, setVm and list callbacks set bits under the lock, and executeBindings clears the
 * bits and acts on them. The list path runs for any bit in 0x7 and the click path only for 0x6, so
 * growing or shrinking the list resets the adapter without re-reading the command.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FragmentCompanyFoundBindingImpl extends FragmentCompanyFoundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // top and ll_choose are found by id in slots 4 and 5; slots 0 to 3 are not in this table.
        sViewsWithIds.put(R.id.top, 4);
        sViewsWithIds.put(R.id.ll_choose, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout clContent;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView rvFound;

    public FragmentCompanyFoundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots, indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCompanyFoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes to swipe, slot 2 to rlSelectPerson, slot 4 to top and slot 5 to
        // llChoose. clContent and rvFound, slots 1 and 3, stay private to this class.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (dy.view.VerticalSwipeRefreshLayout) bindings[0]
            , (android.view.View) bindings[4]
            );
        this.clContent = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Tags are cleared only on the views this class binds or keeps.
        this.clContent.setTag(null);
        this.rvFound = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.rvFound.setTag(null);
        this.rlSelectPerson.setTag(null);
        this.swipe.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4, which lies inside both masks, so the next pass
                // sets both the adapter and the click handler.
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
        // Only id 2 is accepted; other ids return false and leave the binding unchanged.
        boolean variableSet = true;
        // 2 is the id of the vm variable
        if (2 == variableId) {
            setVm((dy.mvvm.company.found.CompanyFoundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.company.found.CompanyFoundViewModel Vm) {
        // Bit 0x2 makes the next pass fetch the list, the item binding and the command from the
        // new model. Null is allowed and sends nulls onward.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the found list registered in executeBindings.
                return onChangeVmFoundObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.found.FoundItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFoundObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.found.FoundItem> VmFoundObservableList, int fieldId) {
        // A list event with fieldId 0 sets 0x1 and returns true, which asks for a rebind.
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
            // Snapshot and clear happen under one lock, so bits set during the pass wait for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList<dy.mvvm.company.found.FoundItem> vmFoundObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.found.FoundItem> vmFoundItemBinding = null;
        dy.mvvm.company.found.CompanyFoundViewModel vm = mVm;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickChooseVmClickChoosePersonCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // A null model keeps the list and item binding null, and the call below then stops
                // watching any earlier list.
                if (vm != null) {
                    // read vm.foundObservableList
                    vmFoundObservableList = vm.getFoundObservableList();
                    // read vm.foundItemBinding
                    vmFoundItemBinding = vm.getFoundItemBinding();
                }
                // Watching the list in slot 0 routes its change events to onFieldChange.
                updateRegistration(0, vmFoundObservableList);


            // Example: a new model sets 0x2, and 0x2 & 0x6 is nonzero, so the command is read. A
            // list change alone, 0x1, skips this read.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (vm != null) {
                        // read vm.clickChoosePerson
                        clickChooseVmClickChoosePersonCommand = vm.getClickChoosePerson();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs before the click handler. With dirtyFlags 0x1 this is the only view update in
            // the pass.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvFound, vmFoundItemBinding, vmFoundObservableList, null, null, null, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes a null command when the model is null.
            ViewAdapter.onClickCommand(this.rlSelectPerson, clickChooseVmClickChoosePersonCommand, false);
        }
    }
    // dirty flags: 0x1L vm.foundObservableList, 0x2L vm, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
