/*
 * Binds a CompanyFoundViewModel to the fragment_user_found layout, where the only bound value is
 * the RecyclerView's item binding and observable list. The constructor maps 12 views into slots
 * and requests a full bind. setVm, invalidateAll and list changes each set one bit in mDirtyFlags
 * and request a rebind. executeBindings clears the bits under the lock, and because mask 0x7
 * covers all three bits, any change rereads the view model and resets the list adapter.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class FragmentUserFoundBindingImpl extends FragmentUserFoundBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 11 hold the views that have ids but no bindings; slots 0 to 2 are the swipe
        // layout, the container and the list.
        sViewsWithIds.put(R.id.top, 3);
        sViewsWithIds.put(R.id.ll_head, 4);
        sViewsWithIds.put(R.id.rlOnekey, 5);
        sViewsWithIds.put(R.id.ivOneKey, 6);
        sViewsWithIds.put(R.id.tvOneKey, 7);
        sViewsWithIds.put(R.id.rlMap, 8);
        sViewsWithIds.put(R.id.ivMap, 9);
        sViewsWithIds.put(R.id.tvMap, 10);
        sViewsWithIds.put(R.id.tv_head, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mContainer;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mFoundList;

    public FragmentUserFoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 passed here equals the highest slot, 11, plus one, so every mapped view fits in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentUserFoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, the one the found list uses in
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (dy.view.VerticalSwipeRefreshLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        // The container sits in slot 1 and the RecyclerView in slot 2; their tags are cleared once
        // they are stored.
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mContainer.setTag(null);
        this.mFoundList = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mFoundList.setTag(null);
        this.swipe.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x4, since that bit alone already satisfies the 0x7 mask in executeBindings.
     */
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

    /**
     * Only variable id 2, the vm, is accepted; any other id returns false and leaves the binding
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((dy.mvvm.company.found.CompanyFoundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass reread both list values, and a null vm leaves the adapter with
     * null arguments.
     */
    @Override
    public void setVm(@Nullable dy.mvvm.company.found.CompanyFoundViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registration slot, the found list, so any other localFieldId returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmFoundObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.found.FoundItem>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the binding dirty; other field ids are ignored and return false.
     */
    private boolean onChangeVmFoundObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.found.FoundItem> VmFoundObservableList, int fieldId) {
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
        // Snapshots and clears the bits under the lock, so changes that arrive during this pass
        // are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.found.FoundItem> vmFoundItemBinding = null;
        dy.mvvm.company.found.CompanyFoundViewModel vm = mVm;
        androidx.databinding.ObservableArrayList<dy.mvvm.company.found.FoundItem> vmFoundObservableList = null;

        // For example, a list change sets 0x1, and 0x1 & 0x7 is non-zero, so both the item binding
        // and the list are fetched again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.foundItemBinding
                    vmFoundItemBinding = vm.getFoundItemBinding();
                    // read vm.foundObservableList
                    vmFoundObservableList = vm.getFoundObservableList();
                }
                // Registers the current list in slot 0 even when it is null, so a replaced list
                // stops notifying this binding.
                updateRegistration(0, vmFoundObservableList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs under the same mask as the reads above, so the adapter always gets the values
            // fetched in this pass.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mFoundList, vmFoundItemBinding, vmFoundObservableList, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.foundObservableList
        flag 1 (0x2L): vm
    flag mapping end*/
}
