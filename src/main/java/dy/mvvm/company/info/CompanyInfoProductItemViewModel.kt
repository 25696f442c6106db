/*
 * Row model for one company product that exposes its parent view model as a public property.
 */
package dy.mvvm.company.info

import dy.mvvm.base.AppViewModel
import dy.mvvm.data.CompanyProduct
import me.goldze.mvvmhabit.base.ItemViewModel

class CompanyInfoProductItemViewModel(val viewModel: CompanyInfoViewModel, val companyProduct: CompanyProduct) :ItemViewModel<AppViewModel>
(viewModel){

}
