/*
 * One picture entry in the company-editing list: it holds the image path, and its delete command
 * removes this entry from the parent view model's picture list.
 */
package dy.mvvm.company

import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class EditMineCompanyPicItemViewModel(viewModel: EditMineCompanyViewModel, val path: String)
    : ItemViewModel<EditMineCompanyViewModel>(viewModel) {
    val viewModel: EditMineCompanyViewModel = viewModel
    val obShowAdd by lazy { ObservableField(true) }
    val clickDelete by lazy { BindingCommand<Any>{
            viewModel.picObservableList.remove(this)
    } }
}
