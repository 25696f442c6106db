/*
 * Binds the service-question dialog layout to a ServiceQuestionDialog model. The RecyclerView
 * rvQuestion shows the model's observable list, and llTrans and ivClose run the model's click
 * commands. The same dirty-bit scheme as the other bindings drives it: 0x1 for list changes, 0x2
 * for a new model and 0x4 for a full pass. executeBindings re-reads the list for any of the three
 * bits but reads the two commands only for 0x2 or 0x4, so a list change alone never touches the
 * click handlers.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DialogServiceQuestionBindingImpl extends DialogServiceQuestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title is looked up by id, in slot 4; slots 0 to 3 are not in this table.
        sViewsWithIds.put(R.id.tv_title, 4);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView ivClose;

    public DialogServiceQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots, indexes 0 to 4, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogServiceQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class gets llTrans from slot 3, rvQuestion from slot 2 and tvTitle from slot 4.
        // The root and ivClose, slots 0 and 1, stay private to this class.
        super(bindingComponent, root, 1
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared only on the views this class binds or keeps.
        this.llTrans.setTag(null);
        this.rootLayout = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivClose = (android.widget.ImageView) bindings[1];
        this.ivClose.setTag(null);
        this.rvQuestion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which both the 0x7 and 0x6 masks include, so
                // the next pass sets both the list and the clicks.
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
        // Only id 2 is handled; any other id returns false with no change.
        boolean variableSet = true;
        // 2 is the id of the vm variable
        if (2 == variableId) {
            setVm((dy.mvvm.widget.ServiceQuestionDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.widget.ServiceQuestionDialog Vm) {
        // Bit 0x2 makes the next pass re-read the list, the item binding and both commands from
        // the new model.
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
                // Local id 0 holds the observable list registered in executeBindings.
                return onChangeVmObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.widget.ServiceQuestionDialog.DialogServiceQuestionItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.widget.ServiceQuestionDialog.DialogServiceQuestionItemViewModel> VmObservableList, int fieldId) {
        // A list event with fieldId 0 sets 0x1 and returns true, which requests a rebind of the
        // adapter only.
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
        // Taken and cleared together under the lock, so changes made during the pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.widget.ServiceQuestionDialog vm = mVm;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickTransVmClickTransCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.widget.ServiceQuestionDialog.DialogServiceQuestionItemViewModel> vmItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand clickCloseVmClickCloseCommand = null;
        androidx.databinding.ObservableArrayList<dy.mvvm.widget.ServiceQuestionDialog.DialogServiceQuestionItemViewModel> vmObservableList = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // A null model leaves all four locals null, and the registration below then stops
                // watching any earlier list.
                if (vm != null) {
                    // read vm.itemBinding
                    vmItemBinding = vm.getItemBinding();
                    // read vm.observableList
                    vmObservableList = vm.getObservableList();
                }
                updateRegistration(0, vmObservableList);


            // Example: after a list change dirtyFlags is 0x1, and 0x1 & 0x6 is 0. The commands
            // stay null here and the click block below is skipped, so the handlers already set are
            // kept.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (vm != null) {
                        // read vm.clickClose
                        clickCloseVmClickCloseCommand = vm.getClickClose();
                        // read vm.clickTrans
                        clickTransVmClickTransCommand = vm.getClickTrans();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both handlers are set together; when the model is null, null commands are passed
            // straight through.
            ViewAdapter.onClickCommand(this.llTrans, clickTransVmClickTransCommand, false);
            ViewAdapter.onClickCommand(this.ivClose, clickCloseVmClickCloseCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs after the click setup and for any dirty bit, using the item binding and list
            // read above.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvQuestion, vmItemBinding, vmObservableList, null, null, null, null);
        }
    }
    // dirty flags: 0x1L vm.observableList, 0x2L vm, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
