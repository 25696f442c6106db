/*
 * Backs the VIP screens. Each fetch method posts a request through CommonController, or through
 * Api for the coin FAQ, and on a success code copies the response into observable fields or lists
 * that data binding reads. The binding commands open other activities, passing extras in a Bundle.
 * The rightsType field is shared state: userRightsRecord overwrites it, and recordItemBinding
 * reads it once, lazily, so the row layout depends on the type set before that binding is first
 * accessed.
 */
package dy.mvvm.company.vip

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.zenroro.xiaomei.cp.R
import dy.api.Api
import dy.bean.JobListResponse
import dy.bean.MyFragmentResp
import dy.controller.CommonController
import dy.mvvm.base.AppViewModel
import dy.mvvm.company.coupons.CouponData
import dy.mvvm.company.prop.PropHomeActivity
import dy.mvvm.company.vip.item.VipFaqItem
import dy.mvvm.company.vip.item.VipUsedRecordItemViewModel
import dy.mvvm.data.ExplainRights
import dy.mvvm.data.ExplainRightsResp
import dy.mvvm.data.Record
import dy.mvvm.data.UserRIghtsData
import dy.mvvm.data.UserRightsRecordResp
import dy.mvvm.data.UserRightsResp
import dy.mvvm.data.VipFaqData
import dy.mvvm.data.VipFaqResp
import dy.util.SharedPreferenceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.tatarka.bindingcollectionadapter2.ItemBinding

class VipViewModel(application: Application) : AppViewModel(application) {

    /**
     * Starts as "1", so the job-record layout is used if recordItemBinding is read before any
     * userRightsRecord call.
     */
    private var rightsType = "1"
    /**
     * userRightsRecord only appends to this list, so pages pile up here until the list is cleared
     * from outside this class.
     */
    val recordObservableList: ObservableArrayList<VipUsedRecordItemViewModel> by lazy {
        ObservableArrayList()
    }

    // Job records for rights types "1" and "2", resume records otherwise
    val recordItemBinding: ItemBinding<VipUsedRecordItemViewModel> by lazy {
        // Because this is lazy, the layout is fixed by rightsType at first access, and later
        // userRightsRecord calls with another type do not change it.
        ItemBinding.of<VipUsedRecordItemViewModel>(1, if (rightsType == "1" || rightsType == "2") R.layout.item_vip_used_record else R.layout.item_vip_used_record_resume)
    }

    /**
     * getVipFaq and getCoinFaq both clear this list before filling it, so whichever successful
     * response arrives last decides what is shown.
     */
    val vipFaqObservableList: ObservableArrayList<VipFaqItem> by lazy {
        ObservableArrayList()
    }
    val vipFaqItemBinding: ItemBinding<VipFaqItem> by lazy {
        ItemBinding.of<VipFaqItem>(1, R.layout.item_vip_faq)
    }

    val obRightsData: ObservableField<List<UserRIghtsData>> by lazy {
        ObservableField()
    }
    val obRightsExplain: ObservableField<List<ExplainRights>> by lazy {
        ObservableField()
    }

    /**
     * Holds only the first record of the latest successful userRightsRecord response, or null if
     * that page had none.
     */
    val obRecord: ObservableField<Record> by lazy {
        ObservableField()
    }

    /**
     * Set by getCompanyInfo from is_vip == 1, and stays null until that call succeeds.
     */
    val obIsVip: ObservableField<Boolean> by lazy {
        ObservableField()
    }

    val obVipEndTime: ObservableField<String> by lazy {
        ObservableField()
    }

    val obSelectCoupon: ObservableField<CouponData> by lazy {
        ObservableField()
    }

    val clickBack: BindingCommand<Any> by lazy {
        BindingCommand<Any>(BindingAction { onBackPressed() })
    }

    val clickQuestion: BindingCommand<Any> by lazy {
        BindingCommand<Any>(BindingAction {
            val b = Bundle()
            b.putString("from", "vip")
            startActivity(VipQuestionActivity::class.java, b)
        })
    }

    val click2Record: BindingCommand<Int> by lazy {
        // The binding supplies the rights type as an Int, and it is forwarded as the "rights_type"
        // extra.
        BindingCommand<Int>(BindingConsumer {
            val b = Bundle()
            b.putInt("rights_type", it)
            startActivity(VipUsedRecordActivity::class.java, b)
        })
    }



    val click2Open: BindingCommand<Any> by lazy {
        BindingCommand<Any>(BindingAction {
           val b = Bundle()
            // With no coupon selected the bundle is sent empty, with no "coupon" key at all.
            if (obSelectCoupon.get()!=null){
                b.putSerializable("coupon", obSelectCoupon.get() as Serializable?)
            }
            startActivity(OpenVipActivity::class.java, b)
        })
    }

