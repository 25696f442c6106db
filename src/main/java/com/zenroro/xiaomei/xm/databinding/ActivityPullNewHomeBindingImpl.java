/*
 * Concrete binding for the pull-new home layout that wires a PullNewViewModel's description click
 * command onto tvDesc. The constructor maps the inflated tree, and setVm stores the view model,
 * sets dirty bit 0x1 and requests a rebind. executeBindings then reads getClickDesc and attaches
 * it to tvDesc. Nothing here is observable, so the command is refreshed only when the view model
 * is replaced or invalidateAll runs. Bit 0x2 is the full-rebind bit.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.R;

public class ActivityPullNewHomeBindingImpl extends ActivityPullNewHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without binding expressions are looked up by id; tvDesc at index 1 is found
        // through its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.v_invite, 4);
        sViewsWithIds.put(R.id.v_ready, 5);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityPullNewHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size, covering indexes 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPullNewHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. The array indexes are passed in the superclass's parameter order,
        // not in index order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // tvDesc carries a binding expression, so its binding tag is cleared like the root's.
        this.tvDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes the next executeBindings pass re-read the view model, because its mask
                // 0x3 includes this bit.
                mDirtyFlags = 0x2L;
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
        // variable id 2 is vm
        if (2 == variableId) {
            // Id 2 is the only variable this layout declares; any other id returns false.
            setVm((dy.mvvm.company.pullnew.PullNewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.company.pullnew.PullNewViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks the view model as replaced so the next pass re-reads its click command.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its vm property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observable was registered, so every field change reports
        // that no rebind is needed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setVm that arrives during the pass
        // raises a fresh bit instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.pullnew.PullNewViewModel vm = mVm;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> clickDesc = null;

        // 0x3 covers a replaced view model (0x1) and a full rebind (0x2). A null vm leaves
        // clickDesc null, and that null command is still passed to tvDesc.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vm != null) {
                    // read vm.getClickDesc()
                    clickDesc = vm.getClickDesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Re-attaches the click command whenever the read above ran, under the same mask.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvDesc, clickDesc, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
