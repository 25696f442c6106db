/*
 * Binds the company-info editing screen's views to an EditCompanyInfoViewModel. When the view
 * model is replaced (setVm) or one of its observed fields or lists changes (onFieldChange and the
 * onChange handlers), a bit is set in mDirtyFlags and a rebind is requested. executeBindings later
 * takes those bits, rereads only the affected values, moves observers to the current observables
 * and pushes the values into the views. Two inverse listeners copy text typed into the short-name
 * and introduction inputs back into the CompanyInfoData held by the view model. Every read or
 * write of mDirtyFlags happens while synchronized on this; view model values are read outside the
 * lock.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.info.EditCompanyInfoViewModel;
import dy.mvvm.data.CompanyInfoData;

/**
 * Concrete binding: the superclass holds the view fields with ids and mVm, and this class adds
 * views without ids, the dirty-flag state and the binding logic.
 */
public class ActivityEditCompanyInfoBindingImpl extends ActivityEditCompanyInfoBinding {

  /**
   * Always null, so mapBindings has no included layouts to place into the bindings array.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Views that have an id but no bound expression get fixed slots 13 to 15 in the bindings array,
   * so the constructor can pick them out by index.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Two-way binding for the introduction input: it reads the input's current text and stores it as
   * the introduction of the CompanyInfoData inside vm.obInfoData. The held object is changed in
   * place; set is not called on the ObservableField.
   */
  private InverseBindingListener etIntroNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getObInfoData().get().getIntroduction()
      String etIntroNameandroidTextValue = TextViewBindingAdapter.getTextString(etIntroName);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getObInfoData()
      ObservableField<CompanyInfoData> viewModelObInfoData = null;
      // viewModel
      EditCompanyInfoViewModel viewModel = mVm;
      // viewModel.getObInfoData() != null
      boolean viewModelObInfoDataJavaLangObjectNull = false;
      // viewModel.getObInfoData().get() != null
      boolean viewModelObInfoDataIntroductionJavaLangObjectNull = false;
      // viewModel.getObInfoData().get()
      CompanyInfoData viewModelObInfoDataGet = null;



      // Each link of vm, obInfoData and its value is checked in turn; if any is null, the typed
      // text is dropped and nothing is stored.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelObInfoData = viewModel.getObInfoData();

