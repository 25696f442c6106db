/*
 * The view model backs a form where the user completes a personal profile: avatar path, position,
 * name, ID card number and employing company. On create it loads the stored person record and,
 * when that record names a company tenant, the company details and their license photos. One
 * shared property callback recomputes obCheckField whenever any of five fields changes, and a
 * Messenger subscription lets another screen send back a chosen company with its photos.
 * Submission first calls checkName and, only if that succeeds, calls saveCompanyPersonInfo, then
 * raises liveCompleted.
 */
package dy.mvvm.company

import android.app.Application
import android.os.Bundle
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import dy.api.Api
import dy.mvvm.base.AppViewModel
import dy.mvvm.company.create.CreateCompanyActivity
import dy.mvvm.data.CompanyInfoData
import dy.mvvm.data.CompanyPersonInfoData
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.Messenger
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent

class CompanyCompleteInfoViewModel(application: Application) : AppViewModel(application) {
    /**
     * One-shot event with no payload, raised by clickHead.
     */
    val liveShowHead by lazy { SingleLiveEvent<Any>() }

    val liveShowPosition by lazy { SingleLiveEvent<Any>() }

    /**
     * Raised only after saveCompanyPersonInfo reports success == 1.
     */
    val liveCompleted by lazy { SingleLiveEvent<Any>() }

    /**
     * Nothing in this class writes this field, so it is filled from outside; both obCheckField and
     * completeInfo require it to be non-blank.
     */
    val obHeadPath by lazy { ObservableField<String>() }

    /**
     * The title is what obCheckField checks, while obPositionId is what completeInfo validates and
     * sends; loadUser sets both.
     */
    val obPositionTitle by lazy { ObservableField<String>() }

    val obPositionId by lazy { ObservableField<String>() }

    val obCompany by lazy { ObservableField<CompanyInfoData>() }

    val obName by lazy { ObservableField<String>() }

    val obIdCard by lazy { ObservableField<String>() }

    /**
     * Starts false and becomes true only when the avatar path, position title, name and ID card
     * are all non-blank and a company is set.
     */
    val obCheckField by lazy { ObservableField<Boolean>(false) }

    /**
     * License photos: the Messenger handler replaces the list, loadCompanyInfo appends to it, and
     * both the navigation bundles and the save call pass it on.
     */
    private val workPhotos by lazy { ArrayList<String>() }

    /**
     * Stays null until loadUser succeeds; clickMineCompany reads company_tenant_type from it.
     */
    private var personInfo: CompanyPersonInfoData? = null

