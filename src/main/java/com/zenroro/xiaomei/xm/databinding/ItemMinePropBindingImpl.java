/*
 * Binds one MinePropListItem to a prop row: an icon, a name, a description, and a time label and
 * value whose text colour depends on the item type. setItem stores the item and sets dirty bit
 * 0x1. executeBindings reads and clears the mask under the lock, pulls the strings from the item
 * and its UserPropListRecord, then applies them in one step. A type equal to "used" selects
 * "#FF666666" for the time value colour; any other type, including null, selects "#FF7300".
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dy.mvvm.base.ViewAdapterEx;
import dy.mvvm.company.prop.item.MinePropListItem;
import dy.mvvm.data.UserPropListRecord;

public class ItemMinePropBindingImpl extends ItemMinePropBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With a null id table, all six views are found by binding tag, at indices 0 to 5.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemMinePropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMinePropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 1, 4 and 5 become the public fields ivChat, tvTimeLabel and tvTimeValue; indices
        // 0, 2 and 3 stay private below.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.ivChat.setTag(null);
        this.mboundView0 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvTimeLabel.setTag(null);
        this.tvTimeValue.setTag(null);
        setRootTag(root);
        // Requests the first bind with the full-refresh bit, so the colour and texts are set even
        // before an item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            setItem((MinePropListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MinePropListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 1, then schedules executeBindings to pick up the new item.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask under the lock lets an update that arrives mid-bind queue
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String javaLangStringUsed = null;
        java.lang.String itemParsedTimeLabel = null;
        java.lang.String itemName = null;
        java.lang.String itemType = null;
        UserPropListRecord itemUserPropListRecord = null;
        java.lang.String itemUserPropListRecord_icon = null;
        dy.mvvm.company.prop.item.MinePropListItem item = mItem;
        boolean itemTypeUsed = false;
        java.lang.String itemParsedTimeValue = null;
        int tvTimeValueTextColor = 0;
        java.lang.String itemUserPropListRecord_describe = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every string stays null and the type is null; the check below
                // calls equals on the literal, so a null type gives false instead of throwing and
                // selects the non-used colour.
                if (item != null) {
                    // read item.parsedTimeLabel
                    itemParsedTimeLabel = item.getParsedTimeLabel();
                    // read item.parsedTimeValue
                    itemParsedTimeValue = item.getParsedTimeValue();
                    // read item.type
                    itemType = item.getType();
                    // read dy.mvvm.data.UserPropListRecord
                    itemUserPropListRecord = item.getUserPropListRecord();
                }


                // read item.type.equals("used")
                itemTypeUsed = "used".equals(itemType);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeUsed) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // The name, description and icon come from the record, not the item itself. A null
                // record leaves them null while the time texts read from the item still bind.
                if (itemUserPropListRecord != null) {
                    // read dy.mvvm.data.UserPropListRecord.describe
                    itemUserPropListRecord_describe = itemUserPropListRecord.getDescribe();
                    // read dy.mvvm.data.UserPropListRecord.icon
                    itemUserPropListRecord_icon = itemUserPropListRecord.getIcon();
                    // read dy.mvvm.data.UserPropListRecord.name
                    itemName = itemUserPropListRecord.getName();
                }
                // read item.type.equals("used") ? "#FF666666" : "#FF7300"
                javaLangStringUsed = itemTypeUsed ? "#FF666666" : "#FF7300";
                // read Color.parseColor(item.type.equals("used") ? "#FF666666" : "#FF7300")
                tvTimeValueTextColor = android.graphics.Color.parseColor(javaLangStringUsed);
        }
        // Worked case: a type of "used" yields Color.parseColor("#FF666666"), an eight-digit ARGB
        // string. A type such as "new" yields "#FF7300", a six-digit RGB string that parseColor
        // treats as fully opaque.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapterEx.setImageUri(this.ivChat, itemUserPropListRecord_icon, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemUserPropListRecord_describe);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeLabel, itemParsedTimeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeValue, itemParsedTimeValue);
            // The colour is set in the same pass as the text, so the value text and its colour
            // always come from the same item.
            this.tvTimeValue.setTextColor(tvTimeValueTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
