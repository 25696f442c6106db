/*
 * Binds a PropViewModel to the activity_prop_home views and keeps them up to date. Each change
 * sets a bit in mDirtyFlags: 0x1, 0x2 and 0x4 come from the model's two Integer ObservableFields
 * and its coupon ObservableArrayList, 0x8 from setVm and 0x10 from invalidateAll. requestRebind
 * leads to executeBindings, which takes and clears the bits and rereads only the model values
 * whose bit groups are set. It then pushes those values into text, visibility, click and
 * RecyclerView adapters. The two ShapeTextView buttons send clicks to _internalCallbackOnClick,
 * which reads mVm at the moment of the click.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ActivityPropHomeBindingImpl extends ActivityPropHomeBinding implements com.zenroro.xiaomei.xm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 10);
        sViewsWithIds.put(R.id.iv_chat, 11);
        sViewsWithIds.put(R.id.iv_job, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView8;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback18;

    public ActivityPropHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy once and returns the 13 views in slot order; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPropHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the observable slot count: 0 is the coupon count, 1 the available prop count
        // and 2 the coupon list, matching onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag mapBindings used to find this view, now that the view is held in
        // a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.hjq.shape.view.ShapeTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.hjq.shape.view.ShapeTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rvCoupon.setTag(null);
        this.tvCoupon.setTag(null);
        this.tvCouponAll.setTag(null);
        // Records this binding on the root view so the root can later be mapped back to this
        // instance.
        setRootTag(root);
        // listeners
        mCallback17 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 2);
        // Must come after the listeners are built, because the first executeBindings (0x10 set)
        // attaches them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x10 is in every group mask in executeBindings, so
                // this one bit refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 2, the same id setVm notifies with; any other id returns false so the
        // caller knows this layout has no such variable.
        if (2 == variableId) {
            setVm((dy.mvvm.company.prop.PropViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable dy.mvvm.company.prop.PropViewModel Vm) {
        // The field is written before the flag so the next executeBindings reads the new model.
        // 0x8 is in every group mask except the bare 0x10 test, so all model-derived views refresh
        // but the button listeners are not set again.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so each cast
        // matches the object registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeVmObCouponCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmObAvaPropCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmAllCouponObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.coupons.CouponItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObCouponCount(androidx.databinding.ObservableField<java.lang.Integer> VmObCouponCount, int fieldId) {
        // Only fieldId 0 marks the field dirty; other ids return false and leave the flags alone.
        // A true result makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeVmObAvaPropCount(androidx.databinding.ObservableField<java.lang.Integer> VmObAvaPropCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeVmAllCouponObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.coupons.CouponItem> VmAllCouponObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and zeroes them under the lock, so a change that arrives
            // mid-binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmObAvaPropCountGet = null;
        boolean vmAllCouponObservableListIsEmpty3 = false;
        androidx.databinding.ObservableArrayList<dy.mvvm.company.coupons.CouponItem> vmAllCouponObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.coupons.CouponItem> vmObCouponItemBinding = null;
        java.lang.String stringValueOfVmObCouponCountGet = null;
        dy.mvvm.company.prop.PropViewModel vm = mVm;
        boolean vmIsvip = false;
        boolean notVmIsvip = false;
        androidx.databinding.ObservableField<java.lang.Integer> vmObCouponCount = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmObAvaPropCount = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> vmClickAllCoupon = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickStartVip = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> vmClickMineProp = null;

        // 0x1f covers every bit. Each inner block computes only the values its mask matches: a
        // coupon list change (0x4) passes 0x1c but not 0x19, 0x1a or 0x18.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x1cL) != 0) {

                    // read vm
                    if (vm != null) {
                        // read vm.obCouponItemBinding
                        vmObCouponItemBinding = vm.getObCouponItemBinding();
                        // read vm.allCouponObservableList
                        vmAllCouponObservableList = vm.getAllCouponObservableList();
                    }
                    // Called even when the list is null, so the observer on a previous model's
                    // list is dropped and slot 2 tracks the current one.
                    updateRegistration(2, vmAllCouponObservableList);


                    // With no list, the empty flag stays false, so the empty-state view below
                    // stays hidden.
                    if (vmAllCouponObservableList != null) {
                        // read vm.allCouponObservableList.isEmpty()
                        vmAllCouponObservableListIsEmpty3 = vmAllCouponObservableList.isEmpty();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    if (vm != null) {
                        // read vm.obCouponCount
                        vmObCouponCount = vm.getObCouponCount();
                    }
                    updateRegistration(0, vmObCouponCount);


                    // read "我的优惠券(" + vm.obCouponCount.get() + ")张"
                    stringValueOfVmObCouponCountGet = "我的优惠券(" + java.lang.String.valueOf(vmObCouponCount != null ? vmObCouponCount.get() : null) + ")张";
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (vm != null) {
                        // read vm.obAvaPropCount
                        vmObAvaPropCount = vm.getObAvaPropCount();
                    }
                    updateRegistration(1, vmObAvaPropCount);


                    // read String.valueOf(safeUnbox(vm.obAvaPropCount.get()))
                    vmObAvaPropCountGet = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(vmObAvaPropCount != null ? vmObAvaPropCount.get() : null));
            }
            // The VIP flag and click commands are not observed, so they refresh only on setVm or
            // invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {


                    if (vm != null) {
                        // read vm.vip
                        vmIsvip = vm.isVip();
                        // read vm.clickStartVip
                        vmClickStartVip = vm.getClickStartVip();
                        // read vm.clickAllCoupon
                        vmClickAllCoupon = vm.getClickAllCoupon();
                        // read vm.clickMineProp
                        vmClickMineProp = vm.getClickMineProp();
                    }


                    // read !vm.vip
                    notVmIsvip = !vmIsvip;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmClickMineProp, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView7, notVmIsvip);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, vmClickStartVip, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCouponAll, vmClickAllCoupon, false);
        }
        // Only invalidateAll sets 0x10, so setVm alone never reattaches the button listeners.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView8.setOnClickListener(mCallback17);
            this.mboundView9.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmObAvaPropCountGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView5, vmAllCouponObservableListIsEmpty3);
            // The list and item binding go together; the remaining adapter arguments are passed as
            // null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvCoupon, vmObCouponItemBinding, vmAllCouponObservableList, null, null, null, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCoupon, stringValueOfVmObCouponCountGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.clickUnlockProp
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> clickUnlockPropVmClickUnlockProp = null;
        // vm
        dy.mvvm.company.prop.PropViewModel vm = mVm;



        // Source 1 (mboundView8) runs clickUnlockProp with 1 and source 2 (mboundView9) with 2; if
        // the model or the command is null, the click does nothing.
        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // vm.clickUnlockProp
                    clickUnlockPropVmClickUnlockProp = vm.getClickUnlockProp();

                    if (clickUnlockPropVmClickUnlockProp != null) {
                        // vm.clickUnlockProp.execute(1)
                        clickUnlockPropVmClickUnlockProp.execute(1);
                    }
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // vm.clickUnlockProp
                    clickUnlockPropVmClickUnlockProp = vm.getClickUnlockProp();

                    if (clickUnlockPropVmClickUnlockProp != null) {
                        // vm.clickUnlockProp.execute(2)
                        clickUnlockPropVmClickUnlockProp.execute(2);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
