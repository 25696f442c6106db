/*
 * Backs the company-side "mine" screen. It exposes the company profile and recruiting statistics
 * as observable fields, plus a list of extra function tiles built once in init. Clicks either
 * start an activity directly or fire a payload-less SingleLiveEvent that the view must observe and
 * act on. Each tile carries a type string, which clickOtherFunc forwards to onClickOther for
 * dispatch. Every onResume sends both network requests again, and a callback writes its field only
 * when success equals 1, so a failed reply leaves the previous values shown.
 */
package dy.mvvm.company.mine

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField

import com.zenroro.xiaomei.cp.R

import dy.bean.MyFragmentData
import dy.bean.MyFragmentResp
import dy.bean.RecruitBaseResp
import dy.bean.RecruitStatisticsInfo
import dy.controller.CommonController
import dy.dz.ChangeInfoActivity
import dy.dz.RecruitPositionListActivity
import dy.job.HelpActivity
import dy.job.SettingActivity
import dy.mvvm.base.AppViewModel
import dy.mvvm.company.prop.PropHomeActivity
import dy.mvvm.company.vip.VipActivity
import dy.mvvm.data.CompanyMineFuncData
import dy.settings.JpAssistantActivity
import dy.util.SharedPreferenceUtil

import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding

class MineViewModel(application: Application) : AppViewModel(application) {
    /**
     * Filled once in init and never cleared, so it always holds the same five tiles in the order
     * listed there.
     */
    val otherFunObservableList: ObservableArrayList<CompanyMineFuncData> by lazy {
        ObservableArrayList()
    }
    val otherFunItemBinding: ItemBinding<CompanyMineFuncData> by lazy {
        ItemBinding.of<CompanyMineFuncData>(1, R.layout.item_mine_other_fun)
    }

    val obCompanyInfo: ObservableField<MyFragmentData> by lazy { ObservableField() }
    val obStatisticsInfo: ObservableField<RecruitStatisticsInfo> by lazy { ObservableField() }
    val liveChangeRole: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }
    val liveStartCompanyInfo: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }
    val liveStartMyResume: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }
    val liveShareFriend: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }
    val liveStartService: SingleLiveEvent<Any> by lazy { SingleLiveEvent() }

    val clickChangeRole: BindingCommand<Any> by lazy {
        BindingCommand {
            liveChangeRole.call()
        }
    }
    val clickSetting: BindingCommand<Any> by lazy {
        BindingCommand {
            startActivity(SettingActivity::class.java)
        }
    }
    val clickEditInfo: BindingCommand<Any> by lazy {
        BindingCommand {
            startActivity(ChangeInfoActivity::class.java)
        }
    }
    val clickVipUpgrade: BindingCommand<Any> by lazy {
        BindingCommand {
            startActivity(VipActivity::class.java)
        }
    }
    val clickPositionManager: BindingCommand<Any> by lazy {
        BindingCommand {
            startActivity(RecruitPositionListActivity::class.java)
        }
    }
    val clickCompanyInfo: BindingCommand<Any> by lazy {
        BindingCommand {
            liveStartCompanyInfo.call()
        }
    }
    val clickMyResume: BindingCommand<Any> by lazy {
        BindingCommand {
            liveStartMyResume.call()
        }
    }

    val clickProps: BindingCommand<Any> by lazy {
        BindingCommand {
            startActivity(PropHomeActivity::class.java)
        }
    }

    /**
     * Unlike the other commands this one is created eagerly. Because it is declared above init, it
     * already exists when init builds the tiles that receive this view model.
     */
    val clickOtherFunc: BindingCommand<String> =
        BindingCommand { type: String ->
            onClickOther(type)
        }

    val clickRecruitmentQa: BindingCommand<Any> by lazy {
        BindingCommand {
            startActivity(MineJobRecruitmentTipActivity::class.java)
        }
    }

    private fun onClickOther(funType: String) {
        // A type string with no matching branch is ignored and does nothing. "invite" and
        // "service" fire events for the view, while the other branches start activities directly.
        when (funType) {
            "wallet" -> startActivity(MineWalletActivity::class.java)
            "invite" -> liveShareFriend.call()
            "service" -> liveStartService.call()
            "question" -> startActivity(HelpActivity::class.java)
            "vip" -> startActivity(VipActivity::class.java)
            "fast" -> {
                startActivity(JpAssistantActivity::class.java)
            }
        }
    }

    init {
        // The type strings given here must match the branches in onClickOther, or the tile click
        // does nothing.
        for (data in listOf(
                        CompanyMineFuncData(this, "wallet", R.mipmap.ic_other_wallet, "我的钱包"),
                        CompanyMineFuncData(this, "vip", R.mipmap.ic_other_vip, "我的权益"),
                        CompanyMineFuncData(this, "service", R.mipmap.ic_other_service, "客服在线"),
                        CompanyMineFuncData(this, "question", R.mipmap.ic_other_qa, "常见问题"),
                        CompanyMineFuncData(this, "fast", R.mipmap.ic_other_fast, "极速招聘"),
                )
        ) {
            otherFunObservableList.add(data)
        }
    }

    override fun onResume() {
        // Both requests run on every resume without waiting on each other, so their callbacks may
        // arrive in either order.
        super.onResume()
        getCompanyInfo()
        getCompanyIndex()
    }



    /**
     * 公司信息
     */
    private fun getCompanyInfo() {
        val params = LinkedHashMap<String, String>()
        // The uid is read from shared preferences under "dz_uid" on each call rather than being
        // stored in the view model.
        params["uid"] = SharedPreferenceUtil.getInfoString(getApplication<Application>(), "dz_uid")
        params["company_id"] = getCompanyId()
        // The callback receives the parsed response untyped and casts it to the class passed in,
        // so the class argument and the cast must stay in step.
        CommonController.getInstance().postNoProgressDialogFix("https://api.recruit.example/FastRecruit/getCompanyInfo", params,
                MyFragmentResp::class.java) { any ->
            val resp = any as MyFragmentResp
            if (resp.success == 1) {
                obCompanyInfo.set(resp.list)
                // The VIP flag and its end time are cached from the same response that updates
                // obCompanyInfo.
                cacheVip(resp.list.is_vip)
                cacheVipEndTime(resp.list.validity_end_time)
            }
        }
    }

    /**
     * 招聘统计信息
     */
    private fun getCompanyIndex() {
        val params = LinkedHashMap<String, String>()
        params["company_id"] = getCompanyId()
        // The reply is handled like the company-info call, but only its nested statistics object
        // is published to the view.
        CommonController.getInstance().postFix("https://api.recruit.example/FastRecruit/getCompanyIndex", params,
                RecruitBaseResp::class.java) { any ->
            val resp = any as RecruitBaseResp
            if (resp.success == 1) {
                val statistics = resp.data.statistics
                obStatisticsInfo.set(statistics)
            }
        }
    }
}
