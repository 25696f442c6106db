/*
 * Reuses CompanyInfoViewModel's loading and address calls. It adds an item binding that draws each
 * address item with the edit-address layout.
 */
package dy.mvvm.company.info

import android.app.Application
import com.zenroro.xiaomei.cp.R
import me.tatarka.bindingcollectionadapter2.ItemBinding

class CompanyEditAddressViewModel(application: Application) :
    CompanyInfoViewModel(application) {

    val addressEditItemBinding: ItemBinding<CompanyInfoAddressItemViewModel> by lazy {
        ItemBinding.of<CompanyInfoAddressItemViewModel>(
            1,
            R.layout.item_company_edit_address
        )
    }

}
