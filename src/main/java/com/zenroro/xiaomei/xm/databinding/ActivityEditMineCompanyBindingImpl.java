/*
 * Binds the edit-company screen's views to an EditMineCompanyViewModel. A search EditText is kept
 * in two-way sync with obSearchText, two RecyclerViews are fed from the picture and search lists,
 * a button is enabled by obCheckField, and a search panel shows only when there is search text and
 * obShowSearchPop is true. Changes to the view model or its observables set bits in mDirtyFlags
 * through setVm and the onChange handlers, then ask for a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose bits are set. invalidateAll
 * sets the full-rebind bit 0x40, which every view-update mask includes, so the first pass after
 * construction binds everything and attaches the text watcher.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class ActivityEditMineCompanyBindingImpl extends ActivityEditMineCompanyBinding  {

    /**
     * No included layouts are bound here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that carry no binding expressions to slots 7 to 11 of the bindings array,
        // after slots 0 to 6 used by the bound views; the constructor casts those slots into the
        // base class's fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 7);
        sViewsWithIds.put(R.id.search_bar, 8);
        sViewsWithIds.put(R.id.v_zm, 9);
        sViewsWithIds.put(R.id.tv_zm, 10);
        sViewsWithIds.put(R.id.tv_desc, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @Nullable
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    @Nullable
    private final androidx.recyclerview.widget.RecyclerView mboundView5;
    @Nullable
    private final com.hjq.shape.view.ShapeButton mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.obSearchText.get()
            //         is vm.obSearchText.set((java.lang.String) callbackArg_0)
            @Nullable java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // vm.obSearchText != null
            boolean vmObSearchTextJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.obSearchText
            androidx.databinding.ObservableField<java.lang.String> vmObSearchText = null;
            // vm
            dy.mvvm.company.EditMineCompanyViewModel vm = mVm;



            // If the view model or its obSearchText field is null, the typed text is dropped and
            // nothing is written back.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmObSearchText = vm.getObSearchText();

                vmObSearchTextJavaLangObjectNull = (vmObSearchText) != (null);
                if (vmObSearchTextJavaLangObjectNull) {




                    // If the value differs, setting the field notifies this binding through
                    // registration slot 0, which marks bit 0x1 and schedules a rebind that pushes
                    // the same text back into the EditText.
                    vmObSearchText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * 12 is the size of the bindings array: slots 0 to 11 cover the bound views and the id-only
     * views listed in sViewsWithIds.
     */
    public ActivityEditMineCompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityEditMineCompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable registration slots, 0 to 4, matching the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[4]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.hjq.shape.view.ShapeView) bindings[9]
            );
        // Clears the layout tags on the bound views; setRootTag then ties the root view to this
        // binding.
        this.llSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.hjq.shape.view.ShapeButton) bindings[6];
        this.mboundView6.setTag(null);
        this.tvFindCompany.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it no values, adapters or listeners would reach
        // the views until some observable changed.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 alone rather than OR-ing; that bit is in every view-update mask
     * in executeBindings, so it forces a complete pass that re-reads the whole view model.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; it reads under the same lock the
     * onChange handlers and executeBindings use.
     */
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
     * Only variable id 2 is accepted and routed to setVm; any other id returns false and leaves
     * the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((dy.mvvm.company.EditMineCompanyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.company.EditMineCompanyViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the registration slot passed to updateRegistration in executeBindings: 0
     * search text, 1 picture list, 2 check flag, 3 search list, 4 popup flag. Returning true tells
     * the base class to request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObSearchText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPicObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.EditMineCompanyPicItemViewModel>) object, fieldId);
            case 2 :
                return onChangeVmObCheckField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmSearchObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.SearchCompanyItemViewModel>) object, fieldId);
            case 4 :
                return onChangeVmObShowSearchPop((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change signal, sets bit 0x1; other property ids are ignored
     * and return false. The four handlers below follow the same rule for bits 0x2, 0x4, 0x8 and
     * 0x10.
     */
    private boolean onChangeVmObSearchText(androidx.databinding.ObservableField<java.lang.String> VmObSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPicObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.EditMineCompanyPicItemViewModel> VmPicObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObCheckField(androidx.databinding.ObservableField<java.lang.Boolean> VmObCheckField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.SearchCompanyItemViewModel> VmSearchObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObShowSearchPop(androidx.databinding.ObservableField<java.lang.Boolean> VmObShowSearchPop, int fieldId) {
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
        // Snapshots and clears the bits under the lock, so a change that arrives mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm.obSearchText.get()
        java.lang.String vmObSearchTextGet = null;
        // vm.obSearchText.get().length() > 0
        boolean vmObSearchTextGetLengthIntGt0 = false;
        // vm.picItemBinding
        me.tatarka.bindingcollectionadapter2.OnItemBind<dy.mvvm.company.EditMineCompanyPicItemViewModel> vmPicItemBinding = null;
        // vm.picObservableList
        androidx.databinding.ObservableArrayList vmPicObservableList = null;
        // vm.searchItemBinding
        me.tatarka.bindingcollectionadapter2.ItemBinding vmSearchItemBinding = null;
        // vm.searchObservableList
        androidx.databinding.ObservableArrayList vmSearchObservableList = null;
        // safeUnbox(vm.obCheckField.get())
        boolean androidxDatabindingViewDataBindingSafeUnboxVmObCheckFieldGet = false;
        // safeUnbox(vm.obShowSearchPop.get())
        boolean vmObShowSearchPopGet = false;
        // vm.clickComplete
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickComplete = null;
        // vm.clickAddCompany
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickAddCompany = null;
        // vm
        dy.mvvm.company.EditMineCompanyViewModel vm = mVm;

        // 0x7f covers all seven stored bits; the view model is read only when one of them is set.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x71 groups full rebind, new vm, text change and popup change, because panel
                // visibility depends on both the text and the popup flag; a popup change alone
                // therefore also re-reads the text.
                if ((dirtyFlags & 0x71L) != 0) {
                        // vm.obSearchText
                        androidx.databinding.ObservableField<java.lang.String> vmObSearchText1 = null;

                        if (vm != null) {
                            // read vm.obSearchText
                            vmObSearchText1 = vm.getObSearchText();
                        }


                        updateRegistration(0, vmObSearchText1);


                        if (vmObSearchText1 != null) {
                            // read vm.obSearchText.get()
                            vmObSearchTextGet = vmObSearchText1.get();
                        }


                        // read vm.obSearchText.get().length() > 0
                        vmObSearchTextGetLengthIntGt0 = ((vmObSearchTextGet != null) ? (vmObSearchTextGet.length()) : (0)) != (0);
                    // Chooses a local-only bit above the stored range: 0x100 when the text is
                    // non-empty, otherwise 0x80. These bits never reach mDirtyFlags and only steer
                    // the popup read below. Text that is null or "" gives length 0, so 0x80.
                    if((dirtyFlags & 0x71L) != 0) {
                        // the search popup state is only read when there is search text
                        if(vmObSearchTextGetLengthIntGt0) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                }


                // The click commands are not observed, so they are read only on a full rebind or a
                // new vm.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (vm != null) {
                            // read vm.clickComplete
                            vmClickComplete = vm.getClickComplete();
                            // read vm.clickAddCompany
                            vmClickAddCompany = vm.getClickAddCompany();
                        }
                }


                // The picture list is registered in slot 1, so a change to it sets 0x2; its item
                // binding is re-read alongside it.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (vm != null) {
                            // read vm.picObservableList
                            vmPicObservableList = vm.getPicObservableList();
                            // read vm.picItemBinding
                            vmPicItemBinding = vm.getPicItemBinding();
                        }


                        updateRegistration(1, vmPicObservableList);
                }


                // The search list works the same way, through slot 3 and bit 0x8.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (vm != null) {
                            // read vm.searchItemBinding
                            vmSearchItemBinding = vm.getSearchItemBinding();
                            // read vm.searchObservableList
                            vmSearchObservableList = vm.getSearchObservableList();
                        }


                        updateRegistration(3, vmSearchObservableList);
                }


                // safeUnbox turns a null field or a null value into false, so the button stays
                // disabled until obCheckField holds true.
                if ((dirtyFlags & 0x64L) != 0) {
                        // vm.obCheckField
                        androidx.databinding.ObservableField<java.lang.Boolean> vmObCheckField1 = null;

                        if (vm != null) {
                            // read vm.obCheckField
                            vmObCheckField1 = vm.getObCheckField();
                        }


                        updateRegistration(2, vmObCheckField1);


                        // read safeUnbox(vm.obCheckField.get())
                        androidxDatabindingViewDataBindingSafeUnboxVmObCheckFieldGet = androidx.databinding.ViewDataBinding.safeUnbox((vmObCheckField1 != null) ? (vmObCheckField1.get()) : (null));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {
                // vm.obShowSearchPop
                androidx.databinding.ObservableField<java.lang.Boolean> vmObShowSearchPop1 = null;

                if (vm != null) {
                    // read vm.obShowSearchPop
                    vmObShowSearchPop1 = vm.getObShowSearchPop();
                }


                // The popup flag is read and registered in slot 4 only on this path, that is, when
                // the search text is non-empty.
                updateRegistration(4, vmObShowSearchPop1);


                // read safeUnbox(vm.obShowSearchPop.get())
                vmObShowSearchPopGet = androidx.databinding.ViewDataBinding.safeUnbox((vmObShowSearchPop1 != null) ? (vmObShowSearchPop1.get()) : (null));
        }
        // batch finished
        // vm.obSearchText.get().length() > 0 ? safeUnbox(vm.obShowSearchPop.get()) : false
        boolean vmObSearchTextGetLengthIntGt0VmObShowSearchPopGetBooleanFalse = false;
        // Example: text "ab" with popup true gives true; "ab" with a null popup value gives false
        // through safeUnbox; empty text gives false without reading the popup.
        if ((dirtyFlags & 0x71L) != 0) {

                vmObSearchTextGetLengthIntGt0VmObShowSearchPopGetBooleanFalse = ((vmObSearchTextGetLengthIntGt0) ? (vmObShowSearchPopGet) : (false));
        }
        // batch finished

        if ((dirtyFlags & 0x71L) != 0) {

            // The search panel and the find-company text share this one value, so they show and
            // hide together.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.llSearch, vmObSearchTextGetLengthIntGt0VmObShowSearchPopGetBooleanFalse);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.tvFindCompany, vmObSearchTextGetLengthIntGt0VmObShowSearchPopGetBooleanFalse);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs on a full rebind, a new vm or a text change; popup or list changes leave the
            // EditText's text alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmObSearchTextGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The watcher carrying the inverse listener is attached only on a full rebind, first
            // reached through the constructor's invalidateAll, so typing flows back to
            // vm.obSearchText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The picture list's item binding is an OnItemBind, so it is wrapped with
            // toItemBinding; the search list below already holds an ItemBinding and is passed as
            // is.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView3, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmPicItemBinding), vmPicObservableList, null, null, null, null);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView5, vmSearchItemBinding, vmSearchObservableList, null, null, null, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.mboundView6.setEnabled(androidxDatabindingViewDataBindingSafeUnboxVmObCheckFieldGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The complete button runs vm.clickComplete and the find-company text runs
            // vm.clickAddCompany; with a null vm both commands are null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, vmClickComplete, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFindCompany, vmClickAddCompany, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
