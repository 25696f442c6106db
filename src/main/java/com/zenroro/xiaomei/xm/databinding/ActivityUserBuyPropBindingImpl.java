/*
 * Binds the prop-purchase screen to a PropViewModel. It copies the model's observable fields into
 * the views: the pay method choice, the privacy check, the balance, the amount due and the product
 * amount drive selection, visibility and text. It also routes four view clicks back to the model.
 * Setting the model, calling invalidateAll or a change in any registered field sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * refreshes the views whose masks they hit. Whether the amount due is exactly zero adds one of two
 * extra local bits per text, choosing the description string, which rows show, and whether the
 * price shows the product amount or the amount due.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

/**
 * Implements the callback Listener so each click wrapper made in the constructor calls back into
 * _internalCallbackOnClick with the source id it was created with.
 */
public class ActivityUserBuyPropBindingImpl extends ActivityUserBuyPropBinding implements com.zenroro.xiaomei.xm.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are bound, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get slots 16 to 23, after the tagged views in
        // slots 0 to 15; mapBindings fills the 24-slot array using this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bg, 16);
        sViewsWithIds.put(R.id.scl1, 17);
        sViewsWithIds.put(R.id.iv_chat, 18);
        sViewsWithIds.put(R.id.iv_chengzi, 19);
        sViewsWithIds.put(R.id.tv_yue_tag, 20);
        sViewsWithIds.put(R.id.v_line, 21);
        sViewsWithIds.put(R.id.v_line1, 22);
        sViewsWithIds.put(R.id.tips, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Tagged views driven by binding expressions; the number in each name is the slot mapBindings
     * placed the view in, and the constructor casts each slot to its widget type.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView14;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Click wrappers built once in the constructor with source ids 1 to 4 (mCallback9 is 1,
     * mCallback10 is 2, mCallback11 is 3, mCallback12 is 4); they are attached to views only
     * during a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Scans the inflated root into a 24-slot array, matching 16 tagged views plus the 8 id-only
     * views, then hands the array to the private constructor.
     */
    public ActivityUserBuyPropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityUserBuyPropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable fields this binding can register, matching slots 0 to
        // 4 used by updateRegistration and onFieldChange; the view arguments are taken from the
        // slot array in the order the parent constructor expects.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[12]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            );
        // Tags on bound views served to locate them during mapBindings and are cleared once each
        // view is stored.
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.hjq.shape.view.ShapeTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.hjq.shape.view.ShapeTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.priCheck.setTag(null);
        this.tipView.setTag(null);
        this.tvPayPrice.setTag(null);
        this.tvYueDesc.setTag(null);
        // Marks the root so the binding can later be found from the root view.
        setRootTag(root);
        // listeners
        mCallback11 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 2);
        // Sets the full-refresh bit so the first executeBindings fills every view and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is in every field-group mask tested in
                // executeBindings (0x61, 0x64, 0x68, 0x70, 0x72, 0x60), so a full pass already
                // covers any bits it overwrites.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by setVm, invalidateAll or a field change still awaits
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the vm variable; any other id leaves the binding untouched and returns
        // false.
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
        // Bit 0x20 makes the next pass re-read every field and command from the new model.
        // Re-registering each observable field on it stops the previous model's fields from
        // driving this binding.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of this binding that its vm property, id 2, changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 pay method, 1 product amount, 2
        // privacy check, 3 balance, 4 amount due. Each handler sets its own dirty bit, 0x1 to 0x10
        // in that order.
        switch (localFieldId) {
            case 0 :
                return onChangeVmObPayMethodSelect((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmObProductAmount((androidx.databinding.ObservableField<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeVmObCheckPrivacy((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmObAmount((androidx.databinding.ObservableField<java.lang.Double>) object, fieldId);
            case 4 :
                return onChangeVmObNeedPayAmount((androidx.databinding.ObservableField<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObPayMethodSelect(androidx.databinding.ObservableField<java.lang.Integer> VmObPayMethodSelect, int fieldId) {
        // Only fieldId 0, the whole-value notification an ObservableField raises on set, marks the
        // field dirty; any other id returns false and nothing is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObProductAmount(androidx.databinding.ObservableField<java.lang.Double> VmObProductAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObCheckPrivacy(androidx.databinding.ObservableField<java.lang.Boolean> VmObCheckPrivacy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObAmount(androidx.databinding.ObservableField<java.lang.Double> VmObAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObNeedPayAmount(androidx.databinding.ObservableField<java.lang.Double> VmObNeedPayAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vmObPayMethodSelectGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGet = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInt0 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInt1 = false;
        java.lang.Boolean vmObCheckPrivacyGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmObCheckPrivacyGet = false;
        java.lang.Double vmObAmountGet = null;
        java.lang.String vmObAmountGetJavaLangString = null;
        java.lang.Double vmObNeedPayAmountGet = null;
        double androidxDatabindingViewDataBindingSafeUnboxVmObNeedPayAmountGet = 0;
        java.lang.String stringValueOfVmObNeedPayAmountGet = null;
        boolean vmObNeedPayAmountGetDouble0 = false;
        boolean vmObNeedPayAmountGetDoubleNot0 = false;
        java.lang.String vmObNeedPayAmountGetDouble0TvYueDesc = null;
        java.lang.Double vmObProductAmountGet = null;
        java.lang.String vmObProductAmountGetJavaLangString = null;
        dy.mvvm.user.prop.PropViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.Double> vmObNeedPayAmount = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmObPayMethodSelect = null;
        androidx.databinding.ObservableField<java.lang.Double> vmObProductAmount = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmObCheckPrivacy = null;
        androidx.databinding.ObservableField<java.lang.Double> vmObAmount = null;
        dy.mvvm.user.prop.PropViewModel.BuyPropClickProxy vmBuyPropClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmBuyPropClickClickPrivacy = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmBuyPropClickClickPay = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmBuyPropClickClickCheckPrivacy = null;

        // 0x7f covers the five field bits, the vm bit and the full-refresh bit; the derived bits
        // 0x80 to 0x400 are added only to this local copy further down.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 means the pay method, the model or everything changed. safeUnbox turns a null
            // field or value into 0, so with no model the first row counts as chosen. A value of 1
            // selects the second row, and 2 selects neither.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (vm != null) {
                        // read vm.obPayMethodSelect
                        vmObPayMethodSelect = vm.getObPayMethodSelect();
                    }
                    // Runs even when the field is null, so a listener left on the previous model's
                    // field is dropped.
                    updateRegistration(0, vmObPayMethodSelect);


                    if (vmObPayMethodSelect != null) {
                        // read vm.obPayMethodSelect.get()
                        vmObPayMethodSelectGet = vmObPayMethodSelect.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.obPayMethodSelect.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGet = androidx.databinding.ViewDataBinding.safeUnbox(vmObPayMethodSelectGet);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.obPayMethodSelect.get()) == 1
                    androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInt1 = androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGet == 1;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.obPayMethodSelect.get()) == 0
                    androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInt0 = androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGet == 0;
            }
            // 0x64 means the privacy flag, the model or everything changed; a null field or value
            // unboxes to false and the check shows unselected.
            if ((dirtyFlags & 0x64L) != 0) {
                    if (vm != null) {
                        // read vm.obCheckPrivacy
                        vmObCheckPrivacy = vm.getObCheckPrivacy();
                    }
                    updateRegistration(2, vmObCheckPrivacy);


                    if (vmObCheckPrivacy != null) {
                        // read vm.obCheckPrivacy.get()
                        vmObCheckPrivacyGet = vmObCheckPrivacy.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.obCheckPrivacy.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmObCheckPrivacyGet = androidx.databinding.ViewDataBinding.safeUnbox(vmObCheckPrivacyGet);
            }
            // 0x68 means the balance changed; it is shown via String.valueOf of a double, so 25
            // becomes 25.0 and a null value becomes 0.0.
            if ((dirtyFlags & 0x68L) != 0) {
                    if (vm != null) {
                        // read vm.obAmount
                        vmObAmount = vm.getObAmount();
                    }
                    updateRegistration(3, vmObAmount);


                    if (vmObAmount != null) {
                        // read vm.obAmount.get()
                        vmObAmountGet = vmObAmount.get();
                    }


                    // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(vm.obAmount.get()))
                    vmObAmountGetJavaLangString = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(vmObAmountGet));
            }
            // 0x72 includes the product-amount bit because the price text needs the amount due to
            // pick its source; a product-amount change alone still re-reads and re-registers the
            // amount due.
            if ((dirtyFlags & 0x72L) != 0) {
                    if (vm != null) {
                        // read vm.obNeedPayAmount
                        vmObNeedPayAmount = vm.getObNeedPayAmount();
                    }
                    updateRegistration(4, vmObNeedPayAmount);


                    if (vmObNeedPayAmount != null) {
                        // read vm.obNeedPayAmount.get()
                        vmObNeedPayAmountGet = vmObNeedPayAmount.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.obNeedPayAmount.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmObNeedPayAmountGet = androidx.databinding.ViewDataBinding.safeUnbox(vmObNeedPayAmountGet);

                // The amount-due text for mboundView5 and the nonzero test are needed only when
                // the amount due, the model or everything changed (0x70), so a product-amount
                // change alone skips them.
                if ((dirtyFlags & 0x70L) != 0) {
                    // read String.valueOf(safeUnbox(vm.obNeedPayAmount.get()))
                    stringValueOfVmObNeedPayAmountGet = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxVmObNeedPayAmountGet);
                    // read safeUnbox(vm.obNeedPayAmount.get()) != 0
                    vmObNeedPayAmountGetDoubleNot0 = androidxDatabindingViewDataBindingSafeUnboxVmObNeedPayAmountGet != 0.0;
                }

                    // read (safeUnbox(vm.obNeedPayAmount.get()) == 0)
                    vmObNeedPayAmountGetDouble0 = androidxDatabindingViewDataBindingSafeUnboxVmObNeedPayAmountGet == 0.0;
                // Picks one derived bit for the description text: 0x100 when nothing is due, 0x80
                // otherwise.
                if((dirtyFlags & 0x70L) != 0) {
                    if(vmObNeedPayAmountGetDouble0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // Picks one derived bit for the price text: 0x400 when nothing is due, so the
                // product amount is read below; 0x200 otherwise, so the amount due is formatted
                // instead.
                if((dirtyFlags & 0x72L) != 0) {
                    if(vmObNeedPayAmountGetDouble0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // Chooses between the two fixed description strings by whether the unboxed amount
                // due equals exactly 0.0.
                if ((dirtyFlags & 0x70L) != 0) {
                    // read (safeUnbox(vm.obNeedPayAmount.get()) == 0) ? sufficient-balance text : insufficient-balance text
                    vmObNeedPayAmountGetDouble0TvYueDesc = ((vmObNeedPayAmountGetDouble0) ? ("\u6a59\u5e01\u4f59\u989d\u5145\u8db3\u53ef\u76f4\u63a5\u652f\u4ed8") : ("\u6a59\u5e01\u4f59\u989d\u4e0d\u8db3"));
                }
            }
            // The three commands have no observable registration, so they are re-read only when
            // the model is replaced or everything is refreshed; a null model or null proxy leaves
            // all three null.
            if ((dirtyFlags & 0x60L) != 0) {


                    if (vm != null) {
                        // read vm.buyPropClick
                        vmBuyPropClick = vm.getBuyPropClick();
                    }


                    if (vmBuyPropClick != null) {
                        // read vm.buyPropClick.clickPrivacy
                        vmBuyPropClickClickPrivacy = vmBuyPropClick.getClickPrivacy();
                        // read vm.buyPropClick.clickPay
                        vmBuyPropClickClickPay = vmBuyPropClick.getClickPay();
                        // read vm.buyPropClick.clickCheckPrivacy
                        vmBuyPropClickClickCheckPrivacy = vmBuyPropClick.getClickCheckPrivacy();
                    }
            }
        }
        java.lang.String vmObNeedPayAmountGetDouble0TvPayPrice = null;
        // With nothing due the product amount is read, registered in slot 1 and formatted; for
        // example an amount due of 0.0 and a product amount of 12.5 give the price text 12.5.
        if ((dirtyFlags & 0x400L) != 0) {

            if ((dirtyFlags & 0x400L) != 0) {
                    if (vm != null) {
                        // read vm.obProductAmount
                        vmObProductAmount = vm.getObProductAmount();
                    }
                    updateRegistration(1, vmObProductAmount);


                    if (vmObProductAmount != null) {
                        // read vm.obProductAmount.get()
                        vmObProductAmountGet = vmObProductAmount.get();
                    }


                    // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(vm.obProductAmount.get()))
                    vmObProductAmountGetJavaLangString = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(vmObProductAmountGet));
            }
        }
        // With an amount due, the price text is that amount itself; for example 3.5 gives 3.5.
        if ((dirtyFlags & 0x200L) != 0) {

                // read String.valueOf(safeUnbox(vm.obNeedPayAmount.get()))
                stringValueOfVmObNeedPayAmountGet = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxVmObNeedPayAmountGet);
        }
        // Combines the two branches: the product amount text when nothing is due, otherwise the
        // amount due text.
        if ((dirtyFlags & 0x72L) != 0) {

                // read (safeUnbox(vm.obNeedPayAmount.get()) == 0) ? String.valueOf(safeUnbox(vm.obProductAmount.get())) : String.valueOf(safeUnbox(vm.obNeedPayAmount.get()))
                vmObNeedPayAmountGetDouble0TvPayPrice = ((vmObNeedPayAmountGetDouble0) ? (vmObProductAmountGetJavaLangString) : (stringValueOfVmObNeedPayAmountGet));
        }
        // mboundView7 is selected when the pay method is 0 and mboundView8 when it is 1, matching
        // the values the row clicks send in _internalCallbackOnClick.
        if ((dirtyFlags & 0x61L) != 0) {

            dy.mvvm.base.ViewAdapterEx.setSelect(this.mboundView7, androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInt0);
            dy.mvvm.base.ViewAdapterEx.setSelect(this.mboundView8, androidxDatabindingViewDataBindingSafeUnboxVmObPayMethodSelectGetInt1);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Binds the three commands read above to the views; a null command is passed through
            // when the model or proxy is missing.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView13, vmBuyPropClickClickPrivacy, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView14, vmBuyPropClickClickPay, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.priCheck, vmBuyPropClickClickCheckPrivacy, false);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Selection of the privacy check follows the unboxed privacy flag.
            dy.mvvm.base.ViewAdapterEx.setSelect(this.priCheck, androidxDatabindingViewDataBindingSafeUnboxVmObCheckPrivacyGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // With nothing due, mboundView11 and mboundView9 show; with an amount due,
            // mboundView15, mboundView6 and tipView show instead. mboundView5 shows the amount due
            // in either case.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView11, vmObNeedPayAmountGetDouble0);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView15, vmObNeedPayAmountGetDoubleNot0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringValueOfVmObNeedPayAmountGet);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView6, vmObNeedPayAmountGetDoubleNot0);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView9, vmObNeedPayAmountGetDouble0);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.tipView, vmObNeedPayAmountGetDoubleNot0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvYueDesc, vmObNeedPayAmountGetDouble0TvYueDesc);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            // Runs for any of 0x72, so a product-amount change alone also refreshes the price
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayPrice, vmObNeedPayAmountGetDouble0TvPayPrice);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The balance text goes to mboundView3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmObAmountGetJavaLangString);
        }
        // Listeners are attached only on a full refresh. They read mVm when clicked, so a later
        // setVm needs no re-attach.
        if ((dirtyFlags & 0x40L) != 0) {

            this.ivBack.setOnClickListener(mCallback9);
            this.mboundView15.setOnClickListener(mCallback12);
            this.mboundView7.setOnClickListener(mCallback10);
            this.mboundView8.setOnClickListener(mCallback11);
        }
    }
    /**
     * Dispatches a click by the wrapper's source id: 1 calls onBackPressed, 2 and 3 run the
     * pay-method command with 0 and 1, and 4 calls getBackHome. mVm is read once into a local and
     * each step is null-checked, so a click with no model, proxy or command does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        dy.mvvm.user.prop.PropViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.onBackPressed()
                    vm.onBackPressed();
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.getBuyPropClick()
                    dy.mvvm.user.prop.PropViewModel.BuyPropClickProxy vmGetBuyPropClick = vm.getBuyPropClick();
                    // vm.getBuyPropClick() != null
                    boolean vmGetBuyPropClickJavaLangObjectNull = false;


                    vmGetBuyPropClickJavaLangObjectNull = (vmGetBuyPropClick) != (null);
                    if (vmGetBuyPropClickJavaLangObjectNull) {


                        // vm.getBuyPropClick().getClickSelectPayMethod()
                        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> vmGetBuyPropClickGetClickSelectPayMethod = vmGetBuyPropClick.getClickSelectPayMethod();
                        // vm.getBuyPropClick().getClickSelectPayMethod() != null
                        boolean vmGetBuyPropClickGetClickSelectPayMethodJavaLangObjectNull = false;


                        vmGetBuyPropClickGetClickSelectPayMethodJavaLangObjectNull = (vmGetBuyPropClickGetClickSelectPayMethod) != (null);
                        if (vmGetBuyPropClickGetClickSelectPayMethodJavaLangObjectNull) {




                            // Source id 2 belongs to mboundView7, so this row sends pay method 0,
                            // the value that selects it in executeBindings.
                            vmGetBuyPropClickGetClickSelectPayMethod.execute(0);
                        }
                    }
                }
                break;
            }
            case 3: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.getBuyPropClick()
                    dy.mvvm.user.prop.PropViewModel.BuyPropClickProxy vmGetBuyPropClick = vm.getBuyPropClick();
                    // vm.getBuyPropClick() != null
                    boolean vmGetBuyPropClickJavaLangObjectNull = false;


                    vmGetBuyPropClickJavaLangObjectNull = (vmGetBuyPropClick) != (null);
                    if (vmGetBuyPropClickJavaLangObjectNull) {


                        // vm.getBuyPropClick().getClickSelectPayMethod()
                        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> vmGetBuyPropClickGetClickSelectPayMethod = vmGetBuyPropClick.getClickSelectPayMethod();
                        // vm.getBuyPropClick().getClickSelectPayMethod() != null
                        boolean vmGetBuyPropClickGetClickSelectPayMethodJavaLangObjectNull = false;


                        vmGetBuyPropClickGetClickSelectPayMethodJavaLangObjectNull = (vmGetBuyPropClickGetClickSelectPayMethod) != (null);
                        if (vmGetBuyPropClickGetClickSelectPayMethodJavaLangObjectNull) {




                            // Source id 3 belongs to mboundView8, so this row sends pay method 1.
                            vmGetBuyPropClickGetClickSelectPayMethod.execute(1);
                        }
                    }
                }
                break;
            }
            case 4: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // vm.getBackHome()
                    vm.getBackHome();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.obPayMethodSelect
        flag 1 (0x2L): vm.obProductAmount
        flag 2 (0x4L): vm.obCheckPrivacy
        flag 3 (0x8L): vm.obAmount
        flag 4 (0x10L): vm.obNeedPayAmount
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L): safeUnbox(vm.obNeedPayAmount.get()) != 0, for tvYueDesc
        flag 8 (0x100L): safeUnbox(vm.obNeedPayAmount.get()) == 0, for tvYueDesc
        flag 9 (0x200L): safeUnbox(vm.obNeedPayAmount.get()) != 0, for tvPayPrice
        flag 10 (0x400L): safeUnbox(vm.obNeedPayAmount.get()) == 0, for tvPayPrice
    flag mapping end*/
}
