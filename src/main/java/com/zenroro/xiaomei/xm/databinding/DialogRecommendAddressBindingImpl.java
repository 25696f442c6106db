/*
 * Binds a dialog layout to a RecommendAddressDialog model so that the RecyclerView rvAddress shows
 * the model's observable list through the model's item binding. The constructor maps the layout's
 * views into six slots, hands five of them to the base class, keeps the root view, and calls
 * invalidateAll to schedule a first pass. invalidateAll, setVm and list-change callbacks set bits
 * in mDirtyFlags under the object's lock. executeBindings takes and clears those bits in one step
 * before it reads the model and installs the adapter.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class DialogRecommendAddressBindingImpl extends DialogRecommendAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index the constructor casts from bindings; slots 0
        // and 1 are not in this table.
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.ll_tips, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout rootLayout;

    public DialogRecommendAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots, one for each index from 0 to 5 that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogRecommendAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings uses to watch the
        // list. Views are passed by slot, so index 5 becomes the cancel text view and index 4 the
        // confirm button.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        // Tags are cleared only on the two views this class binds or keeps.
        this.rootLayout.setTag(null);
        this.rvAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed, so any pending bits are replaced by 0x4. That
                // bit still falls inside the 0x7 mask and forces a full pass.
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
        // Only id 2 is accepted. Any other id returns false and changes nothing, and a value of
        // the wrong type for id 2 throws ClassCastException at the cast.
        boolean variableSet = true;
        // 2 is the id of the vm variable
        if (2 == variableId) {
            setVm((dy.mvvm.widget.RecommendAddressDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.widget.RecommendAddressDialog Vm) {
        // The field is stored before the 0x2 bit is set, so the next executeBindings reads the new
        // model. Null is accepted, and the next pass then hands a null item binding and a null
        // list to setAdapter.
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
                // Local id 0 is the list registered in executeBindings; events for any other id
                // are ignored.
                return onChangeVmObservableList((androidx.databinding.ObservableArrayList<dy.mvvm.widget.RecommendAddressDialog.RecommendAddressItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObservableList(androidx.databinding.ObservableArrayList<dy.mvvm.widget.RecommendAddressDialog.RecommendAddressItem> VmObservableList, int fieldId) {
        // List callbacks arrive with fieldId 0. Setting bit 0x1 and returning true asks for a
        // rebind, which re-reads the list and resets the adapter.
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
            // Copying and clearing under the lock means a change that lands while binding runs
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.widget.RecommendAddressDialog vm = mVm;
        me.tatarka.bindingcollectionadapter2.ItemBinding<dy.mvvm.widget.RecommendAddressDialog.RecommendAddressItem> vmItemBinding = null;
        androidx.databinding.ObservableArrayList<dy.mvvm.widget.RecommendAddressDialog.RecommendAddressItem> vmObservableList = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model both locals stay null, so the registration below stops
                // watching any earlier list.
                if (vm != null) {
                    // read vm.itemBinding
                    vmItemBinding = vm.getItemBinding();
                    // read vm.observableList
                    vmObservableList = vm.getObservableList();
                }
                // Swaps the list watched in slot 0; later adds or removes on it reach
                // onFieldChange with local id 0.
                updateRegistration(0, vmObservableList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a list change alone gives dirtyFlags 0x1, and 0x1 & 0x7 is nonzero, so the
            // adapter is set again from the same item binding and list.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvAddress, vmItemBinding, vmObservableList, null, null, null, null);
       }
    }
    // dirty flags: 0x1L vm.observableList, 0x2L vm, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
