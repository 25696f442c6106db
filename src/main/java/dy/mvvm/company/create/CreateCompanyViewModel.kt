/*
 * Backs a create-company form with data-binding fields, a picture list and click commands. Each
 * edit to the name, short name, industry, tax number or picture list runs checkField, which
 * recomputes obCheckField and whether the trailing add slot shows. Click commands either fire
 * SingleLiveEvents for the view or call the Api. Create validates the fields in order and, on
 * success, broadcasts the new company on the Messenger token token_complete_mine_company before
 * firing liveCompleted. initCompany prefills the form for an existing company and must run before
 * cancel, because cancel deletes by that company's id.
 */
package dy.mvvm.company.create

import android.app.Application

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList

import com.alibaba.fastjson.JSONObject
import com.zenroro.xiaomei.cp.R

import dy.api.Api
import dy.bean.PositionListData
import dy.mvvm.base.AppViewModel
import dy.mvvm.data.CompanyInfoData
import dy.mvvm.data.CreateCompanyData

import io.reactivex.android.schedulers.AndroidSchedulers

import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.Messenger
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.OnItemBind

class CreateCompanyViewModel(application: Application) : AppViewModel(application) {

    /**
     * Holds the picture items, with the empty-path add slot kept last; addPic inserts before it,
     * so a size of 1 means no pictures yet.
     */
    val picObservableList: ObservableArrayList<CreatePicItemViewModel> by lazy { ObservableArrayList<CreatePicItemViewModel>() }
    val picItemBinding: OnItemBind<CreatePicItemViewModel> by lazy {
        // The last item is the "add picture" slot
        OnItemBind<CreatePicItemViewModel> { itemBinding, position, item ->
            itemBinding.set(1, if (position == picObservableList.size - 1) R.layout.item_create_company_pic_add else R.layout.item_create_company_pic_default)
        }
    }

    /**
     * One-shot events the view observes; each is fired by the matching click command or by an Api
     * success callback.
     */
    val liveAddPic: SingleLiveEvent<Any> by lazy { SingleLiveEvent<Any>() }
    val liveChooseIndustry: SingleLiveEvent<Any> by lazy { SingleLiveEvent<Any>() }
    val liveCompleted: SingleLiveEvent<Any> by lazy { SingleLiveEvent<Any>() }
    val liveCancelCompleted: SingleLiveEvent<Any> by lazy { SingleLiveEvent<Any>() }


    val obIndustry: ObservableField<PositionListData> by lazy { ObservableField<PositionListData>() }
    val obName: ObservableField<String> by lazy { ObservableField<String>() }
    val obShortName: ObservableField<String> by lazy { ObservableField<String>() }
    val obTextNumber: ObservableField<String> by lazy { ObservableField<String>() }
    /**
     * obShowCancel starts false and only initCompany sets it true; obCheckField holds checkField's
     * latest result.
     */
    val obShowCancel: ObservableField<Boolean> by lazy { ObservableField<Boolean>(false) }
    val obCheckField: ObservableField<Boolean> by lazy { ObservableField<Boolean>(false) }

    init {
        // Seeds the add slot before any callback is registered, so this first insert does not run
        // checkField.
        picObservableList.add(CreatePicItemViewModel(this, ""))

        // Every kind of list change re-runs checkField, so the add slot's visibility and
        // obCheckField stay current.
        picObservableList.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableArrayList<CreatePicItemViewModel>>() {
            override fun onChanged(sender: ObservableArrayList<CreatePicItemViewModel>?) {
                checkField()
            }

            override fun onItemRangeChanged(
                sender: ObservableArrayList<CreatePicItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                checkField()
            }

            override fun onItemRangeInserted(
                sender: ObservableArrayList<CreatePicItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                checkField()
            }

            override fun onItemRangeMoved(
                sender: ObservableArrayList<CreatePicItemViewModel>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                checkField()
            }

            override fun onItemRangeRemoved(
                sender: ObservableArrayList<CreatePicItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                checkField()
            }
        })

