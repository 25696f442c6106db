/*
 * Holds the wallet screen state: the pager items, whether the charge entry is shown, and the
 * loaded balance. The constructor fills the pager list and the charge flag. getWalletAmount
 * derives the account id and type from the stored "is_dz" flag and writes the response's "data"
 * value into obAmount. clickCharge opens MineChargeActivity.
 */
package dy.mvvm.company.mine

import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField

import com.alibaba.fastjson.JSONObject

import dy.controller.CommonController
import dy.mvvm.base.AppViewModel
import dy.mvvm.company.mine.item.MineWalletPagerItem
import dy.mvvm.company.pay.MineChargeActivity
import dy.util.SharedPreferenceUtil

import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.tatarka.bindingcollectionadapter2.ItemBinding

class MineWalletViewModel : AppViewModel {
    /**
     * The order comes from the two constructor adds and must stay aligned with the activity's
     * title indexes.
     */
    val obPagerObservableList by lazy { ObservableArrayList<MineWalletPagerItem>() }
    /**
     * Stays false until the constructor copies isCompanyRole into it.
     */
    val obShowCharge by lazy { ObservableField<Boolean>(false) }
    val obPagerItemBinding by lazy { ItemBinding.of<MineWalletPagerItem>(1, com.zenroro.xiaomei.cp.R.layout.pager_item_mine_wallet) }
    val obAmount by lazy { ObservableField<Double>(0.0) }

    constructor(application: Application) : super(application) {
        obPagerObservableList.add(MineWalletPagerItem(this, 2))
        obPagerObservableList.add(MineWalletPagerItem(this, 1))
        obShowCharge.set(isCompanyRole)
    }

    val clickCharge by lazy { BindingCommand<Any>{ startActivity(MineChargeActivity::class.java) } }

    /**
     * Only a success callback is passed, so obAmount changes only on success and otherwise keeps
     * its previous value (0.0 at first).
     */
    fun getWalletAmount() {
        val params = linkedMapOf<String, String>(
            "account_id" to getAccountId(),
            "account_type" to getAccountType()
        )
        CommonController.getInstance().postNoProgressDialogFix("http://restapi.example/jp/v1/wallet/getWalletAmount", params,
            JSONObject::class.java,
            { result ->
                val amount = (result as JSONObject).getDouble("data")
                obAmount.set(amount)
            })

    }

    private fun getAccountType(): String {
        // getAccountType and getAccountId read the same flag, so a true value pairs the company id
        // with "company" and a false value pairs the user id with "user".
        return if(SharedPreferenceUtil.getInfoBoolean(getApplication<Application>(), "is_dz", false)) "company" else "user"
    }

    private fun getAccountId(): String {
        return if(SharedPreferenceUtil.getInfoBoolean(getApplication<Application>(), "is_dz", false)) getCompanyId() else getUserId()
    }


}
