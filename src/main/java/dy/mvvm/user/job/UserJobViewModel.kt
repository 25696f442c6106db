/*
 * Loads a batch of short jobs by their ids into an observable list whose rows are bound to
 * item_short_job, and starts a chat from a job. postChat chains two requests and shows a loading
 * indicator before the first. The first fetches the job's details and stores them in infoResp.
 * Only if that succeeds does the second check the chat between the user and the company, and the
 * pair of chat reply and job is then emitted once through liveChat.
 */
package dy.mvvm.user.job

import android.app.Application
import androidx.databinding.ObservableArrayList
import com.zenroro.xiaomei.cp.R
import dy.bean.CheckChatResp
import dy.bean.JobDetailResp
import dy.bean.JobListItem
import dy.bean.JobListResp
import dy.controller.CommonController
import dy.mvvm.base.AppViewModel
import dy.mvvm.user.item.ShortJobListItem
import dy.util.SharedPreferenceUtil
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding

class UserJobViewModel(application: Application) : AppViewModel(application) {
    var infoResp: JobDetailResp? = null

    val click2Position by lazy { BindingCommand<Any?>(BindingAction { onBackPressed() }) }

    /**
     * Rows are only appended, never cleared, so calling getShortJobList twice puts the second
     * batch after the first.
     */
    val shortJobObservableList by lazy { ObservableArrayList<ShortJobListItem>() }
    // 1：列表项布局中绑定的变量 id
    val shortJobItemBinding by lazy {
        ItemBinding.of<ShortJobListItem>(
            1,
            R.layout.item_short_job
        )
    }

    val liveChat by lazy { SingleLiveEvent<Pair<CheckChatResp, JobListItem>>() }
    val liveStartDetail by lazy { SingleLiveEvent<JobListItem>() }

    /**
     * jobIds is sent unchanged as "jobids", and the other filters are fixed: page "1", area and
     * position "0", empty district and keyword, order type "2". When success is not 1, nothing is
     * added and no message is shown.
     */
    fun getShortJobList(jobIds: String) {
        val jobListMapBuilder = linkedMapOf<String, String>()
        jobListMapBuilder["jobids"] = jobIds
        jobListMapBuilder["pageId"] = "1"
        jobListMapBuilder["area_id"] = "0"
        jobListMapBuilder["district_id"] = ""
        jobListMapBuilder["position_id"] = "0"
        jobListMapBuilder["keyword"] = ""
        jobListMapBuilder["order_type"] = "2"
        jobListMapBuilder["data_type"] = "v2"
        CommonController.getInstance().postNoProgressDialogFix(
            "http://api.example/FastRecruit/getJobListV2",
            jobListMapBuilder,
            JobListResp::class.java
        ) {
            (it as JobListResp).apply {
                if (success == 1) {
                    // Each row is built with this view model, so row bindings can call back into
                    // it.
                    shortJobObservableList.addAll(list.map { ShortJobListItem(this@UserJobViewModel, it) })
                }
            }
        }
    }

    fun postChat(jobListItem: JobListItem) {
        val jobInfoMapBuilder = linkedMapOf<String, String>()
        jobInfoMapBuilder["job_id"] = jobListItem.job_id
        jobInfoMapBuilder["merchant_id"] = jobListItem.merchant_id
        showLoading()
        CommonController.getInstance().postFix(
            "http://api.example/UserV3/getJobInfoForIM",
            jobInfoMapBuilder,
            JobDetailResp::class.java
        ) {
            val jobDetailResp = it as JobDetailResp
            // Stored before success is checked, so infoResp holds the latest reply even when it
            // reports failure.
            infoResp = jobDetailResp
            if (jobDetailResp.success == 1) {
                val checkChatMapBuilder = linkedMapOf<String, String>()
                // The sender id is "dy" plus the stored userId and the receiver id is "dz" plus
                // company_id; userId 42 and company_id 7 give "dy42" and "dz7".
                checkChatMapBuilder["from_user_id"] =
                    "dy" + SharedPreferenceUtil.getInfoString(getApplication<Application>(), "userId")
                checkChatMapBuilder["to_user_id"] = "dz" + jobListItem.company_id
                checkChatMapBuilder["job_id"] = jobListItem.job_id
                CommonController.getInstance().postNoProgressDialogFix(
                    "http://api.example/FastRecruit/checkEasemobMsgByUSERV2",
                    checkChatMapBuilder,
                    CheckChatResp::class.java
                ) {
                    hideLoading()
                    // The tapped job travels with the reply, so the observer has both without
                    // further lookups.
                    liveChat.postValue((it as CheckChatResp) to jobListItem)
                }
            } else {
                // Loading is hidden here because the chat check is skipped on this branch.
                toastLive.value = jobDetailResp.error
                hideLoading()
            }
        }
    }
}
