/*
 * Fills one coupon list row from a CouponListItem and its CouponData, setting texts, visibilities,
 * a text color and a click command on the row's views. setItem and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, computes every value
 * from the item, and writes the views when bit 0x1 (item replaced) or 0x2 (full invalidate) is
 * present. While it computes, it also sets extra branch bits in its local copy. Three of these
 * (0x10, 0x20, 0x4000) decide whether useTime, validTime and the amount label get read at all.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenroro.xiaomei.xm.R;

import dy.mvvm.company.coupons.CouponData;
import dy.mvvm.company.coupons.CouponListItem;
import dy.util.NumberUtil;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Bound views that the layout gives an id are exposed as fields by the ItemCouponNewBinding
 * superclass; mboundView0 and mboundView5 are private here because they have no id.
 */
public class ItemCouponNewBindingImpl extends ItemCouponNewBinding {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 12 to 14 are found by id; slots 0 to 11 are found through the binding tags the
        // layout puts on bound views.
        sViewsWithIds.put(R.id.right_action, 12);
        sViewsWithIds.put(R.id.ll_content, 13);
        sViewsWithIds.put(R.id.ll_time, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The button at slot 5 shows the use label and runs the item's use-coupon command.
     */
    @NonNull
    private final com.hjq.shape.view.ShapeButton mboundView5;

    public ItemCouponNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, one slot per mapped view (0 to 14); each cast
        // below must match that slot's view type in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemCouponNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, so only setItem and
        // invalidateAll ever trigger a rebind.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (com.hjq.shape.view.ShapeTextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        // The binding tags were only needed to find the views during mapping, so each bound view's
        // tag is reset to null.
        this.ivChengzi.setTag(null);
        this.ivUsed.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (com.hjq.shape.view.ShapeButton) bindings[5];
        this.mboundView5.setTag(null);
        this.tvCoupon.setTag(null);
        this.tvNoUse.setTag(null);
        this.tvReduce.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTime.setTag(null);
        this.tvTimeValue.setTag(null);
        this.tvTip.setTag(null);
        this.tvTitle.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings writes every view, even before setItem is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and clears under the same
        // monitor.
        synchronized(this) {
                // Plain assignment replaces any earlier bits; 0x2 alone is enough because every
                // view write in executeBindings is gated on 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, item change or invalidate, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 (the item) belongs to this layout; any other id returns false and
        // changes nothing.
        if (1 == variableId) {
            setItem((CouponListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CouponListItem Item) {
        // The field is stored before the flag is set, so the next executeBindings sees the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; notifyPropertyChanged then tells listeners of
            // property 1, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is nothing to route, so this always returns
        // false and never causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setItem that arrives during
            // the pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showFooter = false;
        boolean showReason = false;
        int showFooterViewVISIBLEViewGONE = 0;
        int showReasonViewVISIBLEViewGONE = 0;
        CouponData itemData = null;
        java.lang.String itemParsedTimeLabel = null;
        java.lang.String itemParsedLimitString = null;
        BindingCommand<Object> itemGetUseCoupon = null;
        java.lang.String itemParsedUseLabelString = null;
        java.lang.String itemParseReasonString = null;
        java.lang.String itemTypeString = null;
        boolean itemTypeEqualsUsed = false;
        boolean itemTypeEqualsNoUse = false;
        boolean itemTypeEqualsUsing = false;
        int itemTypeEqualsUsedParseColor = 0;
        java.lang.String itemTypeEqualsNoUseString = null;
        int itemTypeEqualsNoUseViewGONEViewVISIBLE = 0;
        int itemTypeEqualsNoUseViewVISIBLEViewGONE = 0;
        int itemDataCouponType = 0;
        double itemDataUseAmount = 0.0;
        boolean itemDataCouponTypeEquals1 = false;
        boolean itemDataCouponTypeEquals2 = false;
        boolean itemDataUseAmountEquals0D = false;
        int itemDataCouponTypeEquals1ViewVISIBLEViewGONE = 0;
        int itemDataCouponTypeEquals2ViewVISIBLEViewGONE = 0;
        java.lang.String itemDataValidTime = null;
        java.lang.Object itemDataUseTime = null;
        java.lang.String itemDataUseAmountLabel = null;
        java.lang.Object itemTypeEqualsNoUseItemDataValidTimeItemDataUseTime = null;
        java.lang.String itemDataUseAmountEquals0DTitle = null;

        // A local copy keeps the whole pass on one item, even if setItem replaces mItem meanwhile.
        CouponListItem item = mItem;

        // 0x3 covers both triggers: the item was replaced (0x1) or everything was invalidated
        // (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every value keeps its default. Footer and reason stay GONE, all
                // three type tests are false, and couponType is 0. useAmount is 0.0, which selects
                // the fixed zero-threshold title.
                if (item != null) {
                    // read item.showFooter()
                    showFooter = item.showFooter();
                    // read item.data
                    itemData = item.getData();
                    // read item.parsedTimeLabel
                    itemParsedTimeLabel = item.getParsedTimeLabel();
                    // read item.parsedLimit()
                    itemParsedLimitString = item.parsedLimit();
                    // read item.showReason()
                    showReason = item.showReason();
                    // read item.getUseCoupon()
                    itemGetUseCoupon = item.getUseCoupon();
                    // read item.parsedUseLabel()
                    itemParsedUseLabelString = item.parsedUseLabel();
                    // read item.parseReason()
                    itemParseReasonString = item.parseReason();
                    // read item.getType()
                    itemTypeString = item.getType();
                }

                // Of the branch bits set from here on, only 0x10, 0x20 and 0x4000 are tested later
                // in this method; the rest only record which side of a condition was taken.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(showFooter) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(showReason) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                    // read showFooter ? View.VISIBLE : View.GONE
                    showFooterViewVISIBLEViewGONE = ((showFooter) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read showReason ? View.VISIBLE : View.GONE
                    showReasonViewVISIBLEViewGONE = ((showReason) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read item.type == "used" (reference comparison)
                    itemTypeEqualsUsed = itemTypeString == "used";
                    // read item.type == "noUse"
                    itemTypeEqualsNoUse = itemTypeString == "noUse";
                    // read item.type == "using"
                    itemTypeEqualsUsing = itemTypeString == "using";
                // The three type tests decide the rest of the row. "used" picks the time color.
                // "noUse" swaps between the button and ivUsed and picks validTime over useTime.
                // "using" enables ivUsed.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTypeEqualsUsed) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // For noUse, bit 0x20 is set so validTime is read; otherwise 0x10 is set so
                // useTime is read. Only one of the two reads below runs in a pass.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTypeEqualsNoUse) {
                            dirtyFlags |= 0x20L | 0x200L  | 0x200000L | 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x10L | 0x100L  | 0x100000L | 0x400000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTypeEqualsUsing) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // With null data, couponType stays 0 and useAmount stays 0.0. This hides both type
                // images and selects the zero-threshold title.
                if (itemData != null) {
                    // read item.data.couponType
                    itemDataCouponType = itemData.getCouponType();
                    // read item.data.useAmount
                    itemDataUseAmount = itemData.getUseAmount();
                }
                    // read Color.parseColor(item.type == "used" ? "#FF666666" : "#FB3863")
                    itemTypeEqualsUsedParseColor = Color.parseColor((itemTypeEqualsUsed) ? ("#FF666666") : ("#FB3863"));
                    // read item.type == "noUse" ? "\u7acb\u5373\u4f7f\u7528" : ""
                    itemTypeEqualsNoUseString = ((itemTypeEqualsNoUse) ? ("\u7acb\u5373\u4f7f\u7528") : (""));
                    // read item.type == "noUse" ? View.GONE : View.VISIBLE
                    itemTypeEqualsNoUseViewGONEViewVISIBLE = ((itemTypeEqualsNoUse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read item.type == "noUse" ? View.VISIBLE : View.GONE
                    itemTypeEqualsNoUseViewVISIBLEViewGONE = ((itemTypeEqualsNoUse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (item.data.couponType) == (1)
                    itemDataCouponTypeEquals1 = (itemDataCouponType) == (1);
                    // read (item.data.couponType) == (2)
                    itemDataCouponTypeEquals2 = (itemDataCouponType) == (2);
                    // read (item.data.useAmount) == (0)
                    itemDataUseAmountEquals0D = (itemDataUseAmount) == (0.0);
                // couponType 1 shows ivChengzi and couponType 2 shows tvReduce. Any other value,
                // for example 3 or the default 0, hides both.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemDataCouponTypeEquals1) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemDataCouponTypeEquals2) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // The test is an exact compare with 0.0. Only a nonzero amount sets 0x4000, so the
                // amount label is built only when it will be shown.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemDataUseAmountEquals0D) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read (item.data.couponType) == (1) ? View.VISIBLE : View.GONE
                    itemDataCouponTypeEquals1ViewVISIBLEViewGONE = (itemDataCouponTypeEquals1 ? android.view.View.VISIBLE : android.view.View.GONE);
                    // read (item.data.couponType) == (2) ? View.VISIBLE : View.GONE
                    itemDataCouponTypeEquals2ViewVISIBLEViewGONE = (itemDataCouponTypeEquals2 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Reached only on the noUse path, with a non-null data object.
        if ((dirtyFlags & 0x20L) != 0) {
                if (itemData != null) {
                    // read item.data.validTime
                    itemDataValidTime = itemData.getValidTime();
                }
        }
        // Reached for every type other than noUse, including a null type.
        if ((dirtyFlags & 0x10L) != 0) {
                if (itemData != null) {
                    // read item.data.useTime
                    itemDataUseTime = itemData.getUseTime();
                }
        }
        // For useAmount 50.0 the label is the first fixed fragment, then
        // NumberUtil.doubleTrans(50.0), then the second fixed fragment. How the number is printed
        // is decided by doubleTrans.
        if ((dirtyFlags & 0x4000L) != 0) {
                // read "\u6ee1" + NumberUtil.doubleTrans(item.data.useAmount) + "\u53ef\u7528"
                itemDataUseAmountLabel = "\u6ee1" + NumberUtil.doubleTrans(itemDataUseAmount) + "\u53ef\u7528";
        }
        // noUse shows validTime and any other type shows useTime; the value left unread is null
        // but is never the one chosen. With a zero amount the label is null, and the fixed text is
        // chosen instead.
        if ((dirtyFlags & 0x3L) != 0) {
                // read item.type == "noUse" ? item.data.validTime : item.data.useTime
                itemTypeEqualsNoUseItemDataValidTimeItemDataUseTime = ((itemTypeEqualsNoUse) ? (itemDataValidTime) : (itemDataUseTime));
                // read (item.data.useAmount) == (0) ? "\u65e0\u4f7f\u7528\u91d1\u989d\u95e8\u69db" : label
                itemDataUseAmountEquals0DTitle = ((itemDataUseAmountEquals0D) ? ("\u65e0\u4f7f\u7528\u91d1\u989d\u95e8\u69db") : (itemDataUseAmountLabel));
        }
        // Every view is rewritten in each qualifying pass, whether or not its value changed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivChengzi.setVisibility(itemDataCouponTypeEquals1ViewVISIBLEViewGONE);
            // ivUsed is enabled only for "using" and is visible for every type except "noUse",
            // where the button appears instead.
            this.ivUsed.setEnabled(itemTypeEqualsUsing);
            this.ivUsed.setVisibility(itemTypeEqualsNoUseViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView5, itemTypeEqualsNoUseString);
            this.mboundView5.setVisibility(itemTypeEqualsNoUseViewVISIBLEViewGONE);
            // The button's click runs the item's use-coupon command; a null item gives a null
            // command.
            ViewAdapter.onClickCommand(this.mboundView5, itemGetUseCoupon, false);
            TextViewBindingAdapter.setText(this.tvCoupon, itemParsedLimitString);
            TextViewBindingAdapter.setText(this.tvNoUse, itemParseReasonString);
            // The reason text is always set but shown only when showReason is true.
            this.tvNoUse.setVisibility(showReasonViewVISIBLEViewGONE);
            this.tvReduce.setVisibility(itemDataCouponTypeEquals2ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvSubtitle, itemParsedUseLabelString);
            TextViewBindingAdapter.setText(this.tvTime, itemParsedTimeLabel);
            // The time value is validTime or useTime, chosen by the noUse test above.
            TextViewBindingAdapter.setText(this.tvTimeValue, (CharSequence) itemTypeEqualsNoUseItemDataValidTimeItemDataUseTime);
            this.tvTimeValue.setTextColor(itemTypeEqualsUsedParseColor);
            // The footer tip is visible only when showFooter is true.
            this.tvTip.setVisibility(showFooterViewVISIBLEViewGONE);
            // The title is either the fixed zero-threshold text or the amount label.
            TextViewBindingAdapter.setText(this.tvTitle, itemDataUseAmountEquals0DTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
