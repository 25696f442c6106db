/*
 * Shows the wallet amount in tvNum, toggles and wires the clickable view at slot 2, and fills the
 * pager from the view model. Three observables of MineWalletViewModel are registered as local
 * fields 0 to 2: amount, show-charge flag and pager list. Their changes, a new view model and
 * invalidateAll each set one bit in mDirtyFlags. executeBindings then tests a mask per view, so
 * only the views that depend on a changed source are rewritten.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hjq.shape.view.ShapeTextView;
import com.zenroro.xiaomei.xm.R;
import com.peldavik.base.ui.view.navigation.NavigationView;

import dy.mvvm.company.mine.MineWalletViewModel;
import dy.mvvm.company.mine.item.MineWalletPagerItem;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityMineWalletBindingImpl extends ActivityMineWalletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views found by id are listed: navigation, tvCur and the indicator take slots 4 to
        // 6. Slot 0 is the root, 1 is tvNum, 2 is the ShapeTextView and 3 is the pager.
        sViewsWithIds.put(R.id.navigation, 4);
        sViewsWithIds.put(R.id.tv_cur, 5);
        sViewsWithIds.put(R.id.magic_indicator, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ShapeTextView mboundView2;
    // variables
    private long mDirtyFlags = -1L;

    public ActivityMineWalletBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMineWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: the amount, the show-charge flag and the pager list.
        super(bindingComponent, root, 3
            , (MagicIndicator) bindings[6]
            , (NavigationView) bindings[4]
            , (ViewPager) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ShapeTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.pager.setTag(null);
        // The tags on the views bound by expressions were needed only to find them in mapBindings,
        // so they are cleared.
        this.tvNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes every mask in executeBindings, so all four view updates run.
                mDirtyFlags = 0x10L;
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
        // 2 is the id of the "vm" variable
        if (2 == variableId) {
            setVm((MineWalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MineWalletViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 belongs to every mask, so a new view model refreshes the text, the visibility,
            // the click handler and the pager.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmObAmount((ObservableField<Double>) object, fieldId);
            case 1 :
                return onChangeVmObShowCharge((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeVmObPagerObservableList((ObservableArrayList<MineWalletPagerItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObAmount(ObservableField<Double> VmObAmount, int fieldId) {
        // Field id 0 means the observable itself changed, as after a set() on the amount, which
        // marks only the tvNum text as dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObShowCharge(ObservableField<Boolean> VmObShowCharge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObPagerObservableList(ObservableArrayList<MineWalletPagerItem> VmObPagerObservableList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        Boolean vmObShowChargeGet = null;
        MineWalletViewModel vm = mVm;
        ItemBinding<MineWalletPagerItem> vmObPagerItemBinding = null;
        ObservableField<Boolean> vmObShowCharge = null;
        Double vmObAmountGetValue = null;
        ObservableArrayList<MineWalletPagerItem> vmObPagerObservableList = null;
        BindingCommand vmClickCharge = null;
        String vmObAmountGetValueJavaLangString = null;
        ObservableField<Double> vmObAmount = null;

        // 0x1f covers all five bits; the inner masks pick out which reads are needed.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.obAmount
                        vmObAmount = vm.getObAmount();
                    }
                    // Re-registers field 0 on the current amount observable, so the field of a new
                    // view model replaces the old listener.
                    updateRegistration(0, vmObAmount);


                    if (vmObAmount != null) {
                        // read vm.obAmount.get()
                        vmObAmountGetValue = vmObAmount.get();
                    }


                    // read vm.obAmount.get() as text
                    if (vmObAmountGetValue != null) {
                        // A null value leaves the text null; otherwise Double.toString is used, so
                        // 12.5 gives 12.5 and 100 gives 100.0.
                        vmObAmountGetValueJavaLangString = vmObAmountGetValue.toString();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (vm != null) {
                        // read vm.obShowCharge
                        vmObShowCharge = vm.getObShowCharge();
                    }
                    updateRegistration(1, vmObShowCharge);


                    if (vmObShowCharge != null) {
                        // read vm.obShowCharge.get()
                        vmObShowChargeGet = vmObShowCharge.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (vm != null) {
                        // read vm.obPagerItemBinding
                        vmObPagerItemBinding = vm.getObPagerItemBinding();
                        // read vm.obPagerObservableList
                        vmObPagerObservableList = vm.getObPagerObservableList();
                    }
                    updateRegistration(2, vmObPagerObservableList);
            }
            // The click command is a plain property, not an observable, so it is reread only on a
            // new view model or a full refresh (0x18).
            if ((dirtyFlags & 0x18L) != 0) {
                    if (vm != null) {
                        // read vm.clickCharge
                        vmClickCharge = vm.getClickCharge();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Runs on a show-charge change (0x2) as well as on 0x18; a null vm passes a null
            // Boolean.
            ViewAdapter.isVisible(this.mboundView2, vmObShowChargeGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView2, vmClickCharge, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingCollectionAdapters.setAdapter(this.pager, vmObPagerItemBinding, vmObPagerObservableList, null, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Example: dirtyFlags 0x1 after an amount change passes only the 0x19 mask, so only
            // this setText runs and the pager keeps its adapter.
            TextViewBindingAdapter.setText(this.tvNum, vmObAmountGetValueJavaLangString);
        }
    }
}
