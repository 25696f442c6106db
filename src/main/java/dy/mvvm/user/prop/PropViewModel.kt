/*
 * Backs the prop screens: a home view, a purchase view and a three-tab list of owned props, all
 * bound through data-binding fields and single-fire events. The init block builds the three pager
 * items, and a successful prop use clears and reloads every one of them. On the purchase side,
 * getWalletAmount fills obAmount and then runs collectPayAmount, which derives obNeedPayAmount;
 * pay and clickPay depend on that value, so the wallet fetch has to finish first. Requests choose
 * user or company identifiers from isCompanyRole and report failures through toastLive.
 */
package dy.mvvm.user.prop

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.alibaba.fastjson.JSONObject
import com.zenroro.xiaomei.cp.R
import dy.api.Api
import dy.api.NetErrorAction
import dy.controller.CommonController
import dy.job.MainActivity
import dy.mvvm.base.AppViewModel
import dy.mvvm.company.pay.PayViewModel
import dy.mvvm.data.UserPropListRecord
import dy.util.AESUtilNew
import dy.util.ScreenManager
import dy.util.SharedPreferenceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.base.ViewModelFactory
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding
import java.util.Locale

class PropViewModel(application: Application) : AppViewModel(application) {


        private var selectPage: Int = 0

        fun setCurrentPage(position: Int) {
                selectPage = position
        }



        val homeClick by lazy { HomeClickProxy() }
        /**
         * Starts true; collectPayAmount later sets it to whether the wallet balance is above zero.
         */
        val showCharge by lazy { ObservableField(true) }

        val buyPropClick by lazy { BuyPropClickProxy() }
        /**
         * Amount still owed after the balance is applied, rounded to two decimals and never below
         * zero; stays 0.0 until the wallet fetch returns.
         */
        val obNeedPayAmount by lazy { ObservableField(0.0) }
        val obAmount by lazy { ObservableField(0.0) }
        val obProductAmount by lazy { ObservableField(1.0) }

        /**
         * Index written by clickSelectPayMethod from the layout.
         */
        val obPayMethodSelect by lazy { ObservableField(0) }
        val obCheckPrivacy by lazy { ObservableField(true) }
        /**
         * obShowDialog and obUserPropListRecord are posted together by userJobRights; userProps
         * reads the record afterwards.
         */
        val obShowDialog: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
        val obShowResumeRefresh: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
        private val obUserPropListRecord by lazy { SingleLiveEvent<UserPropListRecord>() }

        val live2Url by lazy { SingleLiveEvent<Any>() }

        /**
         * Created on first access through ViewModelFactory.create with this ViewModel's
         * application.
         */
        val payViewModel: PayViewModel by lazy {
                (ViewModelFactory.getInstance(application)).create(PayViewModel::class.java)
        }
        val obPagerObservableList by lazy { ObservableArrayList<UserMinePropPagerItem>() }
        /**
         * Binds each pager item to variable id 1 of pager_item_user_mine_prop.
         */
        val obPagerItemBinding by lazy { ItemBinding.of<UserMinePropPagerItem>(1, R.layout.pager_item_user_mine_prop) }

        val obAvaPropCount by lazy { ObservableField(0) }

        val livePaySuccess by lazy { SingleLiveEvent<Boolean>() }

        /**
         * Add order sets tab order: index 0 is "noUse", 1 is "using", 2 is "used".
         */
        init {
                obPagerObservableList.add(UserMinePropPagerItem(this, "noUse"))
                obPagerObservableList.add(UserMinePropPagerItem(this, "using"))
                obPagerObservableList.add(UserMinePropPagerItem(this, "used"))
        }

        /**
         * Because the block is lazy, it runs only on the first read of backHome: it opens
         * MainActivity, asks ScreenManager to pop all activities except UserBuyPropActivity, then
         * finishes; later reads do nothing.
         */
        val backHome by lazy {
                startActivity(MainActivity::class.java)
                ScreenManager.getScreenManager().popAllActivityExceptOne(UserBuyPropActivity::class.java)
                finish()
        }

