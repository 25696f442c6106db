/*
 * Binds a prop payment confirmation screen to a PropViewModel and its ConfirmPayModel. It shows
 * the prop's name, limit descriptions and price, the balance, the amount still to pay, the coupon
 * reduction, the chosen pay method and the privacy check state, and it forwards taps to the
 * model's commands. Seven observable fields each get a local slot, and a change in one sets a
 * matching bit in mDirtyFlags. setVm and invalidateAll set two more bits, and requestRebind leads
 * to executeBindings, which takes a snapshot of the bits and reapplies only the views they touch.
 * The two pay-method rows use listeners that call back into _internalCallbackOnClick, which reads
 * the view model at tap time.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.base.ViewAdapterEx;
import dy.mvvm.company.coupons.AvailableCouponData;
import dy.mvvm.company.coupons.CouponData;
import dy.mvvm.company.prop.PropViewModel;
import dy.mvvm.data.PropsListDTO;
import dy.util.NumberUtil;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Implements the callback listener interface so the two pay-method row listeners, built with
 * source ids 1 and 2, route their clicks into _internalCallbackOnClick.
 */
public class ActivityPropConfirmPayBindingImpl extends ActivityPropConfirmPayBinding implements com.zenroro.xiaomei.xm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no binding expressions. They are mapped to slots 22 through 32
        // of the bindings array, while slots 0 through 21 hold the views that carry bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 22);
        sViewsWithIds.put(R.id.tv_title, 23);
        sViewsWithIds.put(R.id.fl_top, 24);
        sViewsWithIds.put(R.id.fl_day, 25);
        sViewsWithIds.put(R.id.line, 26);
        sViewsWithIds.put(R.id.tv_jg, 27);
        sViewsWithIds.put(R.id.tv_coupons_tag, 28);
        sViewsWithIds.put(R.id.ll_coupon, 29);
        sViewsWithIds.put(R.id.tv_keyong, 30);
        sViewsWithIds.put(R.id.line1, 31);
        sViewsWithIds.put(R.id.v_line1, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    private final View.OnClickListener mCallback13;
    /**
     * Built with source id 2; a click selects pay method 1.
     */
    private final View.OnClickListener mCallback14;

    public ActivityPropConfirmPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the total slot count, covering indices 0 through 32 across the tagged views and
        // the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityPropConfirmPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local field slots (0 through 6) that updateRegistration
        // and onFieldChange use. The cast views are passed to the base class in the order its
        // constructor expects.
        super(bindingComponent, root, 7
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[25]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[24]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[31]
            , (android.widget.LinearLayout) bindings[29]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[22]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag was only needed to locate it while mapping, so it is cleared once
        // the reference is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (com.hjq.shape.view.ShapeTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.priCheck.setTag(null);
        this.tvBuzu.setTag(null);
        this.tvCoupons.setTag(null);
        this.tvHaixu.setTag(null);
        this.tvPayPrice.setTag(null);
        this.viewCoupons.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback13 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.zenroro.xiaomei.xm.generated.callback.OnClickListener(this, 2);
        // Schedules the first full pass. The 0x100 bit makes every block in executeBindings run,
        // including the one that installs the two click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the all-ones starting value of mDirtyFlags with 0x100, and
                // 0x100 is part of every mask tested in executeBindings.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the vm variable, the same id that setVm passes to
        // notifyPropertyChanged. Any other id is reported as not set.
        if (2 == variableId) {
            setVm((dy.mvvm.company.prop.PropViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.company.prop.PropViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 marks a new view model. Every mask that reads from vm includes it, so all
            // vm-derived views are recomputed.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Slots 0 through
        // 6 map to dirty bits 0x1 through 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeVmConfirmPayModelObCheckPrivacy((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmConfirmPayModelObProp((androidx.databinding.ObservableField<dy.mvvm.data.PropsListDTO>) object, fieldId);
            case 2 :
                return onChangeVmObCouponReduce((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmConfirmPayModelObPayMethodSelect((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmConfirmPayModelObCoupons((androidx.databinding.ObservableField<dy.mvvm.company.coupons.AvailableCouponData>) object, fieldId);
            case 5 :
                return onChangeVmConfirmPayModelObNeedPayAmount((androidx.databinding.ObservableField<java.lang.Double>) object, fieldId);
            case 6 :
                return onChangeVmConfirmPayModelObAmount((androidx.databinding.ObservableField<java.lang.Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmConfirmPayModelObCheckPrivacy(androidx.databinding.ObservableField<java.lang.Boolean> VmConfirmPayModelObCheckPrivacy, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField.set reports. Other property
        // ids return false and set no bit, so they cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConfirmPayModelObProp(androidx.databinding.ObservableField<dy.mvvm.data.PropsListDTO> VmConfirmPayModelObProp, int fieldId) {
        // Slot 1 covers the prop. Its bit 0x2 appears in masks 0x182 and 0x1c2, so both the prop
        // texts and the balance comparison are redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObCouponReduce(androidx.databinding.ObservableField<java.lang.String> VmObCouponReduce, int fieldId) {
        // Slot 2 is the coupon reduce field. It is the only one read from vm directly, not from
        // confirmPayModel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConfirmPayModelObPayMethodSelect(androidx.databinding.ObservableField<java.lang.Integer> VmConfirmPayModelObPayMethodSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConfirmPayModelObCoupons(androidx.databinding.ObservableField<dy.mvvm.company.coupons.AvailableCouponData> VmConfirmPayModelObCoupons, int fieldId) {
        // Slot 4 holds the coupon data; only the coupon entry's visibility depends on it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConfirmPayModelObNeedPayAmount(androidx.databinding.ObservableField<java.lang.Double> VmConfirmPayModelObNeedPayAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConfirmPayModelObAmount(androidx.databinding.ObservableField<java.lang.Double> VmConfirmPayModelObAmount, int fieldId) {
        // Slot 6 is the balance amount. Its bit 0x40 is in 0x1c0 and 0x1c2, which redo both the
        // amount text and the sufficiency check.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits for the next pass instead of being wiped afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once into a local, so a setVm call during the pass cannot mix two view
        // models.
        PropViewModel vm = mVm;
        String vmObCouponReduceGet = null;
        boolean vmObCouponReduceLengthInt0 = false;
        String vmConfirmPayModelObPropGetLimitDesc = null;
        String vmConfirmPayModelObPropGetName = null;
        String propTypeText = null;
        String propActionText = null;
        boolean amountIsInsufficient = false;
        String balanceHintText = null;
        String amountText = null;
        boolean vmConfirmPayModelObNeedPayAmountGetSafeUnboxDouble0 = false;
        boolean hasAvailableCoupons = false;
        BindingCommand<Object> vmConfirmPayModelClickPay = null;
        BindingCommand<Object> vmConfirmPayModelClickCheckPrivacy = null;
        BindingCommand<Object> vmConfirmPayModelClickPrivacy = null;
        BindingCommand<Object> vmClickShowAllCoupons = null;
        String vmConfirmPayModelObPropGetImLimitDesc = null;
        boolean vmConfirmPayModelObPayMethodSelectInt1 = false;
        boolean vmConfirmPayModelObCheckPrivacyGetValue = false;
        String vmConfirmPayModelObPropGetPriceParseInt = null;
        boolean vmConfirmPayModelObPayMethodSelectInt0 = false;
        String needPayAmountText = null;

        // 0x1ff covers all nine tracked bits. The higher bits are only added locally below, so if
        // none of these is set nothing is recomputed.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x184 means a full pass, a new vm, or a change in the coupon reduce field.
            if ((dirtyFlags & 0x184L) != 0) {
                    ObservableField<String> vmObCouponReduce = null;
                    if (vm != null) {
                        // read vm.obCouponReduce
                        vmObCouponReduce = vm.getObCouponReduce();
                    }
                    // Registers the field in slot 2, so a later set on it calls onFieldChange with
                    // id 2. With a null vm, null is registered in its place.
                    updateRegistration(2, vmObCouponReduce);

                    if (vmObCouponReduce != null) {
                        // read vm.obCouponReduce.get()
                        vmObCouponReduceGet = vmObCouponReduce.get();
                    }

                    // read vm.obCouponReduce.get().length() > 0
                    vmObCouponReduceLengthInt0 = (vmObCouponReduceGet != null ? vmObCouponReduceGet.length() : 0) > 0;

                    // The bits added here and in the branches below only record which case was
                    // chosen in this local copy.
                    if(vmObCouponReduceLengthInt0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
            }
            // 0x1fb is every tracked bit except 0x4, because the coupon reduce field is the only
            // one not read through confirmPayModel.
            if ((dirtyFlags & 0x1fbL) != 0) {
                    PropViewModel.ConfirmPayModel vmConfirmPayModel = null;
                    if (vm != null) {
                        // read vm.confirmPayModel
                        vmConfirmPayModel = vm.getConfirmPayModel();
                    }

                    // The privacy check needs only its own field, a new vm, or a full pass. A null
                    // field or null value unboxes to false.
                    if ((dirtyFlags & 0x181L) != 0) {
                        ObservableField<Boolean> vmConfirmPayModelObCheckPrivacy = null;
                        if (vmConfirmPayModel != null) {
                            // read vm.confirmPayModel.obCheckPrivacy
                            vmConfirmPayModelObCheckPrivacy = vmConfirmPayModel.getObCheckPrivacy();
                        }
                        updateRegistration(0, vmConfirmPayModelObCheckPrivacy);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.confirmPayModel.obCheckPrivacy.get())
                        vmConfirmPayModelObCheckPrivacyGetValue = ViewDataBinding.safeUnbox(vmConfirmPayModelObCheckPrivacy != null ? vmConfirmPayModelObCheckPrivacy.get() : null);
                    }
                    // Prop and amount are read together because amountIsInsufficient compares the
                    // balance with the prop's price, so a change in either redoes the comparison.
                    if ((dirtyFlags & 0x1c2L) != 0) {
                        ObservableField<PropsListDTO> vmConfirmPayModelObProp = null;
                        ObservableField<Double> vmConfirmPayModelObAmount = null;
                        if (vmConfirmPayModel != null) {
                            // read vm.confirmPayModel.obProp
                            vmConfirmPayModelObProp = vmConfirmPayModel.getObProp();
                            // read vm.confirmPayModel.obAmount
                            vmConfirmPayModelObAmount = vmConfirmPayModel.getObAmount();
                        }
                        // Both fields are registered even when the model is null, keeping slots 1
                        // and 6 in step with the current model.
                        updateRegistration(1, vmConfirmPayModelObProp);
                        updateRegistration(6, vmConfirmPayModelObAmount);

                        PropsListDTO vmConfirmPayModelObPropGet = null;
                        if (vmConfirmPayModelObProp != null) {
                            // read vm.confirmPayModel.obProp.get()
                            vmConfirmPayModelObPropGet = vmConfirmPayModelObProp.get();
                        }
                        // read vm.confirmPayModel.obAmount.get()
                        Double vmConfirmPayModelObAmountGet = vmConfirmPayModelObAmount != null ? vmConfirmPayModelObAmount.get() : null;

                        // Prop texts are refreshed only on a prop, vm or full change, not when
                        // only the amount changed. With a null prop every text stays null.
                        if ((dirtyFlags & 0x182L) != 0) {
                            if (vmConfirmPayModelObPropGet != null) {
                                // read vm.confirmPayModel.obProp.get().getLimitDesc()
                                vmConfirmPayModelObPropGetLimitDesc = vmConfirmPayModelObPropGet.getLimitDesc();
                                // read vm.confirmPayModel.obProp.get().getName()
                                vmConfirmPayModelObPropGetName = vmConfirmPayModelObPropGet.getName();
                                // read vm.confirmPayModel.obProp.get().parsePriceInt()
                                vmConfirmPayModelObPropGetPriceParseInt = vmConfirmPayModelObPropGet.parsePriceInt();
                                // read vm.confirmPayModel.obProp.get().getImLimitDesc()
                                vmConfirmPayModelObPropGetImLimitDesc = vmConfirmPayModelObPropGet.getImLimitDesc();
                            }

                            // A null prop or null name counts as not containing the literal, so
                            // both texts take their second choice, the second being an empty
                            // string.
                            boolean vmConfirmPayModelObPropGetNameContains = false;
                            if (vmConfirmPayModelObPropGetName != null) {
                                // read vm.confirmPayModel.obProp.get().getName().contains("聊天")
                                vmConfirmPayModelObPropGetNameContains = vmConfirmPayModelObPropGetName.contains("聊天");
                            }
                            if(vmConfirmPayModelObPropGetNameContains) {
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                                    dirtyFlags |= 0x2000L;
                            }

                            // read vm.confirmPayModel.obProp.get().getName().contains("聊天") ? "主动查看" : "在线普通职位"
                            propTypeText = vmConfirmPayModelObPropGetNameContains ? "主动查看" : "在线普通职位";
                            // read vm.confirmPayModel.obProp.get().getName().contains("聊天") ? "主动沟通" : ""
                            propActionText = vmConfirmPayModelObPropGetNameContains ? "主动沟通" : "";
                        }
                        // read vm.confirmPayModel.obProp.get().getPrice()
                        String vmConfirmPayModelObPropGetPrice = vmConfirmPayModelObPropGet != null ? vmConfirmPayModelObPropGet.getPrice() : null;

                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.confirmPayModel.obAmount.get())
                        double vmConfirmPayModelObAmountGetSafeUnbox = ViewDataBinding.safeUnbox(vmConfirmPayModelObAmountGet);
                        // balance is lower than the prop's price
                        amountIsInsufficient = vmConfirmPayModelObAmountGetSafeUnbox < parsePriceOrZero(vmConfirmPayModelObPropGetPrice);

                        // Example: a balance of 5.0 and a price of "8" give 5.0 < 8.0, so the
                        // balance is short. A null or non-numeric price reads as 0, so any balance
                        // of 0 or more counts as enough.
                        if(amountIsInsufficient) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }

                        // The hint text follows the same flag that controls the visibility of
                        // mboundView13 and tvHaixu.
                        balanceHintText = amountIsInsufficient ? "橙币余额不足" : "橙币余额充足可直接支付";
                        // amountText is computed only when the amount, vm or full bit is set. When
                        // only the prop changed it stays null, but mboundView11 is then not
                        // updated either, because its setter uses the same 0x1c0 mask.
                        if ((dirtyFlags & 0x1c0L) != 0) {
                            // read dy.util.NumberUtil.doubleTrans(androidx.databinding.ViewDataBinding.safeUnbox(vm.confirmPayModel.obAmount.get()))
                            amountText = NumberUtil.doubleTrans(vmConfirmPayModelObAmountGetSafeUnbox);
                        }
                    }
                    // The commands are plain getters with no observable slot, so they are reread
                    // only on a new vm or a full pass.
                    if ((dirtyFlags & 0x180L) != 0 && vmConfirmPayModel != null) {
                        // read vm.confirmPayModel.clickPay
                        vmConfirmPayModelClickPay = vmConfirmPayModel.getClickPay();
                        // read vm.confirmPayModel.clickCheckPrivacy
                        vmConfirmPayModelClickCheckPrivacy = vmConfirmPayModel.getClickCheckPrivacy();
                        // read vm.confirmPayModel.clickPrivacy
                        vmConfirmPayModelClickPrivacy = vmConfirmPayModel.getClickPrivacy();
                    }
                    if ((dirtyFlags & 0x188L) != 0) {
                        ObservableField<Integer> vmConfirmPayModelObPayMethodSelect = null;
                        if (vmConfirmPayModel != null) {
                            // read vm.confirmPayModel.obPayMethodSelect
                            vmConfirmPayModelObPayMethodSelect = vmConfirmPayModel.getObPayMethodSelect();
                        }
                        updateRegistration(3, vmConfirmPayModelObPayMethodSelect);

                        // A null field or value unboxes to 0, so with no selection the first row
                        // shows as selected. Values other than 0 and 1 select neither row.
                        int vmConfirmPayModelObPayMethodSelectGet = ViewDataBinding.safeUnbox(vmConfirmPayModelObPayMethodSelect != null ? vmConfirmPayModelObPayMethodSelect.get() : null);
                        vmConfirmPayModelObPayMethodSelectInt1 = vmConfirmPayModelObPayMethodSelectGet == 1;
                        vmConfirmPayModelObPayMethodSelectInt0 = vmConfirmPayModelObPayMethodSelectGet == 0;
                    }
                    if ((dirtyFlags & 0x190L) != 0) {
                        ObservableField<AvailableCouponData> vmConfirmPayModelObCoupons = null;
                        if (vmConfirmPayModel != null) {
                            // read vm.confirmPayModel.obCoupons
                            vmConfirmPayModelObCoupons = vmConfirmPayModel.getObCoupons();
                        }
                        // Slot 4 tracks the coupon field itself; changes inside the
                        // AvailableCouponData object are not observed here.
                        updateRegistration(4, vmConfirmPayModelObCoupons);

                        AvailableCouponData vmConfirmPayModelObCouponsGet = null;
                        if (vmConfirmPayModelObCoupons != null) {
                            // read vm.confirmPayModel.obCoupons.get()
                            vmConfirmPayModelObCouponsGet = vmConfirmPayModelObCoupons.get();
                        }

                        List<CouponData> vmConfirmPayModelObCouponsGetAvailableCouponList = null;
                        if (vmConfirmPayModelObCouponsGet != null) {
                            // read vm.confirmPayModel.obCoupons.get().getAvailableCouponList()
                            vmConfirmPayModelObCouponsGetAvailableCouponList = vmConfirmPayModelObCouponsGet.getAvailableCouponList();
                        }

                        // Null coupon data, a null list and an empty list all give false, which
                        // hides the coupon entry.
                        hasAvailableCoupons = (vmConfirmPayModelObCouponsGetAvailableCouponList != null ? vmConfirmPayModelObCouponsGetAvailableCouponList.size() : 0) > 0;
                    }
                    if ((dirtyFlags & 0x1a0L) != 0) {
                        ObservableField<Double> vmConfirmPayModelObNeedPayAmount = null;
                        if (vmConfirmPayModel != null) {
                            // read vm.confirmPayModel.obNeedPayAmount
                            vmConfirmPayModelObNeedPayAmount = vmConfirmPayModel.getObNeedPayAmount();
                        }
                        // Registers slot 5 so that setting the amount to pay updates its text and
                        // visibility.
                        updateRegistration(5, vmConfirmPayModelObNeedPayAmount);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.confirmPayModel.obNeedPayAmount.get())
                        double vmConfirmPayModelObNeedPayAmountGetSafeUnbox = ViewDataBinding.safeUnbox(vmConfirmPayModelObNeedPayAmount != null ? vmConfirmPayModelObNeedPayAmount.get() : null);
                        // A null amount unboxes to 0.0 and hides mboundView15. For example, 12.5
                        // shows it, and the same value is formatted for both price texts.
                        vmConfirmPayModelObNeedPayAmountGetSafeUnboxDouble0 = vmConfirmPayModelObNeedPayAmountGetSafeUnbox != 0.0;
                        needPayAmountText = NumberUtil.doubleTrans(vmConfirmPayModelObNeedPayAmountGetSafeUnbox);
                    }
            }
            // Like the model's commands, this command is reread only on a new vm or a full pass.
            if ((dirtyFlags & 0x180L) != 0 && vm != null) {
                // read vm.clickShowAllCoupons
                vmClickShowAllCoupons = vm.getClickShowAllCoupons();
            }
        }
        String tvCouponsText = null;
        // Example: a reduce value of "10" gives the literal prefix followed by 10.
        if ((dirtyFlags & 0x10000L) != 0) {
            tvCouponsText = "减" + vmObCouponReduceGet;
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // A null or empty reduce value gives an empty string rather than the prefix alone.
            if (!vmObCouponReduceLengthInt0) {
                tvCouponsText = "";
            }
        }
        else {
            // Without 0x184 the text is not applied, because tvCoupons is only written under that
            // same mask.
            tvCouponsText = null;
        }
        // The six prop views are written together, so on a prop change they all show the same prop
        // and a null prop blanks them all.
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, propTypeText);
            TextViewBindingAdapter.setText(this.mboundView2, propActionText);
            TextViewBindingAdapter.setText(this.mboundView3, vmConfirmPayModelObPropGetName);
            TextViewBindingAdapter.setText(this.mboundView4, vmConfirmPayModelObPropGetLimitDesc);
            TextViewBindingAdapter.setText(this.mboundView5, vmConfirmPayModelObPropGetImLimitDesc);
            TextViewBindingAdapter.setText(this.mboundView6, vmConfirmPayModelObPropGetPriceParseInt);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, amountText);
        }
        // mboundView13 and tvHaixu share one visibility flag, and tvBuzu's text switches along
        // with it.
        if ((dirtyFlags & 0x1c2L) != 0) {
            ViewAdapter.isVisible(this.mboundView13, amountIsInsufficient);
            TextViewBindingAdapter.setText(this.tvBuzu, balanceHintText);
            ViewAdapter.isVisible(this.tvHaixu, amountIsInsufficient);
        }
        // The same formatted amount goes to mboundView14 and tvPayPrice, so the two always match.
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, needPayAmountText);
            ViewAdapter.isVisible(this.mboundView15, vmConfirmPayModelObNeedPayAmountGetSafeUnboxDouble0);
            TextViewBindingAdapter.setText(this.tvPayPrice, needPayAmountText);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Exactly one row is selected for values 0 and 1, and neither is selected otherwise.
            ViewAdapterEx.setSelect(this.mboundView16, vmConfirmPayModelObPayMethodSelectInt0);
            ViewAdapterEx.setSelect(this.mboundView17, vmConfirmPayModelObPayMethodSelectInt1);
        }
        // Listeners are installed only on a full pass because they hold no vm reference. They read
        // mVm at click time, so a new vm needs no reinstall.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView16.setOnClickListener(mCallback13);
            this.mboundView17.setOnClickListener(mCallback14);
        }
        // All four commands are rebound together on a new vm; a null vm or model passes null
        // commands.
        if ((dirtyFlags & 0x180L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView20, vmConfirmPayModelClickPrivacy, false);
            ViewAdapter.onClickCommand(this.mboundView21, vmConfirmPayModelClickPay, false);
            ViewAdapter.onClickCommand(this.priCheck, vmConfirmPayModelClickCheckPrivacy, false);
            ViewAdapter.onClickCommand(this.viewCoupons, vmClickShowAllCoupons, false);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // The reduction marker image and the coupon text share the non-empty check, so an
            // empty value hides the image and blanks the text.
            ViewAdapter.isVisible(this.mboundView9, vmObCouponReduceLengthInt0);
            TextViewBindingAdapter.setText(this.tvCoupons, tvCouponsText);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            ViewAdapterEx.setSelect(this.priCheck, vmConfirmPayModelObCheckPrivacyGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The coupon entry is hidden when no coupon is available, and its click command stays
            // bound either way.
            ViewAdapter.isVisible(this.viewCoupons, hasAvailableCoupons);
        }
    }
    // A missing or non-numeric price is read as 0.
    private static double parsePriceOrZero(String price) {
        // Handles a prop without a price string, as well as a null prop, which also yields a null
        // price.
        if (price == null) {
            return 0d;
        }
        try {
            // Double.parseDouble accepts decimals such as "8.5". "NaN" parses to NaN, and any
            // comparison with NaN is false, so the balance then counts as enough.
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 runs the model's select command with 0 and id 2 runs it with 1, matching the
        // 0 and 1 checks that mark the selected row.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                dy.mvvm.company.prop.PropViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm.confirmPayModel.clickSelectPayMethod != null
                boolean vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull = false;
                // vm.confirmPayModel.clickSelectPayMethod
                me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> vmConfirmPayModelClickSelectPayMethod = null;
                // vm.confirmPayModel
                dy.mvvm.company.prop.PropViewModel.ConfirmPayModel vmConfirmPayModel = null;



                // With a null vm the whole chain is skipped and the click does nothing.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read vm.confirmPayModel
                    vmConfirmPayModel = vm.getConfirmPayModel();

                    // The flag first records that the model is non-null and is then reassigned
                    // below to whether the command is non-null, so the final check needs both.
                    vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull = (vmConfirmPayModel) != (null);
                    if (vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull) {


                        // read vm.confirmPayModel.clickSelectPayMethod
                        vmConfirmPayModelClickSelectPayMethod = vmConfirmPayModel.getClickSelectPayMethod();

                    // vm.confirmPayModel.clickSelectPayMethod != null
                    vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull = (vmConfirmPayModelClickSelectPayMethod) != (null);
                    }
                }


                // The command runs only when vm, its model and the command are all present.
                if (vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull) {
                    // vm.confirmPayModel.clickSelectPayMethod.execute(0)
                    vmConfirmPayModelClickSelectPayMethod.execute(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                dy.mvvm.company.prop.PropViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm.confirmPayModel.clickSelectPayMethod != null
                boolean vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull = false;
                // vm.confirmPayModel.clickSelectPayMethod
                me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> vmConfirmPayModelClickSelectPayMethod = null;
                // vm.confirmPayModel
                dy.mvvm.company.prop.PropViewModel.ConfirmPayModel vmConfirmPayModel = null;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read vm.confirmPayModel
                    vmConfirmPayModel = vm.getConfirmPayModel();

                    vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull = (vmConfirmPayModel) != (null);
                    if (vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull) {


                        // read vm.confirmPayModel.clickSelectPayMethod
                        vmConfirmPayModelClickSelectPayMethod = vmConfirmPayModel.getClickSelectPayMethod();

                    // vm.confirmPayModel.clickSelectPayMethod != null
                    vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull = (vmConfirmPayModelClickSelectPayMethod) != (null);
                    }
                }


                // Selects pay method 1, which the next binding pass shows by selecting
                // mboundView17 once the model updates its field.
                if (vmConfirmPayModelClickSelectPayMethodJavaLangObjectNull) {
                    // vm.confirmPayModel.clickSelectPayMethod.execute(1)
                    vmConfirmPayModelClickSelectPayMethod.execute(1);
                }
                break;
            }
        }
    }
// Dirty Flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
