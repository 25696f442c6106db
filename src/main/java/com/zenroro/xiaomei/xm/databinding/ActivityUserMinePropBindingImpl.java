/*
 * Feeds the view pager of the activity_user_mine_prop layout from a PropViewModel. The model's
 * observable page list and its item binding are passed to BindingCollectionAdapters.setAdapter.
 * setVm, invalidateAll and any reported change to the registered list set bits in mDirtyFlags, and
 * executeBindings clears them and reapplies the adapter. The other views are only located and
 * exposed through the parent's fields.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ActivityUserMinePropBindingImpl extends ActivityUserMinePropBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding expressions get slots 2 to 5; the root is slot 0 and the pager,
        // the one tagged child, slot 1.
        sViewsWithIds.put(R.id.navigation, 2);
        sViewsWithIds.put(R.id.magic_indicator, 3);
        sViewsWithIds.put(R.id.tipView, 4);
        sViewsWithIds.put(R.id.gif, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityUserMinePropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, pager and the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityUserMinePropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field may be registered: the page list, in slot 0.
        super(bindingComponent, root, 1
            , (pl.droidsonroids.gif.GifImageView) bindings[5]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[3]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, part of the 0x7 mask that executeBindings tests.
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
        // Variable id 2 is vm; any other id returns false.
        if (2 == variableId) {
            setVm((dy.mvvm.user.prop.PropViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.user.prop.PropViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the list and item binding from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObPagerObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.user.prop.UserMinePropPagerItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObPagerObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.user.prop.UserMinePropPagerItem> VmObPagerObservableList, int fieldId) {
        // Only fieldId 0 marks bit 0x1 and schedules a rebind; other ids return false.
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
            // Takes and clears the pending bits under the lock, so changes during this pass set
            // fresh bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.user.prop.PropViewModel vm = mVm;
        androidx.databinding.ObservableArrayList<dy.mvvm.user.prop.UserMinePropPagerItem> vmObPagerObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding vmObPagerItemBinding = null;

        // 0x7 covers the list, model and full-refresh bits. With no model both values stay null
        // and null is passed on to setAdapter.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.obPagerObservableList
                    vmObPagerObservableList = vm.getObPagerObservableList();
                    // read vm.obPagerItemBinding
                    vmObPagerItemBinding = vm.getObPagerItemBinding();
                }
                // Runs even when the list is null, so a listener left on the previous model's list
                // is dropped.
                updateRegistration(0, vmObPagerObservableList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Also runs after each reported list change, so the pager is given the current item
            // binding and list again.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.pager, vmObPagerItemBinding, vmObPagerObservableList, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.obPagerObservableList
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
