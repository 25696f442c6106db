/*
 * Wraps one NewsData as a list item. Its click command hands that same item to the parent view
 * model's liveStartLink.
 */
package dy.mvvm.company.found

import dy.mvvm.data.NewsData
import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class FoundItem(
        viewModel: CompanyFoundViewModel,
        val data: NewsData
) : ItemViewModel<CompanyFoundViewModel>(viewModel) {
    val clickItem: BindingCommand<Any> by lazy {
        BindingCommand {
            viewModel.liveStartLink.value = data
        }
    }
}
