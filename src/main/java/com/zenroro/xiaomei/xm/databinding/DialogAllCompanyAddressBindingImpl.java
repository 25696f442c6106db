/*
 * Keeps the close icon and the address list of the address dialog in step with an
 * AllCompanyAddressDialog view model through a bit mask of pending changes. setVm, invalidateAll
 * and a change inside the observed address list each set a bit and lead to a rebind.
 * executeBindings then takes and clears the mask under the object lock and rereads only what the
 * set bits call for.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.zenroro.xiaomei.xm.R;

import dy.mvvm.widget.AllCompanyAddressDialog;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DialogAllCompanyAddressBindingImpl extends DialogAllCompanyAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that carry only an id get slots 3 to 5 of the array mapBindings fills, while slots
        // 0 to 2 hold the root, the close image and the list, which have bound expressions. For
        // example, R.id.btn_confirm maps to 5, and the constructor casts bindings[5] to
        // ShapeButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 3);
        sViewsWithIds.put(R.id.tv_all, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }
    // views
    @NonNull
    private final ShapeRelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public DialogAllCompanyAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 through 5, and the base constructor below is told of one local field, the
        // observable list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogAllCompanyAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ShapeButton) bindings[5]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ShapeRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.rvAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside both masks that executeBindings tests, 0x7 and 0x6, so a
                // full pass rereads the list, the item binding and the close command.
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
        if (2 == variableId) {
            setVm((AllCompanyAddressDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable AllCompanyAddressDialog Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 also lies in both masks, so a new view model refreshes every bound value and
            // reregisters the list listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObservableList((ObservableArrayList<AllCompanyAddressDialog.DialogAddressItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObservableList(ObservableArrayList<AllCompanyAddressDialog.DialogAddressItemViewModel> VmObservableList, int fieldId) {
        // List changes arrive with field id 0. Setting only bit 0x1 later reapplies the adapter
        // but skips the close command, and returning true lets the base class schedule the rebind.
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
            // Copying and clearing in one locked step means a change flagged while bindings run
            // sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AllCompanyAddressDialog Vm = mVm;
        ItemBinding Vm$itemBinding = null;
        ObservableArrayList<AllCompanyAddressDialog.DialogAddressItemViewModel> VmObservableList = null;
        BindingCommand clickCloseVmClickClose = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (Vm != null) {
                    // read Vm.itemBinding
                    Vm$itemBinding = Vm.getItemBinding();
                    // read Vm.observableList
                    VmObservableList = Vm.getObservableList();
                }
                // Registration follows whatever list is current, and passing null when there is no
                // view model drops the listener on the previous list.
                updateRegistration(0, VmObservableList);


                // Trace for a list-only change: dirtyFlags is 0x1, and 0x1 & 0x7 is nonzero, so
                // the list is reread. But 0x1 & 0x6 is zero, so the click command is left as it
                // was.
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

            BindingRecyclerViewAdapters.setAdapter(this.rvAddress, Vm$itemBinding, VmObservableList, null, null, null, null);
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
