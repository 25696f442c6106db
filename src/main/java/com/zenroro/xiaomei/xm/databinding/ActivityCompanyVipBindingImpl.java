/*
 * Keeps the company VIP screen's views in step with a VipViewModel. Four observable fields of the
 * view model each own one bit in mDirtyFlags: the VIP end time, the VIP flag, the rights usage
 * list and the rights explanation list. setVm and invalidateAll own two more bits. onFieldChange
 * or setVm sets these bits, and executeBindings snapshots and clears them, then redoes only the
 * texts, drawable and click commands whose masks meet the set bits. The constructor looks up 31
 * views, clears their tags and calls invalidateAll, so the first pass also attaches four click
 * listeners. Those listeners reach the view model's click2Record command through
 * _internalCallbackOnClick, with a source number from 1 to 4, and methods touch mDirtyFlags only
 * inside synchronized(this).
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;
import com.zenroro.xiaomei.xm.generated.callback.OnClickListener;

import dy.mvvm.company.vip.VipViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ActivityCompanyVipBindingImpl extends ActivityCompanyVipBinding implements OnClickListener.Listener {

    /**
     * sIncludes is null because this layout brings in no included layouts that need their own
     * bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views are found by resource id instead of by tag: R.id.v_line goes to slot
        // 27, iv_prop to 28, tv_prop to 29 and v_line2 to 30, the top of the 31-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_line, 27);
        sViewsWithIds.put(R.id.iv_prop, 28);
        sViewsWithIds.put(R.id.tv_prop, 29);
        sViewsWithIds.put(R.id.v_line2, 30);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Like mboundView0, each mboundViewN holds the view that mapBindings put at slot N. For
     * example, slot 16 shows entry 0's total limit from obRightsData, and slot 5 shows entry 0's
     * free limit from obRightsExplain.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.LinearLayout mboundView24;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    private long mDirtyFlags = -1L;
    // OnClickListeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * The four listeners differ only in the source id given to OnClickListener. mCallback1 goes to
     * llNormal, 2 to llYouxuan, 3 to llCheck and 4 to mboundView24, and each id reaches
     * click2Record unchanged.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the view tree under root and fills an array of 31 slots, indices 0 to 30.
     * It finds tagged views by tag and the four entries of sViewsWithIds by id, then hands the
     * array to the private constructor.
     */
    public ActivityCompanyVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, which matches localFieldId 0 to 3 in onFieldChange
        // and the four updateRegistration calls. The other arguments pass slots 28, 21, 15, 18, 3,
        // 29, 27, 30 and 1 up to the superclass.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[30]
            , (android.widget.ImageView) bindings[1]
            );
        // mapBindings has already found each view by its tag, so the tags are cleared and the
        // views are kept in fields from here on.
        this.llCheck.setTag(null);
        this.llNormal.setTag(null);
        this.llYouxuan.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.LinearLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView4 = (com.hjq.shape.view.ShapeTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvOpen.setTag(null);
        this.vipTopTitle.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for the same root
        // can find it.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Marks everything dirty and asks for the first pass; without this call the views keep
        // their layout defaults until some field changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. Every mask tested in executeBindings (0x31, 0x30,
                // 0x32, 0x34, 0x38 and 0x20) contains it, so plain assignment loses nothing that
                // OR-ing would keep.
                mDirtyFlags = 0x20L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations before the pass are handled in one run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. executeBindings zeroes the field when it
            // takes its snapshot, so this reads false right after that point.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 2, the vm, is accepted. Any other id returns false without touching any
     * state.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 2: vm
        if (2 == variableId) {
            // The cast throws ClassCastException if the object is not a VipViewModel; a null
            // passes the cast and is stored as no view model.
            setVm((VipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable VipViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is the vm bit, and every block in executeBindings except the listener block
            // tests it. A new view model therefore redoes all texts, the drawable and the
            // commands, and re-registers all four observables.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that its bindable property number 2, the vm, has
        // changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch goes by registration slot: slot n is the observable last passed to
        // updateRegistration(n, ...). Slot 0 is the end time, 1 the VIP flag, 2 the rights data
        // and 3 the rights explanation. A true result asks for a rebind, while an unknown slot
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmObVipEndTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmObIsVip((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmObRightsData((androidx.databinding.ObservableField<java.util.List<dy.mvvm.data.UserRIghtsData>>) object, fieldId);
            case 3 :
                return onChangeVmObRightsExplain((androidx.databinding.ObservableField<java.util.List<dy.mvvm.data.ExplainRights>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObVipEndTime(androidx.databinding.ObservableField<java.lang.String> VmObVipEndTime, int fieldId) {
        // fieldId 0 means the whole ObservableField changed, as set() reports it, and other
        // property ids are ignored. Bit 0x1 meets only mask 0x31, so only the end-time text is
        // redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObIsVip(androidx.databinding.ObservableField<java.lang.Boolean> VmObIsVip, int fieldId) {
        // Bit 0x2 meets only mask 0x32, so a VIP flag change redoes just the button title and the
        // top image.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObRightsData(androidx.databinding.ObservableField<java.util.List<dy.mvvm.data.UserRIghtsData>> VmObRightsData, int fieldId) {
        // Bit 0x4 meets only mask 0x34, so a new rights list redoes just the eight total and used
        // texts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObRightsExplain(androidx.databinding.ObservableField<java.util.List<dy.mvvm.data.ExplainRights>> VmObRightsExplain, int fieldId) {
        // Bit 0x8 meets only mask 0x38, so a new explanation list redoes just the eight free and
        // VIP limit texts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Each compute block below has a setter block with the same mask, so a value left at its
        // start of null, false or 0 by a skipped block is never written to a view.
        long dirtyFlags = 0;
        int vmObRightsDataFreeLimit = 0;
        java.util.List<dy.mvvm.data.ExplainRights> vmObRightsExplainGet = null;
        boolean vmObIsVipGet = false;
        androidx.databinding.ObservableField<java.lang.String> vmObVipEndTime = null;
        java.lang.String stringValueOfVmObRightsData3TotalLimit = null;
        java.lang.String stringValueOfVmObRightsExplain3FreeLimit = null;
        java.lang.String stringValueOfVmObRightsData0UseLimit = null;
        java.util.List<dy.mvvm.data.UserRIghtsData> vmObRightsDataGet = null;
        java.lang.String stringValueOfVmObRightsData3UseLimit = null;
        int vmObRightsExplainVipLimit = 0;
        java.lang.String stringValueOfVmObRightsData0TotalLimit = null;
        int vmObRightsExplainGetVmObRightsData3FreeLimit = 0;
        int vmObRightsDataVipLimit = 0;
        int vmObRightsExplain2VipLimit = 0;
        java.lang.String stringValueOfVmObRightsData1TotalLimit = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand click2PropHomeCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand click2OpenCommand = null;
        androidx.databinding.ObservableField<java.util.List<dy.mvvm.data.UserRIghtsData>> vmObRightsData = null;
        java.lang.String stringValueOfVmObRightsExplain2FreeLimit = null;
        java.lang.String stringValueOfVmObRightsExplain2VipLimit = null;
        int vmObRightsExplain1VipLimit = 0;
        java.lang.String stringValueOfVmObRightsExplain0VipLimit = null;
        java.lang.String stringValueOfVmObRightsExplain3VipLimit = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickQuestionCommand = null;
        java.lang.String stringValueOfVmObRightsData2TotalLimit = null;
        androidx.databinding.ObservableField<java.util.List<dy.mvvm.data.ExplainRights>> vmObRightsExplain = null;
        java.lang.String stringValueOfVmObRightsData1UseLimit = null;
        java.lang.String stringValueOfVmObRightsData2UseLimit = null;
        java.lang.String stringValueOfVmObRightsExplain1FreeLimit = null;
        android.graphics.drawable.Drawable vipTopTitleAndroidImageVipTopTitleAlreadyAndroidImageVipTopTitleVipTopTitle = null;
        java.lang.String stringValueOfVmObRightsExplain1VipLimit = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmObIsVip = null;
        java.lang.String vipTopTitleAndroidStringTxtXuFeiAndroidStringTxtKaiTongVipVip = null;
        int vmObRightsExplainGetVmObRightsData1FreeLimit = 0;
        int vmObRightsExplainGetVmObRightsData2FreeLimit = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickBackCommand = null;
        java.lang.String stringValueOfVmObRightsExplain0FreeLimit = null;
        java.lang.String stringValueOfVmObVipEndTime = null;

        synchronized(this) {
            // The snapshot is taken and cleared under the lock. A change that arrives while views
            // are being set marks a new bit and schedules another pass instead of being wiped.
            // Example: if only obIsVip changed, dirtyFlags is 0x2, which meets 0x3f and 0x32 but
            // not 0x31, 0x30, 0x34, 0x38 or 0x20, so only the title text and image are redone.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Obtain view model variables
        dy.mvvm.company.vip.VipViewModel vm = mVm;

        // 0x3f covers the six bits 0x1 to 0x20, the only bits ever written to mDirtyFlags, so any
        // pending change enters here.
        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x31 is end time, vm and full refresh.
                if ((dirtyFlags & 0x31L) != 0) {
                        // read vm.obVipEndTime
                        vmObVipEndTime = (vm != null) ? vm.getObVipEndTime() : null;
                        // Registering the current field in slot 0 moves the listener off any
                        // end-time field of an earlier view model. With a null vm the slot is left
                        // empty, and end-time changes go unheard until a view model is set.
                        updateRegistration(0, vmObVipEndTime);
                        // read vm.obVipEndTime.get()
                        stringValueOfVmObVipEndTime = (vmObVipEndTime != null) ? vmObVipEndTime.get() : null;
                }
                // The commands come only from the view model and are not observed, so only a new
                // vm (0x10) or a full refresh (0x20) reloads them.
                if ((dirtyFlags & 0x30L) != 0) {

                        // read vm.click2PropHome
                        click2PropHomeCommand = (vm != null) ? vm.getClick2PropHome() : null;
                        // read vm.click2Open
                        click2OpenCommand = (vm != null) ? vm.getClick2Open() : null;
                        // read vm.clickQuestion
                        clickQuestionCommand = (vm != null) ? vm.getClickQuestion() : null;
                        // read vm.clickBack
                        clickBackCommand = (vm != null) ? vm.getClickBack() : null;
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        // read vm.obIsVip
                        vmObIsVip = (vm != null) ? vm.getObIsVip() : null;
                        updateRegistration(1, vmObIsVip);
                        // read vm.obIsVip.get()
                        vmObIsVipGet = ViewDataBinding.safeUnbox((vmObIsVip != null) ? vmObIsVip.get() : null);
                    if((dirtyFlags & 0x32L) != 0) {
                        // The bits set here stay in the local copy only and are not written back
                        // to mDirtyFlags.
                        if(vmObIsVipGet) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read vm.obIsVip.get() ? \u2018\u7eed\u8d39\u2019 : \u2018\u5f00\u901aVIP\u2019
                        vipTopTitleAndroidStringTxtXuFeiAndroidStringTxtKaiTongVipVip = ((vmObIsVipGet) ? ("续费") : ("开通VIP"));


                        // read vm.obIsVip.get() ? @mipmap/vip_top_title_already : @mipmap/vip_top_title
                        vipTopTitleAndroidImageVipTopTitleAlreadyAndroidImageVipTopTitleVipTopTitle = ((vmObIsVipGet) ? (ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.vip_top_title_already)) : (ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.vip_top_title)));
                }
                // 0x34 is rights data, vm and full refresh.
                if ((dirtyFlags & 0x34L) != 0) {

                        // read vm.obRightsData
                        vmObRightsData = (vm != null) ? vm.getObRightsData() : null;
                        updateRegistration(2, vmObRightsData);
                        // read vm.obRightsData.get()
                        vmObRightsDataGet = (vmObRightsData != null) ? vmObRightsData.get() : null;


                        // read vm.obRightsData.get()[1]
                        dy.mvvm.data.UserRIghtsData vmObRightsDataGet1 = null;
                        // read vm.obRightsData.get()[2]
                        dy.mvvm.data.UserRIghtsData vmObRightsDataGet2 = null;
                        // read vm.obRightsData.get()[0]
                        dy.mvvm.data.UserRIghtsData vmObRightsDataGet0 = null;
                        // read vm.obRightsData.get()[3]
                        dy.mvvm.data.UserRIghtsData vmObRightsDataGet3 = null;

                        // A list with fewer than four entries is skipped like a null list, which
                        // leaves all eight usage texts null.
                        if (vmObRightsDataGet != null && vmObRightsDataGet.size() >= 4) {
                            // read vm.obRightsData.get()[1]
                            vmObRightsDataGet1 = vmObRightsDataGet.get(1);
                            // read vm.obRightsData.get()[2]
                            vmObRightsDataGet2 = vmObRightsDataGet.get(2);
                            // read vm.obRightsData.get()[0]
                            vmObRightsDataGet0 = vmObRightsDataGet.get(0);
                            // read vm.obRightsData.get()[3]
                            vmObRightsDataGet3 = vmObRightsDataGet.get(3);
                        }


                        // Each entry is null-checked on its own. A list of four with null at index
                        // 1 leaves only mboundView19 and mboundView20 without text, while the
                        // other six still show their strings.
                        if (vmObRightsDataGet1 != null) {
                            // read vm.obRightsData.get()[1].parsedUseLimit
                            stringValueOfVmObRightsData1UseLimit = vmObRightsDataGet1.getParsedUseLimit();
                            // read vm.obRightsData.get()[1].parsedTotalLimit
                            stringValueOfVmObRightsData1TotalLimit = vmObRightsDataGet1.getParsedTotalLimit();
                        }
                        if (vmObRightsDataGet2 != null) {
                            // read vm.obRightsData.get()[2].parsedTotalLimit
                            stringValueOfVmObRightsData2TotalLimit = vmObRightsDataGet2.getParsedTotalLimit();
                            // read vm.obRightsData.get()[2].parsedUseLimit
                            stringValueOfVmObRightsData2UseLimit = vmObRightsDataGet2.getParsedUseLimit();
                        }
                        if (vmObRightsDataGet0 != null) {
                            // read vm.obRightsData.get()[0].parsedTotalLimit
                            stringValueOfVmObRightsData0TotalLimit = vmObRightsDataGet0.getParsedTotalLimit();
                            // read vm.obRightsData.get()[0].parsedUseLimit
                            stringValueOfVmObRightsData0UseLimit = vmObRightsDataGet0.getParsedUseLimit();
                        }
                        if (vmObRightsDataGet3 != null) {
                            // read vm.obRightsData.get()[3].parsedUseLimit
                            stringValueOfVmObRightsData3UseLimit = vmObRightsDataGet3.getParsedUseLimit();
                            // read vm.obRightsData.get()[3].parsedTotalLimit
                            stringValueOfVmObRightsData3TotalLimit = vmObRightsDataGet3.getParsedTotalLimit();
                        }
                }
                // 0x38 is rights explanation, vm and full refresh.
                if ((dirtyFlags & 0x38L) != 0) {

                        // read vm.obRightsExplain
                        vmObRightsExplain = (vm != null) ? vm.getObRightsExplain() : null;
                        updateRegistration(3, vmObRightsExplain);
                        // read vm.obRightsExplain.get()
                        vmObRightsExplainGet = (vmObRightsExplain != null) ? vmObRightsExplain.get() : null;


                        // read vm.obRightsExplain.get()[3]
                        dy.mvvm.data.ExplainRights vmObRightsExplainGet3 = null;
                        // read vm.obRightsExplain.get()[2]
                        dy.mvvm.data.ExplainRights vmObRightsExplainGet2 = null;
                        // read vm.obRightsExplain.get()[1]
                        dy.mvvm.data.ExplainRights vmObRightsExplainGet1 = null;
                        // read vm.obRightsExplain.get()[0]
                        dy.mvvm.data.ExplainRights vmObRightsExplainGet0 = null;

                        // The same rule of four or more entries applies as for the rights data,
                        // and entries past index 3 are never read.
                        if (vmObRightsExplainGet != null && vmObRightsExplainGet.size() >= 4) {
                            // read vm.obRightsExplain.get()[3]
                            vmObRightsExplainGet3 = vmObRightsExplainGet.get(3);
                            // read vm.obRightsExplain.get()[2]
                            vmObRightsExplainGet2 = vmObRightsExplainGet.get(2);
                            // read vm.obRightsExplain.get()[1]
                            vmObRightsExplainGet1 = vmObRightsExplainGet.get(1);
                            // read vm.obRightsExplain.get()[0]
                            vmObRightsExplainGet0 = vmObRightsExplainGet.get(0);
                        }


                        // Entry n's freeLimit feeds mboundView(5+2n) and its vipLimit feeds
                        // mboundView(6+2n). For n = 3 that gives mboundView11 and mboundView12.
                        if (vmObRightsExplainGet3 != null) {
                            // read vm.obRightsExplain.get()[3].freeLimit
                            vmObRightsExplainGetVmObRightsData3FreeLimit = vmObRightsExplainGet3.getFreeLimit();
                            // read vm.obRightsExplain.get()[3].vipLimit
                            vmObRightsExplainVipLimit = vmObRightsExplainGet3.getVipLimit();
                        }
                        if (vmObRightsExplainGet2 != null) {
                            // read vm.obRightsExplain.get()[2].freeLimit
                            vmObRightsExplainGetVmObRightsData2FreeLimit = vmObRightsExplainGet2.getFreeLimit();
                            // read vm.obRightsExplain.get()[2].vipLimit
                            vmObRightsExplain2VipLimit = vmObRightsExplainGet2.getVipLimit();
                        }
                        if (vmObRightsExplainGet1 != null) {
                            // read vm.obRightsExplain.get()[1].freeLimit
                            vmObRightsExplainGetVmObRightsData1FreeLimit = vmObRightsExplainGet1.getFreeLimit();
                            // read vm.obRightsExplain.get()[1].vipLimit
                            vmObRightsExplain1VipLimit = vmObRightsExplainGet1.getVipLimit();
                        }
                        // A missing entry leaves both its ints at 0, and the concatenation with ""
                        // below turns them into "0". So a null or short explanation list shows 0
                        // in all eight cells, unlike the rights data, which passes null strings.
                        if (vmObRightsExplainGet0 != null) {
                            // read vm.obRightsExplain.get()[0].vipLimit
                            vmObRightsDataVipLimit = vmObRightsExplainGet0.getVipLimit();
                            // read vm.obRightsExplain.get()[0].freeLimit
                            vmObRightsDataFreeLimit = vmObRightsExplainGet0.getFreeLimit();
                        }


                        // read (vm.obRightsExplain.get()[3].freeLimit) + (\"\")
                        stringValueOfVmObRightsExplain3FreeLimit = (vmObRightsExplainGetVmObRightsData3FreeLimit) + ("");
                        // read (vm.obRightsExplain.get()[0].freeLimit) + (\"\")
                        stringValueOfVmObRightsExplain0FreeLimit = (vmObRightsDataFreeLimit) + ("");
                        // read (vm.obRightsExplain.get()[3].vipLimit) + (\"\")
                        stringValueOfVmObRightsExplain3VipLimit = (vmObRightsExplainVipLimit) + ("");
                        // read (vm.obRightsExplain.get()[2].freeLimit) + (\"\")
                        stringValueOfVmObRightsExplain2FreeLimit = (vmObRightsExplainGetVmObRightsData2FreeLimit) + ("");
                        // read (vm.obRightsExplain.get()[2].vipLimit) + (\"\")
                        stringValueOfVmObRightsExplain2VipLimit = (vmObRightsExplain2VipLimit) + ("");
                        // read (vm.obRightsExplain.get()[1].freeLimit) + (\"\")
                        stringValueOfVmObRightsExplain1FreeLimit = (vmObRightsExplainGetVmObRightsData1FreeLimit) + ("");
                        // read (vm.obRightsExplain.get()[1].vipLimit) + (\"\")
                        stringValueOfVmObRightsExplain1VipLimit = (vmObRightsExplain1VipLimit) + ("");
                        // read (vm.obRightsExplain.get()[0].vipLimit) + (\"\")
                        stringValueOfVmObRightsExplain0VipLimit = (vmObRightsDataVipLimit) + ("");
                }
        }
        // Listeners are attached only on the full-refresh bit. They are final and read mVm at
        // click time, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.llCheck.setOnClickListener(mCallback3);
            this.llNormal.setOnClickListener(mCallback1);
            this.llYouxuan.setOnClickListener(mCallback2);
            this.mboundView24.setOnClickListener(mCallback4);
        }
        // The order of these calls does not matter: each view takes one string computed above,
        // mboundView5 to mboundView12 in pairs of free and VIP limit per entry.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, stringValueOfVmObRightsExplain2VipLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, stringValueOfVmObRightsExplain3FreeLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, stringValueOfVmObRightsExplain3VipLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringValueOfVmObRightsExplain0FreeLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, stringValueOfVmObRightsExplain0VipLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, stringValueOfVmObRightsExplain1FreeLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, stringValueOfVmObRightsExplain1VipLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, stringValueOfVmObRightsExplain2FreeLimit);
        }
        // mboundView13 gets click2PropHome, mboundView14 clickQuestion, mboundView2 clickBack and
        // mboundView4 click2Open. A null command from a null vm is passed on as it is.
        if ((dirtyFlags & 0x30L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView13, click2PropHomeCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView14, clickQuestionCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, clickBackCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, click2OpenCommand, false);
        }
        // mboundView16 and 17 show entry 0's total and used values, then 19 and 20, 22 and 23, and
        // 25 and 26 do the same for entries 1 to 3.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, stringValueOfVmObRightsData0TotalLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, stringValueOfVmObRightsData0UseLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, stringValueOfVmObRightsData1TotalLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, stringValueOfVmObRightsData1UseLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, stringValueOfVmObRightsData2TotalLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, stringValueOfVmObRightsData2UseLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView25, stringValueOfVmObRightsData3TotalLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, stringValueOfVmObRightsData3UseLimit);
        }
        // Both views depend on the one vmObIsVipGet value, so the title text and the top image
        // always switch together.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vipTopTitleAndroidStringTxtXuFeiAndroidStringTxtKaiTongVipVip);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.vipTopTitle, vipTopTitleAndroidImageVipTopTitleAlreadyAndroidImageVipTopTitleVipTopTitle);
        }
        // tvOpen shows the end-time string exactly as stored, and it is null when the vm, the
        // field or its value is null.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpen, stringValueOfVmObVipEndTime);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the OnClickListener that fired, and an id other than 1
        // to 4 matches no case and does nothing. Each case passes its number unchanged to
        // click2Record, so the view model tells the four rows apart only by that argument.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                dy.mvvm.company.vip.VipViewModel vm = mVm;
                // The view model and its click2Record command are both read at click time and
                // checked for null. If either is missing, the click is dropped silently.
                if (vm != null) {
                    BindingCommand<Integer> click2Record = vm.getClick2Record();
                    if (click2Record != null) {
                        // read vm.click2Record(1)
                        click2Record.execute(1);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                dy.mvvm.company.vip.VipViewModel vm = mVm;
                // Same steps as case 1, sending 2 for the llYouxuan row.
                if (vm != null) {
                    BindingCommand<Integer> click2Record = vm.getClick2Record();
                    if (click2Record != null) {
                        // read vm.click2Record(2)
                        click2Record.execute(2);
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                dy.mvvm.company.vip.VipViewModel vm = mVm;
                // Same steps, sending 3 for the llCheck row.
                if (vm != null) {
                    BindingCommand<Integer> click2Record = vm.getClick2Record();
                    if (click2Record != null) {
                        // read vm.click2Record(3)
                        click2Record.execute(3);
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                dy.mvvm.company.vip.VipViewModel vm = mVm;
                // Same steps, sending 4 for mboundView24.
                if (vm != null) {
                    BindingCommand<Integer> click2Record = vm.getClick2Record();
                    if (click2Record != null) {
                        // read vm.click2Record(4)
                        click2Record.execute(4);
                    }
                }
                break;
            }
        }
    }
}