        viewModelObInfoDataJavaLangObjectNull = (viewModelObInfoData) != (null);
        if (viewModelObInfoDataJavaLangObjectNull) {


          viewModelObInfoDataGet = viewModelObInfoData.get();

          viewModelObInfoDataIntroductionJavaLangObjectNull = (viewModelObInfoDataGet) != (null);
          if (viewModelObInfoDataIntroductionJavaLangObjectNull) {




            // The cast has no effect, since getTextString already returns a String.
            viewModelObInfoDataGet.setIntroduction(((java.lang.String) (etIntroNameandroidTextValue)));
          }
        }
      }
    }
  };
  /**
   * Two-way binding for the short-name input; it follows the same null-guarded path as the
   * introduction listener but calls setShort_name.
   */
  private InverseBindingListener etShortNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.getObInfoData().get().getShort_name()
      String etShortNameandroidTextValue = TextViewBindingAdapter.getTextString(etShortName);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getObInfoData()
      ObservableField<CompanyInfoData> viewModelObInfoData = null;
      // viewModel
      EditCompanyInfoViewModel viewModel = mVm;
      // viewModel.getObInfoData() != null
      boolean viewModelObInfoDataJavaLangObjectNull = false;
      // viewModel.getObInfoData().get() != null
      boolean viewModelObInfoDataShortNameJavaLangObjectNull = false;
      // viewModel.getObInfoData().get()
      CompanyInfoData viewModelObInfoDataGet = null;



      // If vm, its obInfoData or the held CompanyInfoData is null, the edit is ignored.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {


        viewModelObInfoData = viewModel.getObInfoData();

        viewModelObInfoDataJavaLangObjectNull = (viewModelObInfoData) != (null);
        if (viewModelObInfoDataJavaLangObjectNull) {




          viewModelObInfoDataGet = viewModelObInfoData.get();

          viewModelObInfoDataShortNameJavaLangObjectNull = (viewModelObInfoDataGet) != (null);
          if (viewModelObInfoDataShortNameJavaLangObjectNull) {




            viewModelObInfoDataGet.setShort_name(((java.lang.String) (etShortNameandroidTextValue)));
          }
        }
      }
    }
  };
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * The mboundView fields are views without ids that still take bound values; the number in each
   * name is the view's slot in the bindings array.
   */
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView mboundView10;
  @NonNull
  private final com.hjq.shape.layout.ShapeLinearLayout mboundView11;
  @NonNull
  private final com.hjq.shape.view.ShapeButton mboundView12;
  @NonNull
  private final android.widget.ImageView mboundView2;
  @NonNull
  private final android.widget.RelativeLayout mboundView4;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView mboundView7;
  @NonNull
  private final com.hjq.shape.layout.ShapeLinearLayout mboundView8;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView mboundView9;

  static {
    sIncludes = null;
    // Three id-only views are mapped: navigation to 13, the short-name length label to 14 and the
    // intro length label to 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.navigation, 13);
    sViewsWithIds.put(R.id.tv_short_name_length, 14);
    sViewsWithIds.put(R.id.tv_intro_length, 15);
  }

  /**
   * The 16 passed to mapBindings is the array size and covers slots 0 to 15, which includes the
   * bound views and the three id-only views.
   */
  public ActivityEditCompanyInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ActivityEditCompanyInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 6 is the number of observables this binding can watch, matching the six local field ids
    // (0 to 5) that onFieldChange handles.
    super(bindingComponent, root, 6
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[3]
        , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        );
    // Clears the tag each bound view carried in the layout so mapBindings could find it, leaving
    // the tag free for other code.
    this.etIntroName.setTag(null);
    this.etShortName.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (androidx.recyclerview.widget.RecyclerView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (com.hjq.shape.view.ShapeButton) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView7 = (androidx.recyclerview.widget.RecyclerView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (androidx.recyclerview.widget.RecyclerView) bindings[9];
    this.mboundView9.setTag(null);
    this.tvCat.setTag(null);
    // Tags the root with this binding, so a later bind on the same view can find it.
    setRootTag(root);
    // Forces a full first pass so that every view is filled and the text watchers are attached.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets flag 7 alone. Every mask tested in executeBindings contains 0x80, so all blocks run,
      // and the text-watcher block runs only through this bit.
      mDirtyFlags = 0x80L;
    }
    // Schedules executeBindings rather than running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means some view has not yet received its latest value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the id of the "vm" variable
    if (2 == variableId) {
      setVm((EditCompanyInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable EditCompanyInfoViewModel Vm) {
    // The field is assigned before the flag is raised, so the pass that sees the flag reads the
    // new view model.
    this.mVm = Vm;
    synchronized(this) {
      // Flag 6 (0x40) is part of every mask except the watcher-only one, so a new view model
      // refreshes all values and registrations but does not attach the text watchers again.
      mDirtyFlags |= 0x40L;
    }
    // Notifies listeners on this binding that the "vm" property (id 2) changed.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmProductObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.info.EditCompanyProductItemViewModel>) object, fieldId);
      case 1 :
        return onChangeVmObLogo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeVmObInfoData((androidx.databinding.ObservableField<dy.mvvm.data.CompanyInfoData>) object, fieldId);
      case 3 :
        return onChangeVmAddressObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.info.EditCompanyAddressItemViewModel>) object, fieldId);
      case 4 :
        return onChangeVmCreateViewModelPicObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.company.create.CreatePicItemViewModel>) object, fieldId);
      case 5 :
        return onChangeVmObIndustry((androidx.databinding.ObservableField<dy.bean.PositionListData>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmProductObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.info.EditCompanyProductItemViewModel> VmProductObservableList, int fieldId) {
    // Only fieldId 0, a change to the whole observable, marks the product list dirty; any other id
    // returns false and causes no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmObLogo(androidx.databinding.ObservableField<java.lang.String> VmObLogo, int fieldId) {
    // Flags the logo as changed when the ObservableField reports a whole-value change.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmObInfoData(androidx.databinding.ObservableField<dy.mvvm.data.CompanyInfoData> VmObInfoData, int fieldId) {
    // Sets flag 2, which executeBindings uses to refresh the name, short name and introduction
    // texts.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmAddressObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.info.EditCompanyAddressItemViewModel> VmAddressObservableList, int fieldId) {
    // Marks the address list dirty (flag 3), so the address RecyclerView adapter is set again.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmCreateViewModelPicObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.company.create.CreatePicItemViewModel> VmCreateViewModelPicObservableList, int fieldId) {
    // Marks the picture list that belongs to vm.createViewModel dirty (flag 4).
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmObIndustry(androidx.databinding.ObservableField<dy.bean.PositionListData> VmObIndustry, int fieldId) {
    // Marks the industry dirty (flag 5), which refreshes the category text.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field variables
    androidx.databinding.ObservableArrayList<dy.mvvm.company.info.EditCompanyProductItemViewModel> vmProductObservableList = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickChooseCat = null;
    java.lang.String vmObLogoGet = null;
    java.lang.String vmObInfoDataShortName = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickAddLogo = null;
    java.lang.String vmObIndustryTitle = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.info.EditCompanyProductItemViewModel> vmProductItemBinding = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickUpdate = null;
    androidx.databinding.ObservableField<java.lang.String> vmObLogo = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickAddProduct = null;
    java.lang.String vmObInfoDataName = null;
    androidx.databinding.ObservableArrayList<dy.mvvm.company.create.CreatePicItemViewModel> vmCreateViewModelPicObservableList = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> vmClickAddAddress = null;
    java.lang.String vmObInfoDataIntroduction = null;
    androidx.databinding.ObservableField<dy.bean.PositionListData> vmObIndustry = null;
    dy.bean.PositionListData vmObIndustryGet = null;
    me.tatarka.bindingcollectionadapter2.OnItemBind<dy.mvvm.company.create.CreatePicItemViewModel> vmCreateViewModelPicItemBinding = null;
    dy.mvvm.company.create.CreateCompanyViewModel vmCreateViewModel = null;
    androidx.databinding.ObservableArrayList<dy.mvvm.company.info.EditCompanyAddressItemViewModel> vmAddressObservableList = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.company.info.EditCompanyAddressItemViewModel> vmAddressItemBinding = null;
    androidx.databinding.ObservableField<dy.mvvm.data.CompanyInfoData> vmObInfoData = null;
    dy.mvvm.data.CompanyInfoData vmObInfoDataGet = null;
    // mVm is read once into this local, so the whole pass works against one view model instance
    // even if setVm runs at the same time.
    EditCompanyInfoViewModel vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress = mVm;

    // 0xc1 covers flags 0, 6 and 7: the product list changed, the view model was replaced, or
    // everything was invalidated. For example, after setVm the flags are 0x40, and 0x40 & 0xc1 =
    // 0x40, which is not zero, so this block runs.
    if ((dirtyFlags & 0xc1L) != 0) {


        if (vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress != null) {
            // read vm.productItemBinding
            vmProductItemBinding = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getProductItemBinding();
            // read vm.productObservableList
            vmProductObservableList = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getProductObservableList();
        }
        // Moves observer slot 0 onto the current product list; with a null list the slot is left
        // unobserved, so later list changes reach onFieldChange case 0 only for the list in use.
        updateRegistration(0, vmProductObservableList);
    }
    // The click commands are read only when the view model changes or on full invalidation (0xc0),
    // because they are plain getters with no observer.
    if ((dirtyFlags & 0xc0L) != 0) {


        if (vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress != null) {
            // read vm.clickChooseCat
            vmClickChooseCat = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getClickChooseCat();
            // read vm.clickAddLogo
            vmClickAddLogo = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getClickAddLogo();
            // read vm.clickUpdate
            vmClickUpdate = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getClickUpdate();
            // read vm.clickAddProduct
            vmClickAddProduct = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getClickAddProduct();
            // read vm.clickAddAddress
            vmClickAddAddress = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getClickAddAddress();
        }
    }
    // 0xc2 adds flag 1, so a logo change rereads obLogo and its current value.
    if ((dirtyFlags & 0xc2L) != 0) {


        if (vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress != null) {
            // read vm.obLogo
            vmObLogo = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getObLogo();
        }
        // Registration comes before get(), so the field being observed is the same one whose value
        // is shown.
        updateRegistration(1, vmObLogo);


        if (vmObLogo != null) {
            // read vm.obLogo.get()
            vmObLogoGet = vmObLogo.get();
        }
    }
    // 0xd0 adds flag 4. createViewModel is read with a plain getter; only its picture list is
    // observed (slot 4).
    if ((dirtyFlags & 0xd0L) != 0) {


        if (vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress != null) {
            // read vm.createViewModel
            vmCreateViewModel = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getCreateViewModel();
        }


        if (vmCreateViewModel != null) {
            // read vm.createViewModel.picItemBinding
            vmCreateViewModelPicItemBinding = vmCreateViewModel.getPicItemBinding();
            // read vm.createViewModel.picObservableList
            vmCreateViewModelPicObservableList = vmCreateViewModel.getPicObservableList();
        }
        updateRegistration(4, vmCreateViewModelPicObservableList);
    }
    // 0xc4 adds flag 2. If vm, obInfoData or its value is null, all three strings stay null and
    // the texts are set to null.
    if ((dirtyFlags & 0xc4L) != 0) {


        if (vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress != null) {
            // read vm.obInfoData
            vmObInfoData = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getObInfoData();
        }
        updateRegistration(2, vmObInfoData);


        if (vmObInfoData != null) {
            // read vm.obInfoData.get()
            vmObInfoDataGet = vmObInfoData.get();
        }


        if (vmObInfoDataGet != null) {
            // read vm.obInfoData.get().shortName
            vmObInfoDataShortName = vmObInfoDataGet.getShort_name();
            // read vm.obInfoData.get().introduction
            vmObInfoDataIntroduction = vmObInfoDataGet.getIntroduction();
            // read vm.obInfoData.get().name
            vmObInfoDataName = vmObInfoDataGet.getName();
        }
    }
    // 0xc8 adds flag 3 and rereads the address item binding together with its list.
    if ((dirtyFlags & 0xc8L) != 0) {


        if (vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress != null) {
            // read vm.addressItemBinding
            vmAddressItemBinding = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getAddressItemBinding();
            // read vm.addressObservableList
            vmAddressObservableList = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getAddressObservableList();
        }
        updateRegistration(3, vmAddressObservableList);
    }
    // 0xe0 adds flag 5. The title is read as a plain field of the industry value and is null when
    // either link is null.
    if ((dirtyFlags & 0xe0L) != 0) {


        if (vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress != null) {
            // read vm.obIndustry
            vmObIndustry = vmObservableListViewModelProductItemBindingAddressItemBindingPicItemBindingObLogoObIndustryClickAddProductObservableListObservableListViewModelClickUpdateClickAddAddress.getObIndustry();
        }
        updateRegistration(5, vmObIndustry);


        if (vmObIndustry != null) {
            // read vm.obIndustry.get()
            vmObIndustryGet = vmObIndustry.get();
        }


        if (vmObIndustryGet != null) {
            // read vm.obIndustry.get().title
            vmObIndustryTitle = vmObIndustryGet.title;
        }
    }
    // The commands may be null here when vm is null; they are passed through as they are.
    if ((dirtyFlags & 0xc0L) != 0) {

        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView11, vmClickAddProduct, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView12, vmClickUpdate, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, vmClickAddLogo, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, vmClickChooseCat, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, vmClickAddAddress, false);
    }
    // TextViewBindingAdapter.setText returns without doing anything when the text is unchanged, so
    // a value just written back by an inverse listener does not reset the input while the user
    // types.
    if ((dirtyFlags & 0xc4L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIntroName, vmObInfoDataIntroduction);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etShortName, vmObInfoDataShortName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmObInfoDataName);
    }
    // Runs only on full invalidation (0x80), so each input gets its inverse listener attached once
    // rather than on every view-model change.
    if ((dirtyFlags & 0x80L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIntroName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIntroNameandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etShortName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etShortNameandroidTextAttrChanged);
    }
    // Sets the product RecyclerView's adapter from the item binding and list; the trailing nulls
    // leave the optional adapter arguments unset.
    if ((dirtyFlags & 0xc1L) != 0) {

        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView10, vmProductItemBinding, vmProductObservableList, null, null, null, null);
    }
    if ((dirtyFlags & 0xc2L) != 0) {

        // Loads the logo into the same ImageView that carries the add-logo click command.
        dy.mvvm.base.ViewAdapterEx.setImageUri(this.mboundView2, vmObLogoGet, 0);
    }
    if ((dirtyFlags & 0xc8L) != 0) {

        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView7, vmAddressItemBinding, vmAddressObservableList, null, null, null, null);
    }
    if ((dirtyFlags & 0xd0L) != 0) {

        // The picture list supplies an OnItemBind rather than an ItemBinding, so toItemBinding
        // converts it before the adapter is set.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView9, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmCreateViewModelPicItemBinding), vmCreateViewModelPicObservableList, null, null, null, null);
    }
    if ((dirtyFlags & 0xe0L) != 0) {

        // Shows the selected industry's title; the text is null when no industry value is held.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCat, vmObIndustryTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.productObservableList
      flag 1 (0x2L): vm.obLogo
      flag 2 (0x4L): vm.obInfoData
      flag 3 (0x8L): vm.addressObservableList
      flag 4 (0x10L): vm.createViewModel.picObservableList
      flag 5 (0x20L): vm.obIndustry
      flag 6 (0x40L): vm
      flag 7 (0x80L): null
    flag mapping end*/
}
