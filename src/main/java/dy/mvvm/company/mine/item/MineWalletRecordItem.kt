/*
 * Models one month of wallet changes. The constructor wraps each WalletChange of the given
 * WalletMonth in a MineWalletRecordDetailItem and fills observableList once, and itemBinding lays
 * out each row with item_wallet_record_detail.
 */
package dy.mvvm.company.mine.item

import androidx.databinding.ObservableArrayList
import com.zenroro.xiaomei.cp.R
import dy.mvvm.company.mine.MineWalletViewModel
import dy.mvvm.data.WalletChange
import dy.mvvm.data.WalletMonth
import me.goldze.mvvmhabit.base.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class MineWalletRecordItem(viewModel:MineWalletViewModel, val data:WalletMonth) : ItemViewModel<MineWalletViewModel>(viewModel) {
    val observableList:ObservableArrayList<MineWalletRecordDetailItem> by lazy {
        ObservableArrayList<MineWalletRecordDetailItem>()
    }

    val itemBinding:ItemBinding<MineWalletRecordDetailItem> by lazy {
        ItemBinding.of<MineWalletRecordDetailItem>(1,R.layout.item_wallet_record_detail)
    }

    init {
        observableList.addAll(data.walletChangeList.map { MineWalletRecordDetailItem(viewModel,it) })
    }


    /**
     * Has no logic of its own; it only exposes its WalletChange and the parent view model for
     * binding.
     */
    class MineWalletRecordDetailItem(viewModel:MineWalletViewModel, val data:WalletChange) : ItemViewModel<MineWalletViewModel>(viewModel) {

    }
}
