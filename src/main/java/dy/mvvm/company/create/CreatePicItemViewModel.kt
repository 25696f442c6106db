/*
 * Represents one photo tile in the create-company photo list. Its delete command removes this item
 * from the parent view model's picObservableList, and the bound list view updates from that list.
 */
package dy.mvvm.company.create

import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class CreatePicItemViewModel(
        val viewModel: CreateCompanyViewModel,
        val path: String): ItemViewModel<CreateCompanyViewModel>(viewModel){

    val obShowAdd: ObservableField<Boolean> by lazy {
        ObservableField<Boolean>(true)
    }

    val clickDelete: BindingCommand<Any> by lazy {
        BindingCommand<Any>{
            viewModel.picObservableList.remove(this)
        }
    }
}
