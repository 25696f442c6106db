/*
 * Keeps the company complete-info screen in step with its view model in both directions. The
 * model's observable fields are registered under local ids 0 to 5. A field change, a new model
 * from setVm, or invalidateAll each sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, and re-reads and re-applies only the
 * expressions whose masks they hit. Typing in the name and ID-card inputs flows back through two
 * listeners that write the new text into the model's fields.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.base.ViewAdapterEx;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityCompanyCompleteInfoBindingImpl extends ActivityCompanyCompleteInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the navigation view's id to slot 9 of the array filled by mapBindings; slots 0 to 8 are
   * the views found through their binding tags, kept in the mboundView fields.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.navigation, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final dy.view.CircleImageView mboundView1;
  @NonNull
  private final android.widget.EditText mboundView2;
  @NonNull
  private final android.widget.EditText mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;
  @NonNull
  private final android.widget.LinearLayout mboundView6;
  @NonNull
  private final android.widget.TextView mboundView7;
  @NonNull
  private final com.hjq.shape.view.ShapeButton mboundView8;
  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    // Runs when the name input's text changes and copies the text into vm.obName; with no model,
    // or a null obName, the edit is dropped.
    @Override
    public void onChange() {
      // Inverse of vm.obName.get()
      //         is vm.obName.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
      // localize variables for thread safety
      // vm != null
      boolean vmJavaLangObjectNull = false;
      // vm.obName != null
      boolean vmObNameJavaLangObjectNull = false;
      // vm
      dy.mvvm.company.CompanyCompleteInfoViewModel vm = mVm;
      // vm.obName
      androidx.databinding.ObservableField<java.lang.String> vmObName = null;

      vmJavaLangObjectNull = (vm) != (null);
      if (vmJavaLangObjectNull) {
        vmObName = vm.getObName();

        vmObNameJavaLangObjectNull = (vmObName) != (null);
        if (vmObNameJavaLangObjectNull) {
          // This write makes onChangeVmObName set bit 0x20, so the next pass calls setText on the
          // same input with the value it already shows.
          vmObName.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
    // Same round trip as the name listener, for the ID-card input and vm.obIdCard; its write sets
    // bit 0x8.
    @Override
    public void onChange() {
      // Inverse of vm.obIdCard.get()
      //         is vm.obIdCard.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
      // localize variables for thread safety
      // vm.obIdCard
      androidx.databinding.ObservableField<java.lang.String> vmObIdCard = null;
      // vm != null
      boolean vmJavaLangObjectNull = false;
      // vm.obIdCard != null
      boolean vmObIdCardJavaLangObjectNull = false;
      // vm
      dy.mvvm.company.CompanyCompleteInfoViewModel vm = mVm;

      vmJavaLangObjectNull = (vm) != (null);
      if (vmJavaLangObjectNull) {
        vmObIdCard = vm.getObIdCard();

        vmObIdCardJavaLangObjectNull = (vmObIdCard) != (null);
        if (vmObIdCardJavaLangObjectNull) {
          vmObIdCard.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * One bit per source: 0x1 obHeadPath, 0x2 obCheckField, 0x4 obPositionTitle, 0x8 obIdCard, 0x10
   * obCompany, 0x20 obName, 0x40 the model itself, 0x80 full invalidation. It starts at -1 (all
   * bits set), but the constructor's invalidateAll replaces that with 0x80 before any pass runs.
   */
  private long mDirtyFlags = -1;

  /**
   * mapBindings walks the view tree and returns 10 slots: indices 0 to 8 for the bound views and 9
   * for navigation.
   */
  public ActivityCompanyCompleteInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityCompanyCompleteInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    // 6 is the number of observable slots, matching local ids 0 to 5 used by updateRegistration
    // and onFieldChange.
    super(bindingComponent, root, 6
      , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[9]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Each captured view has its tag cleared once it is stored.
    this.mboundView0.setTag(null);
    this.mboundView1 = (dy.view.CircleImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.EditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (com.hjq.shape.view.ShapeButton) bindings[8];
    this.mboundView8.setTag(null);
    // Links the root view to this binding so that later lookups on the same view find it.
    setRootTag(root);
    // Schedules the first full pass, which also attaches the two text listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x80 alone matches every mask in executeBindings, so all
        // expressions are re-read and the text watchers are attached.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any change has been recorded that executeBindings has not yet applied.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Id 2 is the only variable id handled here; any other id leaves the binding unchanged and
      // returns false.
      if (2 == variableId) {
        setVm((dy.mvvm.company.CompanyCompleteInfoViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable dy.mvvm.company.CompanyCompleteInfoViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Only 0x40 is set, so a new model re-reads every field, because every mask includes 0x40,
        // but the text watchers are not reattached. They read mVm on each keystroke, so they
        // follow the new model anyway.
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration; returning true tells the base class
    // that a rebind is needed.
    switch (localFieldId) {
        case 0 :
            return onChangeVmObHeadPath(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
        case 1 :
            return onChangeVmObCheckField(((androidx.databinding.ObservableField<java.lang.Boolean>) object), fieldId);
        case 2 :
            return onChangeVmObPositionTitle(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
        case 3 :
            return onChangeVmObIdCard(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
        case 4 :
            return onChangeVmObCompany(((androidx.databinding.ObservableField<dy.mvvm.data.CompanyInfoData>) object), fieldId);
        case 5 :
            return onChangeVmObName(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
    }
    return false;
  }
  private boolean onChangeVmObHeadPath(androidx.databinding.ObservableField<java.lang.String> VmObHeadPath, int fieldId) {
    // fieldId 0 is the whole-value change that ObservableField.set reports; any other property id
    // returns false and schedules nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmObCheckField(androidx.databinding.ObservableField<java.lang.Boolean> VmObCheckField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmObPositionTitle(androidx.databinding.ObservableField<java.lang.String> VmObPositionTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmObIdCard(androidx.databinding.ObservableField<java.lang.String> VmObIdCard, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmObCompany(androidx.databinding.ObservableField<dy.mvvm.data.CompanyInfoData> VmObCompany, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmObName(androidx.databinding.ObservableField<java.lang.String> VmObName, int fieldId) {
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
    // The bits are taken and cleared under the lock. A change that arrives while the views are
    // being updated sets fresh bits and gets its own later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmObHeadPathGet = null;
    androidx.databinding.ObservableField<java.lang.String> vmObHeadPath = null;
    boolean vmObCheckFieldGetSafeUnbox = false;
    java.lang.String vmObPositionTitleGet = null;
    java.lang.Boolean vmObCheckFieldGet = null;
    androidx.databinding.ObservableField<java.lang.String> vmObIdCard = null;
    androidx.databinding.ObservableField<java.lang.String> vmObPositionTitle = null;
    dy.mvvm.data.CompanyInfoData vmObCompanyGet = null;
    java.lang.String vmObIdCardGet = null;
    androidx.databinding.ObservableField<dy.mvvm.data.CompanyInfoData> vmObCompany = null;
    java.lang.String vmObNameGet = null;
    androidx.databinding.ObservableField<java.lang.Boolean> vmObCheckField = null;
    java.lang.String vmObCompanyGetName = null;
    androidx.databinding.ObservableField<java.lang.String> vmObName = null;
    BindingCommand<Object> vmClickComplete = null;
    BindingCommand<Object> vmClickMinePosition = null;
    BindingCommand<Object> vmClickMineCompany = null;
    BindingCommand<Object> vmClickHead = null;
    dy.mvvm.company.CompanyCompleteInfoViewModel vm = mVm;

    // The click commands are not observable, so they are read only under 0xc0, when the model was
    // replaced or everything was invalidated.
    if ((dirtyFlags & 0xc0L) != 0) {



        if (vm != null) {
            // read vm.clickComplete
            vmClickComplete = vm.getClickComplete();
            // read vm.clickMinePosition
            vmClickMinePosition = vm.getClickMinePosition();
            // read vm.clickMineCompany
            vmClickMineCompany = vm.getClickMineCompany();
            // read vm.clickHead
            vmClickHead = vm.getClickHead();
        }
    }
    // Worked case: obHeadPath.set gives flags 0x1, and 0x1 & 0xc1 is non-zero, so only this read
    // and the image update run; 0x1 & 0xc0 is zero, so the click commands are left alone.
    if ((dirtyFlags & 0xc1L) != 0) {



            if (vm != null) {
                // read vm.obHeadPath
                vmObHeadPath = vm.getObHeadPath();
            }
            // Moves the slot-0 listener to the current field, or drops it when the model or the
            // field is null, so a replaced model's old field no longer triggers passes.
            updateRegistration(0, vmObHeadPath);


            if (vmObHeadPath != null) {
                // read vm.obHeadPath.get()
                vmObHeadPathGet = vmObHeadPath.get();
            }
    }
    if ((dirtyFlags & 0xc2L) != 0) {



            if (vm != null) {
                // read vm.obCheckField
                vmObCheckField = vm.getObCheckField();
            }
            updateRegistration(1, vmObCheckField);


            if (vmObCheckField != null) {
                // read vm.obCheckField.get()
                vmObCheckFieldGet = vmObCheckField.get();
            }


            // read ViewDataBinding.safeUnbox(vm.obCheckField.get())
            vmObCheckFieldGetSafeUnbox = ViewDataBinding.safeUnbox(vmObCheckFieldGet);
    }
    if ((dirtyFlags & 0xc4L) != 0) {



            if (vm != null) {
                // read vm.obPositionTitle
                vmObPositionTitle = vm.getObPositionTitle();
            }
            updateRegistration(2, vmObPositionTitle);


            if (vmObPositionTitle != null) {
                // read vm.obPositionTitle.get()
                vmObPositionTitleGet = vmObPositionTitle.get();
            }
    }
    if ((dirtyFlags & 0xc8L) != 0) {



            if (vm != null) {
                // read vm.obIdCard
                vmObIdCard = vm.getObIdCard();
            }
            updateRegistration(3, vmObIdCard);


            if (vmObIdCard != null) {
                // read vm.obIdCard.get()
                vmObIdCardGet = vmObIdCard.get();
            }
    }
    if ((dirtyFlags & 0xd0L) != 0) {



            if (vm != null) {
                // read vm.obCompany
                vmObCompany = vm.getObCompany();
            }
            updateRegistration(4, vmObCompany);


            if (vmObCompany != null) {
                // read vm.obCompany.get()
                vmObCompanyGet = vmObCompany.get();
            }


            // A null company leaves the name null, so the company text view is cleared.
            if (vmObCompanyGet != null) {
                // read vm.obCompany.get().name
                vmObCompanyGetName = vmObCompanyGet.getName();
            }
    }
    if ((dirtyFlags & 0xe0L) != 0) {



            if (vm != null) {
                // read vm.obName
                vmObName = vm.getObName();
            }
            updateRegistration(5, vmObName);


            if (vmObName != null) {
                // read vm.obName.get()
                vmObNameGet = vmObName.get();
            }
    }
    // From here on, each view update uses the same mask as its read above, so a view is touched
    // only when its source changed.
    if ((dirtyFlags & 0xc1L) != 0) {

        ViewAdapterEx.setImageUri(this.mboundView1, vmObHeadPathGet, 0);
    }
    if ((dirtyFlags & 0xc0L) != 0) {

        // With no model, null commands are passed to all four clickable views.
        ViewAdapter.onClickCommand(this.mboundView1, vmClickHead, false);
        ViewAdapter.onClickCommand(this.mboundView4, vmClickMineCompany, false);
        ViewAdapter.onClickCommand(this.mboundView6, vmClickMinePosition, false);
        ViewAdapter.onClickCommand(this.mboundView8, vmClickComplete, false);
    }
    if ((dirtyFlags & 0xe0L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmObNameGet);
    }
    // Only a full invalidation attaches the inverse listeners, so they are installed once per
    // invalidateAll and not on every field change.
    if ((dirtyFlags & 0x80L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
    }
    if ((dirtyFlags & 0xc8L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmObIdCardGet);
    }
    if ((dirtyFlags & 0xd0L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmObCompanyGetName);
    }
    if ((dirtyFlags & 0xc4L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmObPositionTitleGet);
    }
    if ((dirtyFlags & 0xc2L) != 0) {

        // The button's selected state follows the unboxed obCheckField value.
        ViewAdapterEx.setSelect(this.mboundView8, vmObCheckFieldGetSafeUnbox);
    }
  }
}
