/*
 * Loads and shows short jobs for ids passed in by start. initData joins the ids into one
 * comma-separated string and asks the view model for the list. The observers then open a chat or a
 * job detail from view model events.
 */
package dy.mvvm.user.job

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.zenroro.xiaomei.cp.R
import dy.huanxin.ui.ChatActivity
import dy.job.JobDetailActivityNewFrist
import dy.mvvm.base.AppActivity
import dy.util.MentionUtil
import java.io.Serializable
import java.util.ArrayList

class ShortJobListActivity : AppActivity<ViewDataBinding, UserJobViewModel>() {


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_short_job_list
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initData() {
        super.initData()

        // The safe cast checks only that the extra is a List, not its element type. A missing or
        // non-list extra makes ids null, and nothing is requested.
        val ids = intent.getSerializableExtra("ids") as? List<Number>
        ids?.run {
            // An empty list skips the request, which also keeps deleteCharAt off an empty builder.
            if (this.isNotEmpty()) {
                val builder = StringBuilder()
                this.forEach {
                    builder.append(it.toInt())
                    builder.append(",")
                }
                // Example: ids [12, 7, 30] build "12,7,30,", and dropping the last char gives
                // "12,7,30".
                builder.deleteCharAt(builder.lastIndex)
                viewModel.getShortJobList(builder.toString())
            }
        }

    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.liveChat.observe(this, Observer {
            val check = it.first
            val data = it.second
            // A success of 1 opens the chat, with a greeting if check.list is present. A success
            // of 2 opens it carrying the error text. Any other value only shows the error as a
            // toast.
            if (check.success == 1) {
                val intent = Intent(this, ChatActivity::class.java)
                intent.putExtra("userId", "dz" + data.company_id)
                intent.putExtra("nickName", data.company_info.true_name)
                if (check.list != null) {
                    intent.putExtra("extra_say_hello", check.list.hello_msg)
                }
                // This throws if infoResp has not been set when the chat result arrives.
                intent.putExtra("exitra_job_info", viewModel.infoResp!!.list as Serializable)
                startActivity(intent)
            } else if (check.success == 2) {
                val intent = Intent(this, ChatActivity::class.java)
                intent.putExtra("userId", "dz" + data.company_id)
                intent.putExtra("nickName", data.company_info.true_name)
                intent.putExtra("exitra_job_info", viewModel.infoResp!!.list as Serializable)
                intent.putExtra("error", check.error)
                startActivity(intent)
            } else {
                MentionUtil.showToast(this, check.error)
            }
        })
        viewModel.liveStartDetail.observe(this) {
            val intent = Intent(this, JobDetailActivityNewFrist::class.java)
            // A null item still launches the detail screen, with null extras.
            intent.putExtra("jobId", it?.job_id)
            intent.putExtra("merchant_id", it?.merchant_id)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Passes the ArrayList as a Serializable under "ids", which initData reads back as a List.
         */
        fun start(context: Context, jobIds: ArrayList<Int>) {
            context.startActivity(
                Intent(context, ShortJobListActivity::class.java).putExtra(
                    "ids",
                    jobIds as Serializable
                )
            )
        }
    }

}
