/*
 * Shows a bottom dialog that lists FAQ entries and reports the user's choice through onItem. The
 * constructor wraps each FaqData in an item view model that holds the dialog and its entry.
 * Tapping an item passes that entry to onItem and closes the dialog. The transfer command asks the
 * Api whether a switch to manual service is available. On code 1 it builds a synthetic FaqData,
 * passes it to onItem and closes; any other code shows the server error in a toast and leaves the
 * dialog open.
 */
package dy.mvvm.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import com.alibaba.fastjson.JSONObject
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.DialogServiceQuestionBinding
import dy.api.Api
import dy.mvvm.data.FaqData
import dy.view.dialog.DialogBottom
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.tatarka.bindingcollectionadapter2.ItemBinding

class ServiceQuestionDialog(
    context: Context,
    faqList: List<FaqData>,
    val onItem: (FaqData) -> Unit
) : DialogBottom<Any>(context, R.layout.dialog_service_question) {
    val observableList by lazy { ObservableArrayList<DialogServiceQuestionItemViewModel>() }

    // 1 is the generated data binding variable id for the item layout
    val itemBinding by lazy {
        ItemBinding.of<DialogServiceQuestionItemViewModel>(1, R.layout.item_cs_faq)
    }

    override fun initContent(layoutId: Int): View {
        // The layout is inflated with no parent, and its root is returned for DialogBottom to
        // host.
        val binding: DialogServiceQuestionBinding = DataBindingUtil.inflate(
            LayoutInflater.from(
                mContext
            ), layoutId, null, false
        )
        // 2 is the generated data binding variable id for this dialog
        binding.setVariable(2, this)
        return binding.root
    }

    init {
        // The list is filled once, in faqList order, and an empty faqList leaves it empty.
        observableList.addAll(faqList.map { DialogServiceQuestionItemViewModel(this, it) })
    }

    class DialogServiceQuestionItemViewModel(
        val dialog: ServiceQuestionDialog,
        val data: FaqData,
    ) {
        val clickItem by lazy {
            BindingCommand<Any>({
                // onItem runs before dismiss, so the caller gets the entry while the dialog is
                // still showing.
                dialog.onItem(data)
                dialog.dismiss()
            })
        }
    }

    val clickClose by lazy {
        BindingCommand<Any>({
            dismiss()
        })
    }

    val clickTrans by lazy {
        BindingCommand<Any>({
            transService()
        })
    }

    private fun transService() {
        // Results are observed on the main thread because both branches show toasts or dismiss the
        // dialog.
        Api.getInstance().checkTransToManual()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 1) {
                    var answer: String
                    // For example, with isSwitchLabor false, day D, startTime S and endTime E, the
                    // answer is the service-hours prefix followed by "D S-E".
                    if ((it.data as JSONObject).getBoolean("isSwitchLabor")) {
                        answer = "转接中..."
                    } else {
                        answer =
                            "人工客服服务时间：" + (it.data as JSONObject).getString("day") + " " + (it.data as JSONObject).getString(
                                "startTime"
                            ) + "-" + (it.data as JSONObject).getString("endTime")
                    }
                    val faqData = FaqData()
                    faqData.question = "找不到我的问题，转人工"
                    faqData.answer = answer
                    onItem(faqData)
                    dismiss()
                } else {
                    Toast.makeText(mContext, it.error, Toast.LENGTH_SHORT).show()
                }
            }, {
                // A failed request is logged and reported to the user, and the dialog stays open.
                it.printStackTrace()
                Toast.makeText(mContext, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show()
            })
    }
}
