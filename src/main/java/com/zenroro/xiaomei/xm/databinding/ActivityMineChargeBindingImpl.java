/*
 * Binds the charge screen to a PayViewModel: an amount EditText in two-way sync with
 * obInputAmount, an amount label from obAmount, two pay-method rows marked selected by
 * obPayMethodSelect, and a charge button wired to clickCharge. setVm and the onChange handlers set
 * bits in mDirtyFlags and request a rebind; executeBindings takes and clears those bits and
 * refreshes only the affected views. Taps on the two rows return through _internalCallbackOnClick,
 * which turns each row into index 0 or 1 for vm.clickSelectPayMethod, the same values the
 * selection display compares against.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

/**
 * Implements the callback Listener so the row click listeners can route taps into
 * _internalCallbackOnClick.
 */
public class ActivityMineChargeBindingImpl extends ActivityMineChargeBinding implements com.zenroro.xiaomei.xm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 8 of the bindings array hold views without binding expressions; slots 0 to 5
        // hold the bound views cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 6);
        sViewsWithIds.put(R.id.v_line1, 7);
        sViewsWithIds.put(R.id.tv_desc, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final com.hjq.shape.view.ShapeTextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * This and mCallback15 are the click listeners for the two pay-method rows, created in the
     * constructor with ids 1 and 2 and attached on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.obInputAmount.get()
            //         is vm.obInputAmount.set((java.lang.String) callbackArg_0)
            @Nullable java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // vm != null
            boolean vmObInputAmountJavaLangObjectNull = false;
            // vm.obInputAmount != null
            boolean vmObInputAmountJavaLangObjectNull1 = false;
            // vm.obInputAmount
            androidx.databinding.ObservableField<java.lang.String> vmObInputAmount = null;
            // vm
            dy.mvvm.company.pay.PayViewModel vm = mVm;



            vmObInputAmountJavaLangObjectNull = (vm) != (null);
            if (vmObInputAmountJavaLangObjectNull) {


                vmObInputAmount = vm.getObInputAmount();

                vmObInputAmountJavaLangObjectNull1 = (vmObInputAmount) != (null);
                if (vmObInputAmountJavaLangObjectNull1) {




                    // If the text differs, the field notifies slot 2, which sets bit 0x4 and
                    // schedules a rebind that writes the same text back to the EditText.
                    vmObInputAmount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityMineChargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array size, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMineChargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 registration slots, 0 to 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.hjq.shape.view.ShapeTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvNum.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 0x10, which every view-update mask in executeBindings
     * includes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
     * Only variable id 2 is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((dy.mvvm.company.pay.PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.company.pay.PayViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the registration slot: 0 pay method, 1 amount, 2 input text.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObPayMethodSelect((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmObAmount((androidx.databinding.ObservableField<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeVmObInputAmount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change, sets a bit (0x1 here, 0x2 and 0x4 in the next two
     * handlers); other ids return false and trigger no rebind.
     */
    private boolean onChangeVmObPayMethodSelect(androidx.databinding.ObservableField<java.lang.Integer> VmObPayMethodSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObAmount(androidx.databinding.ObservableField<java.lang.Double> VmObAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObInputAmount(androidx.databinding.ObservableField<java.lang.String> VmObInputAmount, int fieldId) {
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
        // Snapshots and clears the bits under the lock, so changes arriving during the pass
        // schedule another one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.pay.PayViewModel vm = mVm;
        // vm.clickCharge
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickCharge = null;
        // vm.obPayMethodSelect
        androidx.databinding.ObservableField<java.lang.Integer> vmObPayMethodSelect1 = null;
        // safeUnbox(vm.obPayMethodSelect.get())
        int androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGet = 0;
        // vm.obPayMethodSelect.get()
        java.lang.Integer vmObPayMethodSelectGet1 = null;
        // safeUnbox(vm.obPayMethodSelect.get()) == 1
        boolean androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInteger1 = false;
        // vm.obInputAmount
        androidx.databinding.ObservableField<java.lang.String> vmObInputAmount1 = null;
        // vm.obInputAmount.get()
        java.lang.String vmObInputAmountGet1 = null;
        // vm.obAmount.get()
        java.lang.Double vmObAmountGet = null;
        // safeUnbox(vm.obPayMethodSelect.get()) == 0
        boolean androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInteger0 = false;
        // vm.obAmount.get() != null ? vm.obAmount.get().toString() : null
        java.lang.String vmObAmountGetJavaLangObjectNullVmObAmountGetToStringEmpty = null;
        // vm.obAmount
        androidx.databinding.ObservableField<java.lang.Double> vmObAmount1 = null;



        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is full rebind, new vm or pay-method change; both row flags are derived
                // from the one unboxed value.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (vm != null) {
                            // read vm.obPayMethodSelect
                            vmObPayMethodSelect1 = vm.getObPayMethodSelect();
                        }


                        updateRegistration(0, vmObPayMethodSelect1);


                        if (vmObPayMethodSelect1 != null) {
                            // read vm.obPayMethodSelect.get()
                            vmObPayMethodSelectGet1 = vmObPayMethodSelect1.get();
                        }


                        // read safeUnbox(vm.obPayMethodSelect.get())
                        androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGet = androidx.databinding.ViewDataBinding.safeUnbox(vmObPayMethodSelectGet1);


                        // read safeUnbox(vm.obPayMethodSelect.get()) == 1
                        androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInteger1 = (androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGet) == (1);


                        // read safeUnbox(vm.obPayMethodSelect.get()) == 0
                        androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInteger0 = (androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGet) == (0);
                }


                // Example: an obAmount of 12.5 gives "12.5" and 100.0 gives "100.0" through
                // Double.toString; a null value leaves the label text null.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (vm != null) {
                            // read vm.obAmount
                            vmObAmount1 = vm.getObAmount();
                        }


                        updateRegistration(1, vmObAmount1);


                        if (vmObAmount1 != null) {
                            // read vm.obAmount.get()
                            vmObAmountGet = vmObAmount1.get();
                        }


                        // read vm.obAmount.get() != null
                        boolean vmObAmountGetJavaLangObjectNull = (vmObAmountGet) != (null);


                        // read vm.obAmount.get() != null ? vm.obAmount.get().toString() : null
                        vmObAmountGetJavaLangObjectNullVmObAmountGetToStringEmpty = ((vmObAmountGetJavaLangObjectNull) ? (vmObAmountGet.toString()) : (null));
                }


                // Registering the input field in slot 2 lets programmatic sets of obInputAmount
                // refresh the EditText.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (vm != null) {
                            // read vm.obInputAmount
                            vmObInputAmount1 = vm.getObInputAmount();
                        }


                        updateRegistration(2, vmObInputAmount1);


                        if (vmObInputAmount1 != null) {
                            // read vm.obInputAmount.get()
                            vmObInputAmountGet1 = vmObInputAmount1.get();
                        }
                }


                // clickCharge is not observed, so it is read only on a full rebind or a new vm.
                if ((dirtyFlags & 0x18L) != 0) {

                        if (vm != null) {
                            // read vm.clickCharge
                            vmClickCharge = vm.getClickCharge();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs on a full rebind, a new vm or an input change; amount or method changes leave
            // the EditText alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmObInputAmountGet1);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full rebind: the text watcher carrying the inverse listener, and
            // the two row click listeners.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback15);
            this.mboundView4.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: obPayMethodSelect 0 selects the first row and 1 the second, while 2 selects
            // neither; a null field or value unboxes to 0 and so selects the first row.
            dy.mvvm.base.ViewAdapterEx.setSelect(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInteger0);
            dy.mvvm.base.ViewAdapterEx.setSelect(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInteger1);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The charge button runs vm.clickCharge; with a null vm the command is null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmClickCharge, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Shows the formatted obAmount in tvNum.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, vmObAmountGetJavaLangObjectNullVmObAmountGetToStringEmpty);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.clickSelectPayMethod
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> vmClickSelectPayMethod = null;
        // vm
        dy.mvvm.company.pay.PayViewModel vm = mVm;
        // vm.clickSelectPayMethod != null
        boolean vmClickSelectPayMethodJavaLangObjectNull = false;
        // vm.clickSelectPayMethod
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> vmClickSelectPayMethod1 = null;
        // vm.clickSelectPayMethod != null
        boolean vmClickSelectPayMethodJavaLangObjectNull1 = false;



        // sourceId 1 (first row) executes clickSelectPayMethod with 0, and sourceId 2 (second row)
        // with 1. A null vm or command, or any other sourceId, does nothing.
        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vmClickSelectPayMethod = vm.getClickSelectPayMethod();
                    vmClickSelectPayMethodJavaLangObjectNull = (vmClickSelectPayMethod) != (null);
                    if (vmClickSelectPayMethodJavaLangObjectNull) {


                        vmClickSelectPayMethod.execute(0);
                    }
                }
                break;
            }
            case 2: {

                // vm != null
                boolean vmJavaLangObjectNull1 = (vm) != (null);
                if (vmJavaLangObjectNull1) {


                    vmClickSelectPayMethod1 = vm.getClickSelectPayMethod();
                    vmClickSelectPayMethodJavaLangObjectNull1 = (vmClickSelectPayMethod1) != (null);
                    if (vmClickSelectPayMethodJavaLangObjectNull1) {


                        vmClickSelectPayMethod1.execute(1);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
