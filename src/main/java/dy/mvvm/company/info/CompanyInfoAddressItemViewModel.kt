/*
 * A list row for one company address: clicking the row flips its selected flag, the delete command
 * hands this row's address to the parent view model's delAddress, and on creation the row starts
 * selected if its merchant id appears in the parent's fromMerchantIds.
 */
package dy.mvvm.company.info

import androidx.databinding.ObservableField
import dy.mvvm.data.CompanyAddressData
import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

class CompanyInfoAddressItemViewModel(viewModel: CompanyInfoViewModel,val companyAddressData: CompanyAddressData) : ItemViewModel<CompanyInfoViewModel>(viewModel){
    val obAddressSelect:ObservableField<Boolean> by lazy {
        ObservableField<Boolean>(false)
    }
    val clickItem by lazy {
        BindingCommand<Any>(BindingAction {
            // A null flag counts as false, so the first click always selects.
            obAddressSelect.set(!(obAddressSelect.get() ?: false))
        })
    }
    val clickDel by lazy {
        BindingCommand<Any>(BindingAction {
            viewModel.delAddress(companyAddressData)
        })
    }
    init {
        // Preselect addresses whose merchant id is in the comma-separated list
        if(!viewModel.fromMerchantIds.isNullOrBlank()){
            // Ids must match a comma-separated entry exactly: with "3,12", id "12" is selected and
            // "1" is not.
            if(viewModel.fromMerchantIds.split(",").contains(companyAddressData.merchant_id)){
                obAddressSelect.set(true)
            }
        }
    }
}
