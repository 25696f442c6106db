/*
 * Binds one editable product card with two-way text for the title and description. The card also
 * shows a picture that updates live and carries click commands for adding a picture and deleting.
 * The flags work as follows: 0x1 is set when the item's obPic ObservableField fires, 0x2 by
 * setItem, and 0x4 by invalidateAll. executeBindings uses these bits to choose which views to
 * touch. The two InverseBindingListeners run on each user edit and copy the EditText text into
 * item.getData(), skipping the write when the item or its data is null.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenroro.xiaomei.xm.R;

public class ItemEditCompanyProductBindingImpl extends ItemEditCompanyProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views that carry no binding expression get fixed slots 5 to 9 in the mapped array
        // through this id table. Slots 0 to 4 are reserved for the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_chanpin, 5);
        sViewsWithIds.put(R.id.tv_chanpin, 6);
        sViewsWithIds.put(R.id.line1, 7);
        sViewsWithIds.put(R.id.ll_jianjie, 8);
        sViewsWithIds.put(R.id.tv_jianjie, 9);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout mboundView0;
    /**
     * The delete icon, at slot 2. It only ever receives the delete command.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etContentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.data.desc
            //         is item.getData().setDesc((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
            // localize variables for thread safety
            // item.data != null
            boolean itemDataJavaLangObjectNull = false;
            // item.data
            dy.mvvm.data.CompanyProduct itemData = null;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            dy.mvvm.company.info.EditCompanyProductItemViewModel item = mItem;



            // Reads mItem once into a local so that a concurrent setItem cannot swap it between
            // the null check and the use.
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemData = item.getData();

                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {
                    // read item.data
                    // write item.data.desc
                    itemData.setDesc(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Mirrors the etContent listener for the title. Typing "Tea" into etName calls
     * item.getData().setTitle("Tea"), provided both the item and its data are non-null.
     */
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.data.title
            //         is item.getData().setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // item.data != null
            boolean itemDataJavaLangObjectNull = false;
            // item.data
            dy.mvvm.data.CompanyProduct itemData = null;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            dy.mvvm.company.info.EditCompanyProductItemViewModel item = mItem;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemData = item.getData();

                itemDataJavaLangObjectNull = (itemData) != (null);
                if (itemDataJavaLangObjectNull) {




                    // write item.data.title
                    itemData.setTitle(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // 待重新绑定的标志位
    private long mDirtyFlags = -1L;

    public ItemEditCompanyProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots in total: slots 0 to 4 are the bound views and 5 to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemEditCompanyProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 here lets slot 0 track an observable; that slot is the item's obPic, registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.hjq.shape.view.ShapeEditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
        );
        this.etContent.setTag(null);
        this.etName.setTag(null);
        this.ivLogo.setTag(null);
        this.mboundView0 = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // 数据绑定更新
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 0x4 still refreshes everything, because 0x4 falls inside both the 0x6
            // and 0x7 masks. It also enables the one-time watcher install that only 0x4 triggers.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((dy.mvvm.company.info.EditCompanyProductItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // 数据更新
    @Override
    public void setItem(@Nullable dy.mvvm.company.info.EditCompanyProductItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks 0x2, which passes the 0x6 and 0x7 tests. The texts, commands, picture and
            // observable registration are all refreshed, but the text watchers are not
            // reinstalled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the obPic observable; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItemObPic((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemObPic(androidx.databinding.ObservableField<java.lang.String> ItemObPic, int fieldId) {
        // ObservableField.set reports its change with field id 0, so only that id marks the
        // picture dirty. Returning true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // 数据更新
    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. An obPic change that fires during the
            // update then triggers a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemObPicGet = null;
        dy.mvvm.company.info.EditCompanyProductItemViewModel Item = mItem;
        androidx.databinding.ObservableField<java.lang.String> ItemObPic = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ItemClickDelGetValue = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.Object> ItemClickAddPicGetValue = null;
        java.lang.String ItemDataDesc = null;
        java.lang.String ItemDataTitle = null;
        dy.mvvm.data.CompanyProduct ItemGetData = null;

        // 数据转换
        // 转换1/数据判空
        if ((dirtyFlags & 0x7L) != 0) {




            // For example, an obPic change alone gives dirtyFlags 0x1. That skips this block and
            // the text updates, so the user's typing is not overwritten, and only the picture is
            // refreshed.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (Item != null) {
                        // read item.clickDel
                        ItemClickDelGetValue = Item.getClickDel();
                        // read item.data
                        ItemGetData = Item.getData();
                        // read item.clickAddPic
                        ItemClickAddPicGetValue = Item.getClickAddPic();
                    }


                    if (ItemGetData != null) {
                        // read item.data.desc
                        ItemDataDesc = ItemGetData.getDesc();
                        // read item.data.title
                        ItemDataTitle = ItemGetData.getTitle();
                    }
            }

                // The item is read again here because this path also runs for a picture-only
                // change, when the block above is skipped.
                if (Item != null) {
                    // read item.obPic
                    ItemObPic = Item.getObPic();
                }
                // Moves the slot-0 listener to the current obPic. If the item is replaced or
                // becomes null, the old field stops triggering rebinds.
                updateRegistration(0, ItemObPic);


                if (ItemObPic != null) {
                    // read item.obPic.get()
                    itemObPicGet = ItemObPic.get();
                }
        }

        // 视图更新
        // 更新视图(入参)
        // 视图更新/判空
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, ItemDataDesc);
            // TextViewBindingAdapter.setText leaves the view alone when the text already matches.
            // This keeps the write-back from the inverse listener from resetting the cursor on the
            // next rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, ItemDataTitle);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivLogo, ItemClickAddPicGetValue, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, ItemClickDelGetValue, false);
        }
        // Only a full invalidate, as in the constructor, installs the watchers. Each text change
        // then calls the matching inverse listener.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContentandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        }
        // Runs for any flag. A null item, a null obPic or a null value is passed on as null, and
        // the pic_add drawable is supplied for that case.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            dy.mvvm.base.ViewAdapterEx.setImageUri(this.ivLogo, itemObPicGet, R.drawable.pic_add);
        }
    }
}
