/*
 * Backs one editable product row in the company info editor: it seeds its picture from the
 * product's logo, removes itself from the parent's list on delete, and asks the parent for a
 * picture.
 */
package dy.mvvm.company.info

import androidx.databinding.ObservableField

import dy.mvvm.data.CompanyProduct

import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class EditCompanyProductItemViewModel(
    viewModel: EditCompanyInfoViewModel,
    val data: CompanyProduct?
) : ItemViewModel<EditCompanyInfoViewModel>(viewModel) {

    val obPic by lazy { ObservableField<String>()}

    val clickDel by lazy {
        BindingCommand<Any> {
            viewModel.productObservableList.remove(this)
        }
    }

    val clickAddPic by lazy {
        BindingCommand<Any> {
            // Hands the parent this row's own picture field, not its current value, through the
            // parent's live data.
            viewModel.liveAddProductPic.value=obPic
        }
    }

    init {
        data?.logo?.let {
            obPic.set(it)
        }
    }
}