    val click2PropHome: BindingCommand<Any> by lazy {
        BindingCommand<Any>(BindingAction {
            startActivity(PropHomeActivity::class.java)
        })
    }

    fun userRightsList() {
        // Sends no parameters, and on any code other than 1 obRightsData keeps its previous value.
        CommonController.getInstance().postNoProgressDialogFix("http://restapi.example/member/userRightsList", LinkedHashMap(), UserRightsResp::class.java) { response ->
            val res = response as UserRightsResp
            if (res.code == 1) {
                obRightsData.set(res.data)
            }
        }
    }

    fun getRightsExplain(){
        CommonController.getInstance().postNoProgressDialogFix("http://restapi.example/member/getRightsExplain", LinkedHashMap(), ExplainRightsResp::class.java) { response ->
            val res = response as ExplainRightsResp
            if (res.code == 1) {
                obRightsExplain.set(res.data)
            }
        }
    }

    fun getVipFaq() {
        CommonController.getInstance().postNoProgressDialogFix("http://restapi.example/config/faq/getVipFaq", LinkedHashMap(), VipFaqResp::class.java) { response ->
            val res = response as VipFaqResp
            if (res.code == 1) {
                // Clearing happens only on success, so a failed request leaves the earlier FAQ
                // items in place.
                vipFaqObservableList.clear()
                val data = res.data
                data?.forEach {
                    vipFaqObservableList.add(VipFaqItem(this, it))
                }
            }
        }
    }

    fun getCoinFaq() {
        Api.getInstance().searchAnswer("11", "1")
            .observeOn(AndroidSchedulers.mainThread())//前台在主线程
            .subscribe({ response: JobListResponse<dy.mvvm.data.FaqData> ->
                val res = response as JobListResponse<dy.mvvm.data.FaqData>
                if (res.code == 1) {
                    vipFaqObservableList.clear()
                    val data = res.data
                    data?.forEach {
                        // Null answers or questions become empty strings, and the answer is passed
                        // first, before the question.
                        val vipFaqData = VipFaqData(it.answer?: "",it.question ?: "")
                        vipFaqObservableList.add(VipFaqItem(this, vipFaqData))
                    }
                }
            }, { })
    }




    fun userRightsRecord(page: Int, rightsType: String) {
        this.rightsType = rightsType
        // Parameters are sent as strings, so for example page 2 with type "3" sends currentPage
        // "2", pageSize "20" and rightsType "3".
        val map = linkedMapOf(Pair("currentPage", page.toString()), Pair("pageSize", "20"), Pair("rightsType", rightsType))
        CommonController.getInstance().postNoProgressDialogFix("http://restapi.example/prop/userRightsRecord", map, UserRightsRecordResp::class.java) { response ->
            val res = response as UserRightsRecordResp
            if (res.code == 1) {
                obRecord.set(res.data?.records?.firstOrNull())
                val recordObList = res.data?.records?.firstOrNull()?.recordJobList
                val recordResumeList = res.data?.records?.firstOrNull()?.recordResumeList
                // Here rightsType is the method parameter, not the field. For example "3" skips
                // recordJobList and maps recordResumeList through the named resume argument.
                if (rightsType == "1" || rightsType == "2") {
                    recordObList?.let {
                        recordObservableList.addAll(it.map {
                            VipUsedRecordItemViewModel(this, it)
                        })
                    }
                } else {
                    recordResumeList?.let {
                        recordObservableList.addAll(it.map {
                            VipUsedRecordItemViewModel(this, resume = it)
                        })
                    }
                }
            }
        }
    }

    fun getCompanyInfo() {
        val map = LinkedHashMap<String, String>()
        // The uid is read from shared preferences under "dz_uid" and sent together with companyId.
        map["uid"] = SharedPreferenceUtil.getInfoString(getApplication<Application>(), "dz_uid")
        map["company_id"] = companyId
        CommonController.getInstance().postNoProgressDialogFix("http://php.example/FastRecruit/getCompanyInfo"
                , map, MyFragmentResp::class.java) { response ->
            val res = response as MyFragmentResp
            // This endpoint signals success through success == 1, not through code as the other
            // requests do.
            if (res.success == 1) {
                obIsVip.set(res.list.is_vip == 1)
                if(res.list.is_vip==1){
                    // The end time is shown after the label for "valid until", while non-VIP
                    // accounts get a "VIP not yet activated" message.
                    obVipEndTime.set("有效期至"+res.list.validity_end_time)
                }else{
                    obVipEndTime.set("尚未开通VIP")
                }


                // The raw is_vip flag and the end time are cached even when the account is not
                // VIP.
                cacheVip(res.list.is_vip)
                cacheVipEndTime(res.list.validity_end_time)

            }
        }

    }

    /**
     * Adds the same "valid until" label used in getCompanyInfo, this time to vipEndTime.
     */
    fun getParsedVipEndTime(): String {
        return "有效期至" + vipEndTime
    }


}
