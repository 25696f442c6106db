/*
 * Fills one resume row from a VipUsedRecordItemViewModel. It shows the resume's name, expected
 * job, and use time followed by a fixed suffix, plus parsedWorkAndCity read from the item itself.
 * setItem sets a dirty bit and requests a rebind, and executeBindings reads the item once and
 * writes all four texts. Fields inside the item are not observed, so later changes show only after
 * setItem or invalidateAll.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ItemVipUsedRecordResumeBindingImpl extends ItemVipUsedRecordResumeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_location has an id but no binding expression, so it gets slot 5, after the five
        // tagged views.
        sViewsWithIds.put(R.id.ll_location, 5);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemVipUsedRecordResumeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: indices 0 to 4 for tagged views and 5 for ll_location.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemVipUsedRecordResumeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, so onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvName.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit; together with the item bit 0x1, it makes up the 0x3 mask
                // checked in executeBindings.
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
        // Id 1 is item; other ids return false. Any object that is not a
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
        // Reports property id 1, the item, as changed before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-bind sets a new bit for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.vip.item.VipUsedRecordItemViewModel item = mItem;
        java.lang.String itemResumeExpectationJob = null;
        dy.mvvm.data.RecordResume itemResume = null;
        java.lang.String itemParsedWorkAndCity = null;
        java.lang.String itemResumeUseTime = null;
        java.lang.String itemResumeName = null;
        java.lang.String stringFormatResumeResumeAllc = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // parsedWorkAndCity comes from the item, not from resume, so it is still shown
                // when resume is null.
                if(item != null) {
                    // read item.resume
                    itemResume = item.getResume();
                    // read item.parsedWorkAndCity
                    itemParsedWorkAndCity = item.getParsedWorkAndCity();
                }


                // A null resume leaves the name, expected job and use time null; those TextViews
                // are set to null.
                if(itemResume != null) {
                    // read item.resume.expectationJob
                    itemResumeExpectationJob = itemResume.getExpectationJob();
                    // read item.resume.name
                    itemResumeName = itemResume.getName();
                    // read item.resume.useTime
                    itemResumeUseTime = itemResume.getUseTime();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // Appends a fixed string literal, after a space, to the use time. Java
                    // concatenation writes a null useTime as "null" before the suffix.
                    stringFormatResumeResumeAllc = (itemResumeUseTime) + (" \u67e5\u770b");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringFormatResumeResumeAllc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemParsedWorkAndCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemResumeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, itemResumeExpectationJob);
        }
    }
}
