/*
 * Backs a company profile screen: loads one company record, splits it into observable lists for
 * addresses, album pictures and products, and reports events to the view. Either overload of
 * getCompanyTenantInfo must run first, because it stores the company id that the add and delete
 * calls send and that the confirm command passes on. The from and fromEdit fields are expected to
 * be set before loading, because the labels and button visibility are chosen from them when each
 * response arrives. Address changes either reload the whole record or send the full address list
 * back to the server.
 */
package dy.mvvm.company.info

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.zenroro.xiaomei.cp.R
import dy.api.Api
import dy.bean.JobResponse
import dy.mvvm.base.AppViewModel
import dy.mvvm.data.CompanyAddressData
import dy.mvvm.data.CompanyInfoData
import dy.mvvm.data.CompanyProduct
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding

open class CompanyInfoViewModel(application: Application) : AppViewModel(application) {

    /**
     * Used only when choosing button visibility: with a non-"mine" entry and a non-owner, true
     * hides the confirm button.
     */
    var fromEdit = false

    /**
     * Only the single-argument loader sets this, and it sets it on both success and error; the
     * two-argument loader never touches it.
     */
    val refresh: ObservableField<Boolean> by lazy { ObservableField(true) }

    /**
     * Preview list: each load fills it with at most the first three addresses of the response.
     */
    val addressObservableList: ObservableArrayList<CompanyInfoAddressItemViewModel> by lazy { ObservableArrayList() }
    val addressItemBinding: ItemBinding<CompanyInfoAddressItemViewModel> by lazy {
        ItemBinding.of(1, R.layout.item_company_info_address)
    }

    var fromMerchantIds = ""
    /**
     * Full address list: holds every loaded address plus any appended by addAddress, and backs the
     * address chooser.
     */
    val addressCompanyObservableList: ObservableArrayList<CompanyInfoAddressItemViewModel> by lazy { ObservableArrayList() }
    val addressCompanyItemBinding: ItemBinding<CompanyInfoAddressItemViewModel> by lazy {
        ItemBinding.of(1, R.layout.item_company_address_choose)
    }


    val picObservableList: ObservableArrayList<CompanyInfoPicItemViewModel> by lazy { ObservableArrayList() }
    val picItemBinding: ItemBinding<CompanyInfoPicItemViewModel> by lazy {
        ItemBinding.of(1, R.layout.item_company_info_pic)
    }

    val productObservableList: ObservableArrayList<CompanyInfoProductItemViewModel> by lazy { ObservableArrayList() }
    val productItemBinding: ItemBinding<CompanyInfoProductItemViewModel> by lazy {
        ItemBinding.of(1, R.layout.item_company_product)
    }

    //公司信息
    val obInfoData: ObservableField<CompanyInfoData> by lazy { ObservableField<CompanyInfoData>() }
    /**
     * True when the loaded record's owner flag is non-zero; it picks which branch clickConfirm
     * takes.
     */
    val obIsEdit: ObservableField<Boolean> by lazy { ObservableField(false) }
    val obEditConfirmText: ObservableField<String> by lazy { ObservableField<String>() }
    val obShowButton: ObservableField<Boolean> by lazy { ObservableField(false) }
    var from = ""

    /**
     * Set by either loader and read by clickConfirm, addCompanyTenantAddress and delAddress, so
     * those rely on a prior load.
     */
    private var mCompanyId = ""


    /** 可让view处理的一些状态*/
    //全部地址
    val liveShowAllAddress: SingleLiveEvent<List<CompanyAddressData>> by lazy { SingleLiveEvent() }

    //全部商品
    val liveShowAllProduct: SingleLiveEvent<List<CompanyProduct>> by lazy { SingleLiveEvent() }

    //页面数据完成加载
    val liveDataLoaded: SingleLiveEvent<String> by lazy { SingleLiveEvent() }

    //地址选择完成
    val liveAddressChoose: SingleLiveEvent<List<CompanyAddressData>> by lazy { SingleLiveEvent() }

