/*
 * Binds the activity_process layout to a ProcessViewModel: the view model's observable Spanned
 * description is shown in tvDesc, and its home click command is attached to a button. setVm and
 * changes to the observed field only set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears the bits and updates only the views they cover, following the flag mapping
 * at the end of the class.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class ActivityProcessBindingImpl extends ActivityProcessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 3 to 5, after slots 0 to 2, so mapBindings is given a
        // 6-slot array.
        sViewsWithIds.put(R.id.navigation, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
        sViewsWithIds.put(R.id.tv_post, 5);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.hjq.shape.view.ShapeButton mboundView2;

    public ActivityProcessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityProcessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is enough because obDescText is the only field that executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.hjq.shape.view.ShapeButton) bindings[2];
        this.mboundView2.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks used later, 0x6 and 0x7, so a full invalidation refreshes
                // both the button command and the description.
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
        if (2 == variableId) {
            setVm((dy.mvvm.company.ProcessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.company.ProcessViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 also lies in both masks, so a new view model re-reads the command and the
            // description and moves the listener to its field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObDescText((androidx.databinding.ObservableField<android.text.Spanned>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObDescText(androidx.databinding.ObservableField<android.text.Spanned> VmObDescText, int fieldId) {
        // Only fieldId 0, the notification for a changed whole value, marks bit 0x1; returning
        // true lets the base class schedule the rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.ProcessViewModel vm = mVm;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickHome = null;
        androidx.databinding.ObservableField<android.text.Spanned> vmObDescText = null;
        android.text.Spanned vmObDescTextGet = null;

        // Example: setting a new description sets only 0x1. 0x1 & 0x7 is nonzero, so the text is
        // read again, but 0x1 & 0x6 is zero, so the click command is neither read nor reapplied.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (vm != null) {
                        // read vm.clickHome
                        clickHome = vm.getClickHome();
                    }
            }

                // This read sits outside the 0x6 check, so any bit in 0x7 reads the field again
                // and re-registers slot 0; a null vm or a null field removes the registration.
                if (vm != null) {
                    // read vm.obDescText
                    vmObDescText = vm.getObDescText();
                }
                updateRegistration(0, vmObDescText);


                if (vmObDescText != null) {
                    // read vm.obDescText.get()
                    vmObDescTextGet = vmObDescText.get();
                }
        }
        // The command is applied only under 0x6, the same mask it was read under, so a clickHome
        // still holding its null start value is never applied.
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, clickHome, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or null field leaves vmObDescTextGet null, and that null is passed
            // to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, vmObDescTextGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): vm.obDescText
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
