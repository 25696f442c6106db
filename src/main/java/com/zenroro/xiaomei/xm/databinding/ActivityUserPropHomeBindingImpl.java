/*
 * Connects a PropViewModel to the prop home layout: it shows the available prop count as text and
 * wires two click commands to views. Three kinds of change feed it: setVm, a change of the
 * observed count field reported through onFieldChange, and invalidateAll. Each sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and uses them as masks to choose which values to read from the view model and which views
 * to update.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class ActivityUserPropHomeBindingImpl extends ActivityUserPropHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 11 of the bindings array receive the views that have ids. Slots 0 to 3 hold
        // the views that carry binding expressions: the root, the clickable row, the count text
        // and the buy button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 4);
        sViewsWithIds.put(R.id.iv_chat, 5);
        sViewsWithIds.put(R.id.scl_services, 6);
        sViewsWithIds.put(R.id.tv_label_price, 7);
        sViewsWithIds.put(R.id.tv_label_name, 8);
        sViewsWithIds.put(R.id.iv_chengzi, 9);
        sViewsWithIds.put(R.id.tv_label_coin, 10);
        sViewsWithIds.put(R.id.tips, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView3;

    public ActivityUserPropHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 12-entry array, one entry per slot 0 to
        // 11. The private constructor then casts those entries into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityUserPropHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the number of observables this binding can watch, matching the
        // single slot 0 used for vm.obAvaPropCount.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[4]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.hjq.shape.view.ShapeTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so every view field above is assigned before the first rebind
        // is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing leaves only bit 2 set. Bit 2 alone still passes both
                // the 0x7 and 0x6 masks in executeBindings, so every expression is evaluated
                // again.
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
        // Variable id 2 is the vm variable. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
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
            // Bit 1 marks the view model as replaced, which makes executeBindings re-read both the
            // count and the click commands.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObAvaPropCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObAvaPropCount(androidx.databinding.ObservableField<java.lang.Integer> VmObAvaPropCount, int fieldId) {
        // An ObservableField reports a new value with field id 0, so only that case sets bit 0.
        // Returning true lets the base class schedule a rebind.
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
            // The flags are copied and reset under the lock. Changes made while the bindings run
            // then set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringValueOfVmObAvaPropCountGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmObAvaPropCount = null;
        dy.mvvm.user.prop.PropViewModel vm = mVm;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmHomeClickGetBuyViewModelMClickCommand = null;
        int javaLangIntegerVmObAvaPropCountGet = 0;
        dy.mvvm.user.prop.PropViewModel.HomeClickProxy vmHomeClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmHomeClickGetClickMinePropViewModelMClickCommand = null;
        java.lang.Integer vmObAvaPropCountGet = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.obAvaPropCount
                    vmObAvaPropCount = vm.getObAvaPropCount();
                }
                // Points slot 0 at the current count field so its later changes reach
                // onFieldChange. When vm is null, the null passed here drops the previous
                // registration.
                updateRegistration(0, vmObAvaPropCount);

                if (vmObAvaPropCount != null) {
                    // read vm.obAvaPropCount.get()
                    vmObAvaPropCountGet = vmObAvaPropCount.get();
                }
                // unbox vm.obAvaPropCount.get()
                javaLangIntegerVmObAvaPropCountGet = androidx.databinding.ViewDataBinding.safeUnbox(vmObAvaPropCountGet);
                // read String.valueOf(vm.obAvaPropCount.get())
                javaLangStringValueOfVmObAvaPropCountGet = java.lang.String.valueOf(javaLangIntegerVmObAvaPropCountGet);
            // The click commands depend only on vm. When only the count changed (dirty bits 0x1),
            // 0x1 & 0x6 is 0, so they are not re-read.
            if((dirtyFlags & 0x6L) != 0) {

                if (vm != null) {
                    // read vm.homeClick
                    vmHomeClick = vm.getHomeClick();
                }

                if (vmHomeClick != null) {
                    // read vm.homeClick.buy
                    vmHomeClickGetBuyViewModelMClickCommand = vmHomeClick.getBuy();
                    // read vm.homeClick.clickMineProp
                    vmHomeClickGetClickMinePropViewModelMClickCommand = vmHomeClick.getClickMineProp();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs for bit 1 or bit 2. If vm or homeClick is null, both commands stay null and are
            // handed to the click adapter as null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmHomeClickGetClickMinePropViewModelMClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, vmHomeClickGetBuyViewModelMClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Any of the three bits updates the count text, because each of them can change the
            // displayed number.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringValueOfVmObAvaPropCountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.obAvaPropCount
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
