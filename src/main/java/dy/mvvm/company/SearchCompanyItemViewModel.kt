/*
 * Shows one company from a search result list. The company name is turned into HTML that wraps the
 * first occurrence of the search text in an orange font tag, and the parsed result is published
 * through obText. A tap passes this item back to the parent EditMineCompanyViewModel through
 * chooseSearchCompany.
 */
package dy.mvvm.company

import android.text.Html
import android.text.Spanned

import androidx.databinding.ObservableField

import dy.mvvm.data.CompanyInfoData

import me.goldze.mvvmhabit.base.ItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class SearchCompanyItemViewModel(
    viewModel: EditMineCompanyViewModel,
    searchText: String,
    val searchCompanyData: CompanyInfoData
) :
    ItemViewModel<EditMineCompanyViewModel>(viewModel) {

    val obText: ObservableField<Spanned> by lazy {
        ObservableField()
    }

    val clickItem: BindingCommand<Any> by lazy {
        BindingCommand<Any>({
            viewModel.chooseSearchCompany(this)
        })
    }

    init {
        val searchName: String = searchCompanyData.name
        val stringBuilder = StringBuilder()
        // Only the first match is highlighted. For the name "AB Tech AB" and the search "AB",
        // startIndex is 0 and endIndex is 2, which gives "<font…>AB</font> Tech AB". An empty
        // search text matches at 0, so the tag wraps nothing and the whole name follows it.
        if (searchName.contains(searchText)) {
            val startIndex = searchName.indexOf(searchText)
            val endIndex = searchText.length + startIndex

            val startText = searchName.substring(0, startIndex)
            val endText = searchName.substring(endIndex, searchName.length)
            stringBuilder.append(startText)
            stringBuilder.append("<font color='#FF7300'>")
            stringBuilder.append(searchText)
            stringBuilder.append("</font>")
            stringBuilder.append(endText)

        } else {
            stringBuilder.append(searchName)
        }

        obText.set(Html.fromHtml(stringBuilder.toString()))
    }

}
