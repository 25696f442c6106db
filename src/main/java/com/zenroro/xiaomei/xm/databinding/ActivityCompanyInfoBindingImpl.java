/*
 * Keeps the company info screen in step with its CompanyInfoViewModel by tracking changes in a bit
 * mask and pushing only the affected values to the views. setVm and each of the six observables of
 * the view model set one bit in mDirtyFlags, and requestRebind then schedules executeBindings.
 * That pass takes and clears the mask under the lock, then reads the view model outside it. It
 * re-registers listeners on whatever observables it read, then applies text, visibility, click
 * commands and list adapters. Bits 0x40 (new vm) and 0x80 (invalidateAll) are part of every mask
 * tested, so either one refreshes all views, while an observable bit refreshes only its own group.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ActivityCompanyInfoBindingImpl extends ActivityCompanyInfoBinding {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that have an id but take no value
        // in executeBindings. Slots 20 to 26 are filled this way; slots 0 to 19 are found through
        // the binding tags on their views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 20);
        sViewsWithIds.put(R.id.tv_company_intro, 21);
        sViewsWithIds.put(R.id.ll_white, 22);
        sViewsWithIds.put(R.id.tv_check_all, 23);
        sViewsWithIds.put(R.id.tv_company_address, 24);
        sViewsWithIds.put(R.id.tv_company_pic, 25);
        sViewsWithIds.put(R.id.tv_company_product, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views without an id field are held privately under their bindings index. Views 10, 13 and 16
     * toggle with the address, picture and product lists, and views 9, 12 and 15 are the
     * RecyclerViews those lists feed.
     */
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView11;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView12;
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView14;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView15;
    @NonNull
    private final android.view.View mboundView16;
    /**
     * Views 17 and 18 form the row that shows the full name and tax number; the row is passed to
     * isVisible with whether the name is non-empty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * Views 4 and 6 follow whether the introduction is non-empty, and view 7 follows whether the
     * address list has items.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    /**
     * Runs clickAllAddress on tap, and its visibility follows whether the company info holds more
     * than three addresses.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView9;
    // variable
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the layout from root and collects 27 views into an array indexed by the
     * slot numbers used below, then hands the array to the private constructor.
     */
    public ActivityCompanyInfoBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of observables this binding can listen to, matching local field ids 0
        // to 5 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 6
            , (com.hjq.shape.view.ShapeButton) bindings[19]
            , (com.peldavik.base.ui.view.RoundImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[22]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that marked each bound view, now that the view has been found and stored.
        this.btnConfirm.setTag(null);
        this.ivLogo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.recyclerview.widget.RecyclerView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.recyclerview.widget.RecyclerView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.recyclerview.widget.RecyclerView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCat.setTag(null);
        this.tvIntro.setTag(null);
        this.tvName.setTag(null);
        // Ties the root view to this binding so DataBindingUtil can look the binding up from the
        // view later.
        setRootTag(root);
        // Schedules the first pass, in which every group of views is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because 0x80 is included in every
                // mask executeBindings tests.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from invalidateAll or setVm, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the vm variable, telling the caller this layout has
        // no such variable.
        boolean variableSet = true;
        // 2: id of the vm variable
        if (2 == variableId) {
            setVm((dy.mvvm.company.info.CompanyInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable dy.mvvm.company.info.CompanyInfoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x40 marks a new view model. Because every group mask includes it, the next pass
            // rereads all observables from Vm and moves the listener registrations to them.
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners of this binding that its own vm property changed; this is separate from
        // refreshing the views.
        notifyPropertyChanged(2);
        // Schedules executeBindings rather than running it here, so several changes made before
        // the next frame are applied in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is the address list, 1 the
        // confirm text, 2 the picture list, 3 the product list, 4 the button visibility and 5 the
        // company info. Each handler maps its slot n to bit 1 << n, for example slot 5 to 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAddressObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoAddressItemViewModel>) object, fieldId);
            case 1 :
                return onChangeVmObEditConfirmText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmPicObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoPicItemViewModel>) object, fieldId);
            case 3 :
                return onChangeVmProductObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoProductItemViewModel>) object, fieldId);
            case 4 :
                return onChangeVmObShowButton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmObInfoData((androidx.databinding.ObservableField<dy.mvvm.data.CompanyInfoData>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is requested for it.
        return false;
    }
    private boolean onChangeVmAddressObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoAddressItemViewModel> VmAddressObservableList, int fieldId) {
        // Only a change reported with field id 0 marks the bit. Any other field id leaves the
        // flags untouched and returns false; the five handlers below keep the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObEditConfirmText(androidx.databinding.ObservableField<java.lang.String> VmObEditConfirmText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPicObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoPicItemViewModel> VmPicObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProductObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.info.CompanyInfoProductItemViewModel> VmProductObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObShowButton(androidx.databinding.ObservableField<java.lang.Boolean> VmObShowButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObInfoData(androidx.databinding.ObservableField<dy.mvvm.data.CompanyInfoData> VmObInfoData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmObInfoDataGetIndustryName = null;
        androidx.databinding.ObservableField<dy.mvvm.data.CompanyInfoData> vmObInfoData = null;
        androidx.databinding.ObservableArrayList vmAddressObservableList = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickConfirm = null;
        // vm is read once. If it is null, every value below keeps its default of null, false or
        // zero, and updateRegistration with null drops the old listener for that slot.
        dy.mvvm.company.info.CompanyInfoViewModel vm = mVm;
        me.tatarka.bindingcollectionadapter2.ItemBinding vmPicItemBinding = null;
        dy.mvvm.data.CompanyInfoData vmObInfoDataGet1 = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding vmProductItemBinding = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding vmAddressItemBinding = null;
        java.util.List<dy.mvvm.data.CompanyAddressData> vmObInfoDataGetAddressList = null;
        java.lang.String vmObInfoDataGetLogo = null;
        boolean vmAddressObservableListSizeGreaterThanZero = false;
        java.lang.String vmObEditConfirmTextGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickAllAddress = null;
        androidx.databinding.ObservableArrayList vmPicObservableList = null;
        int vmObInfoDataGetAddressListSize = 0;
        java.lang.Boolean vmObShowButtonGet1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmObEditConfirmText = null;
        java.lang.String vmObInfoDataGetIntroduction = null;
        boolean vmProductObservableListSizeGreaterThanZero = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmObShowButton = null;
        boolean vmPicObservableListSizeGreaterThanZero = false;
        java.lang.String vmObInfoDataGetName = null;
        androidx.databinding.ObservableArrayList vmProductObservableList = null;
        java.lang.String vmObInfoDataGetTax_number = null;
        java.lang.String vmObInfoDataGetShortName = null;
        int vmObInfoDataGetIntroductionLength = 0;
        int vmObInfoDataGetNameLength = 0;
        java.lang.String vmObInfoDataGetNameNnVmObInfoDataGetTax_number = null;
        java.lang.String vmObInfoDataGetNameNnVmObInfoDataGetTax_numberVmObInfoDataGetTax_number = null;
        boolean vmObInfoDataGetAddressListSizeGt3 = false;
        boolean vmObInfoDataGetIntroductionLengthNotZero = false;
        boolean vmObInfoDataGetNameLengthNotZero = false;

        // 0xff covers all eight bits, so when nothing is dirty every read is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is address bit 0x1 plus 0x40 and 0x80. For example, an address list change sets
            // only 0x1, so this block and the address views are updated while the other groups are
            // skipped.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (vm != null) {
                        // read vm.addressObservableList
                        vmAddressObservableList = vm.getAddressObservableList();
                        // read vm.addressItemBinding
                        vmAddressItemBinding = vm.getAddressItemBinding();
                    }
                        // Registering slot 0 on the list just read keeps address list changes
                        // flowing into onFieldChange. It runs even when vm is null, so a previous
                        // list is unregistered.
                        updateRegistration(0, vmAddressObservableList);


                    // read (vm.addressObservableList.size()) > (0)
                    vmAddressObservableListSizeGreaterThanZero = (vmAddressObservableList != null ? vmAddressObservableList.size() : 0) > 0;
            }
            // Confirm text group: bit 0x2 together with the vm and full-refresh bits.
            if ((dirtyFlags & 0xc2L) != 0) {



                    if (vm != null) {
                        // read vm.obEditConfirmText
                        vmObEditConfirmText = vm.getObEditConfirmText();
                    }
                        // A null field reaches setText as null text, because the get below is
                        // skipped.
                        updateRegistration(1, vmObEditConfirmText);


                    if (vmObEditConfirmText != null) {
                        // read vm.obEditConfirmText.get()
                        vmObEditConfirmTextGet = vmObEditConfirmText.get();
                    }
            }
            // The click commands are plain getters, not observables, so they are reread only when
            // the view model itself changes or all bindings are invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {



                    if (vm != null) {
                        // read vm.clickConfirm
                        vmClickConfirm = vm.getClickConfirm();
                        // read vm.clickAllAddress
                        vmClickAllAddress = vm.getClickAllAddress();
                    }
            }
            // Product list group on bit 0x8; the size test treats a null list as empty.
            if ((dirtyFlags & 0xc8L) != 0) {



                    if (vm != null) {
                        // read vm.productItemBinding
                        vmProductItemBinding = vm.getProductItemBinding();
                        // read vm.productObservableList
                        vmProductObservableList = vm.getProductObservableList();
                    }
                        updateRegistration(3, vmProductObservableList);


                    // read (vm.productObservableList.size()) > (0)
                    vmProductObservableListSizeGreaterThanZero = (vmProductObservableList != null ? vmProductObservableList.size() : 0) > 0;
            }
            // Picture list group on bit 0x4, following the same read, register and size pattern as
            // the address list.
            if ((dirtyFlags & 0xc4L) != 0) {



                    if (vm != null) {
                        // read vm.picObservableList
                        vmPicObservableList = vm.getPicObservableList();
                        // read vm.picItemBinding
                        vmPicItemBinding = vm.getPicItemBinding();
                    }
                        updateRegistration(2, vmPicObservableList);


                    // read (vm.picObservableList.size()) > (0)
                    vmPicObservableListSizeGreaterThanZero = (vmPicObservableList != null ? vmPicObservableList.size() : 0) > 0;
            }
            // A null obShowButton field or a null value inside it passes null to isVisible.
            if ((dirtyFlags & 0xd0L) != 0) {



                    if (vm != null) {
                        // read vm.obShowButton
                        vmObShowButton = vm.getObShowButton();
                    }
                        updateRegistration(4, vmObShowButton);


                    if (vmObShowButton != null) {
                        // read vm.obShowButton.get()
                        vmObShowButtonGet1 = vmObShowButton.get();
                    }
            }
            // 0xe0 pairs the company info bit 0x20 with 0x40 and 0x80. Every value derived from
            // the info object is rebuilt together because they share this one bit.
            if ((dirtyFlags & 0xe0L) != 0) {



                    if (vm != null) {
                        // read vm.obInfoData
                        vmObInfoData = vm.getObInfoData();
                    }
                        updateRegistration(5, vmObInfoData);


                    if (vmObInfoData != null) {
                        // read vm.obInfoData.get()
                        vmObInfoDataGet1 = vmObInfoData.get();
                    }


                    // With no info object, every string stays null and every length and size stays
                    // 0. isVisible then receives false for the name row, the introduction views
                    // and the view-all link.
                    if (vmObInfoDataGet1 != null) {
                        // read vm.obInfoData.get().getIndustryName()
                        vmObInfoDataGetIndustryName = vmObInfoDataGet1.getIndustry_name();
                        // read vm.obInfoData.get().getShortName()
                        vmObInfoDataGetShortName = vmObInfoDataGet1.getShort_name();
                        // read vm.obInfoData.get().getAddressList()
                        vmObInfoDataGetAddressList = vmObInfoDataGet1.getAddress_list();
                        // read vm.obInfoData.get().getIntroduction()
                        vmObInfoDataGetIntroduction = vmObInfoDataGet1.getIntroduction();
                        // read vm.obInfoData.get().getName()
                        vmObInfoDataGetName = vmObInfoDataGet1.getName();
                        // read vm.obInfoData.get().getTax_number()
                        vmObInfoDataGetTax_number = vmObInfoDataGet1.getTax_number();
                        // read vm.obInfoData.get().getLogo()
                        vmObInfoDataGetLogo = vmObInfoDataGet1.getLogo();
                    }


                    // A null address list inside the info object counts as size 0.
                    if (vmObInfoDataGetAddressList != null) {
                        // read vm.obInfoData.get().getAddressList().size()
                        vmObInfoDataGetAddressListSize = vmObInfoDataGetAddressList.size();
                    }
                    if (vmObInfoDataGetIntroduction != null) {
                        // read vm.obInfoData.get().getIntroduction().length()
                        vmObInfoDataGetIntroductionLength = vmObInfoDataGetIntroduction.length();
                    }
                    // read vm.obInfoData.get().getName() + "\n"
                    vmObInfoDataGetNameNnVmObInfoDataGetTax_number = (vmObInfoDataGetName) + ("\n");
                    // Example: name Acme and tax number 123 give the text Acme, a newline, then
                    // 123. An empty name leaves the length at 0, which sends false to the
                    // visibility of the row.
                    if (vmObInfoDataGetName != null) {
                        // read vm.obInfoData.get().getName().length()
                        vmObInfoDataGetNameLength = vmObInfoDataGetName.length();
                    }
                    // read vm.obInfoData.get().getAddressList().size() > 3
                    vmObInfoDataGetAddressListSizeGt3 = (vmObInfoDataGetAddressListSize) > (3);
                    // read vm.obInfoData.get().getIntroduction().length() != 0
                    vmObInfoDataGetIntroductionLengthNotZero = (vmObInfoDataGetIntroductionLength) != (0);
                    // read vm.obInfoData.get().getName() + "\n" + vm.obInfoData.get().getTax_number()
                    vmObInfoDataGetNameNnVmObInfoDataGetTax_numberVmObInfoDataGetTax_number = (vmObInfoDataGetNameNnVmObInfoDataGetTax_number) + (vmObInfoDataGetTax_number);
                    // read vm.obInfoData.get().getName().length() != 0
                    vmObInfoDataGetNameLengthNotZero = (vmObInfoDataGetNameLength) != (0);
            }
        }

        // The apply phase reuses the same masks, so each view is written only when a value it
        // depends on was reread above.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnConfirm, vmObEditConfirmTextGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The confirm button runs clickConfirm and view 8 runs clickAllAddress; both are
            // rebound only when vm changes or everything is invalidated.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnConfirm, vmClickConfirm, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, vmClickAllAddress, false);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.btnConfirm, vmObShowButtonGet1);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Passes the logo string and a default logo drawable to the project's image adapter.
            // The text views receive the industry name, the introduction and the short name; the
            // full name appears only in view 18.
            dy.mvvm.base.ViewAdapterEx.setImageUri(this.ivLogo, vmObInfoDataGetLogo, R.drawable.ic_new_default_company_logo);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView17, vmObInfoDataGetNameLengthNotZero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, vmObInfoDataGetNameNnVmObInfoDataGetTax_numberVmObInfoDataGetTax_number);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView4, vmObInfoDataGetIntroductionLengthNotZero);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView6, vmObInfoDataGetIntroductionLengthNotZero);
            // Example: four addresses give 4 > 3, so view 8 is passed true; three or fewer, or a
            // null list, pass false.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView8, vmObInfoDataGetAddressListSizeGt3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCat, vmObInfoDataGetIndustryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, vmObInfoDataGetIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmObInfoDataGetShortName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Views 10 and 7 follow whether the observable address list has items. This list, not
            // the address count inside the info object, drives the address RecyclerView.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView10, vmAddressObservableListSizeGreaterThanZero);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView7, vmAddressObservableListSizeGreaterThanZero);
            // Hands the item binding and the observable list to the collection adapter; the four
            // nulls leave the library's optional arguments unset.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView9, vmAddressItemBinding, vmAddressObservableList, null, null, null, null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView11, vmPicObservableListSizeGreaterThanZero);
            // Same pattern for pictures: views 11 and 13 follow whether the picture list has
            // items.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView12, vmPicItemBinding, vmPicObservableList, null, null, null, null);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView13, vmPicObservableListSizeGreaterThanZero);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView14, vmProductObservableListSizeGreaterThanZero);
            // Same pattern for products: views 14 and 16 follow whether the product list has
            // items.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView15, vmProductItemBinding, vmProductObservableList, null, null, null, null);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView16, vmProductObservableListSizeGreaterThanZero);
        }
    }
}