    init {
        // Every change re-reads all five fields, so the order in which they are filled does not
        // matter. For example, if name, ID card, title and avatar are filled but the company is
        // null, the flag stays false.
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val title = obHeadPath.get()
                val position = obPositionTitle.get()
                val name = obName.get()
                val idCard = obIdCard.get()
                val company = obCompany.get()
                if (title.isNullOrBlank() || position.isNullOrBlank() || name.isNullOrBlank() || idCard.isNullOrBlank() || company == null) {
                    obCheckField.set(false)
                } else {
                    obCheckField.set(true)
                }
            }
        }
        obHeadPath.addOnPropertyChangedCallback(callback)
        obPositionTitle.addOnPropertyChangedCallback(callback)
        obName.addOnPropertyChangedCallback(callback)
        obIdCard.addOnPropertyChangedCallback(callback)
        obCompany.addOnPropertyChangedCallback(callback)

        // The handler expects a HashMap with "company" and "photos" keys. A wrong company type
        // becomes null through the safe cast, while photos is cast directly. Setting obCompany
        // also fires the check callback.
        Messenger.getDefault().register(this, "token_complete_mine_company", HashMap::class.java) {
            val company = it["company"] as? CompanyInfoData
            val photos = it["photos"] as List<String>
            obCompany.set(company)
            // The list is cleared before addAll, so the incoming photos replace earlier ones
            // instead of accumulating.
            workPhotos.clear()
            workPhotos.addAll(photos)
        }
    }

    override fun onCreate() {
        super.onCreate()
        loadUser()
    }

    /**
     * Results are applied only when success == 1. Each set fires the check callback, and the
     * company request is chained only for a non-blank tenant id. A request error is shown as a
     * toast.
     */
    private fun loadUser() {
        Api.getInstance().getPersonInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.success == 1) {
                    val info = it.list as CompanyPersonInfoData
                    personInfo = info
                    obName.set(info.true_name)
                    obIdCard.set(info.id_card_no)
                    obPositionTitle.set(info.position_name)
                    obPositionId.set(info.position_id)
                    val companyId = info.company_tenant_id
                    if (!companyId.isNullOrBlank()) {
                        loadCompanyInfo(companyId)
                    }
                }
            }, {
                toastLive.value = it.message
                it.printStackTrace()
            })
    }

    /**
     * Adds license photos to the current list without clearing it. The empty error handler leaves
     * every field unchanged on failure.
     */
    private fun loadCompanyInfo(id: String) {
        Api.getInstance().getCompanyTenantInfo(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.success == 1) {
                    obCompany.set(it.list as CompanyInfoData?)
                    (it.list as CompanyInfoData).biz_license_list?.let { licenses ->
                        workPhotos.addAll(licenses)
                    }
                }
            }, {
            })
    }

    val clickHead by lazy {
        BindingCommand<Any>({
            liveShowHead.call()
        })
    }

    /**
     * Chooses the screen from tenant type: "0" opens CreateCompanyActivity and "1" opens
     * EditMineCompanyActivity. Any other value, including a null personInfo before loading
     * finishes, falls back to isNewCreate. Every branch passes the same company and photos bundle.
     */
    val clickMineCompany by lazy {
        BindingCommand<Any>({
            if (personInfo?.company_tenant_type == "0") {
                val bundle = Bundle()
                bundle.putSerializable("company", obCompany.get() as Serializable?)
                bundle.putSerializable("photos", workPhotos as Serializable)
                uc.startActivityEvent.value = mapOf(
                    BaseViewModel.ParameterField.CLASS to CreateCompanyActivity::class.java,
                    BaseViewModel.ParameterField.BUNDLE to bundle
                )
                // Returning here stops the later checks from starting a second activity.
                return@BindingCommand
            }

            if (personInfo?.company_tenant_type == "1") {
                val bundle = Bundle()
                bundle.putSerializable("company", obCompany.get() as Serializable?)
                bundle.putSerializable("photos", workPhotos as Serializable)
                uc.startActivityEvent.value = mapOf(
                    BaseViewModel.ParameterField.CLASS to EditMineCompanyActivity::class.java,
                    BaseViewModel.ParameterField.BUNDLE to bundle
                )
                return@BindingCommand
            }

            // For example, with personInfo still null and a company whose isNewCreate is true,
            // this branch opens the create screen.
            if (obCompany.get()?.isNewCreate == true) {
                val bundle = Bundle()
                bundle.putSerializable("company", obCompany.get() as Serializable?)
                bundle.putSerializable("photos", workPhotos as Serializable)
                uc.startActivityEvent.value = mapOf(
                    BaseViewModel.ParameterField.CLASS to CreateCompanyActivity::class.java,
                    BaseViewModel.ParameterField.BUNDLE to bundle
                )
            } else {
                val bundle = Bundle()
                bundle.putSerializable("company", obCompany.get() as Serializable?)
                bundle.putSerializable("photos", workPhotos as Serializable)
                uc.startActivityEvent.value = mapOf(
                    BaseViewModel.ParameterField.CLASS to EditMineCompanyActivity::class.java,
                    BaseViewModel.ParameterField.BUNDLE to bundle
                )
            }
        })
    }

    val clickMinePosition by lazy {
        BindingCommand<Any>({
            liveShowPosition.call()
        })
    }

    val clickComplete by lazy {
        BindingCommand<Any>({
            completeInfo()
        })
    }

    /**
     * Checks run in the order avatar, position id, name, ID card, company. Only the first failing
     * check is shown as a toast before returning.
     */
    private fun completeInfo() {
        val title = obHeadPath.get()
        val position = obPositionId.get()
        val name = obName.get()
        val idCard = obIdCard.get()
        val company = obCompany.get()
        if (title.isNullOrBlank()) {
            toastLive.value = "请上传头像"
            return
        }
        if (position.isNullOrBlank()) {
            toastLive.value = "请选择职务"
            return
        }
        if (name.isNullOrBlank()) {
            toastLive.value = "请输入姓名"
            return
        }
        if (idCard.isNullOrBlank()) {
            toastLive.value = "请输入身份证号码"
            return
        }
        if (company == null) {
            toastLive.value = "请选择就职企业"
            return
        }
        // Each of the four terminal paths below calls hideLoading to match this call.
        showLoading()
        Api.getInstance().checkName(name, idCard)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.success == 1) {
                    // Runs only after the name and ID card check succeeds. It sends the company
                    // id, the position id, the avatar path and the current photo list.
                    Api.getInstance().saveCompanyPersonInfo(
                        name,
                        idCard,
                        company.id,
                        position,
                        title,
                        workPhotos
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            hideLoading()
                            if (it.success == 1) {
                                toastLive.value = "完善资料完成"
                                liveCompleted.call()
                            } else {
                                toastLive.value = it.error
                            }
                        }, {
                            hideLoading()
                            toastLive.value = it.message
                        })


                } else {
                    hideLoading()
                    toastLive.value = it.error
                }
            }, {
                hideLoading()
                toastLive.value = it.message
            })
    }

    /**
     * Unregistering stops Messenger from delivering company results to this destroyed view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        Messenger.getDefault().unregister(this)
    }
}