        /**
         * Sends either an encrypted user_id or an encrypted company_id depending on role; only a
         * response with code 1 updates obAvaPropCount, anything else leaves the old count.
         */
        fun getAvailablePropsCount() {
                val params = HashMap<String, String>()
                if (!isCompanyRole()) {
                        params["user_id"] = AESUtilNew.encrypt(userId)
                } else {
                        params["company_id"] = AESUtilNew.encrypt(companyId)
                }

                Api.getInstance()
                        .getAvailablePropsCount(params)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                { resp ->
                                        if (resp.code == 1) {
                                                obAvaPropCount.set(resp.data)
                                        }
                                },
                                { t ->
                                        toastLive.value = t.message
                                        t.printStackTrace()
                                }
                        )
        }

        /**
         * The account id goes out as plain text here, and account_type follows the same role check
         * as the id.
         */
        fun getWalletAmount() {
                val params = linkedMapOf(
                        "account_id" to if (!isCompanyRole()) userId else companyId,
                        "account_type" to if (!isCompanyRole()) "user" else "company"
                )

                CommonController.getInstance()
                        .postNoProgressDialogFix(
                                "http://restapi.example/jp/v1/wallet/getWalletAmount",
                                params,
                                JSONObject::class.java
                        ) { resp ->
                                val data = (resp as JSONObject).getDouble("data")
                                // A missing "data" value counts as a zero balance, and the amount
                                // owed is recomputed straight away.
                                obAmount.set(data ?: 0.0)
                                collectPayAmount()
                        }
        }

        private fun collectPayAmount()
        {
                val holdVipPrice = 1.00
                val currentVipPrice = obAmount.get() ?: 0.0               // 现有余额

                //充值显示
                if (currentVipPrice > 0) {
                        showCharge.set(true)
                } else {
                        showCharge.set(false)
                }

                var needPayPrice =
                        String.format(Locale.US, "%.2f", holdVipPrice.minus(currentVipPrice))
                        .toDouble()

                if (needPayPrice < 0.0) {
                        needPayPrice = 0.0
                }
                obNeedPayAmount.set(needPayPrice)
        }

        fun pay() {
                // Buys only when the balance covers the whole price; the exact comparison holds
                // because collectPayAmount stores a literal 0.0 when clamping. For any other
                // amount this method does nothing.
                if (obNeedPayAmount.get() == 0.0) {
                        buyProps(true)
                }
        }


        fun buyProps(useAmount: Boolean) {
                showLoading()

                // Both account fields are overwritten by the role branch below; packageType and
                // propType are sent as fixed codes.
                val params = linkedMapOf(
                        "account_id" to AESUtilNew.encrypt(companyId),      //获取account_id
                        "account_type" to "company",                //获取account_type
                        "packageType" to "7",
                        "propType" to "3"                       //道具类型
                )

                if (!isCompanyRole()) {
                        // value为加密后的accountId
                        params["account_id"] = AESUtilNew.encrypt(userId)
                        params["account_type"] = "user"
                } else {
                        params["account_id"] = AESUtilNew.encrypt(companyId)
                        params["account_type"] = "company"
                }
                Api.getInstance()
                        .buyProps(params)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                { resp ->
                                        hideLoading()
                                        // A code of 1 passes useAmount on to livePaySuccess
                                        // observers; any other code shows the server's message.
                                        if (resp.code == 1) {
                                                livePaySuccess.value = useAmount
                                        } else {
                                                toastLive.value = resp.msg
                                        }
                                },
                                { t ->
                                        hideLoading()
                                        toastLive.value = t.message
                                        t.printStackTrace()
                                }
                        )
        }

    /**
     * postValue hands both values to the main thread later, so observers see them asynchronously.
     */
    fun userJobRights(userPropListRecord: UserPropListRecord) {
        obShowDialog.postValue(true)
        obUserPropListRecord.postValue(userPropListRecord)
    }

    /**
     * Reads the stored record with !!, so userJobRights must have posted a record before this
     * runs. The user id comes from SharedPreferences and not from the userId property, and
     * rightsType is sent as a fixed code.
     */
    fun userProps() {
        if (obUserPropListRecord != null) {
            val params = HashMap<String, String>()
            params["propId"] = obUserPropListRecord.value!!.propId
            params["userId"] =
                AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getApplication(), "userId"))
            SharedPreferenceUtil.getInfoString(getApplication(), "userId")
            params["rightsType"] = "5"
            Api.getInstance()
                .useJobRights(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    if (resp.code == 1) {
                        obShowResumeRefresh.postValue(true)
                        toastLive.value = "使用成功"
                        // Each tab is emptied and reloaded from page 0 with its own useStatus, so
                        // all three lists show the prop's new state.
                        for (item in obPagerObservableList) {
                            item.obObservableList.clear()
                            item.userPropsList(0, item.useStatus)
                        }
                    } else {
                        toastLive.value = resp.msg
                    }
                }, NetErrorAction { e -> })

        }
    }

        /**
         * Commands for the prop home layout, each opening one screen.
         */
        inner class HomeClickProxy {
                val clickMineProp by lazy {
                        BindingCommand<Any>(BindingAction {
                                startActivity(UserMinePropActivity::class.java)
                        })
                }

                val buy by lazy {
                        BindingCommand<Any>(BindingAction {
                                startActivity(UserBuyPropActivity::class.java)
                        })
                }
        }

        /**
         * Commands for the purchase layout; they only write this ViewModel's fields or call its
         * methods.
         */
        inner class BuyPropClickProxy {
                val clickSelectPayMethod: BindingCommand<Int> by lazy {
                        BindingCommand(BindingConsumer<Int> { integer -> obPayMethodSelect.set(integer) })
                }

                val clickCheckPrivacy by lazy {
                        BindingCommand<Any>(BindingAction {
                                // A null value counts as unchecked, so toggling from null gives
                                // true.
                                obCheckPrivacy.set(!(obCheckPrivacy.get() ?: false))
                        })
                }

                val clickPrivacy by lazy {
                        BindingCommand<Any>(BindingAction {
                                // Fires with no payload; the observer decides which agreement page
                                // to open.
                                live2Url.call()
                        })
                }

                val clickPay by lazy {
                        BindingCommand<Any>(BindingAction {
                                // Paying goes ahead only while the agreement box is ticked, and it
                                // starts ticked; otherwise a toast asks the user to read and
                                // accept the value-added service agreement.
                                if (obCheckPrivacy.get() == true ) {
                                        pay()
                                } else {
                                        toastLive.value = "请阅读并同意增值服务协议"
                                }
                        })
                }
        }

}
