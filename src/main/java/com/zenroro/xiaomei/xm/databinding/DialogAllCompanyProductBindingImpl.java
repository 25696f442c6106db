/*
 * Keeps the close icon and the ViewPager of the product dialog in step with an
 * AllCompanyProductDialog view model. Changes are recorded as bits in mDirtyFlags: setVm sets 0x2,
 * invalidateAll sets 0x4, and a change inside the observed product list sets 0x1 through
 * onFieldChange. executeBindings swaps the mask out under the lock, reads the view model's item
 * binding, list and close command as the bits require, and reapplies them.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.widget.AllCompanyProductDialog;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DialogAllCompanyProductBindingImpl extends DialogAllCompanyProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views fill slots 3 to 5, while slot 2 (the ViewPager) and slots 0 and 1 are
        // found through bound tags instead. For example, R.id.ll_point maps to 4, which is cast to
        // LinearLayout as the llPoint argument.
        sViewsWithIds.put(R.id.tv_all, 3);
        sViewsWithIds.put(R.id.ll_point, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }
    // views
    @NonNull
    private final ShapeConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public DialogAllCompanyProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogAllCompanyProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the product list, is tracked.
        super(bindingComponent, root, 1
            , (ShapeButton) bindings[5]
            , (LinearLayout) bindings[4]
            , (ViewPager) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.rvAddress.setTag(null);
        setRootTag(root);
        // Starts with a full pass, and a null view model at that point leaves the pager's adapter
        // inputs null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false and changes nothing.
        if (2 == variableId) {
            setVm((AllCompanyProductDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable AllCompanyProductDialog Vm) {
        // The field is written before the bit is set, so the rebind this requests reads the new
        // model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObservableList((ObservableArrayList<AllCompanyProductDialog.DialogProductItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObservableList(ObservableArrayList<AllCompanyProductDialog.DialogProductItemViewModel> VmObservableList, int fieldId) {
        // Only field id 0, the list's change signal, marks bit 0x1. Other ids are ignored and
        // return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Clearing under the lock lets a change flagged during this pass set a bit that
            // triggers another pass.
            mDirtyFlags = 0;
        }
        AllCompanyProductDialog Vm = mVm;
        ItemBinding Vm$itemBinding = null;
        ObservableArrayList<AllCompanyProductDialog.DialogProductItemViewModel> VmObservableList = null;
        BindingCommand clickCloseVmClickClose = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (Vm != null) {
                    // read Vm.itemBinding
                    Vm$itemBinding = Vm.getItemBinding();
                    // read Vm.observableList
                    VmObservableList = Vm.getObservableList();
                }
                // Registration follows the current list, so a replaced list stops reporting and
                // the new one starts.
                updateRegistration(0, VmObservableList);


                // Example: a list change alone gives 0x1, which passes 0x7 but not 0x6, so only
                // the adapter is reapplied. A value of 0x2 or 0x4 passes both masks and refreshes
                // the close command as well.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (Vm != null) {
                            // read Vm.clickClose
                            clickCloseVmClickClose = Vm.getClickClose();
                        }
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView1, clickCloseVmClickClose, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The ViewPager overload of the adapter helper receives the item binding and the live
            // list.
            BindingCollectionAdapters.setAdapter(this.rvAddress, Vm$itemBinding, VmObservableList, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.observableList
        flag 1 (0x2L): Vm
        flag 2 (0x4L): null
    flag mapping end*/
}
