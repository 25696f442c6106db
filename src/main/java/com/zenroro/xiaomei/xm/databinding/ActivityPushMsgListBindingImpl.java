/*
 * Concrete binding for activity_push_msg_list. The constructor sorts the inflated view tree into a
 * four-slot array using sViewsWithIds, gives slots 3, 1 and 2 to the parent as msgList, navigation
 * and refreshLayout, and keeps slot 0 as the root RelativeLayout. No view here reads the view
 * model, so setVm only stores it and executeBindings only clears the dirty flags. invalidateAll
 * and hasPendingBindings still report whether a binding pass is queued.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ActivityPushMsgListBindingImpl extends ActivityPushMsgListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the
        // mapped slots start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        // The msg_list id comes from the com.zenroro.xiaomei.cp resource class, not this module's R.
        sViewsWithIds.put(com.zenroro.xiaomei.cp.R.id.msg_list, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPushMsgListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPushMsgListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is registered, so onFieldChange has no case to
        // handle.
        super(bindingComponent, root, 0
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[3]
            , (com.peldavik.base.ui.view.navigation.NavigationView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, so hasPendingBindings returns true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding uses, and it marks a full rebind.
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
        // 2 is the only variable id accepted; any other id returns false so the caller can tell
        // the value was not taken.
        if (2 == variableId) {
            setVm((dy.mvvm.push.PushViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable dy.mvvm.push.PushViewModel Vm) {
        // No dirty bit is set and no rebind is requested, because executeBindings reads nothing
        // from vm.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all a pass does, since no view property depends on a
            // variable.
            mDirtyFlags = 0;
        }
    }
    // bit 1 (0x2L): full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
