/*
 * Runs the invite screen. Tapping invite opens a share chooser and calls activityShare, and the
 * chosen channel asks the view model to prepare share data. Each non-null value posted to
 * liveShareData is shared through OldShareCompat, with this activity as the platform listener. A
 * loading dialog is shown before each share and dismissed by whichever of the three callbacks
 * arrives, and each callback also posts a toast.
 */
package dy.mvvm.company.pullnew

import android.os.Bundle

import androidx.lifecycle.Observer

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.blankj.utilcode.util.BarUtils
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.ActivityPullNewHomeBinding
import com.peldavik.base.ui.toast.LoadingDialog

import dy.mvvm.base.AppActivity
import dy.mvvm.company.mine.OldShareCompat
import dy.mvvm.company.vip.VipActivity

class PullNewHomeActivity : AppActivity<ActivityPullNewHomeBinding, PullNewViewModel>(),
    PlatformActionListener {
    /**
     * Created lazily on first show and reused for every share.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    override fun initStatusBar() {
        super.initStatusBar()
        BarUtils.transparentStatusBar(this)
    }

    override fun initData() {
        super.initData()
        binding.vInvite.setOnClickListener {
            OldShareCompat.shareByChoose(this) { onChooseShare(it) }
            // activityShare runs as soon as the chooser opens, before and regardless of any
            // channel being picked.
            viewModel.activityShare()
        }
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.vReady.setOnClickListener { startActivity(VipActivity::class.java) }

    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.liveShareData.observe(this, Observer { data ->
            data ?: return@Observer
            loadingDialog.show()
            OldShareCompat.sharePlatform(data, this)
        })


    }

    /**
     * Any type other than the two listed is ignored, so no share data is requested.
     */
    private fun onChooseShare(type: String) {
        if (type == "wechat") {
            viewModel.shareToMiniApp()
        } else if (type == "wechat_moment") {
            viewModel.shareToPoster()
        }
    }

    override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
        loadingDialog.dismiss()
        viewModel.toastLive.value = "分享完成"
    }

    override fun onError(p0: Platform?, p1: Int, p2: Throwable?) {
        loadingDialog.dismiss()
        viewModel.toastLive.value = "分享失败:" + p2?.message
    }

    override fun onCancel(p0: Platform?, p1: Int) {
        loadingDialog.dismiss()
        viewModel.toastLive.value = "分享取消"
    }

    override fun onResume() {
        super.onResume()

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_pull_new_home
    }

    override fun initVariableId(): Int {
        return 2
    }

}
