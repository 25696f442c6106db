/*
 * Row model for one address in the edit screen, labelled by its list index, with a delete command.
 */
package dy.mvvm.company.info

import dy.mvvm.data.CompanyAddressData
import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

class EditCompanyAddressItemViewModel(viewModel: EditCompanyInfoViewModel,val position:Int,val data:CompanyAddressData) : ItemViewModel<EditCompanyInfoViewModel>(viewModel){
    val clickDel by lazy {
        BindingCommand<Any>(BindingAction {
            // In a Kotlin lambda, this is the row itself, so the row removes itself from the
            // parent's list.
            viewModel.addressObservableList.remove(this)
        })
    }
    val parsedPosition: String
        get() = "地址${position+1}"
}
