/*
 * Binds one FAQ row to a VipFaqItem. It shows the question and answer texts, puts a click command
 * on the header, and drives an arrow and an answer panel from the item's obShowAnswer observable.
 * setItem and observable changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, reads the item, and writes only the views
 * whose inputs changed. Toggling obShowAnswer alone re-runs the arrow rotation and answer
 * visibility but leaves the texts and click command untouched.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemVipFaqBindingImpl extends ItemVipFaqBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // 0x1: item.obShowAnswer changed, 0x2: item changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public ItemVipFaqBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 view slots from the inflated tree, matching bindings[0] to
        // bindings[5] below; there are no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemVipFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; obShowAnswer is registered as local field 0
        // in executeBindings.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker used to locate the view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so every view is written on the first pass even if setItem is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial -1L with only the full-rebind
                // bit. That bit passes both the 0x7 and 0x6 masks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the constructor's -1L before invalidateAll
            // replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the item variable; any other id returns false, so the caller knows this binding
        // did not take it. A non-VipFaqItem object makes the cast throw ClassCastException.
        if (1 == variableId) {
            setItem((dy.mvvm.company.vip.item.VipFaqItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable dy.mvvm.company.vip.item.VipFaqItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 is in both masks, so the next pass rereads the texts, the click command and
            // the observable.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property id 1, the item, changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the obShowAnswer observable registered in executeBindings; any
                // other local id returns false.
                return onChangeItemObShowAnswer((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemObShowAnswer(androidx.databinding.ObservableField<java.lang.Boolean> ItemObShowAnswer, int fieldId) {
        // Only field id 0 sets bit 0x1; any other id returns false and causes no rebind.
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
        // Copying and zeroing under the lock means changes arriving while views are written set
        // fresh bits, which are bound on a later pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.mvvm.company.vip.item.VipFaqItem item = mItem;
        boolean itemObShowAnswerGet = false;
        float itemObShowAnswerBeanDegree = 0f;
        java.lang.String itemDataAnswer = null;
        BindingCommand<Object> itemClickToggleAnswer = null;
        java.lang.Boolean itemObShowAnswerBean = null;
        dy.mvvm.data.VipFaqData itemData = null;
        androidx.databinding.ObservableField<java.lang.Boolean> itemObShowAnswer = null;
        java.lang.String itemDataQuestion = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The texts and the click command depend only on the item, so a pure obShowAnswer
                // change (flags 0x1) skips this block.
                if ((dirtyFlags & 0x6L) != 0) {

                        if(item != null) {
                            // read item.clickToggleAnswer
                            itemClickToggleAnswer = item.getClickToggleAnswer();
                            // read item.data
                            itemData = item.getData();
                        }


                        // With no item, itemData stays null and both texts are set to null.
                        if(itemData != null) {
                            // read item.data.question
                            itemDataQuestion = itemData.getQuestion();
                            // read item.data.answer
                            itemDataAnswer = itemData.getAnswer();
                        }
                }

                if( item != null) {
                    // read item.obShowAnswer
                    itemObShowAnswer = item.getObShowAnswer();
                }

                // Registering again on each pass moves the listener to the obShowAnswer of
                // whichever item is bound now; with no item, a null field is passed.
                updateRegistration(0, itemObShowAnswer);


                if (itemObShowAnswer != null){
                    // read item.obShowAnswer.get()
                    itemObShowAnswerBean = itemObShowAnswer.get();
                }
                // read safeUnbox(item.obShowAnswer.get())
                itemObShowAnswerGet = androidx.databinding.ViewDataBinding.safeUnbox(itemObShowAnswerBean);

            if((dirtyFlags & 0x7L) != 0) {
                if(itemObShowAnswerGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read item.obShowAnswer.get() ? 180f : 0f
                itemObShowAnswerBeanDegree = ((itemObShowAnswerGet) ? (180f) : (0f));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // View.setRotation exists only from API 11, so on older platforms the arrow is never
            // rotated.
            if(getBuildSdkInt() >= 11) {
                this.mboundView3.setRotation(itemObShowAnswerBeanDegree);
            }
            // The adapter receives the raw Boolean, which may be null, not the unboxed value.
            ViewAdapter.isVisible(this.mboundView4, itemObShowAnswerBean);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView1, itemClickToggleAnswer, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDataQuestion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemDataAnswer);
        }
    }
}
