/*
 * Renders a CouponItem into the item_coupon_horizontal layout. The number and tip text come from
 * parseCouponNum and parseCouponTip, and the root's click command from clickItem.
 * item.data.couponType sets the visibility of an ImageView and a TextView. setItem ORs flag 0x1
 * and invalidateAll sets flag 0x2; either schedules executeBindings, which snapshots and clears
 * the flags under the lock and rebinds all five views when any bit of 0x3 is set. Nothing inside
 * the item is observed, so the views change only through setItem or invalidateAll.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCouponHorizontalBindingImpl extends ItemCouponHorizontalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemCouponHorizontalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 tagged views; indices 1 and 4 go to the superclass as tvNum and
        // tvPriceNormal, while 0, 2 and 3 stay private here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCouponHorizontalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The tags that mapBindings used are cleared on every bound view, including the two
        // exposed ones.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvNum.setTag(null);
        this.tvPriceNormal.setTag(null);
        setRootTag(root);
        // Marks flag 0x2 so the first pass sets visibility and text even with no item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1 bit; this does no harm because 0x2 alone
                // selects the same full rebind.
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
        // Only id 1 maps to item, the id that setItem also reports; any other id returns false.
        if (1 == variableId) {
            setItem((dy.mvvm.company.coupons.CouponItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable dy.mvvm.company.coupons.CouponItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Guarded because executeBindings reads and resets mDirtyFlags under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them together ensures a setItem racing with this pass
            // leaves a bit set and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.coupons.CouponItem item = mItem;
        java.lang.String itemParseCouponTip = null;
        int viewVisibilityView10 = 0;
        int viewVisibilityView8 = 0;
        int ItemDataCouponType = 0;
        boolean itemDataCouponTypeView9ViewGONEView8ViewVISIBLE = false;
        boolean ItemDataCouponTypeView10ViewGONEViewVISIBLE = false;
        java.lang.String itemParseCouponNum = null;
        dy.mvvm.company.coupons.CouponData itemData = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> itemClickItem = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value keeps its default: the strings and command stay
                // null, and itemData stays null.
                if (item != null) {
                    // read item.parseCouponTip
                    itemParseCouponTip = item.parseCouponTip();
                    // read item.data
                    itemData = item.getData();
                    // read item.clickItem
                    itemClickItem = item.getClickItem();
                    // read item.parseCouponNum
                    itemParseCouponNum = item.parseCouponNum();
                }


                // A null data object leaves ItemDataCouponType at 0, which matches neither 1 nor
                // 2.
                if (itemData != null) {
                    // read item.data.couponType
                    ItemDataCouponType = itemData.getCouponType();
                }


                // read item.data.couponType == 2
                itemDataCouponTypeView9ViewGONEView8ViewVISIBLE = (ItemDataCouponType) == (2);
                // read item.data.couponType == 1
                ItemDataCouponTypeView10ViewGONEViewVISIBLE = (ItemDataCouponType) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDataCouponTypeView9ViewGONEView8ViewVISIBLE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(ItemDataCouponTypeView10ViewGONEViewVISIBLE) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.data.couponType == 2 ? View.VISIBLE : View.GONE
                viewVisibilityView8 = ((itemDataCouponTypeView9ViewGONEView8ViewVISIBLE) ? (View.VISIBLE) : (View.GONE));
                // read item.data.couponType == 1 ? View.VISIBLE : View.GONE
                viewVisibilityView10 = ((ItemDataCouponTypeView10ViewGONEViewVISIBLE) ? (View.VISIBLE) : (View.GONE));
        }
        // For example, couponType 1 gives mboundView2 VISIBLE and mboundView3 GONE, and couponType
        // 2 gives the reverse. Any other value, including 0 from a null item or data, hides both.
        if ((dirtyFlags & 0x3L) != 0) {

            // itemClickItem may be null; it is passed to the click adapter unchanged.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, itemClickItem, false);
            this.mboundView2.setVisibility(viewVisibilityView10);
            this.mboundView3.setVisibility(viewVisibilityView8);
            // tvNum gets parseCouponNum and tvPriceNormal gets parseCouponTip; both become null
            // text when item is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, itemParseCouponNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceNormal, itemParseCouponTip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.data.couponType == 1 is false
        flag 3 (0x8L): item.data.couponType == 1 is true
        flag 4 (0x10L): item.data.couponType == 2 is false
        flag 5 (0x20L): item.data.couponType == 2 is true
    flag mapping end*/
}
