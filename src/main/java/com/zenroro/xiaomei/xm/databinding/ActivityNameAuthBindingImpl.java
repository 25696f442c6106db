/*
 * Connects the name-authentication screen's views to a UserInfoViewModel. The constructor maps the
 * layout into a 22-slot view array, creates four click callbacks and marks everything dirty.
 * executeBindings then copies person-info fields into text views, sets the selection state of two
 * views from the name-show value, and binds the save command to the confirm button. One long,
 * mDirtyFlags, records what changed: 0x1 is the name-show field, 0x2 is the person-info field, 0x4
 * is vm and 0x8 is a full refresh. setVm and the field-change handlers set bits, and
 * executeBindings consumes them; clicks route through _internalCallbackOnClick to the view model's
 * clickNameShow command.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.xm.R;
import com.zenroro.xiaomei.xm.generated.callback.OnClickListener;

import dy.mvvm.base.ViewAdapterEx;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityNameAuthBindingImpl extends ActivityNameAuthBinding implements OnClickListener.Listener {

    /**
     * The layout has no included layouts, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression, mapped to slots 10 to 21 of the bindings array;
        // slots 0 to 9 are the ten views whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top, 10);
        sViewsWithIds.put(R.id.loading, 11);
        sViewsWithIds.put(R.id.sv, 12);
        sViewsWithIds.put(R.id.rlRealName, 13);
        sViewsWithIds.put(R.id.tvRealName, 14);
        sViewsWithIds.put(R.id.ll_end, 15);
        sViewsWithIds.put(R.id.tv, 16);
        sViewsWithIds.put(R.id.rlCertId, 17);
        sViewsWithIds.put(R.id.tvCertTag, 18);
        sViewsWithIds.put(R.id.rlRealSex, 19);
        sViewsWithIds.put(R.id.tvRealSex, 20);
        sViewsWithIds.put(R.id.rlBirthday, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * These four views are known only to this class: 2 and 4 receive selection state and click
     * callbacks, while 3 and 5 receive text and click callbacks.
     */
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ActivityNameAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 22-entry array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityNameAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable fields this binding can listen to, matching
        // updateRegistration slots 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (BootstrapButton) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ScrollView) bindings[12]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing each tag removes the marker that mapBindings used to locate that view.
        this.btnConfirm.setTag(null);
        this.etRealName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvBirthday.setTag(null);
        this.tvCert.setTag(null);
        this.tvSex.setTag(null);
        // Storing this binding on the root view lets the binding be looked up again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 4);
        // Source ids 1 to 4 belong to mboundView2, 3, 4 and 5 in that order, as wired in
        // executeBindings, and _internalCallbackOnClick switches on them.
        mCallback6 = new OnClickListener(this, 2);
        mCallback7 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 1);
        // This replaces the all-ones initial value with only the full-refresh bit, so the first
        // executeBindings runs every block, including listener attachment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x8 alone already passes every
                // mask tested in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 (vm) belongs to this layout; any other id returns false so the caller
        // knows the value was not taken.
        boolean variableSet = true;
        // variable id 2: vm
        if (2 == variableId) {
            setVm((dy.mvvm.user.userinfo.UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.user.userinfo.UserInfoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is part of masks 0xc, 0xd and 0xe, so every block except listener attachment
            // reruns on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration: 0 for obNameShow and 1
        // for obPersonInfo.
        switch (localFieldId) {
            case 0 :
                return onChangeVmObNameShow((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmObPersonInfo((androidx.databinding.ObservableField<dy.bean.MyFragmentData>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (fieldId 0) marks bit 0x1. Returning true makes the base class
     * schedule a rebind, while other property ids are ignored.
     */
    private boolean onChangeVmObNameShow(androidx.databinding.ObservableField<java.lang.Integer> VmObNameShow, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This follows the same rule for the person-info field, marking bit 0x2.
     */
    private boolean onChangeVmObPersonInfo(androidx.databinding.ObservableField<dy.bean.MyFragmentData> VmObPersonInfo, int fieldId) {
        // field id 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // updating sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false or 0, and these are the values the views receive when vm or
        // its fields are null.
        int vmObNameShowGet = 0;
        java.lang.String vmObPersonInfoTrueName = null;
        java.lang.String vmObPersonInfoIdCardNo = null;
        boolean androidDatabindingViewAdapterViewIsSelected = false;
        boolean vmObNameShowTwo = false;
        dy.mvvm.user.userinfo.UserInfoViewModel vm = mVm;
        java.lang.String vmObPersonInfoParsedSexName = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmObNameShow = null;
        androidx.databinding.ObservableField<dy.bean.MyFragmentData> vmObPersonInfo = null;
        java.lang.String vmObPersonInfoBirthday = null;
        BindingCommand<Object> vmClickSaveInfo = null;
        java.lang.Integer vmObNameShowGetZero = null;
        dy.bean.MyFragmentData vmObPersonInfoGet = null;
        java.lang.String vmObPersonInfoSex = null;

        // Mask 0xf covers all four bits, so the reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {



                // Mask 0xd means name-show, vm or full refresh. For example, obNameShow being set
                // to 2 marks only 0x1, which passes here but fails 0xe and 0xc, so only the two
                // selection views change.
                if ((dirtyFlags & 0xdL) != 0) {
                        // read vm.obNameShow
                        vmObNameShow = (vm != null) ? vm.getObNameShow() : null;
                        // Registering on every pass keeps the listener on whichever field object
                        // vm currently returns. safeUnbox below turns a null value into 0, which
                        // selects neither view.
                        updateRegistration(0, vmObNameShow);

                        // read vm.obNameShow.get()
                        vmObNameShowGetZero = (vmObNameShow != null) ? vmObNameShow.get() : null;
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.obNameShow.get())
                        vmObNameShowGet = androidx.databinding.ViewDataBinding.safeUnbox(vmObNameShowGetZero);
                        // read vm.obNameShow.get() == 1
                        androidDatabindingViewAdapterViewIsSelected = vmObNameShowGet == 1;
                        // read vm.obNameShow.get() == 2
                        vmObNameShowTwo = vmObNameShowGet == 2;
                }
                // Mask 0xe means person-info, vm or full refresh. A null MyFragmentData leaves all
                // five strings null, which clears the text views.
                if ((dirtyFlags & 0xeL) != 0) {


                        // read vm.obPersonInfo
                        vmObPersonInfo = (vm != null) ? vm.getObPersonInfo() : null;
                        updateRegistration(1, vmObPersonInfo);

                        // read vm.obPersonInfo.get()
                        vmObPersonInfoGet = (vmObPersonInfo != null) ? vmObPersonInfo.get() : null;


                        if ((dirtyFlags & 0xeL) != 0) {

                                if (vmObPersonInfoGet != null) {
                                        // read vm.obPersonInfo.get().true_name
                                        vmObPersonInfoTrueName = vmObPersonInfoGet.true_name;
                                        // read vm.obPersonInfo.get().id_card_no
                                        vmObPersonInfoIdCardNo = vmObPersonInfoGet.id_card_no;
                                        // read vm.obPersonInfo.get().birthday
                                        vmObPersonInfoBirthday = vmObPersonInfoGet.birthday;
                                        // read vm.obPersonInfo.get().gender
                                        vmObPersonInfoSex = vmObPersonInfoGet.gender;
                                        // read vm.obPersonInfo.get().getParsedGenderName()
                                        vmObPersonInfoParsedSexName = vmObPersonInfoGet.getParsedGenderName();
                                }
                        }
                }
                // Mask 0xc means vm or full refresh only: the command is read straight from vm,
                // not from an observable field, so field changes never rebind the button.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (vm != null) {
                                // read vm.clickSaveInfo
                                vmClickSaveInfo = vm.getClickSaveInfo();
                        }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When vm is null, the command passed here is null.
            ViewAdapter.onClickCommand(this.btnConfirm, vmClickSaveInfo, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The same true_name feeds both the edit field and mboundView3. tvSex gets the raw
            // gender string, while mboundView5 gets getParsedGenderName().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRealName, vmObPersonInfoTrueName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmObPersonInfoTrueName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmObPersonInfoParsedSexName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirthday, vmObPersonInfoBirthday);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCert, vmObPersonInfoIdCardNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSex, vmObPersonInfoSex);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // At most one of the two views is selected, for name-show values 1 and 2; any other
            // value, including null unboxed to 0, selects neither.
            ViewAdapterEx.setSelect(this.mboundView2, androidDatabindingViewAdapterViewIsSelected);
            ViewAdapterEx.setSelect(this.mboundView4, vmObNameShowTwo);
        }
        // Only a full refresh attaches listeners; the callbacks are final and read vm when
        // clicked, so a later setVm needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback6);
            this.mboundView4.setOnClickListener(mCallback7);
            this.mboundView5.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm.clickNameShow != null
        boolean vmClickNameShowJavaLangObjectNull = false;
        // vm.clickNameShow
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Integer> vmClickNameShow = null;
        // vm
        dy.mvvm.user.userinfo.UserInfoViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // mVm is read when the click happens, so clicks before setVm, or after setVm(null), do
        // nothing. Cases 1 and 2 (mboundView2, mboundView3) execute the command with 1, and cases
        // 3 and 4 (mboundView4, mboundView5) execute it with 2, matching the selection rule in
        // executeBindings.
        switch(sourceId) {
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read vm.clickNameShow
                    vmClickNameShow = vm.getClickNameShow();
                    // vm.clickNameShow != null
                    vmClickNameShowJavaLangObjectNull = (vmClickNameShow) != (null);
                    if (vmClickNameShowJavaLangObjectNull) {



                        vmClickNameShow.execute(1);
                    }
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read vm.clickNameShow
                    vmClickNameShow = vm.getClickNameShow();
                    // vm.clickNameShow != null
                    vmClickNameShowJavaLangObjectNull = (vmClickNameShow) != (null);
                    if (vmClickNameShowJavaLangObjectNull) {



                        vmClickNameShow.execute(1);
                    }
                }
                break;
            }
            case 3: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read vm.clickNameShow
                    vmClickNameShow = vm.getClickNameShow();
                    // vm.clickNameShow != null
                    vmClickNameShowJavaLangObjectNull = (vmClickNameShow) != (null);
                    if (vmClickNameShowJavaLangObjectNull) {



                        vmClickNameShow.execute(2);
                    }
                }
                break;
            }
            case 4: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read vm.clickNameShow
                    vmClickNameShow = vm.getClickNameShow();
                    // vm.clickNameShow != null
                    vmClickNameShowJavaLangObjectNull = (vmClickNameShow) != (null);
                    if (vmClickNameShowJavaLangObjectNull) {



                        vmClickNameShow.execute(2);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.obNameShow
        flag 1 (0x2L): vm.obPersonInfo
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
