/*
 * Renders one prop row from a UserMinePropListItem: the prop record's name, description and icon,
 * a GIF resource, a time label and value, and a state taken from the item's type string. That type
 * yields three booleans, which pick the action button's text and visibility, the visibility of a
 * separate panel, and the colour of the time value. setItem or invalidateAll sets a bit in
 * mDirtyFlags, and no observable slots exist. executeBindings then takes the bits and rewrites
 * every bound view in a single pass.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dy.mvvm.user.prop.UserMinePropListItem;

public class ItemUserMinePropBindingImpl extends ItemUserMinePropBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final com.hjq.shape.view.ShapeButton mboundView6;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;

    public ItemUserMinePropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 9 tagged views. Indices 8, 1, 4 and 5 become the public gifView, ivChat,
        // tvTimeLabel and tvTimeValue; indices 0, 2, 3, 6 and 7 stay private here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemUserMinePropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (pl.droidsonroids.gif.GifImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.gifView.setTag(null);
        this.ivChat.setTag(null);
        this.mboundView0 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (com.hjq.shape.view.ShapeButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.tvTimeLabel.setTag(null);
        this.tvTimeValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and matches the same 0x3 mask as an item change.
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
        // Id 1 is the only declared variable; other ids report false.
        if (1 == variableId) {
            setItem((UserMinePropListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and schedules executeBindings; the views do not change until that runs.
     */
    public void setItem(@Nullable UserMinePropListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Edits made inside an already-set item show only after setItem or invalidateAll is called
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the bits under the lock so a change arriving during the write-out is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemUserPropListRecordDescribe = null;
        java.lang.String itemParsedTimeValue = null;
        java.lang.String itemUserPropListRecordIcon = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemUserJobRights = null;
        dy.mvvm.user.prop.UserMinePropListItem item = mItem;
        java.lang.String itemType = null;
        java.lang.String itemParsedTimeLabel = null;
        // Stays 0 when the item is null, and that 0 is what setGifImage then receives.
        int itemGifImage = 0;
        dy.mvvm.data.UserPropListRecord itemUserPropListRecord = null;
        java.lang.String itemUserPropListRecordName = null;
        boolean itemTypeNoUse = false;
        boolean itemTypeUsed = false;
        boolean itemTypeUsing = false;
        java.lang.String itemTypeNoUseButtonText = null;
        int itemTypeNoUseVisibility = 0;
        int itemTypeUsingVisibility = 0;
        int itemTypeUsedTimeValueColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every value here stays null or default, so each type boolean
                // becomes false.
                if (item != null) {
                    // read item.parsedTimeValue
                    itemParsedTimeValue = item.getParsedTimeValue();
                    // read item.userPropListRecord
                    itemUserPropListRecord = item.getUserPropListRecord();
                    // read item.parsedTimeLabel
                    itemParsedTimeLabel = item.getParsedTimeLabel();
                    // read item.gifImage
                    itemGifImage = item.getGifImage();
                    // read item.type
                    itemType = item.getType();
                    // read item.userJobRights
                    itemUserJobRights = item.getUserJobRights();
                }


                // A null record leaves the name, description and icon null while the time and
                // state values still come from the item.
                if (itemUserPropListRecord != null) {
                    // read item.userPropListRecord.describe
                    itemUserPropListRecordDescribe = itemUserPropListRecord.getDescribe();
                    // read item.userPropListRecord.icon
                    itemUserPropListRecordIcon = itemUserPropListRecord.getIcon();
                    // read item.userPropListRecord.name
                    itemUserPropListRecordName = itemUserPropListRecord.getName();
                }


                // read item.type == "noUse"
                itemTypeNoUse = (itemType)==("noUse");
                // read item.type == "used"
                itemTypeUsed = (itemType)==("used");
                // read item.type == "using"
                itemTypeUsing = (itemType)==("using");
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeNoUse) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeUsed) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeUsing) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // read item.type == "noUse" ? button text for unused : button text for in use
            itemTypeNoUseButtonText = itemTypeNoUse ? "\u7acb\u5373\u4f7f\u7528" : "\u4f7f\u7528\u4e2d";
            // read item.type == "noUse" ? View::VISIBLE : View::GONE
            itemTypeNoUseVisibility = ((itemTypeNoUse) ? (View.VISIBLE) : (View.GONE));
            // read item.type == "used" ? grey : orange
            itemTypeUsedTimeValueColor = Color.parseColor(itemTypeUsed ? "#FF666666" : "#FF7300");
            // read item.type == "using" ? View::VISIBLE : View::GONE
            itemTypeUsingVisibility = ((itemTypeUsing) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All views share one dirty bit. setItem gives dirtyFlags 0x1, and 0x1 & 0x3 is
            // nonzero, so every line below runs.
            dy.mvvm.base.ViewAdapterEx.setGifImage(this.gifView, itemGifImage);
            dy.mvvm.base.ViewAdapterEx.setImageUri(this.ivChat, itemUserPropListRecordIcon, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemUserPropListRecordName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemUserPropListRecordDescribe);
            // The button text is one of two literals, chosen by itemTypeNoUse.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemTypeNoUseButtonText);
            // The button is VISIBLE only when itemTypeNoUse is true; otherwise it is GONE and
            // takes no layout space.
            this.mboundView6.setVisibility(itemTypeNoUseVisibility);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, itemUserJobRights, false);
            // The mboundView7 panel is VISIBLE only when itemTypeUsing is true.
            this.mboundView7.setVisibility(itemTypeUsingVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeLabel, itemParsedTimeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeValue, itemParsedTimeValue);
            // Color.parseColor accepts both forms used here: "#FF666666" as ARGB with alpha FF,
            // and the six-digit "#FF7300" as an opaque RGB value. The first applies only when
            // itemTypeUsed is true.
            this.tvTimeValue.setTextColor(itemTypeUsedTimeValueColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
