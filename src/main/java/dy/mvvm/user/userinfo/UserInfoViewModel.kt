/*
 * Loads the signed-in person's profile, lets them choose a name display mode and saves that
 * choice. loadData posts the stored uid and, when the success flag is 1, publishes the returned
 * record and maps its is_show_name value into obNameShow. The click command writes the chosen mode
 * into the same field, and clickSaveInfo sends it along with an encrypted account id. Save results
 * reach the view through toastLive.
 */
package dy.mvvm.user.userinfo

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableField
import com.alibaba.fastjson.JSONObject
import dy.api.Api
import dy.bean.JavaBaseBean
import dy.bean.MyFragmentData
import dy.bean.MyFragmentResp
import dy.controller.CommonController
import dy.mvvm.base.AppViewModel
import dy.util.AESUtilNew
import dy.util.SharedPreferenceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer

class UserInfoViewModel(application: Application) : AppViewModel(application) {
    val obNameShow by lazy { ObservableField<Int>(0) }
    val obPersonInfo by lazy { ObservableField<MyFragmentData>() }

    fun loadData() {
        val params = LinkedHashMap<String, String>()
        params["uid"] = SharedPreferenceUtil.getInfoString(getApplication<Application>(), "dz_uid")
        CommonController.getInstance().postFix("http://api.example/FastRecruit/getCompanyPersonalInfo", params, MyFragmentResp::class.java) {
            val resp = it as MyFragmentResp
            if (resp.success == 1) {
                obPersonInfo.set(resp.list)
                // Values other than "1" or "2" leave obNameShow at its previous value, which
                // starts at 0.
                if (resp.list.is_show_name == "1") {
                    obNameShow.set(1)
                } else if (resp.list.is_show_name == "2") {
                    obNameShow.set(2)
                }
            }
        }
    }

    val clickNameShow by lazy {
        BindingCommand(BindingConsumer<Int> {
            obNameShow.set(it)
        })
    }

    val clickSaveInfo by lazy { BindingCommand<Any>(BindingAction {
        saveInfo()
    }) }

    @SuppressLint("CheckResult")
    private fun saveInfo() {
        // Any mode other than 1 is saved as 2, including the initial 0, so an untouched choice
        // sends "2".
        var showType = 2
        if (obNameShow.get() == 1) {
            showType = 1
        }
        val jsonObject = JSONObject()
        // The is_dz flag picks which stored id is encrypted and which account_type goes with it;
        // an encryption failure is rethrown unchecked and stops the save.
        if (SharedPreferenceUtil.getInfoBoolean(getApplication<Application>(), "is_dz", false)) {
            try {
                jsonObject.put("account_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getApplication<Application>(), "companyid")))
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
            jsonObject.put("account_type", "company")
        } else {
            try {
                jsonObject.put("account_id", AESUtilNew.encrypt(SharedPreferenceUtil.getInfoString(getApplication<Application>(), "userId")))
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
            jsonObject.put("account_type", "user")
        }
        jsonObject.put("isShowName", showType.toString())
        // Results are delivered on the main thread so toastLive can be set directly; on error the
        // toast shows the throwable's message instead.
        Api.getInstance().updateNotice(jsonObject).observeOn(AndroidSchedulers.mainThread()).subscribe({ t: JavaBaseBean? ->
            if (t!!.code == 1) {
                toastLive.value = "保存成功"
            } else {
                toastLive.value = "保存失败"
            }
        }) { throwable: Throwable ->
            toastLive.setValue(throwable.message)
            throwable.printStackTrace()
        }
    }
}
