/*
 * Connects the create-company screen's views to a CreateCompanyViewModel through data binding.
 * Each of the view model's seven observables is registered under a local field id from 0 to 6. A
 * change to one of them sets a matching bit in mDirtyFlags and asks for a rebind. executeBindings
 * later reads those bits, fetches again only the affected values, and pushes them into the views.
 * Bit 0x80 marks a replaced view model and 0x100 a full invalidation, and every mask includes
 * both, so either one refreshes everything. Three inverse listeners carry typing from the name,
 * short-name and number fields back into the matching ObservableFields, which closes a two-way
 * loop.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ActivityCreateCompanyBindingImpl extends ActivityCreateCompanyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get slots after the bound views:
        // navigation at 9, iv_warn at 10 and tv_zy at 11. That is why mapBindings is asked to fill
        // 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 9);
        sViewsWithIds.put(R.id.iv_warn, 10);
        sViewsWithIds.put(R.id.tv_zy, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView6;
    @NonNull
    private final com.hjq.shape.view.ShapeButton mboundView8;
    /**
     * Bit layout: 0x1 picture list, 0x2 obShowCancel, 0x4 obShortName, 0x8 obCheckField, 0x10
     * obTextNumber, 0x20 obIndustry, 0x40 obName, 0x80 view model replaced, 0x100 everything.
     * Starting at -1 keeps every bit set until the constructor's invalidateAll narrows it to
     * 0x100. Every read and write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write etName's text back into vm.obName
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            dy.mvvm.company.create.CreateCompanyViewModel vm = mVm;
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.String> vmObName = vm.getObName();
                if (vmObName != null) {
                    vmObName.set(text);
                }
            }
        }
    };
    /**
     * Same write-back for the short-name EditText in binding slot 2, into obShortName, which
     * returns as local field 2 and bit 0x4.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write mboundView2's text back into vm.obShortName
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            dy.mvvm.company.create.CreateCompanyViewModel vm = mVm;
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.String> vmObShortName = vm.getObShortName();
                if (vmObShortName != null) {
                    vmObShortName.set(text);
                }
            }
        }
    };
    /**
     * Same write-back for the EditText in binding slot 5, into obTextNumber, which returns as
     * local field 4 and bit 0x10.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write mboundView5's text back into vm.obTextNumber
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            dy.mvvm.company.create.CreateCompanyViewModel vm = mVm;
            if (vm != null) {
                androidx.databinding.ObservableField<java.lang.String> vmObTextNumber = vm.getObTextNumber();
                if (vmObTextNumber != null) {
                    vmObTextNumber.set(text);
                }
            }
        }
    };

    public ActivityCreateCompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 12-slot array. Tagged bound views go to
        // slots 0 to 8, and the id-only views listed in sViewsWithIds go to slots 9 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCreateCompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed up is the number of observable slots this binding can register, matching
        // local field ids 0 to 6 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 7
            , (com.hjq.shape.view.ShapeButton) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // These calls clear the tags that mapBindings used to locate bound views, and the root
        // then receives the binding's own tag.
        this.btnCancel.setTag(null);
        this.etName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.hjq.shape.view.ShapeButton) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, which is also the pass
        // that installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags instead of OR-ing into them: 0x100 appears in every mask in
        // executeBindings, so this single bit is enough to refresh all views.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the vm variable, the same id that setVm sends to notifyPropertyChanged.
        // Any other id is reported as not handled by returning false.
        if (2 == variableId) {
            setVm((dy.mvvm.company.create.CreateCompanyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable dy.mvvm.company.create.CreateCompanyViewModel Vm) {
        // The field is assigned before the bit is set and the rebind requested, so executeBindings
        // reads the new model. There, updateRegistration replaces each of the old model's
        // observable registrations slot by slot.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so each case
        // must stay paired with that registration. An unknown slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPicObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.create.CreatePicItemViewModel>) object, fieldId);
            case 1 :
                return onChangeVmObShowCancel((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmObShortName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmObCheckField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmObTextNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmObIndustry((androidx.databinding.ObservableField<dy.bean.PositionListData>) object, fieldId);
            case 6 :
                return onChangeVmObName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPicObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.create.CreatePicItemViewModel> VmPicObservableList, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the bit, and returning true tells the base
        // class a rebind is needed. The six handlers below follow the same pattern, each with its
        // own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObShowCancel(androidx.databinding.ObservableField<java.lang.Boolean> VmObShowCancel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObShortName(androidx.databinding.ObservableField<java.lang.String> VmObShortName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObCheckField(androidx.databinding.ObservableField<java.lang.Boolean> VmObCheckField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObTextNumber(androidx.databinding.ObservableField<java.lang.String> VmObTextNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObIndustry(androidx.databinding.ObservableField<dy.bean.PositionListData> VmObIndustry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObName(androidx.databinding.ObservableField<java.lang.String> VmObName, int fieldId) {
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
        // Flags are copied and cleared inside the lock. A change that arrives while views are
        // being updated therefore sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null or false and stay that way when vm is null. In that case the views
        // below receive null text, null commands, a null visibility flag and a disabled create
        // button.
        java.lang.Boolean vmObShowCancelBoolean = null;
        java.lang.String vmObShortNameGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmObShowCancel = null;
        dy.mvvm.company.create.CreateCompanyViewModel vm = mVm;
        dy.bean.PositionListData vmObIndustryGet = null;
        boolean vmObCheckFieldBoolean = false;
        java.lang.Boolean vmObCheckFieldGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickChooseIndustry = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmObCheckField = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<dy.mvvm.company.create.CreatePicItemViewModel> vmPicItemBinding = null;
        java.lang.String vmObNameGet1 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickCancelCreate = null;
        java.lang.String vmObIndustryGetTitle = null;
        java.lang.String vmObTextNumberGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmObName = null;
        androidx.databinding.ObservableArrayList<dy.mvvm.company.create.CreatePicItemViewModel> vmPicObservableList1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmObShortName = null;
        androidx.databinding.ObservableField<dy.bean.PositionListData> vmObIndustry = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickCreateCompany = null;
        androidx.databinding.ObservableField<java.lang.String> vmObTextNumber = null;

        // 0x1ff covers all nine bits, so this guard skips reading only when nothing is dirty. Each
        // inner mask is the field's own bit plus 0x80 and 0x100. For example, a new short name
        // sets 0x4; dirtyFlags 0x4 then passes only the 0x184 checks, so only mboundView2's text
        // is set again.
        if ((dirtyFlags & 0x1ffL) != 0) {


                if ((dirtyFlags & 0x181L) != 0) {
                        if (vm != null) {
                            // read vm.picObservableList
                            vmPicObservableList1 = vm.getPicObservableList();
                            // read vm.picItemBinding
                            vmPicItemBinding = vm.getPicItemBinding();
                        }
                        // Registration runs even when the list is null, which drops the listener
                        // on any previous list. Changes to the list then come back as local field
                        // 0.
                        updateRegistration(0, vmPicObservableList1);
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        if (vm != null) {
                            // read vm.obShowCancel
                            vmObShowCancel = vm.getObShowCancel();
                        }
                        updateRegistration(1, vmObShowCancel);


                        if (vmObShowCancel != null) {
                            // read vm.obShowCancel.get()
                            vmObShowCancelBoolean = vmObShowCancel.get();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        if (vm != null) {
                            // read vm.obShortName
                            vmObShortName = vm.getObShortName();
                        }
                        updateRegistration(2, vmObShortName);


                        if (vmObShortName != null) {
                            // read vm.obShortName.get()
                            vmObShortNameGet = vmObShortName.get();
                        }
                }
                if ((dirtyFlags & 0x188L) != 0) {
                        if (vm != null) {
                            // read vm.obCheckField
                            vmObCheckField = vm.getObCheckField();
                        }
                        updateRegistration(3, vmObCheckField);


                        if (vmObCheckField != null) {
                            // read vm.obCheckField.get()
                            vmObCheckFieldGet = vmObCheckField.get();
                        }
                        // safeUnbox turns a null Boolean into false, so the create button stays
                        // disabled until obCheckField holds true.
                        vmObCheckFieldBoolean = safeUnbox(vmObCheckFieldGet);
                }
                if ((dirtyFlags & 0x190L) != 0) {
                        if (vm != null) {
                            // read vm.obTextNumber
                            vmObTextNumber = vm.getObTextNumber();
                        }
                        updateRegistration(4, vmObTextNumber);


                        if (vmObTextNumber != null) {
                            // read vm.obTextNumber.get()
                            vmObTextNumberGet = vmObTextNumber.get();
                        }
                }
                // The three commands are plain getters, not observables. They are fetched again
                // only when the view model is replaced or everything is invalidated.
                if ((dirtyFlags & 0x180L) != 0) {
                        if (vm != null) {
                            // read vm.clickChooseIndustry
                            vmClickChooseIndustry = vm.getClickChooseIndustry();
                            // read vm.clickCancelCreate
                            vmClickCancelCreate = vm.getClickCancelCreate();
                            // read vm.clickCreateCompany
                            vmClickCreateCompany = vm.getClickCreateCompany();
                        }
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                        if (vm != null) {
                            // read vm.obIndustry
                            vmObIndustry = vm.getObIndustry();
                        }
                        updateRegistration(5, vmObIndustry);


                        if (vmObIndustry != null) {
                            // read vm.obIndustry.get()
                            vmObIndustryGet = vmObIndustry.get();
                        }


                        // The title is read only when an industry value is present; otherwise
                        // mboundView4 gets null text.
                        if (vmObIndustryGet != null) {
                            // read vm.obIndustry.get().title
                            vmObIndustryGetTitle = vmObIndustryGet.title;
                        }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                        if (vm != null) {
                            // read vm.obName
                            vmObName = vm.getObName();
                        }
                        updateRegistration(6, vmObName);


                        if (vmObName != null) {
                            // read vm.obName.get()
                            vmObNameGet1 = vmObName.get();
                        }
                }
        }
        if ((dirtyFlags & 0x182L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.btnCancel, vmObShowCancelBoolean);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnCancel, vmClickCancelCreate, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, vmClickChooseIndustry, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, vmClickCreateCompany, false);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, vmObNameGet1);
        }
        // Watchers are attached only when bit 0x100 is set, which the constructor's invalidateAll
        // ensures for the first pass. The listener fields never change, so later passes do not
        // need to attach them again.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmObShortNameGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmObIndustryGetTitle);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmObTextNumberGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // This runs again whenever the list reports a change (bit 0x1) or the view model is
            // replaced, passing the view model's item binding and current list to the
            // RecyclerView.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView6, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmPicItemBinding), vmPicObservableList1, null, null, null, null);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // Enables the create button only when vmObCheckFieldBoolean is true, as unboxed above.
            this.mboundView8.setEnabled(vmObCheckFieldBoolean);
        }
    }

}
