/*
 * Binds a single value, the close command of an AllCouponsDialog view model, to the close image of
 * the coupons dialog. With no observable fields registered, only two dirty bits exist: 0x1 from
 * setVm and 0x2 from invalidateAll. Either bit makes executeBindings read getClickClose and
 * reapply it. The coupons list is reached only through its id, so this class never sets its
 * adapter.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.zenroro.xiaomei.xm.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dy.mvvm.widget.AllCouponsDialog;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DialogAllCouponsBindingImpl extends DialogAllCouponsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 hold id-only views, and slot 4, the SwipeRecyclerView, is cast to the
        // rvCoupons argument.
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.tv_all, 3);
        sViewsWithIds.put(R.id.rv_coupons, 4);
    }
    // views
    @NonNull
    private final ShapeConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public DialogAllCouponsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogAllCouponsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing in the view model is observed for change.
        super(bindingComponent, root, 0
            , (ShapeRelativeLayout) bindings[2]
            , (SwipeRecyclerView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside mask 0x3, so the first pass reads the close command even
                // with no view model.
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
        if (2 == variableId) {
            setVm((AllCouponsDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable AllCouponsDialog Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 also lies inside 0x3, so replacing the view model always refreshes the close
            // command.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable is ever registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared together under the lock, so a setVm during the pass leaves a bit
            // for the next one.
            mDirtyFlags = 0;
        }
        AllCouponsDialog Vm = mVm;
        BindingCommand clickCloseVmClickClose = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the command stays null and is still passed to the click
                // adapter.
                if (Vm != null) {
                    // read Vm.clickClose
                    clickCloseVmClickClose = Vm.getClickClose();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView1, clickCloseVmClickClose, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm
        flag 1 (0x2L): null
    flag mapping end*/
}
