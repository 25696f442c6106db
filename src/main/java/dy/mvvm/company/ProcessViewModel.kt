/*
 * Backs a pending-review notice screen. clickHome fires uc's onBackPressedEvent. The constructor
 * parses a fixed HTML text, with two spans colored orange through font tags, into a Spanned and
 * sets it on obDescText for binding.
 */
package dy.mvvm.company

import android.app.Application
import android.text.Html
import android.text.Spanned

import androidx.databinding.ObservableField

import dy.mvvm.base.AppViewModel

import me.goldze.mvvmhabit.binding.command.BindingCommand

class ProcessViewModel(application: Application) : AppViewModel(application) {

    val clickHome: BindingCommand<Any> by lazy {
        BindingCommand<Any>({
            uc.onBackPressedEvent.call()
        })
    }
    val obDescText: ObservableField<Spanned> by lazy {
        ObservableField()
    }

    init {
        val rawReq =
            "<font color='#FF7300'>*</font> 请耐心等待人工审核，审核将在一个工作日内完成，\n审核结果将通过短信告知，\n如有疑问，请拨打官方电话 <font color='#FF7300'>400 000 0000</font>"

        obDescText.set(Html.fromHtml(rawReq))
    }
}
