/*
 * Fills one used-record row from the RecordJob data of a VipUsedRecordItemViewModel: job name,
 * salary range, use time, city, and a line of job type and count. setItem sets a dirty bit and
 * requests a rebind. executeBindings then reads item.data once and writes all five texts. Nothing
 * inside the item is observed, so later changes to its data appear only after setItem or
 * invalidateAll.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ItemVipUsedRecordBindingImpl extends ItemVipUsedRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_location has an id but no binding expression, so it takes the slot after the six
        // tagged views. That is index 6, and the base class receives it as llLocation.
        sViewsWithIds.put(R.id.ll_location, 6);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemVipUsedRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: indices 0 to 5 for tagged views and 6 for ll_location.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemVipUsedRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // The base-class views are tagged as well, so their mapping markers are cleared the same
        // way.
        this.tvName.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit; the 0x3 mask in executeBindings accepts it, as
                // well as the item bit.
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
        // Id 1 is item; any other id returns false. Any object that is not a
        // VipUsedRecordItemViewModel makes the cast throw ClassCastException.
        if (1 == variableId) {
            setItem((dy.mvvm.company.vip.item.VipUsedRecordItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable dy.mvvm.company.vip.item.VipUsedRecordItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the item, before scheduling executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so every call falls through and reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setItem that arrives during binding sets a
            // new bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.vip.item.VipUsedRecordItemViewModel item = mItem;
        java.lang.String dataJobSalaryRange = null;
        java.lang.String stringFormatVipUsedRecordS2 = null;
        java.lang.String dataJobName = null;
        java.lang.String dataCityName = null;
        dy.mvvm.data.RecordJob data = null;
        java.lang.String dataUseTime = null;
        java.lang.String dataJobType = null;
        java.lang.String dataNum = null;
        java.lang.String stringFormatVipUsedRecordS = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if(item != null) {
                    // read item.data
                    data = item.getData();
                }


                // If item or its data is null, every string stays null and each TextView is set to
                // null.
                if(data != null) {
                    // read item.data.jobName
                    dataJobName = data.getJobName();
                    // read item.data.num
                    dataNum = data.getNum();
                    // read item.data.jobSalaryRange
                    dataJobSalaryRange = data.getJobSalaryRange();
                    // read item.data.jobType
                    dataJobType = data.getJobType();
                    // read item.data.useTime
                    dataUseTime = data.getUseTime();
                    // read item.data.cityName
                    dataCityName = data.getCityName();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // Java string concatenation writes null parts as "null". For example, jobType
                    // "Full-time" and num "3" give "Full-time | 3", while null data gives "null |
                    // null".
                    stringFormatVipUsedRecordS = (dataJobType) + (" | ");
                }
                if((dirtyFlags & 0x3L) != 0) {
                    stringFormatVipUsedRecordS2 = (stringFormatVipUsedRecordS) + (dataNum);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataUseTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataCityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringFormatVipUsedRecordS2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataJobName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, dataJobSalaryRange);
        }
    }
}
