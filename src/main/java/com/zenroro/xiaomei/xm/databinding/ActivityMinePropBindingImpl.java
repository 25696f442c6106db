/*
 * Feeds the pager of activity_mine_prop from the view model: it reads vm.minePropModel, takes the
 * item binding and observable list from it, and hands both to
 * BindingCollectionAdapters.setAdapter. Setting the view model, calling invalidateAll, or a change
 * in the observed list each sets a bit in mDirtyFlags and requests a rebind, and executeBindings
 * later consumes those bits. The list is registered as local field 0, so onFieldChange routes its
 * change events back into the dirty flags.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.prop.PropViewModel;
import dy.mvvm.company.prop.item.MinePropPagerItem;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityMinePropBindingImpl extends ActivityMinePropBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views found by id are listed here: navigation fills slot 2 and the indicator fills
        // slot 3 of the bindings array, while the root takes slot 0 and the pager slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 2);
        sViewsWithIds.put(R.id.magic_indicator, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityMinePropBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMinePropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observed-field count, matching the single list registered as field 0.
        super(bindingComponent, root, 1
            , (MagicIndicator) bindings[3]
            , (NavigationView) bindings[2]
            , (ViewPager) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // Queues the first binding pass, so the pager is bound even if setVm is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone is enough because executeBindings tests the
                // mask 0x7 and refreshes everything.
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
        // 2 is the id of the "vm" variable
        if (2 == variableId) {
            setVm((PropViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable PropViewModel Vm) {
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
                return onChangeVmMinePropModelObPagerObservableList((ObservableArrayList<MinePropPagerItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMinePropModelObPagerObservableList(ObservableArrayList<MinePropPagerItem> VmMinePropModelObPagerObservableList, int fieldId) {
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
            // Copying and clearing under the lock means a flag set while this pass runs stays in
            // mDirtyFlags for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PropViewModel vm = mVm;
        ItemBinding<MinePropPagerItem> vmMinePropModelObPagerItemBinding = null;
        PropViewModel.MinePropModel vmMinePropModel = null;
        ObservableArrayList<MinePropPagerItem> vmMinePropModelObPagerObservableList = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // With a null vm, the model, the item binding and the list all stay null.
                if (vm != null) {
                    // read vm.minePropModel
                    vmMinePropModel = vm.getMinePropModel();
                }

                if (vmMinePropModel != null) {
                    // read vm.minePropModel.obPagerItemBinding
                    vmMinePropModelObPagerItemBinding = vmMinePropModel.getObPagerItemBinding();
                    // read vm.minePropModel.obPagerObservableList
                    vmMinePropModelObPagerObservableList = vmMinePropModel.getObPagerObservableList();
                }
            // Registering field 0 moves the listener from any previous list to this one, or drops
            // it when the list is null, so later edits to the list set bit 0x1.
            updateRegistration(0, vmMinePropModelObPagerObservableList);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // No custom pager adapter or page titles are passed, only the item binding and the
            // list.
            BindingCollectionAdapters.setAdapter(this.pager, vmMinePropModelObPagerItemBinding, vmMinePropModelObPagerObservableList, null, null);
        }
    }
}
