/*
 * Binds one prop-package list row, an item carrying a prop record, a position, a click command and
 * a view model, onto a card whose selected state, check image, prices, name, limit texts and VIP
 * price follow that data. Values reach the views by one path: setItem or a change of the view
 * model's selected-position observable sets a bit in mDirtyFlags and asks for a rebind, and
 * executeBindings later reads and clears those bits and refreshes only the views those bits
 * affect. The flag word is shared state guarded by synchronized(this), so the setters and
 * observable callbacks can run apart from the binding pass.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemPropPackageBindingImpl extends ItemPropPackageBinding  {

    /**
     * Both tables are null, so there are no included layouts and every bound view is found through
     * its binding tag rather than by a view id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemPropPackageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 7-slot array by tag index: slot 0 is the root
        // card, 1 the image, 2 to 4 the three text views handed to the superclass, and 5 and 6 the
        // two limit texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPropPackageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding may watch, and it matches the
        // single slot 0 used by updateRegistration in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        // Each mapped view's binding tag is cleared once it has been resolved, leaving the tag
        // free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvNum.setTag(null);
        this.tvPriceNormal.setTag(null);
        this.tvVipPrice.setTag(null);
        setRootTag(root);
        // The field starts with every bit set; this call replaces that with the full-rebind bit
        // 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough here, because bit 0x4 alone already
                // makes executeBindings refresh every view.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the item, is accepted; any other id returns false so the caller
        // knows nothing was stored.
        if (1 == variableId) {
            setItem((dy.mvvm.company.prop.item.PropPackageBuyItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable dy.mvvm.company.prop.item.PropPackageBuyItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 marks the item as changed; the property notice under id 1 lets observers of
            // this binding react, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the slot that executeBindings registered for the
                // selected-position observable.
                return onChangeItemViewModelObSelectPropPackagePosition((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModelObSelectPropPackagePosition(androidx.databinding.ObservableField<java.lang.Integer> ItemViewModelObSelectPropPackagePosition, int fieldId) {
        // Field id 0 signals a change to the whole observable value, as a set call on an
        // ObservableField sends; that sets bit 0x1, and returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.prop.item.PropPackageBuyItem item = mItem;
        java.lang.String itemPropDtoLimitDesc = null;
        dy.mvvm.data.PropsListDTO itemPropDto = null;
        java.lang.String itemPropDtoImLimitDesc = null;
        java.lang.String itemPropDtoName = null;
        java.lang.String itemPropDtoPrice = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemClickItem = null;
        dy.mvvm.company.prop.PropViewModel itemViewModel = null;
        java.lang.Integer itemViewModelObSelectPropPackagePositionGetPosition = null;
        java.lang.String itemPropDtoDiscountPriceItemPropDtoDiscountPrice = null;
        int itemViewModelObSelectPropPackagePositionGetPositionUnboxItemPosition = 0;
        int itemPosition = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemViewModelObSelectPropPackagePositionGetPositionItemPosition = false;
        androidx.databinding.ObservableField<java.lang.Integer> itemViewModelObSelectPropPackagePosition = null;
        boolean itemViewModelObSelectPropPackagePositionGetPositionItemPosition = false;
        java.lang.String stringValueOfItemPropDtoDiscountPrice = null;

        // Mask 0x7 covers every reason to bind; the inner 0x6 test is true only when the item
        // changed or a full rebind is due, so a change to the observable alone (0x1) skips
        // rereading the texts.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.clickItem
                    itemClickItem = item.getClickItem();
                    // read item.propDto
                    itemPropDto = item.getPropDto();
                }


                // With a null prop record all five strings stay null and the matching text views
                // are cleared.
                if (itemPropDto != null) {
                    // read item.propDto.limitDesc
                    itemPropDtoLimitDesc = itemPropDto.getLimitDesc();
                    // read item.propDto.imLimitDesc
                    itemPropDtoImLimitDesc = itemPropDto.getImLimitDesc();
                    // read item.propDto.name
                    itemPropDtoName = itemPropDto.getName();
                    // read item.propDto.price
                    itemPropDtoPrice = itemPropDto.getPrice();
                    // read item.propDto.discountPrice
                    itemPropDtoDiscountPriceItemPropDtoDiscountPrice = itemPropDto.getDiscountPrice();
                }


                // read ("VIP价") + (item.propDto.discountPrice)
                stringValueOfItemPropDtoDiscountPrice = ("VIP价") + (itemPropDtoDiscountPriceItemPropDtoDiscountPrice);


                // read ("VIP价") + (item.propDto.discountPrice) + ("橙币")
                itemPropDtoDiscountPriceItemPropDtoDiscountPrice = (stringValueOfItemPropDtoDiscountPrice) + ("橙币");
            }
            // Position and view model are read under any dirty bit, because the selection check
            // below needs both even when only the observable changed.
            if (item != null) {
                // read item.position
                itemPosition = item.getPosition();
                // read item.viewModel
                itemViewModel = item.getViewModel();
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    // The VIP flag is read only on an item change or a full rebind, so a later
                    // change of that flag by itself is not picked up here.
                    if (itemViewModel != null) {
                        // read item.viewModel.vip
                        androidxDatabindingViewDataBindingSafeUnboxItemViewModelObSelectPropPackagePositionGetPositionItemPosition = itemViewModel.isVip();
                    }
            }


                if (itemViewModel != null) {
                    // read item.viewModel.obSelectPropPackagePosition
                    itemViewModelObSelectPropPackagePosition = itemViewModel.getObSelectPropPackagePosition();
                }
                // Registering slot 0 moves the change listener onto the current observable, and
                // passing null drops any earlier registration.
                updateRegistration(0, itemViewModelObSelectPropPackagePosition);


                // safeUnbox turns a null value into 0. For example, a selected position of 3
                // matched against an item position of 3 gives true, while an unset observable
                // matches only the item at position 0.
                if (itemViewModelObSelectPropPackagePosition != null) {
                    // read item.viewModel.obSelectPropPackagePosition.get()
                    itemViewModelObSelectPropPackagePositionGetPosition = itemViewModelObSelectPropPackagePosition.get();
                }


                // read safeUnbox(item.viewModel.obSelectPropPackagePosition.get())
                itemViewModelObSelectPropPackagePositionGetPositionUnboxItemPosition = androidx.databinding.ViewDataBinding.safeUnbox(itemViewModelObSelectPropPackagePositionGetPosition);


                // read safeUnbox(item.viewModel.obSelectPropPackagePosition.get()) == item.position
                itemViewModelObSelectPropPackagePositionGetPositionItemPosition = (itemViewModelObSelectPropPackagePositionGetPositionUnboxItemPosition) == (itemPosition);
        }
        // Selection results are applied on any dirty bit: the card's selected state is set and the
        // image is shown only when this row's position matches the selected one.
        if ((dirtyFlags & 0x7L) != 0) {

            dy.mvvm.base.ViewAdapterEx.setSelect(this.mboundView0, itemViewModelObSelectPropPackagePositionGetPositionItemPosition);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView1, itemViewModelObSelectPropPackagePositionGetPositionItemPosition);
        }
        // Click command, texts and VIP visibility change only with the item. The VIP text is built
        // as a prefix literal, then the discount price, then a suffix literal, so a null discount
        // price shows as the text null.
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, itemClickItem, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemPropDtoLimitDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemPropDtoImLimitDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, itemPropDtoPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPriceNormal, itemPropDtoName);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.isVisible(this.tvVipPrice, androidxDatabindingViewDataBindingSafeUnboxItemViewModelObSelectPropPackagePositionGetPositionItemPosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVipPrice, itemPropDtoDiscountPriceItemPropDtoDiscountPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.viewModel.obSelectPropPackagePosition
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