        // One callback is shared by the four input fields; obCheckField is not observed, so
        // setting it inside checkField does not loop back here.
        val onFieldChanged = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                checkField()
            }
        }
        obName.addOnPropertyChangedCallback(onFieldChanged)
        obIndustry.addOnPropertyChangedCallback(onFieldChanged)
        obTextNumber.addOnPropertyChangedCallback(onFieldChanged)
        obShortName.addOnPropertyChangedCallback(onFieldChanged)
    }

    fun addPic(path: String) {
        // Seven items means six pictures plus the add slot, and further paths are dropped
        // silently; for example, initCompany with eight photos on a fresh list keeps only the
        // first six.
        if (picObservableList.size >= 7)
            return
        picObservableList.add(picObservableList.size - 1, CreatePicItemViewModel(this, path))
    }

    /**
     * Set only by initCompany; cancelCreateCompany reads its id, which is null if no company was
     * prefilled.
     */
    private var initCompanyInfoData: CompanyInfoData? = null

    fun initCompany(companyInfoData: CompanyInfoData, photos: ArrayList<String>?) {
        initCompanyInfoData = companyInfoData
        obShowCancel.set(true)
        obName.set(companyInfoData.name)
        obShortName.set(companyInfoData.short_name)
        // industry_id is assigned only when the text is non-blank, otherwise it keeps
        // PositionListData's default, while the title is copied either way.
        PositionListData().apply {
            if (companyInfoData.industry_id.isNotBlank())
                this.industry_id = companyInfoData.industry_id.toInt()
            this.title = companyInfoData.industry_name
            obIndustry.set(this)
        }
        obTextNumber.set(companyInfoData.tax_number)
        // Goes through addPic, so the same picture cap applies and each insert triggers
        // checkField.
        photos?.forEach { addPic(it) }
    }

    fun queryCompanyNumber() {
        // Does nothing when the name is null or blank.
        val name = obName.get()
        if (name.isNullOrBlank())
            return
        Api.getInstance().checkCompanyName(name)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                hideLoading()
                // On success the tax number is read from the result key of the returned JSON
                // object and written to obTextNumber, which in turn re-runs checkField; otherwise
                // the server's error is toasted.
                if (response.success == 1) {
                    val job = response.list as JSONObject
                    val taxNumber = job.getString("result")
                    obTextNumber.set(taxNumber)
                } else {
                    toastLive.value = response.error
                }
            }, { e ->
                hideLoading()
                e.printStackTrace()
            })
    }

    val clickAddPic: BindingCommand<Any> by lazy {
        BindingCommand<Any>({
            // Uses the same seven-item cap as addPic; at the cap it shows a toast instead of
            // firing liveAddPic.
            if (picObservableList.size >= 7) {
                toastLive.value = "\u6700\u591a\u4e0a\u4f206\u5f20\u56fe\u7247"
            } else {
                liveAddPic.call()
            }
        })
    }

    val clickChooseIndustry: BindingCommand<Any> by lazy {
        BindingCommand<Any>({
            liveChooseIndustry.call()
        })
    }

    val clickCreateCompany: BindingCommand<Any> by lazy {
        BindingCommand<Any>({
            createCompany()
        })
    }

    val clickCancelCreate: BindingCommand<Any> by lazy {
        BindingCommand<Any>({
            cancelCreateCompany()
        })
    }

    private fun createCompany() {

        val name = obName.get()
        val sName = obShortName.get()
        val industry = obIndustry.get()
        val tax = obTextNumber.get()

        // The checks run in a fixed order and stop at the first missing value, each showing its
        // own toast.
        if (name.isNullOrBlank()) {
            toastLive.value = "\u8bf7\u8f93\u5165\u4f01\u4e1a\u540d\u79f0"
            return
        }

        if (sName.isNullOrBlank()) {
            toastLive.value = "\u8bf7\u8f93\u5165\u4f01\u4e1a\u7b80\u79f0"
            return
        }


        // A null industry also yields a null title here, so past this check industry is non-null
        // and the later !! holds.
        if (industry?.title.isNullOrBlank()) {
            toastLive.value = "\u8bf7\u9009\u62e9\u884c\u4e1a"
            return
        }

        if (tax.isNullOrBlank()) {
            toastLive.value = "\u8bf7\u8f93\u5165\u7eb3\u7a0e\u4eba\u8bc6\u522b\u53f7"
            return
        }

        // A size of 1 means only the add slot is present, so no picture has been added.
        if (picObservableList.size == 1) {
            toastLive.value = "\u8bf7\u4e0a\u4f20\u8425\u4e1a\u6267\u7167"
            return
        }

        val pics = arrayListOf<String>()
        // Blank paths, such as the add slot's empty one, are left out of the upload list.
        picObservableList.forEach {
            if (!it.path.isNullOrBlank())
                pics.add(it.path!!)
        }
        showLoading()
        Api.getInstance().createCompanyTenant(
            name, sName, "", industry!!.industry_id.toString(), tax, pics
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                hideLoading()
                if (response.success == 1) {
                    toastLive.value = "\u521b\u5efa\u5b8c\u6210"
                    // The returned tenant is flagged as newly created and given the local picture
                    // paths as its license list.
                    val compnayInfo = (response.list as CreateCompanyData).company_tenant_info
                    compnayInfo?.isNewCreate = true
                    val photos = arrayListOf<String>()
                    picObservableList.forEach {
                        val p = it.path
                        if (!p.isNullOrBlank())
                            photos.add(p)
                    }
                    compnayInfo?.biz_license_list = photos
                    // The photos entry reads back the list just assigned, or an empty list when
                    // the response carried no tenant info.
                    Messenger.getDefault().send(
                        hashMapOf(
                            "company" to (response.list as CreateCompanyData).company_tenant_info,
                            "photos" to ((response.list as CreateCompanyData).company_tenant_info?.biz_license_list
                                ?: listOf<String>())
                        ),
                        "token_complete_mine_company"
                    )
                    // Fired only after the broadcast has been sent.
                    liveCompleted.call()
                } else {
                    toastLive.value = response.error
                }
            }, { e ->
                hideLoading()
                toastLive.value = e.message
                e.printStackTrace()
            })

    }

    private fun cancelCreateCompany() {
        // Deletes the tenant prefilled by initCompany. On success it broadcasts a null company and
        // an empty photo list on the same token createCompany uses, then fires
        // liveCancelCompleted; no loading indicator is shown.
        Api.getInstance().delCompanyTenant(initCompanyInfoData?.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resPhoponse ->
                Messenger.getDefault().send(
                    hashMapOf<String, Any?>("company" to null, "photos" to listOf<String>()),
                    "token_complete_mine_company"
                )
                liveCancelCompleted.call()
            }, { e ->
                toastLive.value = e.message
                e.printStackTrace()
            })
    }

    private fun checkField() {
        val size = picObservableList.size
        // The last item is the add slot; it is hidden once the list holds seven items.
        if (size >= 7) {
            picObservableList.last().obShowAdd.set(false)
        } else {
            picObservableList.last().obShowAdd.set(true)
        }
        val name = obName.get()
        val sName = obShortName.get()
        val industry = obIndustry.get()
        val tax = obTextNumber.get()
        // Here the industry only needs to be non-null, whereas createCompany also requires it to
        // have a non-blank title.
        if (!name.isNullOrBlank() && !sName.isNullOrBlank() && industry != null && !tax.isNullOrBlank() && picObservableList.size > 1) {
            obCheckField.set(true)
        } else {
            obCheckField.set(false)
        }

    }


}
