/*
 * Share actions for an invite screen. Each share method shows a loading indicator, requests share
 * details with fixed channel and platform parameters, and hides the indicator in the callback. It
 * then turns the response into a CompatShareData and publishes it through liveShareData, so the
 * observing view can run the actual share. Any exception while converting the response is printed
 * and its message is sent to toastLive. activityShare separately reports a share with the company
 * id.
 */
package dy.mvvm.company.pullnew

import android.app.Application

import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import dy.api.Api
import dy.bean.JavaBaseBean
import dy.bean.ShareDetailResp
import dy.controller.CommonController
import dy.mvvm.base.AppViewModel
import dy.mvvm.data.CompatShareData

import io.reactivex.android.schedulers.AndroidSchedulers

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent

class PullNewViewModel(application: Application) : AppViewModel(application) {

    /**
     * A SingleLiveEvent delivers each share payload once, so an observer that subscribes again
     * does not replay an earlier share.
     */
    val liveShareData: SingleLiveEvent<CompatShareData> by lazy { SingleLiveEvent() }
    val clickDesc: BindingCommand<Any> by lazy {
        BindingCommand<Any>(BindingAction {
            startActivity(PullNewDescActivity::class.java)
        })
    }

    fun shareToMiniApp() {
        showLoading()
        // linkedMapOf keeps the parameters in insertion order.
        val map = linkedMapOf("channelType" to "appchannel", "platform" to "Android")
        CommonController.getInstance().getWithAKFix("https://restapi.example/jp/app/v1/share/shareActivityToMiniApp",
                map, ShareDetailResp::class.java, {
            hideLoading()
            try {
                // If the callback passes any other type, this cast throws ClassCastException,
                // which the catch below turns into a toast.
                val resp = it as ShareDetailResp
                // Wechat.NAME picks the friends platform, and the target mini-program id from the
                // response goes in as wxUserName.
                val data = CompatShareData(Wechat.NAME, resp.data.shareText,
                        resp.data.shareText, resp.data.url, resp.data.shareCoverImage, 11,
                        wxUserName = resp.data.targetAppletId)
                liveShareData.value = data
            } catch (e: Exception) {
                e.printStackTrace()
                toastLive.value = e.message
            }
        })
    }

    fun shareToPoster() {
        showLoading()
        val map = linkedMapOf("channelType" to "appchannel", "platform" to "Android")
        CommonController.getInstance().getWithAKFix("https://restapi.example/jp/app/v1/share/getShareActivityPoster",
                map, ShareDetailResp::class.java, {
            hideLoading()
            try {
                val resp = it as ShareDetailResp
                // The poster share takes only imageUrl from the response. Title and text are fixed
                // strings and the url is empty.
                val data = CompatShareData(WechatMoments.NAME, "当日急聘",
                        "分享内容", "", resp.data.imageUrl, 2, null, "")
                liveShareData.value = data
            } catch (e: Exception) {
                e.printStackTrace()
                toastLive.value = e.message
            }
        })
    }

    fun activityShare() {
        val params = hashMapOf("channelType" to "appchannel", "platform" to "Android",
                "shareUserId" to companyId)
        Api.getInstance()
                .activityShare(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t: JavaBaseBean? -> }) { t: Throwable -> t.printStackTrace() }
    }
}
