/*
 * Row model holding one album image string for a list.
 */
package dy.mvvm.company.info

import me.goldze.mvvmhabit.base.ItemViewModel

class CompanyInfoPicItemViewModel(viewModel: CompanyInfoViewModel,val companyAlbum:String) : ItemViewModel<CompanyInfoViewModel>(viewModel){

}
