/*
 * Binds a MineViewModel to the company's personal page. The constructor collects 38 views into
 * slots. Each change to the model, or to one of its three observed values, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings takes and clears those bits under the object
 * lock, rereads only the model values whose bits are set, and pushes them into text, image,
 * visibility, click and list adapters. Registration slots 0 to 2 track the observed values, and
 * onFieldChange maps them back to bits 0x1, 0x2 and 0x4; setVm sets 0x8 and invalidateAll sets
 * 0x10, and either of these makes every group rebind.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

/**
 * Fills the parent's public view fields through its constructor and keeps the views that only this
 * class binds as private fields.
 */
public class FragmentCompanyMineBindingImpl extends FragmentCompanyMineBinding  {

    /**
     * Stays null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that has an id but no binding expression to a slot from 22 to 37, placed
     * after the bound views in slots 0 to 21.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings reads this table while walking the view tree, so a slot number here must
        // match the index the constructor reads from the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bg, 22);
        sViewsWithIds.put(R.id.ll_cs, 23);
        sViewsWithIds.put(R.id.llInfo, 24);
        sViewsWithIds.put(R.id.rl_resume, 25);
        sViewsWithIds.put(R.id.tvResume, 26);
        sViewsWithIds.put(R.id.tvResumeHint, 27);
        sViewsWithIds.put(R.id.rl_focus, 28);
        sViewsWithIds.put(R.id.tvInterview, 29);
        sViewsWithIds.put(R.id.tvInterviewHint, 30);
        sViewsWithIds.put(R.id.rl_Visitant, 31);
        sViewsWithIds.put(R.id.tvVisitant, 32);
        sViewsWithIds.put(R.id.tvVisitantHint, 33);
        sViewsWithIds.put(R.id.cl_vip, 34);
        sViewsWithIds.put(R.id.iv_vip, 35);
        sViewsWithIds.put(R.id.cl_use_fun, 36);
        sViewsWithIds.put(R.id.cl_other_fun, 37);
    }
    /**
     * Slot 0, the outermost container of the layout.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mContainer;
    @NonNull
    private final android.widget.ImageView mChangeRoleView;
    @NonNull
    private final android.widget.ImageView mRecruitmentQaView;
    @NonNull
    private final android.widget.TextView mVipTextView;
    /**
     * Visible only while the company data's is_vip equals 0, which is also the value used when
     * that data is missing.
     */
    @NonNull
    private final com.hjq.shape.view.ShapeButton mVipUpgradeButton;
    /**
     * Visible only while is_vip is non-zero, and shows a fixed prefix followed by
     * validity_end_time.
     */
    @NonNull
    private final android.widget.TextView mValidityView;
    /**
     * Shares the VIP-upgrade click command with mVipUpgradeButton, so both views start the same
     * action.
     */
    @NonNull
    private final android.view.View mVipUpgradeArea;
    @NonNull
    private final android.widget.TextView mPositionManagerView;
    @NonNull
    private final android.widget.ImageView mSettingView;
    /**
     * Its adapter is rebuilt from the view model's item binding and its observable function list.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mOtherFunList;

    /**
     * mapBindings walks the root once and returns a 38-slot array, with each found view at the
     * slot given by its tag or by sViewsWithIds.
     */
    public FragmentCompanyMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentCompanyMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the base class how many observable registration slots to allocate, and it
        // must cover slots 0 to 2 used in executeBindings. The casts follow the parent
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 3
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[37]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[36]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[33]
            );
        // The tags on bound views serve only to let mapBindings locate them, so they are cleared
        // once the views sit in fields.
        this.civHead.setTag(null);
        this.clUser.setTag(null);
        this.ivArrow.setTag(null);
        this.llInfo.setTag(null);
        this.llProp.setTag(null);
        this.llResume.setTag(null);
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mChangeRoleView = (android.widget.ImageView) bindings[1];
        this.mChangeRoleView.setTag(null);
        this.mRecruitmentQaView = (android.widget.ImageView) bindings[21];
        this.mRecruitmentQaView.setTag(null);
        this.mVipTextView = (android.widget.TextView) bindings[10];
        this.mVipTextView.setTag(null);
        this.mVipUpgradeButton = (com.hjq.shape.view.ShapeButton) bindings[11];
        this.mVipUpgradeButton.setTag(null);
        this.mValidityView = (android.widget.TextView) bindings[12];
        this.mValidityView.setTag(null);
        this.mVipUpgradeArea = (android.view.View) bindings[13];
        this.mVipUpgradeArea.setTag(null);
        this.mPositionManagerView = (android.widget.TextView) bindings[15];
        this.mPositionManagerView.setTag(null);
        this.mSettingView = (android.widget.ImageView) bindings[2];
        this.mSettingView.setTag(null);
        this.mOtherFunList = (androidx.recyclerview.widget.RecyclerView) bindings[20];
        this.mOtherFunList.setTag(null);
        this.tvInterviewCount.setTag(null);
        this.tvName.setTag(null);
        this.tvPoNumber.setTag(null);
        this.tvPosition.setTag(null);
        this.tvResumeCount.setTag(null);
        this.tvVisitantCount.setTag(null);
        // Attaches this binding to the root view so later lookups on that view return this
        // instance.
        setRootTag(root);
        // Schedules the first full pass, because no bits have been set yet by setVm or by observed
        // values.
        invalidateAll();
    }

    /**
     * Assigns instead of ORing, because 0x10 alone is present in every mask that executeBindings
     * tests, so any other bits would be redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports work as pending while any bit survives from an earlier change that executeBindings
     * has not yet consumed.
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
     * Only variable id 2, the vm variable, is accepted; any other id leaves the binding untouched
     * and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((dy.mvvm.company.mine.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null view model is accepted. The next pass then binds every view from the null and 0
     * defaults in executeBindings, which selects the non-VIP branch.
     */
    @Override
    public void setVm(@Nullable dy.mvvm.company.mine.MineViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in every group mask, so replacing the view model rereads all values and
            // re-registers all three observables.
            mDirtyFlags |= 0x8L;
        }
        // Id 2 is the same vm id that setVariable accepts, so listeners on this binding see the
        // property change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 is the statistics field, 1 is the
     * company-info field and 2 is the function list.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObStatisticsInfo((androidx.databinding.ObservableField<dy.bean.RecruitStatisticsInfo>) object, fieldId);
            case 1 :
                return onChangeVmObCompanyInfo((androidx.databinding.ObservableField<dy.bean.MyFragmentData>) object, fieldId);
            case 2 :
                return onChangeVmOtherFunObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.data.CompanyMineFuncData>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole observed value, marks the binding dirty; any other
     * field id returns false and sets no bit.
     */
    private boolean onChangeVmObStatisticsInfo(androidx.databinding.ObservableField<dy.bean.RecruitStatisticsInfo> VmObStatisticsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObCompanyInfo(androidx.databinding.ObservableField<dy.bean.MyFragmentData> VmObCompanyInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOtherFunObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.data.CompanyMineFuncData> VmOtherFunObservableList, int fieldId) {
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
        // Copies and clears the bits in one locked step, so a change that arrives during this pass
        // sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place whenever the view model or one of its values is null, so
        // views receive null text and null commands instead of failing.
        java.lang.String vmObStatisticsInfoResumeCount = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickProps = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickPositionManager = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickMyResume = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickChangeRole = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickVipUpgrade = null;
        java.lang.String vmObCompanyInfoValidityEndTime = null;
        java.lang.String vmObCompanyInfoJobCount = null;
        java.lang.String vmObStatisticsInfoInterCount = null;
        java.lang.String vmObStatisticsInfoGuestCount = null;
        java.lang.String vmObCompanyInfoTextOpenVip = null;
        boolean vmObCompanyInfoIsVip = false;
        dy.mvvm.company.mine.MineViewModel vm = mVm;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.data.CompanyMineFuncData> vmOtherFunItemBinding = null;
        androidx.databinding.ObservableArrayList<dy.mvvm.data.CompanyMineFuncData> vmOtherFunObservableList = null;
        java.lang.String vmObCompanyInfoLogo = null;
        java.lang.String vmObCompanyInfoMerchantTitle = null;
        boolean vmObCompanyInfoIsVipIntCompareTo0 = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickEditInfo = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickCompanyInfo = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickSetting = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand vmClickRecruitmentQa = null;
        java.lang.String vmObCompanyInfoName = null;
        dy.bean.RecruitStatisticsInfo vmObStatisticsInfo = null;
        androidx.databinding.ObservableField<dy.bean.RecruitStatisticsInfo> vmObStatisticsInfo1 = null;
        int vmObCompanyInfoIsVipInt = 0;
        dy.bean.RecruitStatisticsInfo vmObCompanyInfoStatistics = null;
        androidx.databinding.ObservableField<dy.bean.MyFragmentData> vmObCompanyInfo = null;
        dy.bean.MyFragmentData vmObCompanyInfo1 = null;

        // 0x1f covers bits 0 to 4, the only bits this method tests, so a pass with none of them
        // set skips all reads.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is statistics, vm or invalidate-all. For example, a change to obCompanyInfo
            // sets only 0x2, and 0x2 & 0x19 is 0, so the statistics are not reread.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.obStatisticsInfo
                        vmObStatisticsInfo1 = vm.getObStatisticsInfo();
                    }
                    // Runs even when the field is null, so a replaced or removed observable loses
                    // its listener and the new one, if any, is watched in slot 0.
                    updateRegistration(0, vmObStatisticsInfo1);


                    if (vmObStatisticsInfo1 != null) {
                        // read vm.obStatisticsInfo.get()
                        vmObStatisticsInfo = vmObStatisticsInfo1.get();
                    }


                    // The three counts are copied as strings and later go straight to the
                    // interview, resume and visitor count text views.
                    if (vmObStatisticsInfo != null) {
                        // read vm.obStatisticsInfo.get().resume_count
                        vmObStatisticsInfoResumeCount = vmObStatisticsInfo.resume_count;
                        // read vm.obStatisticsInfo.get().inter_count
                        vmObStatisticsInfoInterCount = vmObStatisticsInfo.inter_count;
                        // read vm.obStatisticsInfo.get().guest_count
                        vmObStatisticsInfoGuestCount = vmObStatisticsInfo.guest_count;
                    }
            }
            // 0x18 is vm or invalidate-all. The click commands are not observable, so only a new
            // view model or a full invalidation rereads them.
            if ((dirtyFlags & 0x18L) != 0) {



                    if (vm != null) {
                        // read vm.clickProps
                        vmClickProps = vm.getClickProps();
                        // read vm.clickMyResume
                        vmClickMyResume = vm.getClickMyResume();
                        // read vm.clickEditInfo
                        vmClickEditInfo = vm.getClickEditInfo();
                        // read vm.clickCompanyInfo
                        vmClickCompanyInfo = vm.getClickCompanyInfo();
                        // read vm.clickSetting
                        vmClickSetting = vm.getClickSetting();
                        // read vm.clickChangeRole
                        vmClickChangeRole = vm.getClickChangeRole();
                        // read vm.clickPositionManager
                        vmClickPositionManager = vm.getClickPositionManager();
                        // read vm.clickRecruitmentQa
                        vmClickRecruitmentQa = vm.getClickRecruitmentQa();
                        // read vm.clickVipUpgrade
                        vmClickVipUpgrade = vm.getClickVipUpgrade();
                    }
            }
            // 0x1a is company info, vm or invalidate-all. For example, a change that sets bit 0x2
            // gives 0x2 & 0x1a = 0x2, so only this group and its views are refreshed.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (vm != null) {
                        // read vm.obCompanyInfo
                        vmObCompanyInfo = vm.getObCompanyInfo();
                    }
                    // Slot 1 re-registers the company-info observable each time this group runs,
                    // matching case 1 in onFieldChange.
                    updateRegistration(1, vmObCompanyInfo);


                    if (vmObCompanyInfo != null) {
                        // read vm.obCompanyInfo.get()
                        vmObCompanyInfo1 = vmObCompanyInfo.get();
                    }


                    // is_vip stays 0 when no company data is present, so the derived booleans
                    // below pick the non-VIP text and visibility.
                    if (vmObCompanyInfo1 != null) {
                        // read vm.obCompanyInfo.get().validity_end_time
                        vmObCompanyInfoValidityEndTime = vmObCompanyInfo1.validity_end_time;
                        // read vm.obCompanyInfo.get().merchant_title
                        vmObCompanyInfoMerchantTitle = vmObCompanyInfo1.merchant_title;
                        // read vm.obCompanyInfo.get().is_vip
                        vmObCompanyInfoIsVipInt = vmObCompanyInfo1.is_vip;
                        // read vm.obCompanyInfo.get().statistics
                        vmObCompanyInfoStatistics = vmObCompanyInfo1.statistics;
                        // read vm.obCompanyInfo.get().logo
                        vmObCompanyInfoLogo = vmObCompanyInfo1.logo;
                        // read vm.obCompanyInfo.get().true_name
                        vmObCompanyInfoName = vmObCompanyInfo1.true_name;
                    }


                    // read ("有效期至")+(vm.obCompanyInfo.get().validity_end_time)
                    vmObCompanyInfoValidityEndTime = ("有效期至") + (vmObCompanyInfoValidityEndTime);
                    // read vm.obCompanyInfo.get().is_vip != 0
                    vmObCompanyInfoIsVip = (vmObCompanyInfoIsVipInt) != (0);
                    // read vm.obCompanyInfo.get().is_vip == 0
                    vmObCompanyInfoIsVipIntCompareTo0 = (vmObCompanyInfoIsVipInt) == (0);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(vmObCompanyInfoIsVipIntCompareTo0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // The job count comes from the statistics nested in the company data, not from
                    // obStatisticsInfo, so it changes with bit 0x2 and not with 0x1.
                    if (vmObCompanyInfoStatistics != null) {
                        // read vm.obCompanyInfo.get().statistics.job_count
                        vmObCompanyInfoJobCount = vmObCompanyInfoStatistics.job_count;
                    }


                    // read (vm.obCompanyInfo.get().is_vip == 0) ? ("升级VIP专享超值权益") : ("您已升级为VIP账号")
                    vmObCompanyInfoTextOpenVip = vmObCompanyInfoIsVipIntCompareTo0 ? "升级VIP专享超值权益" : "您已升级为VIP账号";
            }
            // 0x1c is list, vm or invalidate-all. A change in the list's contents sets 0x4 and
            // reaches the adapter call below.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (vm != null) {
                        // read vm.otherFunObservableList
                        vmOtherFunObservableList = vm.getOtherFunObservableList();
                        // read vm.otherFunItemBinding
                        vmOtherFunItemBinding = vm.getOtherFunItemBinding();
                    }
                    // Registers the list in slot 2, so edits to the list call
                    // onChangeVmOtherFunObservableList and trigger another pass.
                    updateRegistration(2, vmOtherFunObservableList);
            }
        }
        // Two views share one command in two places: ivArrow and mPositionManagerView both use
        // clickPositionManager, and the VIP area and button both use clickVipUpgrade.
        if ((0x18L & dirtyFlags) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.clUser, vmClickEditInfo, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivArrow, vmClickPositionManager, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llInfo, vmClickCompanyInfo, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llProp, vmClickProps, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llResume, vmClickMyResume, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mChangeRoleView, vmClickChangeRole, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mPositionManagerView, vmClickPositionManager, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mRecruitmentQaView, vmClickRecruitmentQa, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mSettingView, vmClickSetting, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mVipUpgradeArea, vmClickVipUpgrade, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mVipUpgradeButton, vmClickVipUpgrade, false);
        }
        // The button and the validity text get opposite visibility from is_vip. For example,
        // is_vip 1 hides the upgrade button and shows the validity line.
        if ((dirtyFlags & 0x1aL) != 0) {

            dy.mvvm.base.ViewAdapterEx.setImageUri(this.civHead, vmObCompanyInfoLogo, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mVipTextView, vmObCompanyInfoTextOpenVip);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mVipUpgradeButton, vmObCompanyInfoIsVipIntCompareTo0);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mValidityView, vmObCompanyInfoIsVip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mValidityView, vmObCompanyInfoValidityEndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmObCompanyInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPoNumber, vmObCompanyInfoJobCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPosition, vmObCompanyInfoMerchantTitle);
        }
        // Rebuilds the list adapter from the current item binding and list; when vm is null both
        // arguments are null.
        if ((dirtyFlags & 0x1cL) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mOtherFunList, vmOtherFunItemBinding, vmOtherFunObservableList, null, null, null, null);
        }
        // Counts update only with bits 0x1, 0x8 or 0x10, so a company-info change alone leaves
        // these three text views as they were.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInterviewCount, vmObStatisticsInfoInterCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResumeCount, vmObStatisticsInfoResumeCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVisitantCount, vmObStatisticsInfoGuestCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.obStatisticsInfo
        flag 1 (0x2L): vm.obCompanyInfo
        flag 2 (0x4L): vm.otherFunObservableList
        flag 3 (0x8L): vm
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): vm.obCompanyInfo.get().is_vip == 0 is false
        flag 6 (0x40L): vm.obCompanyInfo.get().is_vip == 0 is true
    flag mapping end*/
}
