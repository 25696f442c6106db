/*
 * Binds a membership purchase screen to an OpenVipViewModel. Nine observable fields on the view
 * model each own one bit of a dirty mask, and setting the view model or invalidating everything
 * own two more bits. A change only sets its bit and asks for a rebind. executeBindings later
 * copies and clears the mask, reads only the values whose bits are set, and re-registers listeners
 * on the observables it read. It then pushes text, visibility, selection and click commands into
 * the views. Five click listeners report back through _internalCallbackOnClick, which reads the
 * current view model at click time and passes fixed product or pay-method indexes to its commands;
 * every read or write of the mask synchronizes on the binding itself.
 */
package com.zenroro.xiaomei.xm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zenroro.xiaomei.xm.R;
import com.zenroro.xiaomei.xm.generated.callback.OnClickListener;

import dy.mvvm.base.ViewAdapterEx;
import dy.mvvm.company.coupons.AvailableCouponData;
import dy.mvvm.company.coupons.CouponData;
import dy.mvvm.company.vip.OpenVipViewModel;
import dy.mvvm.data.MemberProductData;
import dy.util.NumberUtil;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Implements OnClickListener.Listener so that each of the five listeners built in the constructor
 * calls back here with its own source id.
 */
public class ActivityCompanyOpenVipBindingImpl extends ActivityCompanyOpenVipBinding implements OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that are found by id instead of by binding tag take slots 24 to 31, after the 24
        // tagged views in slots 0 to 23, which is why the bindings array is sized 32.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bg, 24);
        sViewsWithIds.put(R.id.ic_vip_red, 25);
        sViewsWithIds.put(R.id.tv_open, 26);
        sViewsWithIds.put(R.id.tv_coupons_tag, 27);
        sViewsWithIds.put(R.id.ll_coupon, 28);
        sViewsWithIds.put(R.id.tv_yue_tag, 29);
        sViewsWithIds.put(R.id.v_line, 30);
        sViewsWithIds.put(R.id.v_line1, 31);
    }
    // views
    @NonNull
    private final ConstraintLayout clRoot;
    @NonNull
    private final ImageView ivBack;
    @NonNull
    private final ImageView ivCouponTag;
    @NonNull
    private final TextView tvAmount;
    @NonNull
    private final LinearLayout llNeedPay;
    @NonNull
    private final TextView tvNeedPayAmount;
    @NonNull
    private final ShapeLinearLayout sllYueDesc;
    @NonNull
    private final LinearLayout llPayMethod0;
    @NonNull
    private final LinearLayout llPayMethod1;
    @NonNull
    private final TextView tvPrivacy;
    @NonNull
    private final ShapeTextView stvPay;
    @NonNull
    private final TextView tvName0;
    @NonNull
    private final TextView tvPrice0;
    @NonNull
    private final TextView tvValidDays0;
    @NonNull
    private final TextView tvName1;
    @NonNull
    private final TextView tvPrice1;
    @NonNull
    private final TextView tvValidDays1;
    /**
     * Each callback is created once in the constructor and attached to its view only on a full
     * rebind. The number it carries is the source id that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback24;
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback22;
    /**
     * Bits 0x1 to 0x100 mark the nine observables in the order of onFieldChange's local ids 0 to
     * 8. Bit 0x200 marks a new view model and 0x400 a full invalidation. The field starts as all
     * ones until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ActivityCompanyOpenVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 32-slot array with the tagged views and
        // the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyOpenVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the count of local observable ids, matching the cases in onFieldChange and the
        // ids passed to updateRegistration. The rest of the arguments hand the views stored on the
        // base binding class their slots.
        super(bindingComponent, root, 9
            , (ImageView) bindings[25]
            , (LinearLayout) bindings[28]
            , (ShapeLinearLayout) bindings[2]
            , (ShapeLinearLayout) bindings[6]
            , (View) bindings[21]
            , (View) bindings[24]
            , (TextView) bindings[11]
            , (TextView) bindings[27]
            , (TextView) bindings[26]
            , (TextView) bindings[20]
            , (TextView) bindings[13]
            , (TextView) bindings[29]
            , (View) bindings[30]
            , (View) bindings[31]
            , (RelativeLayout) bindings[10]
            );
        // Each tagged view's tag is cleared once the view has been taken from the bindings array.
        this.llMonth.setTag(null);
        this.llYear.setTag(null);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.ivCouponTag = (ImageView) bindings[12];
        this.ivCouponTag.setTag(null);
        this.tvAmount = (TextView) bindings[14];
        this.tvAmount.setTag(null);
        this.llNeedPay = (LinearLayout) bindings[15];
        this.llNeedPay.setTag(null);
        this.tvNeedPayAmount = (TextView) bindings[16];
        this.tvNeedPayAmount.setTag(null);
        this.sllYueDesc = (ShapeLinearLayout) bindings[17];
        this.sllYueDesc.setTag(null);
        this.llPayMethod0 = (LinearLayout) bindings[18];
        this.llPayMethod0.setTag(null);
        this.llPayMethod1 = (LinearLayout) bindings[19];
        this.llPayMethod1.setTag(null);
        this.tvPrivacy = (TextView) bindings[22];
        this.tvPrivacy.setTag(null);
        this.stvPay = (ShapeTextView) bindings[23];
        this.stvPay.setTag(null);
        this.tvName0 = (TextView) bindings[3];
        this.tvName0.setTag(null);
        this.tvPrice0 = (TextView) bindings[4];
        this.tvPrice0.setTag(null);
        this.tvValidDays0 = (TextView) bindings[5];
        this.tvValidDays0.setTag(null);
        this.tvName1 = (TextView) bindings[7];
        this.tvName1.setTag(null);
        this.tvPrice1 = (TextView) bindings[8];
        this.tvPrice1.setTag(null);
        this.tvValidDays1 = (TextView) bindings[9];
        this.tvValidDays1.setTag(null);
        this.priCheck.setTag(null);
        this.tvCoupons.setTag(null);
        this.tvPayPrice.setTag(null);
        this.tvYueDesc.setTag(null);
        this.viewCoupons.setTag(null);
        // Links this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 5);
        // Source ids 1 to 5 map to back, product 0, product 1, pay method 0 and pay method 1 in
        // _internalCallbackOnClick.
        mCallback23 = new OnClickListener(this, 3);
        mCallback24 = new OnClickListener(this, 4);
        mCallback21 = new OnClickListener(this, 1);
        mCallback22 = new OnClickListener(this, 2);
        // Schedules the first full bind, so every view is filled and every listener attached
        // before the screen is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x400 is set, but every mask tested in executeBindings includes 0x400 (for
                // example 0x602 and 0x731), so this one bit reruns every branch. Assigning rather
                // than OR-ing is enough because any pending bits are covered by that full pass.
                mDirtyFlags = 0x400L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending; this binding has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "vm" variable
        if (2 == variableId) {
            setVm((OpenVipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable OpenVipViewModel Vm) {
        // The view model is stored before its bit is set, and executeBindings reads mVm once into
        // a local variable.
        this.mVm = Vm;
        synchronized(this) {
            // 0x200 is part of every mask that reads from the view model. A new model therefore
            // rereads all values and moves each listener onto the new model's observables.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that its vm property (id 2) changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was given to updateRegistration for that observable. A true
        // result lets the base binding schedule a rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmObSelectCoupon((ObservableField<CouponData>) object, fieldId);
            case 1 :
                return onChangeVmObAmount((ObservableField<Double>) object, fieldId);
            case 2 :
                return onChangeVmObPayMethodSelect((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeVmObCouponReduce((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVmObProducts((ObservableField<List<MemberProductData>>) object, fieldId);
            case 5 :
                return onChangeVmObProductSelect((ObservableField<Integer>) object, fieldId);
            case 6 :
                return onChangeVmObCheckPrivacy((ObservableField<Boolean>) object, fieldId);
            case 7 :
                return onChangeVmObCoupons((ObservableField<AvailableCouponData>) object, fieldId);
            case 8 :
                return onChangeVmObNeedPayAmount((ObservableField<Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmObSelectCoupon(ObservableField<CouponData> VmObSelectCoupon, int fieldId) {
        // Field id 0 is the data binding library's id for a change to the whole observable, so
        // only a new value held by the field sets its bit. Any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the amount text, through mask 0x602.
     */
    private boolean onChangeVmObAmount(ObservableField<Double> VmObAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the two pay-method selection states, through mask 0x604.
     */
    private boolean onChangeVmObPayMethodSelect(ObservableField<Integer> VmObPayMethodSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds the coupon tag icon and the coupon text, through mask 0x608.
     */
    private boolean onChangeVmObCouponReduce(ObservableField<String> VmObCouponReduce, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds both product columns through mask 0x610, and also the pay price through mask
     * 0x731.
     */
    private boolean onChangeVmObProducts(ObservableField<List<MemberProductData>> VmObProducts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds the two product highlights through mask 0x620, and also the pay price through
     * mask 0x731.
     */
    private boolean onChangeVmObProductSelect(ObservableField<Integer> VmObProductSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds only the privacy check state.
     */
    private boolean onChangeVmObCheckPrivacy(ObservableField<Boolean> VmObCheckPrivacy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds only the visibility of the coupon entry.
     */
    private boolean onChangeVmObCoupons(ObservableField<AvailableCouponData> VmObCoupons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds the need-to-pay row, the balance description and the pay price, through
     * masks 0x700 and 0x731.
     */
    private boolean onChangeVmObNeedPayAmount(ObservableField<Double> VmObNeedPayAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock. Changes that arrive during this pass then
        // set bits for the next pass instead of being wiped out at its end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mVm once means the whole pass uses a single view model, even if setVm runs
        // meanwhile.
        OpenVipViewModel vm = mVm;
        String vmObAmountDoubleTrans = null;
        BindingCommand<Object> clickPrivacy = null;
        BindingCommand<Object> clickPay = null;
        BindingCommand<Object> clickCheckPrivacy = null;
        BindingCommand<Object> clickShowAllCoupons = null;
        boolean vmObPayMethodSelectInt0Boolean = false;
        boolean vmObPayMethodSelectInt1Boolean = false;
        String vmObCouponReduceGet = null;
        boolean vmObCouponReduceGetJavaLangStringLengthInt0Boolean = false;
        ObservableField<List<MemberProductData>> vmObProducts = null;
        List<MemberProductData> vmObProductsGet = null;
        String vmObProductsVmObProductSelect0GetName = null;
        String vmObProductsVmObProductSelect0GetPriceLong = null;
        String vmObProductsVmObProductSelect0GetValidDays = null;
        String vmObProductsVmObProductSelect1GetName = null;
        String vmObProductsVmObProductSelect1GetPriceLong = null;
        String vmObProductsVmObProductSelect1GetValidDays = null;
        ObservableField<Integer> vmObProductSelect = null;
        Integer vmObProductSelectGet = null;
        boolean vmObProductSelectInt0Boolean = false;
        boolean vmObProductSelectInt1Boolean = false;
        boolean vmObCheckPrivacyBoolean = false;
        boolean vmObCouponsGetAvailableCouponListSizeIntBoolean = false;
        double vmObNeedPayAmountGet = 0;
        // need pay amount != 0
        boolean vmObNeedPayAmountDoubleTransBoolean = false;
        // need pay amount == 0
        boolean vmObNeedPayAmountDoubleTransInt1 = false;
        String needPayAmountText = null;
        String yueDescText = null;

        // 0x7ff covers all eleven stored bits. Bits 0x800 and above are only ever added to the
        // local copy during this pass.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Runs when the amount, the view model or everything changed.
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableField<Double> vmObAmount = null;
                if (vm != null) {
                    // read vm.obAmount
                    vmObAmount = vm.getObAmount();
                }
                // Moves the id-1 listener onto the current observable, or drops it when there is
                // none. The id must match case 1 in onFieldChange.
                updateRegistration(1, vmObAmount);

                // read NumberUtil.doubleTrans(vm.obAmount.get())
                vmObAmountDoubleTrans = NumberUtil.doubleTrans(ViewDataBinding.safeUnbox(vmObAmount != null ? vmObAmount.get() : null));
            }
            // The four commands are plain getters with no observable behind them, so they are
            // reread only for a new view model or a full rebind.
            if ((dirtyFlags & 0x600L) != 0) {
                if (vm != null) {
                    clickPrivacy = vm.getClickPrivacy();
                    clickPay = vm.getClickPay();
                    clickCheckPrivacy = vm.getClickCheckPrivacy();
                    clickShowAllCoupons = vm.getClickShowAllCoupons();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<Integer> vmObPayMethodSelect = null;
                if (vm != null) {
                    // read vm.obPayMethodSelect
                    vmObPayMethodSelect = vm.getObPayMethodSelect();
                }
                updateRegistration(2, vmObPayMethodSelect);

                // A null selection unboxes to 0, which marks the first pay method as selected. Any
                // value other than 0 or 1 selects neither method.
                int vmObPayMethodSelectInt0 = ViewDataBinding.safeUnbox(vmObPayMethodSelect != null ? vmObPayMethodSelect.get() : null);
                vmObPayMethodSelectInt0Boolean = vmObPayMethodSelectInt0 == 0;
                vmObPayMethodSelectInt1Boolean = vmObPayMethodSelectInt0 == 1;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableField<String> vmObCouponReduce = null;
                if (vm != null) {
                    // read vm.obCouponReduce
                    vmObCouponReduce = vm.getObCouponReduce();
                }
                updateRegistration(3, vmObCouponReduce);

                if (vmObCouponReduce != null) {
                    // read vm.obCouponReduce.get()
                    vmObCouponReduceGet = vmObCouponReduce.get();
                }
                // read vm.obCouponReduce.get().length() > 0
                vmObCouponReduceGetJavaLangStringLengthInt0Boolean = (vmObCouponReduceGet != null ? vmObCouponReduceGet.length() : 0) > 0;
                // Adds a local bit that says the reduce text is non-empty. That bit later switches
                // on the prefixed coupon text.
                if (vmObCouponReduceGetJavaLangStringLengthInt0Boolean) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // Runs when the product list, the view model or everything changed.
            if ((dirtyFlags & 0x610L) != 0) {
                if (vm != null) {
                    // read vm.obProducts
                    vmObProducts = vm.getObProducts();
                }
                updateRegistration(4, vmObProducts);

                if (vmObProducts != null) {
                    // read vm.obProducts.get()
                    vmObProductsGet = vmObProducts.get();
                }
                MemberProductData vmObProductsVmObProductSelect0 = null;
                MemberProductData vmObProductsVmObProductSelect1 = null;
                if (vmObProductsGet != null) {
                    // Slot 0 feeds the first product column and slot 1 feeds the second. A null
                    // list or a missing slot leaves that column's name and valid-days null and its
                    // price "0".
                    if (vmObProductsGet.size() > 0) {
                        vmObProductsVmObProductSelect0 = vmObProductsGet.get(0);
                    }
                    if (vmObProductsGet.size() > 1) {
                        vmObProductsVmObProductSelect1 = vmObProductsGet.get(1);
                    }
                }

                double vmObProductsVmObProductSelect0GetPrice = 0.0;
                if (vmObProductsVmObProductSelect0 != null) {
                    vmObProductsVmObProductSelect0GetValidDays = vmObProductsVmObProductSelect0.getValidDays();
                    vmObProductsVmObProductSelect0GetPrice = vmObProductsVmObProductSelect0.getPrice();
                    vmObProductsVmObProductSelect0GetName = vmObProductsVmObProductSelect0.getName();
                }
                double vmObProductsVmObProductSelect1GetPrice = 0.0;
                if (vmObProductsVmObProductSelect1 != null) {
                    vmObProductsVmObProductSelect1GetValidDays = vmObProductsVmObProductSelect1.getValidDays();
                    vmObProductsVmObProductSelect1GetName = vmObProductsVmObProductSelect1.getName();
                    vmObProductsVmObProductSelect1GetPrice = vmObProductsVmObProductSelect1.getPrice();
                }
                // Math.round rounds half up to a long, so a price of 29.5 shows as "30" and 198.4
                // as "198".
                long roundedPrice0 = Math.round(vmObProductsVmObProductSelect0GetPrice);
                long roundedPrice1 = Math.round(vmObProductsVmObProductSelect1GetPrice);
                vmObProductsVmObProductSelect0GetPriceLong = String.valueOf(roundedPrice0);
                vmObProductsVmObProductSelect1GetPriceLong = String.valueOf(roundedPrice1);
            }
            // Runs when the product selection, the view model or everything changed.
            if ((dirtyFlags & 0x620L) != 0) {
                if (vm != null) {
                    // read vm.obProductSelect
                    vmObProductSelect = vm.getObProductSelect();
                }
                updateRegistration(5, vmObProductSelect);

                if (vmObProductSelect != null) {
                    // read vm.obProductSelect.get()
                    vmObProductSelectGet = vmObProductSelect.get();
                }
                // A null selection unboxes to 0 and highlights the first product. An index of 2 or
                // more highlights neither product.
                int vmObProductSelectInt0 = ViewDataBinding.safeUnbox(vmObProductSelectGet);
                vmObProductSelectInt0Boolean = vmObProductSelectInt0 == 0;
                vmObProductSelectInt1Boolean = vmObProductSelectInt0 == 1;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableField<Boolean> vmObCheckPrivacy = null;
                if (vm != null) {
                    // read vm.obCheckPrivacy
                    vmObCheckPrivacy = vm.getObCheckPrivacy();
                }
                updateRegistration(6, vmObCheckPrivacy);

                // read vm.obCheckPrivacy.get()
                vmObCheckPrivacyBoolean = ViewDataBinding.safeUnbox(vmObCheckPrivacy != null ? vmObCheckPrivacy.get() : null);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableField<AvailableCouponData> vmObCoupons = null;
                if (vm != null) {
                    // read vm.obCoupons
                    vmObCoupons = vm.getObCoupons();
                }
                updateRegistration(7, vmObCoupons);

                AvailableCouponData vmObCouponsGet = null;
                if (vmObCoupons != null) {
                    // read vm.obCoupons.get()
                    vmObCouponsGet = vmObCoupons.get();
                }
                List<CouponData> vmObCouponsGetAvailableCouponList = null;
                // A null coupon object and a null list both count as zero coupons, which hides the
                // coupon entry.
                if (vmObCouponsGet != null) {
                    // read vm.obCoupons.get().availableCouponList
                    vmObCouponsGetAvailableCouponList = vmObCouponsGet.getAvailableCouponList();
                }
                // read vm.obCoupons.get().availableCouponList.size() > 0
                vmObCouponsGetAvailableCouponListSizeIntBoolean = (vmObCouponsGetAvailableCouponList != null ? vmObCouponsGetAvailableCouponList.size() : 0) > 0;
            }
            // The pay price depends on the selected coupon, the products, the selection and the
            // need-to-pay amount. That is why this mask joins their bits with the view-model and
            // full bits.
            if ((dirtyFlags & 0x731L) != 0) {
                ObservableField<Double> vmObNeedPayAmount = null;
                if (vm != null) {
                    // read vm.obNeedPayAmount
                    vmObNeedPayAmount = vm.getObNeedPayAmount();
                }
                updateRegistration(8, vmObNeedPayAmount);

                // read vm.obNeedPayAmount.get()
                vmObNeedPayAmountGet = ViewDataBinding.safeUnbox(vmObNeedPayAmount != null ? vmObNeedPayAmount.get() : null);
                // The need-to-pay text and flags are computed only when that amount, the view
                // model or everything changed. The views that show them are updated under the same
                // 0x700 mask.
                if ((dirtyFlags & 0x700L) != 0) {
                    // read NumberUtil.doubleTrans(vm.obNeedPayAmount.get())
                    needPayAmountText = NumberUtil.doubleTrans(vmObNeedPayAmountGet);
                    // read vm.obNeedPayAmount.get() != 0.0d
                    vmObNeedPayAmountDoubleTransBoolean = vmObNeedPayAmountGet != 0.0;
                }
                // read vm.obNeedPayAmount.get() == 0.0d
                vmObNeedPayAmountDoubleTransInt1 = vmObNeedPayAmountGet == 0.0;
                // Sets a local bit that picks how the pay price is built. With 0x1000 (exactly
                // 0.0) it is product price minus coupon limit; with 0x800 it is the need-to-pay
                // amount. The test is exact equality, so 0.001 takes the 0x800 path.
                if (vmObNeedPayAmountDoubleTransInt1) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
                if ((dirtyFlags & 0x700L) != 0) {
                    dirtyFlags |= vmObNeedPayAmountDoubleTransInt1 ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x700L) != 0) {
                    // Chooses between two fixed messages for the balance description, depending on
                    // whether the need-to-pay amount is zero.
                    yueDescText = vmObNeedPayAmountDoubleTransInt1 ? "\u6a59\u5e01\u4f59\u989d\u5145\u8db3\u53ef\u76f4\u63a5\u652f\u4ed8"
                            : "\u6a59\u5e01\u4f59\u989d\u4e0d\u8db3";
                }
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Covers passes where only the coupon, products or selection changed. In those passes
            // the need-to-pay text above was skipped, but the pay price still needs it.
            needPayAmountText = NumberUtil.doubleTrans(vmObNeedPayAmountGet);
        }
        String couponReduceText = null;
        if ((dirtyFlags & 0x10000L) != 0) {
            // Puts a fixed prefix in front of the reduce text. For example, a reduce text of "5"
            // becomes the prefix followed by "5".
            couponReduceText = "\u51cf" + vmObCouponReduceGet;
        }
        String payPriceText = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            // nothing left to pay: show the selected product's price minus the coupon limit
            ObservableField<CouponData> vmObSelectCoupon = null;
            if (vm != null) {
                // read vm.obSelectCoupon
                vmObSelectCoupon = vm.getObSelectCoupon();
                // Products and selection are reread here because this path can run while their own
                // branches were skipped, for example when only the selected coupon changed.
                vmObProducts = vm.getObProducts();
                vmObProductSelect = vm.getObProductSelect();
            }
            // Id 0 is registered only on this path, so the selected coupon is observed only after
            // a pass in which the need-to-pay amount was zero. Ids 4 and 5 are registered again on
            // the same observables.
            updateRegistration(0, vmObSelectCoupon);
            updateRegistration(4, vmObProducts);
            updateRegistration(5, vmObProductSelect);

            CouponData vmObSelectCouponGet = null;
            if (vmObSelectCoupon != null) {
                vmObSelectCouponGet = vmObSelectCoupon.get();
            }
            if (vmObProducts != null) {
                vmObProductsGet = vmObProducts.get();
            }
            // Falls back to the selection already read in this pass when the observable itself is
            // missing.
            Integer selectedIndex = vmObProductSelect != null ? vmObProductSelect.get() : vmObProductSelectGet;
            // With no selected coupon, nothing is subtracted.
            double couponLimit = vmObSelectCouponGet != null ? vmObSelectCouponGet.getCouponLimit() : 0.0;
            int selectedIndexInt = ViewDataBinding.safeUnbox(selectedIndex);
            MemberProductData selectedProduct = null;
            if (vmObProductsGet != null && selectedIndexInt >= 0 && selectedIndexInt < vmObProductsGet.size()) {
                // An index outside the product list leaves no selected product.
                selectedProduct = vmObProductsGet.get(selectedIndexInt);
            }
            // Worked example: prices 30 and 198, selection 1 and coupon limit 20 give
            // doubleTrans(178.0). With no coupon the same selection gives doubleTrans(198.0).
            payPriceText = NumberUtil.doubleTrans((selectedProduct != null ? selectedProduct.getPrice() : 0.0) - couponLimit);
        }
        if ((dirtyFlags & 0x731L) != 0) {
            // A non-zero need-to-pay amount replaces the product-minus-coupon value with the
            // need-to-pay text. Outside the mask the pay price view is not touched, because it is
            // written under the same 0x731 mask.
            if (!vmObNeedPayAmountDoubleTransInt1) {
                payPriceText = needPayAmountText;
            }
        }
        else {
            payPriceText = null;
        }
        // Null when the coupon bits are clean, since the text view is then skipped. An empty
        // string when the reduce text is empty, which clears the coupon text.
        String couponsText = (dirtyFlags & 0x608L) != 0 ? (!vmObCouponReduceGetJavaLangStringLengthInt0Boolean ? "" : couponReduceText) : null;
        // batch finished
        if ((dirtyFlags & 0x620L) != 0) {
            // llMonth holds product index 0 and llYear index 1, matching the ids that callbacks 2
            // and 3 send.
            ViewAdapterEx.setSelect(this.llMonth, vmObProductSelectInt0Boolean);
            ViewAdapterEx.setSelect(this.llYear, vmObProductSelectInt1Boolean);
        }
        // Listeners are attached only on a full rebind, which the constructor triggers. A new view
        // model does not need them again because each callback reads mVm when clicked.
        if ((dirtyFlags & 0x400L) != 0) {
            this.llMonth.setOnClickListener(mCallback22);
            this.llYear.setOnClickListener(mCallback23);
            this.ivBack.setOnClickListener(mCallback21);
            this.llPayMethod0.setOnClickListener(mCallback24);
            this.llPayMethod1.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // The coupon tag icon is shown only while the reduce text is non-empty.
            ViewAdapter.isVisible(this.ivCouponTag, vmObCouponReduceGetJavaLangStringLengthInt0Boolean);
            TextViewBindingAdapter.setText(this.tvCoupons, couponsText);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, vmObAmountDoubleTrans);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // The need-to-pay row and the balance description share the non-zero flag, so both
            // hide when the amount is exactly 0.0.
            ViewAdapter.isVisible(this.llNeedPay, vmObNeedPayAmountDoubleTransBoolean);
            TextViewBindingAdapter.setText(this.tvNeedPayAmount, needPayAmountText);
            ViewAdapter.isVisible(this.sllYueDesc, vmObNeedPayAmountDoubleTransBoolean);
            TextViewBindingAdapter.setText(this.tvYueDesc, yueDescText);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // The two pay-method rows use the same index meaning as callbacks 4 and 5.
            ViewAdapterEx.setSelect(this.llPayMethod0, vmObPayMethodSelectInt0Boolean);
            ViewAdapterEx.setSelect(this.llPayMethod1, vmObPayMethodSelectInt1Boolean);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // Each command is bound again on a new view model, so clicks reach the current model's
            // commands.
            ViewAdapter.onClickCommand(this.tvPrivacy, clickPrivacy, false);
            ViewAdapter.onClickCommand(this.stvPay, clickPay, false);
            ViewAdapter.onClickCommand(this.priCheck, clickCheckPrivacy, false);
            ViewAdapter.onClickCommand(this.viewCoupons, clickShowAllCoupons, false);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // The two fixed columns show list slots 0 and 1 only; further products are not
            // displayed.
            TextViewBindingAdapter.setText(this.tvName0, vmObProductsVmObProductSelect0GetName);
            TextViewBindingAdapter.setText(this.tvPrice0, vmObProductsVmObProductSelect0GetPriceLong);
            TextViewBindingAdapter.setText(this.tvValidDays0, vmObProductsVmObProductSelect0GetValidDays);
            TextViewBindingAdapter.setText(this.tvName1, vmObProductsVmObProductSelect1GetName);
            TextViewBindingAdapter.setText(this.tvPrice1, vmObProductsVmObProductSelect1GetPriceLong);
            TextViewBindingAdapter.setText(this.tvValidDays1, vmObProductsVmObProductSelect1GetValidDays);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            ViewAdapterEx.setSelect(this.priCheck, vmObCheckPrivacyBoolean);
        }
        if ((dirtyFlags & 0x731L) != 0) {
            // Gets the need-to-pay text when that amount is non-zero, and product price minus
            // coupon limit otherwise.
            TextViewBindingAdapter.setText(this.tvPayPrice, payPriceText);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // The coupon entry stays visible only while at least one available coupon exists.
            ViewAdapter.isVisible(this.viewCoupons, vmObCouponsGetAvailableCouponListSizeIntBoolean);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId comes from the listener that fired. A null view model or a null command makes
        // the click do nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                OpenVipViewModel vm = mVm;
                if (vm != null) {
                    BindingCommand<Integer> clickSelectProduct = vm.getClickSelectProduct();
                    if (clickSelectProduct != null) {
                        // llYear selects product index 1.
                        clickSelectProduct.execute(Integer.valueOf(1));
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                OpenVipViewModel vm = mVm;
                if (vm != null) {
                    BindingCommand<Integer> clickSelectPayMethod = vm.getClickSelectPayMethod();
                    if (clickSelectPayMethod != null) {
                        // llPayMethod0 selects pay method 0.
                        clickSelectPayMethod.execute(Integer.valueOf(0));
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                OpenVipViewModel vm = mVm;
                if (vm != null) {
                    BindingCommand<Integer> clickSelectPayMethod = vm.getClickSelectPayMethod();
                    if (clickSelectPayMethod != null) {
                        // llPayMethod1 selects pay method 1.
                        clickSelectPayMethod.execute(Integer.valueOf(1));
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                OpenVipViewModel vm = mVm;
                if (vm != null) {
                    // The back icon hands the press to the view model instead of closing the
                    // screen here.
                    vm.onBackPressed();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                OpenVipViewModel vm = mVm;
                if (vm != null) {
                    BindingCommand<Integer> clickSelectProduct = vm.getClickSelectProduct();
                    if (clickSelectProduct != null) {
                        // llMonth selects product index 0.
                        clickSelectProduct.execute(Integer.valueOf(0));
                    }
                }
                break;
            }
        }
    }
}
