/*
 * List item for one FAQ entry: it holds the entry data and an observable flag that a bound click
 * command flips to show or hide the answer.
 */
package dy.mvvm.company.vip.item

import androidx.databinding.ObservableField

import dy.mvvm.company.vip.VipViewModel
import dy.mvvm.data.VipFaqData

import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * 会员：常见问题条目
 */
class VipFaqItem(viewModel: VipViewModel, val data: VipFaqData) :
    ItemViewModel<VipViewModel>(viewModel) {

    /**
     * Starts false, so the answer stays hidden until the first click.
     */
    val obShowAnswer: ObservableField<Boolean> by lazy {
        ObservableField(false)
    }
    val clickToggleAnswer: BindingCommand<Any> by lazy {
        BindingCommand<Any>(BindingAction {
            // The !! depends on the field holding a non-null value, which the false start value
            // provides.
            obShowAnswer.set(!obShowAnswer.get()!!)
        })
    }
}
