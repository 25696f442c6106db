/*
 * Binds a permission settings screen to a SettingViewModel: four observable boolean fields on the
 * view model (photo, camera, location, record) each drive one status TextView, while the view
 * model's role check picks the description texts and its click command is attached to four row
 * layouts. Changes arrive through setVm or through onFieldChange, and both only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose bits are set. The bit layout is listed in the flag mapping
 * block at the end of the class.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class ActivityPermisstionSetBindingImpl extends ActivityPermisstionSetBinding {

    /**
     * Null here means the layout has no included sub-layouts for mapBindings to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array, for views that mapBindings finds by id;
     * these take slots 13 to 17, after the views at slots 0 to 12, so the array needs 18 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 13);
        sViewsWithIds.put(R.id.tv_location, 14);
        sViewsWithIds.put(R.id.tv_pic, 15);
        sViewsWithIds.put(R.id.tv_record, 16);
        sViewsWithIds.put(R.id.tv_camera, 17);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1, mboundView4, mboundView7 and mboundView10 are the rows that receive the click
     * command; mboundView2, mboundView5, mboundView8 and mboundView11 show the location, photo,
     * record and camera state texts.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks the root view tree and fills an 18-element array whose indices match the
     * slot numbers used in the private constructor and in sViewsWithIds.
     */
    public ActivityPermisstionSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to the base class is the number of observable slots, one for each
     * updateRegistration id 0 to 3 in executeBindings; the array entries are passed in the order
     * the base constructor declares its view parameters.
     */
    private ActivityPermisstionSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            );
        // Each bound view is stored in a field and its tag cleared; setRootTag then records this
        // binding on the root, and invalidateAll schedules the first full bind.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvCameraDesc.setTag(null);
        this.tvLocationDesc.setTag(null);
        this.tvPicDesc.setTag(null);
        this.tvRecordDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x20 replaces any earlier bits, including the all-ones start value. 0x20 lies
        // inside every mask executeBindings tests (0x31, 0x32, 0x30, 0x34, 0x38), so the next pass
        // refreshes every view.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll, setVm or a field change, counts as a
            // pending update until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one handled, and it is the same id passed to
        // notifyPropertyChanged in setVm; any other id returns false so the caller knows the
        // variable was not applied.
        if (2 == variableId) {
            setVm((dy.mvvm.user.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.user.setting.SettingViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 marks the view model itself as changed. It lies in all masks, so a new or
            // null vm makes the next pass read every field again and move each listener
            // registration to the new observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings: 0 photo, 1
        // camera, 2 location, 3 record. Any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmObHasPicPermission((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmObHasCameraPermission((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmObHasLocationPermission((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmObHasRecordPermission((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObHasPicPermission(androidx.databinding.ObservableField<java.lang.Boolean> VmObHasPicPermission, int fieldId) {
        // Only fieldId 0, the notification for a changed whole value, marks bit 0x1. Returning
        // true lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObHasCameraPermission(androidx.databinding.ObservableField<java.lang.Boolean> VmObHasCameraPermission, int fieldId) {
        // Same rule as the photo handler, for the camera field and bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObHasLocationPermission(androidx.databinding.ObservableField<java.lang.Boolean> VmObHasLocationPermission, int fieldId) {
        // Same rule as the photo handler, for the location field and bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObHasRecordPermission(androidx.databinding.ObservableField<java.lang.Boolean> VmObHasRecordPermission, int fieldId) {
        // Same rule as the photo handler, for the record field and bit 0x8.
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
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being updated sets fresh bits and gets its own pass, instead of being wiped by this
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.user.setting.SettingViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> vmObHasPicPermission = null;
        java.lang.Boolean vmObHasPicPermissionGet = null;
        boolean vmObHasPicPermissionGet_ = false;
        java.lang.String picStateText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmObHasCameraPermission = null;
        java.lang.Boolean vmObHasCameraPermissionGet = null;
        boolean vmObHasCameraPermissionGet_ = false;
        java.lang.String cameraStateText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickStartSetting = null;
        boolean vmIsCompanyRole = false;
        java.lang.String locationDescText = null;
        java.lang.String picDescText = null;
        java.lang.String cameraDescText = null;
        java.lang.String recordDescText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmObHasLocationPermission = null;
        java.lang.Boolean vmObHasLocationPermissionGet = null;
        boolean vmObHasLocationPermissionGet_ = false;
        java.lang.String locationStateText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmObHasRecordPermission = null;
        java.lang.Boolean vmObHasRecordPermissionGet = null;
        boolean vmObHasRecordPermissionGet_ = false;
        java.lang.String recordStateText = null;

        // 0x3f covers bits 0 to 5. With none of them set, nothing is read, and the later setText
        // calls are also skipped because their masks fall inside 0x3f.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a photo field change sets only 0x1. 0x1 & 0x31 is nonzero, but 0x1 & 0x32,
            // 0x30, 0x34 and 0x38 are all zero, so only the photo state text is recomputed and
            // written.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.obHasPicPermission
                        vmObHasPicPermission = vm.getObHasPicPermission();
                    }
                    // This points listener slot 0 at the current observable, or drops it when the
                    // value is null, so later changes to that field reach onFieldChange with
                    // localFieldId 0.
                    updateRegistration(0, vmObHasPicPermission);


                if (vmObHasPicPermission != null) {
                    // read vm.obHasPicPermission.get()
                    vmObHasPicPermissionGet = vmObHasPicPermission.get();
                }
                // read vm.obHasPicPermission.get()
                vmObHasPicPermissionGet_ = androidx.databinding.ViewDataBinding.safeUnbox(vmObHasPicPermissionGet);
                // The chosen branch is recorded only in the local copy of the flags; it has no
                // effect on mDirtyFlags.
                if((dirtyFlags & 0x31L) != 0) {
                    if(vmObHasPicPermissionGet_) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read vm.obHasPicPermission.get() ? "所有照片" : "去设置"
                picStateText = ((vmObHasPicPermissionGet_) ? ("所有照片") : ("去设置"));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.obHasCameraPermission
                        vmObHasCameraPermission = vm.getObHasCameraPermission();
                    }
                    updateRegistration(1, vmObHasCameraPermission);


                if (vmObHasCameraPermission != null) {
                    // read vm.obHasCameraPermission.get()
                    vmObHasCameraPermissionGet = vmObHasCameraPermission.get();
                }
                // read vm.obHasCameraPermission.get()
                vmObHasCameraPermissionGet_ = androidx.databinding.ViewDataBinding.safeUnbox(vmObHasCameraPermissionGet);
                if((dirtyFlags & 0x32L) != 0) {
                    if(vmObHasCameraPermissionGet_) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read vm.obHasCameraPermission.get() ? "已开启" : "去设置"
                cameraStateText = ((vmObHasCameraPermissionGet_) ? ("已开启") : ("去设置"));
            }
            // 0x30 holds only the vm and invalidate bits. The role and the click command are plain
            // getters that are not observed, so they are read again only when the view model is
            // replaced or everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vm != null) {
                        // read vm.clickStartSetting
                        clickStartSetting = vm.getClickStartSetting();
                        // read vm.isCompanyRole()
                        vmIsCompanyRole = vm.isCompanyRole();
                    }


                    // Each role branch sets four local bits, matching flags 10 to 13 and 16, 17,
                    // 20 and 21 in the flag mapping.
                    if((dirtyFlags & 0x30L) != 0) {
                        if(vmIsCompanyRole) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x100000L;
                        }
                    }


                // read vm.isCompanyRole() ? company location text : job seeker location text
                locationDescText = ((vmIsCompanyRole) ? ("用于推荐附近求职者，添加工作地址，发送位置") : ("用于推荐附近职位，发送位置"));
                // read vm.isCompanyRole() ? company photo text : job seeker photo text
                picDescText = ((vmIsCompanyRole) ? ("用于头像上传、聊天时发送相册内图片、职位发布时环境图上传") : ("用于头像上传、聊天时发送相册内图片"));
                // The camera and record descriptions are the same for both roles; they are
                // assigned here so they are written together with the role-dependent ones.
                cameraDescText = "用于上传图片时拍摄图片";
                recordDescText = "用于聊天时，发送语音消息";
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.obHasLocationPermission
                        vmObHasLocationPermission = vm.getObHasLocationPermission();
                    }
                    updateRegistration(2, vmObHasLocationPermission);


                if (vmObHasLocationPermission != null) {
                    // read vm.obHasLocationPermission.get()
                    vmObHasLocationPermissionGet = vmObHasLocationPermission.get();
                }
                // read vm.obHasLocationPermission.get()
                vmObHasLocationPermissionGet_ = androidx.databinding.ViewDataBinding.safeUnbox(vmObHasLocationPermissionGet);
                if((dirtyFlags & 0x34L) != 0) {
                    if(vmObHasLocationPermissionGet_) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read vm.obHasLocationPermission.get() ? "使用期间" : "去设置"
                locationStateText = ((vmObHasLocationPermissionGet_) ? ("使用期间") : ("去设置"));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.obHasRecordPermission
                        vmObHasRecordPermission = vm.getObHasRecordPermission();
                    }
                    updateRegistration(3, vmObHasRecordPermission);


                if (vmObHasRecordPermission != null) {
                    // read vm.obHasRecordPermission.get()
                    vmObHasRecordPermissionGet = vmObHasRecordPermission.get();
                }
                // read vm.obHasRecordPermission.get()
                vmObHasRecordPermissionGet_ = androidx.databinding.ViewDataBinding.safeUnbox(vmObHasRecordPermissionGet);
                if((dirtyFlags & 0x38L) != 0) {
                    if(vmObHasRecordPermissionGet_) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read vm.obHasRecordPermission.get() ? "已开启" : "去设置"
                recordStateText = ((vmObHasRecordPermissionGet_) ? ("已开启") : ("去设置"));
            }
        }
        // The same command is attached to all four rows, so a tap on any row goes to the view
        // model's single click command. The description texts are refreshed under the same 0x30
        // mask because they are computed in that block.
        if ((dirtyFlags & 0x30L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, clickStartSetting, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, clickStartSetting, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, clickStartSetting, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, clickStartSetting, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCameraDesc, cameraDescText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocationDesc, locationDescText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPicDesc, picDescText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRecordDesc, recordDescText);
        }
        // Each state text is written under the same mask as the block that computed it, so a text
        // still holding its null start value is never written.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, cameraStateText);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, locationStateText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, picStateText);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, recordStateText);
        }
    }

    /* flag mapping
        flag 0 (0x1L): vm.obHasPicPermission
        flag 1 (0x2L): vm.obHasCameraPermission
        flag 2 (0x4L): vm.obHasLocationPermission
        flag 3 (0x8L): vm.obHasRecordPermission
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
        flag 6 (0x40L), flag 7 (0x80L): vm.obHasRecordPermission.get()
        flag 8 (0x100L), flag 9 (0x200L): vm.obHasLocationPermission.get()
        flag 14 (0x4000L), flag 15 (0x8000L): vm.obHasPicPermission.get()
        flag 18 (0x40000L), flag 19 (0x80000L): vm.obHasCameraPermission.get()
        flags 10-13, 16, 17, 20, 21: vm.isCompanyRole()
    flag mapping end*/
}
