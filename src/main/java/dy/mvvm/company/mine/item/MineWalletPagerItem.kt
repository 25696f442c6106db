/*
 * Loads one page of wallet history. Constructing the item immediately posts a request built from
 * the view model's role and this item's pageType. The callback turns the month list of the first
 * returned record into MineWalletRecordItem rows, appends them to obObservableList, and
 * obItemBinding renders them.
 */
package dy.mvvm.company.mine.item

import androidx.databinding.ObservableArrayList
import com.zenroro.xiaomei.cp.R
import dy.controller.CommonController
import dy.mvvm.company.mine.MineWalletViewModel
import dy.mvvm.data.WalletDetailListResp
import me.goldze.mvvmhabit.base.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class MineWalletPagerItem(viewModel:MineWalletViewModel, val pageType:Int) : ItemViewModel<MineWalletViewModel>(viewModel) {
    val obObservableList:ObservableArrayList<MineWalletRecordItem> by lazy {
        ObservableArrayList<MineWalletRecordItem>()
    }

    val obItemBinding:ItemBinding<MineWalletRecordItem> by lazy {
        ItemBinding.of<MineWalletRecordItem>(1,R.layout.item_mine_wallet_record)
    }

    /**
     * Asks only for the first page (currentPage 0) with 30 entries; results are appended to the
     * list, which is never cleared here.
     */
    private fun getWalletDetailList(){
        var map = linkedMapOf<String,String>()
        map["account_id"] = getAccountId()
        map["account_type"] = getAccountType()
        map["changeType"] = pageType.toString()
        map["currentPage"] = 0.toString()
        map["pageSize"] = 30.toString()

        CommonController.getInstance().postNoProgressDialogFix("https://api.example/jp/v1/wallet/getWalletDetailList",map,
            WalletDetailListResp::class.java,{
                resp ->
                resp as WalletDetailListResp
                // A code other than 1 or an empty records list leaves the list unchanged; only
                // records[0] is read.
                if (resp.code == 1 && resp.data.records.isNotEmpty()) {
                    obObservableList.addAll(resp.data.records[0].walletMonthList.map {
                        MineWalletRecordItem(viewModel,it)
                    })
                }
            })
    }

    init {
        getWalletDetailList()
    }

    /**
     * With isCompanyRole true this gives "company" and getAccountId gives companyId; otherwise
     * "user" and userId.
     */
    private fun getAccountType():String{
        return if (viewModel.isCompanyRole) "company"  else "user"
    }

    private fun getAccountId():String{
        return if (viewModel.isCompanyRole) viewModel.companyId else viewModel.userId
    }

}
