/*
 * Wraps one purchasable prop package. Tapping it stores its position as the view model's selected
 * package position, so the selection lives in the shared view model.
 */
package dy.mvvm.company.prop.item

import dy.mvvm.company.prop.PropViewModel
import dy.mvvm.data.PropsListDTO

import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class PropPackageBuyItem(
    viewModel: PropViewModel,
    val propDto: PropsListDTO,
    val position : Int
) : ItemViewModel<PropViewModel>(viewModel) {
    val viewModel : PropViewModel = viewModel

    val clickItem : BindingCommand<Any> by lazy {
        BindingCommand<Any>({
            viewModel.obSelectPropPackagePosition.set(position)
        })
    }
}