    //开始编辑，添加地址（我的-企业信息页面入口）
    val liveStartEditAddress: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }

    /** 交互*/
    val clickAllAddress: BindingCommand<Any> by lazy { BindingCommand<Any>{
        // Posts null if no record has loaded yet or the record has no address list.
        liveShowAllAddress.value = obInfoData.get()?.address_list
    } }

    val clickAllProduct: BindingCommand<Any> by lazy { BindingCommand<Any>{
        liveShowAllProduct.value = obInfoData.get()?.product_list
    } }

    val clickConfirm: BindingCommand<Any> by lazy { BindingCommand<Any>{
        // Owners open the edit screen, "mine" entries ask the view to start address editing, and
        // all other cases go back.
        if (obIsEdit.get() == true) {
            val bundle = Bundle()
            bundle.putString("company_id", mCompanyId)
            startActivity(EditCompanyInfoActivity::class.java, bundle)
        } else if (from == "mine") {
            liveStartEditAddress.call()
        } else {
            uc.onBackPressedEvent.call()
        }

    } }

    val clickChooseAddressConfirm: BindingCommand<Any> by lazy { BindingCommand<Any>{
        // Emits the data of every ticked row in the full list; this is an empty list when nothing
        // is ticked.
        liveAddressChoose.value = addressCompanyObservableList.filter {
            it.obAddressSelect.get() == true
        }.map { it.companyAddressData }
    } }

    /**
     * On success it replaces all three lists rather than merging, so repeated loads do not pile up
     * duplicates; a response with success other than 1 only hides the loading indicator and leaves
     * the old state in place.
     */
    fun getCompanyTenantInfo(id: String) {
        mCompanyId = id
        showLoading()
        Api.getInstance().getCompanyTenantInfo(id).observeOn(AndroidSchedulers.mainThread()).subscribe({
            hideLoading()
            if (it.success == 1) {
                refresh.set(true)
                obInfoData.set(it.list)
                // Owner flag 0 gives a join or edit-address label, depending on the entry point,
                // and any other value gives the edit-company label.
                if (it.list.getIs_owner() == 0) {
                    obIsEdit.set(false)
                    if(from == "mine"){
                        obEditConfirmText.set("编辑地址")
                    }else{
                        obEditConfirmText.set("确认加入")
                    }
                } else {
                    obIsEdit.set(true)
                    obEditConfirmText.set("编辑企业")
                }
                // Example: from = "job" with owner flag 1 fails the first test and matches the
                // second, so the button is hidden; from = "mine" fails both and shows it.
                if(from != "mine" && it.list.getIs_owner() == 0 && fromEdit){
                    obShowButton.set(false)
                }else if(from == "job"){
                    obShowButton.set(false)
                }else{
                    obShowButton.set(true)
                }
                addressObservableList.clear()
                addressCompanyObservableList.clear()
                it.list.address_list?.forEach {
                    // Every address reaches the full list, but only the first three enter the
                    // preview; five addresses yield 3 and 5 rows.
                    if (addressObservableList.size < 3) {
                        addressObservableList.add(CompanyInfoAddressItemViewModel(this, it))
                    }
                    addressCompanyObservableList.add(CompanyInfoAddressItemViewModel(this, it))
                }

                picObservableList.clear()
                it.list.company_album_list?.forEach {
                    picObservableList.add(CompanyInfoPicItemViewModel(this, it))
                }

                productObservableList.clear()
                it.list.product_list?.forEach {
                    productObservableList.add(CompanyInfoProductItemViewModel(this, it))
                }

                // Signals the view only after every list has been rebuilt, so observers see
                // complete data.
                liveDataLoaded.call()

            }
        }, {
            refresh.set(true)
            hideLoading()
            it.printStackTrace()
        })
    }



    /**
     * Same flow as the single-argument loader, but it also sends uid to the server and never sets
     * refresh.
     */
    fun getCompanyTenantInfo(id: String, uid: String) {
        mCompanyId = id
        showLoading()
        Api.getInstance().getCompanyTenantInfo(id, uid).observeOn(AndroidSchedulers.mainThread()).subscribe({
            hideLoading()
            if (it.success == 1) {
                obInfoData.set(it.list)
                if (it.list.getIs_owner() == 0) {
                    obIsEdit.set(false)
                    if(from == "mine"){
                        obEditConfirmText.set("编辑地址")
                    }else{
                        obEditConfirmText.set("确认加入")
                    }
                } else {
                    obIsEdit.set(true)
                    obEditConfirmText.set("编辑企业")
                }

                if(from != "mine" && it.list.getIs_owner() == 0 && fromEdit){
                    obShowButton.set(false)
                }else if(from == "job"){
                    obShowButton.set(false)
                }else{
                    obShowButton.set(true)
                }

                addressObservableList.clear()
                addressCompanyObservableList.clear()
                it.list.address_list?.forEach {
                    if (addressObservableList.size < 3) {
                        addressObservableList.add(CompanyInfoAddressItemViewModel(this, it))
                    }
                    addressCompanyObservableList.add(CompanyInfoAddressItemViewModel(this, it))
                }

                picObservableList.clear()
                it.list.company_album_list?.forEach {
                    picObservableList.add(CompanyInfoPicItemViewModel(this, it))
                }

                productObservableList.clear()
                it.list.product_list?.forEach {
                    productObservableList.add(CompanyInfoProductItemViewModel(this, it))
                }

                liveDataLoaded.call()

            }
        }, {
            hideLoading()
            it.printStackTrace()
        })
    }

    /**
     * Appends locally first, then sends the company's current fields with the whole address list;
     * the appended row stays in the list whatever the server answers, and the three-row preview is
     * not updated.
     */
    fun addAddress(data: CompanyAddressData) {
        addressCompanyObservableList.add(CompanyInfoAddressItemViewModel(this, data))

        // Each field becomes null when no record has loaded yet, and those nulls go to the update
        // call as they are.
        val id = obInfoData.get()?.id
        val name = obInfoData.get()?.name
        val short_name = obInfoData.get()?.short_name
        val introduction = obInfoData.get()?.introduction
        val industry_id = obInfoData.get()?.industry_id
        // Taken after the append, so the request includes the new address.
        val addressList = addressCompanyObservableList.map { it.companyAddressData }
        showLoading()
        Api.getInstance().updateCompanyTenant(
            id,
            name,
            short_name,
            introduction,
            industry_id,
            "",
            null,
            addressList,
            null
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            hideLoading()
            if (it.success != 1) {
                toastLive.value = it.error
            }
        }, {
            hideLoading()
            toastLive.value = it.message
            it.printStackTrace()
        })
    }

    /**
     * Sends a single new address keyed to the stored company id, with no loading indicator shown;
     * on success it reloads through the single-argument loader, which rebuilds all lists from the
     * server instead of patching them.
     */
    fun addCompanyTenantAddress(companyAddressData: CompanyAddressData) {
        val map = mapOf(
            "company_tenant_id" to mCompanyId,
            "lat" to companyAddressData.lat,
            "lng" to companyAddressData.lng,
            "address" to companyAddressData.address
        )
        Api.getInstance().addCompanyTenantAddress(map).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.success == 1) {
                getCompanyTenantInfo(mCompanyId)
            } else {
                toastLive.value = it.error
            }
        }, {
            toastLive.value = it.message
            it.printStackTrace()
        })
    }

    /**
     * Deletes by the address's merchant_id; on success the record is reloaded, on a server refusal
     * the error is toasted, and a request failure is only printed, with no message to the user.
     */
    fun delAddress(companyAddressData: CompanyAddressData) {
        var map = mapOf(
            "company_tenant_id" to mCompanyId,
            "merchant_id" to companyAddressData.merchant_id
        )
        Api.getInstance().delCompanyTenantAddress(map).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.success == 1) {
                getCompanyTenantInfo(mCompanyId)
            } else {
                toastLive.value = it.error
            }
        }, {
            it.printStackTrace()
        })
    }


}
