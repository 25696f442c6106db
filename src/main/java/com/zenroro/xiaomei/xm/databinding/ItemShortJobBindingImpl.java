/*
 * Fills a short-job card from a ShortJobListItem. The job title, distance, base treatment and
 * subtitle come from item.data; the name, company title and logo come from item.data.company_info;
 * and the whole card and a chat button get click commands. The item is the only input and no
 * observable fields are watched, so the views update only after setItem or invalidateAll sets a
 * bit in mDirtyFlags and executeBindings runs. Each refresh writes all nine bound views together.
 * The nested reads are guarded, so a null item, data or company_info just passes nulls to the
 * dependent views.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dy.mvvm.user.item.ShortJobListItem;

public class ItemShortJobBindingImpl extends ItemShortJobBinding  {

    /**
     * No includes and no id map, so every bound view is found by its binding tag index.
     */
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
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final com.hjq.shape.view.ShapeTextView mboundView8;

    public ItemShortJobBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 9 tagged views. Index 5 is the head image, which the superclass keeps as the
        // public ivHead; the other eight become private fields here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemShortJobBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.peldavik.base.ui.view.RoundImageView) bindings[5]
            );
        this.ivHead.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.hjq.shape.view.ShapeTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.hjq.shape.view.ShapeTextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation; the only mask tested later is 0x3, so it
                // refreshes exactly the same views as an item change.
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
            setItem((ShortJobListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Records the item and sets bit 0x1; the views follow only when the scheduled executeBindings
     * runs.
     */
    public void setItem(@Nullable ShortJobListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so edits made inside an already-set
        // ShortJobListItem appear only after setItem or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Take and clear the bits under the lock so a setItem arriving during the write-out
        // schedules a fresh pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dy.bean.JobListItem Item_data = null;
        java.lang.String ItemDataSubTitle = null;
        dy.bean.CompanyInfo ItemDataCompanyInfo = null;
        java.lang.String ItemDataCompanyInfoTrueName = null;
        java.lang.String ItemDataCompanyInfoCompanyTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand ItemClickItem = null;
        java.lang.String ItemDataJobTitle = null;
        java.lang.String ItemDataBaseTreatment = null;
        dy.mvvm.user.item.ShortJobListItem item = mItem;
        me.goldze.mvvmhabit.binding.command.BindingCommand ItemClickChat = null;
        java.lang.String ItemDataDist = null;
        java.lang.String ItemDataCompanyInfoLogo = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every local here stays null, so all text views and both click
                // targets receive null.
                if (item != null) {
                    // read item.data
                    Item_data = item.getData();
                    // read item.clickItem
                    ItemClickItem = item.getClickItem();
                    // read item.clickChat
                    ItemClickChat = item.getClickChat();
                }


                // The job fields are read directly from public fields of item.data, not through
                // getters.
                if (Item_data != null) {
                    // read item.data.sub_title
                    ItemDataSubTitle = Item_data.sub_title;
                    // read item.data.company_info
                    ItemDataCompanyInfo = Item_data.company_info;
                    // read item.data.job_title
                    ItemDataJobTitle = Item_data.job_title;
                    // read item.data.base_treatment
                    ItemDataBaseTreatment = Item_data.base_treatment;
                    // read item.data.dist
                    ItemDataDist = Item_data.dist;
                }


                // A null company_info leaves the name, company title and logo null while the job
                // fields from item.data still show.
                if (ItemDataCompanyInfo != null) {
                    // read item.data.company_info.true_name
                    ItemDataCompanyInfoTrueName = ItemDataCompanyInfo.true_name;
                    // read item.data.company_info.company_title
                    ItemDataCompanyInfoCompanyTitle = ItemDataCompanyInfo.company_title;
                    // read item.data.company_info.logo
                    ItemDataCompanyInfoLogo = ItemDataCompanyInfo.logo;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // One dirty bit covers every view. For example, setItem gives dirtyFlags 0x1, and 0x1
            // & 0x3 is nonzero, so all nine views are rewritten even if only one field differs.
            dy.mvvm.base.ViewAdapterEx.setImageUri(this.ivHead, ItemDataCompanyInfoLogo, 0);
            // The card root (mboundView0) runs clickItem, while mboundView8 separately runs
            // clickChat.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, ItemClickItem, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ItemDataJobTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ItemDataDist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ItemDataBaseTreatment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ItemDataSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, ItemDataCompanyInfoTrueName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, ItemDataCompanyInfoCompanyTitle);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, ItemClickChat, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
