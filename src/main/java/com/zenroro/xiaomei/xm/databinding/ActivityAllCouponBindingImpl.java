/*
 * Concrete binding for the coupon screen that keeps the pager's adapter in step with the view
 * model's pager list. Setting vm, a change to the observed list, and invalidateAll each set a bit
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, re-registers the list for change callbacks, and passes the item binding and list to the
 * pager adapter.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.BR;
import com.zenroro.xiaomei.xm.R;

public class ActivityAllCouponBindingImpl extends ActivityAllCouponBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the navigation and indicator ids to binding slots 2 and 3; slots 0 and 1, the root
        // and the pager, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 2);
        sViewsWithIds.put(R.id.magic_indicator, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAllCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into an array of four slots, matching indices 0 to 3 used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAllCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observable pager list, which executeBindings registers at index 0.
        super(bindingComponent, root, 1
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[3]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the root and pager once their views have been collected.
        this.mboundView0.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only flag 2 still passes the 0x7 test in executeBindings, so every
                // binding is redone.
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
            // A value that is not a CouponViewModel fails the cast with ClassCastException, and
            // ids other than vm return false.
            setVm((dy.mvvm.company.coupons.CouponViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable dy.mvvm.company.coupons.CouponViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 1 marks vm as changed before the rebind is requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObPagerObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.coupons.CouponPagerItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObPagerObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.coupons.CouponPagerItem> VmObPagerObservableList, int fieldId) {
        // Only notifications under BR._all set flag 0, and returning true signals that a rebind is
        // needed.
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
            // Copying and clearing the flags under the lock lets changes that arrive during this
            // pass set fresh bits and trigger another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.coupons.CouponViewModel vm = mVm;

        androidx.databinding.ObservableArrayList<dy.mvvm.company.coupons.CouponPagerItem> vmObPagerObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.coupons.CouponPagerItem> vmObPagerItemBinding = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (vm != null) {
                // read vm.obPagerObservableList
                vmObPagerObservableList = vm.getObPagerObservableList();
                // read vm.obPagerItemBinding
                vmObPagerItemBinding = vm.getObPagerItemBinding();
            }
            // Re-registering slot 0 moves list listening to the current list, or drops it when vm
            // is null.
            updateRegistration(0, vmObPagerObservableList);        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null vm, both the item binding and the list reach the pager adapter as null.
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
