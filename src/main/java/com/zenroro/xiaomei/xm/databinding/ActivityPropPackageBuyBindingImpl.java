/*
 * Keeps the prop package purchase screen's views in step with a PropViewModel. The constructor
 * maps the inflated view tree into fields. setVm and the observable callbacks set bits in
 * mDirtyFlags, and executeBindings consumes those bits to push only the affected values into
 * views. The view model's five observables (item list, total price, prop id, VIP price, prop
 * detail) are registered under local field ids 0–4, and a change to one sets bit 1<<id. Bit 0x20
 * marks a replaced view model and 0x40 forces a full rebind. mDirtyFlags is read and written only
 * under the instance lock, while view updates run outside it.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class ActivityPropPackageBuyBindingImpl extends ActivityPropPackageBuyBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expression to their slots in the bindings array;
        // every other slot is found through its binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 13);
        sViewsWithIds.put(R.id.tv_desc, 14);
    }
    /**
     * Each mboundViewN holds the view at index N of the bindings array; indexes 7 and 11 go to the
     * superclass instead.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivityPropPackageBuyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 passed to mapBindings is the array size, one slot for each index from 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPropPackageBuyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching the registration ids 0–4 used in
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 5
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, so the layout tag does
        // not stay on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (com.hjq.shape.view.ShapeTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvPriceOrigin.setTag(null);
        this.tvTotal.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first bind, which sets every view from the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x40 is included in every mask that executeBindings tests
                // (for example 0x40 & 0x61 != 0), so this one bit re-runs every read and setter
                // group.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from a change until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2 (vm) is known to this layout; returning false for any other id tells the
        // caller the variable was not applied.
        boolean variableSet = true;
        // variable id 2 is vm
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
            // 0x20 re-runs every group, because each mask tested in executeBindings includes it;
            // the new view model's observables must be read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding that its vm property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Returning true
        // tells the base class to request a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmObPropObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.prop.item.PropPackageBuyItem>) object, fieldId);
            case 1 :
                return onChangeVmObTotalPayPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmObPropId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmObVipPayPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmObPropDetail((androidx.databinding.ObservableField<dy.mvvm.data.PropDetailData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObPropObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.prop.item.PropPackageBuyItem> VmObPropObservableList, int fieldId) {
        // Field id 0 is the catch-all id, which a list listener reports for any change to the
        // list. Other ids are ignored and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObTotalPayPrice(androidx.databinding.ObservableField<java.lang.String> VmObTotalPayPrice, int fieldId) {
        // Only the whole-value change id marks the total price dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObPropId(androidx.databinding.ObservableField<java.lang.String> VmObPropId, int fieldId) {
        // Only the whole-value change id marks the prop id dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObVipPayPrice(androidx.databinding.ObservableField<java.lang.String> VmObVipPayPrice, int fieldId) {
        // Only the whole-value change id marks the VIP price dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObPropDetail(androidx.databinding.ObservableField<dy.mvvm.data.PropDetailData> VmObPropDetail, int fieldId) {
        // Only the whole-value change id marks the prop detail dirty.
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
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being set then raises a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.prop.PropViewModel vm = mVm;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> clickPropBuy = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> clickStartVip = null;
        boolean vmIsVip = false;
        boolean vmIsNotVip = false;
        androidx.databinding.ObservableArrayList<dy.mvvm.company.prop.item.PropPackageBuyItem> vmObPropObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding vmObPropPackageItemBinding = null;
        java.lang.String priceOriginAppendString = null;
        java.lang.String xFormatVmObTotalPayPrice = null;
        java.lang.String propActionString = null;
        java.lang.String propStatusString = null;
        java.lang.String vmObVipPayPriceGet = null;
        java.lang.String propsDescString = null;
        java.lang.String propsTitleString = null;

        // 0x7f covers bits 0–6; with none of them set, every read is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {

            // isVip and the click commands are not observable, so they are re-read only when the
            // view model is replaced (0x20) or on a full rebind (0x40). With a null vm, vmIsVip
            // stays false, so vmIsNotVip becomes true and the non-VIP views are shown.
            if ((dirtyFlags & 0x60L) != 0) {

                if (vm != null) {
                    // read vm.getClickPropBuy()
                    clickPropBuy = vm.getClickPropBuy();
                    // read vm.isVip()
                    vmIsVip = vm.isVip();
                    // read vm.getClickStartVip()
                    clickStartVip = vm.getClickStartVip();
                }

                // read !vm.isVip()
                vmIsNotVip = !vmIsVip;
            }

            // Re-runs when the list itself changed (0x1), the view model was replaced, or on a
            // full rebind.
            if ((dirtyFlags & 0x61L) != 0) {

                if (vm != null) {
                    // read vm.getObPropObservableList()
                    vmObPropObservableList = vm.getObPropObservableList();
                    // read vm.getObPropPackageItemBinding()
                    vmObPropPackageItemBinding = vm.getObPropPackageItemBinding();
                }
                // Moves the slot 0 listener from any previously registered list to this one, or
                // drops it when the list is null. Later list edits reach onFieldChange only
                // through this registration.
                updateRegistration(0, vmObPropObservableList);
            }

            // Runs when the total price changed (0x2), the view model was replaced, or on a full
            // rebind.
            if ((dirtyFlags & 0x62L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmObTotalPayPrice = null;
                java.lang.String vmObTotalPayPriceGet = null;

                if (vm != null) {
                    // read vm.getObTotalPayPrice()
                    vmObTotalPayPrice = vm.getObTotalPayPrice();
                }
                // Re-registers slot 1 so later set() calls on the total price field mark bit 0x2.
                updateRegistration(1, vmObTotalPayPrice);

                if (vmObTotalPayPrice != null) {
                    // read vm.getObTotalPayPrice().get()
                    vmObTotalPayPriceGet = vmObTotalPayPrice.get();
                }

                // read Double.valueOf(vm.getObTotalPayPrice().get())
                java.lang.Double doubleDouble = null;
                // Example: a total of "100" parses to 100.0 and formats as VIP参考价80.0橙币, while
                // tvPriceOrigin gets 原价100橙币. A null or unparsable total leaves doubleDouble null,
                // so the VIP text becomes null. With a null total, the concatenation still
                // produces a string, with "null" between the two literals.
                if (vmObTotalPayPriceGet != null) {
                    try {
                        doubleDouble = java.lang.Double.valueOf(vmObTotalPayPriceGet);
                    } catch (java.lang.NumberFormatException e) {
                        // a non-numeric total leaves the VIP reference price empty
                    }
                }
                // read "原价" + vm.getObTotalPayPrice().get()
                java.lang.String vmObTotalPayPricePriceOrigin = ("原价" + vmObTotalPayPriceGet);
                // read Double.valueOf(vm.getObTotalPayPrice().get()).doubleValue()
                double dou = androidx.databinding.ViewDataBinding.safeUnbox(doubleDouble);
                // read "原价" + vm.getObTotalPayPrice().get() + "橙币"
                priceOriginAppendString = (vmObTotalPayPricePriceOrigin) + "橙币";
                // VIP reference price is 80% of the total price
                xFormatVmObTotalPayPrice = doubleDouble == null ? null : java.lang.String.format("VIP参考价%.1f橙币", java.lang.Double.valueOf(dou * 0.8));
            }

            // Runs when the prop id changed (0x4), the view model was replaced, or on a full
            // rebind.
            if ((dirtyFlags & 0x64L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmObPropId = null;
                java.lang.String vmObPropIdGet = null;
                boolean isPropIdOne = false;

                if (vm != null) {
                    // read vm.getObPropId()
                    vmObPropId = vm.getObPropId();
                }
                updateRegistration(2, vmObPropId);

                if (vmObPropId != null) {
                    // read vm.getObPropId().get()
                    vmObPropIdGet = vmObPropId.get();
                }

                // A null id leaves isPropIdOne false, so it takes the same texts as any id other
                // than "1".
                if (vmObPropIdGet != null) {
                    // read vm.getObPropId().get().equals("1")
                    isPropIdOne = vmObPropIdGet.equals("1");
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (isPropIdOne) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }

                // read vm.getObPropId().get().equals("1") ? "主动查看" : "在线普通职位"
                propActionString = isPropIdOne ? "主动查看" : "在线普通职位";
                // read vm.getObPropId().get().equals("1") ? "主动沟通" : ""
                propStatusString = isPropIdOne ? "主动沟通" : "";
            }

            // The VIP price string is passed to tvTotal as it stands, with no parsing or
            // formatting; a null field or value sets null text.
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmObVipPayPrice = null;

                if (vm != null) {
                    // read vm.getObVipPayPrice()
                    vmObVipPayPrice = vm.getObVipPayPrice();
                }
                updateRegistration(3, vmObVipPayPrice);

                if (vmObVipPayPrice != null) {
                    // read vm.getObVipPayPrice().get()
                    vmObVipPayPriceGet = vmObVipPayPrice.get();
                }
            }

            // A null detail field or value leaves both the title and the description null.
            if ((dirtyFlags & 0x70L) != 0) {
                androidx.databinding.ObservableField<dy.mvvm.data.PropDetailData> vmObPropDetail = null;
                dy.mvvm.data.PropDetailData vmObPropDetailGet = null;

                if (vm != null) {
                    // read vm.getObPropDetail()
                    vmObPropDetail = vm.getObPropDetail();
                }
                updateRegistration(4, vmObPropDetail);

                if (vmObPropDetail != null) {
                    // read vm.getObPropDetail().get()
                    vmObPropDetailGet = vmObPropDetail.get();
                }

                if (vmObPropDetailGet != null) {
                    // read vm.getObPropDetail().get().getPropsTitle()
                    propsTitleString = vmObPropDetailGet.getPropsTitle();
                    // read vm.getObPropDetail().get().getPropsDesc()
                    propsDescString = vmObPropDetailGet.getPropsDesc();
                }
            }
        }
        // Setters run after all reads. Each is guarded by the same mask as its read, so a view is
        // touched only when its source changed. TextViewBindingAdapter.setText skips the update
        // when the text is unchanged.
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, propsTitleString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, propsDescString);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // mboundView10 shows only for VIP users, while mboundView3 (which also opens VIP via
            // clickStartVip) and mboundView8 show only for non-VIP users.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView10, vmIsVip);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView12, clickPropBuy, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView3, vmIsNotVip);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, clickStartVip, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView8, vmIsNotVip);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, propActionString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, propStatusString);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Re-attaches the RecyclerView adapter with the current item binding and list whenever
            // either may have changed; the remaining optional arguments are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView6, vmObPropPackageItemBinding, vmObPropObservableList, null, null, null, null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Both price texts come from the same total price, so they refresh together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, xFormatVmObTotalPayPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceOrigin, priceOriginAppendString);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // tvTotal updates when the VIP price changes, the view model is replaced, or on a full
            // rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, vmObVipPayPriceGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.obPropObservableList
        flag 1 (0x2L): vm.obTotalPayPrice
        flag 2 (0x4L): vm.obPropId
        flag 3 (0x8L): vm.obVipPayPrice
        flag 4 (0x10L): vm.obPropDetail
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L): vm.getObPropId().get().equals("1") is false
        flag 8 (0x100L): vm.getObPropId().get().equals("1") is true
        flag 9 (0x200L): vm.getObPropId().get().equals("1") is false
        flag 10 (0x400L): vm.getObPropId().get().equals("1") is true
    flag mapping end*/
}
