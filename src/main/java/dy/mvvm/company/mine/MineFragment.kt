/*
 * Renders the company-side "mine" screen and turns its row clicks and view-model events into
 * navigation. The resume and focus rows check the stored login flag, then either open the
 * interview screen at tab 0 or 1 or fall back to code login. Live data events from MineViewModel
 * drive role switching, company or personal info, the service chat and sharing. Role switching
 * while logged in goes through the chat SDK logout, whose callback hops back to the UI thread
 * before it clears identity and resets the activity stack.
 */
package dy.mvvm.company.mine

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.hyphenate.EMCallBack
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.FragmentCompanyMineBinding
import com.peldavik.base.util.StringUtil

import dy.activity.ChangeActerActivity
import dy.activity.DemoHelper
import dy.activity.SplashActivity
import dy.dz.DzCheckCodeLoginActivity
import dy.dz.DzMyInfoActivity
import dy.dz.DzVisitantActivity
import dy.dz.InterviewActivityV2
import dy.huanxin.ui.ChatActivity
import dy.mvvm.base.AppFragment
import dy.mvvm.company.info.CompanyInfoActivity
import dy.mvvm.data.CompatShareData
import dy.util.LoadingViewManager
import dy.util.MentionUtil
import dy.util.ScreenManager
import dy.util.SharedPreferenceUtil

class MineFragment : AppFragment<FragmentCompanyMineBinding, MineViewModel>() {
    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_company_mine
    }

    override fun initVariableId(): Int {
        // data binding variable id of the view model
        return 2
    }

    override fun initData() {
        super.initData()
        binding.rlResume.setOnClickListener {
            // Reads the login flag straight from preferences with a default of false, so a missing
            // flag sends the user to code login.
            if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
                val mIntent = Intent(activity, InterviewActivityV2::class.java)
                // Tab index 0 selects the first page of the interview screen; the focus row below
                // passes 1 for the second.
                mIntent.putExtra("select_interview_position", 0)
                startActivity(mIntent)
            } else {
                startActivity(Intent(context, DzCheckCodeLoginActivity::class.java))
            }
        }

        binding.rlFocus.setOnClickListener {
            if (SharedPreferenceUtil.getInfoBoolean(context, "is_login", false)) {
                val mIntent = Intent(activity, InterviewActivityV2::class.java)
                mIntent.putExtra("select_interview_position", 1)
                startActivity(mIntent)
            } else {
                startActivity(Intent(context, DzCheckCodeLoginActivity::class.java))
            }
        }

        binding.rlVisitant.setOnClickListener {
            startActivity(Intent(activity, DzVisitantActivity::class.java))
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A logged-in user is first logged out of the chat SDK; otherwise the is_dz flag is set to
        // false and code login opens at once.
        viewModel.liveChangeRole.observe(this) {
            if (SharedPreferenceUtil.isLogin(requireContext())) {
                logout()
            } else {
                SharedPreferenceUtil.putInfoBoolean(requireContext(), "is_dz", false)
                startActivity(DzCheckCodeLoginActivity::class.java)
            }
        }

        viewModel.liveStartCompanyInfo.observe(this) {
            // With a non-blank stored company id, the company info screen receives that id plus a
            // "from" tag of "mine"; a blank or missing id opens the personal info screen instead.
            var companyId = SharedPreferenceUtil.getInfoString(requireContext(), "company_tal_id")
            if (StringUtil.isNotBlank(companyId)) {
                val intent = Intent(context, CompanyInfoActivity::class.java)
                val bundle = Bundle()
                bundle.putString("company_id", companyId)
                bundle.putString("from","mine")
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                startActivity(Intent(context, DzMyInfoActivity::class.java))
            }
        }

        viewModel.liveStartMyResume.observe(this) {
            val mIntent = Intent(requireContext(), InterviewActivityV2::class.java)
            mIntent.putExtra("select_interview_position", 0)
            startActivity(mIntent)
        }

        viewModel.liveStartService.observe(this) {
            val intent = Intent(activity, ChatActivity::class.java)
            // Fixed chat target and display name for the service conversation, so every user
            // reaches the same account.
            intent.putExtra("userId", "dy14370262")
            intent.putExtra("nickName", "示例小秘书")
            startActivity(intent)
        }

        viewModel.liveShareFriend.observe(this) {
            doShare()
        }
    }

    private fun doShare() {
        // The lambda receives the chosen platform key; any value other than "wechat" takes the
        // moments branch.
        OldShareCompat.shareByChoose(requireActivity()) {
            // The loading flag is set before the share data is built and cleared right after
            // sharePlatform returns, inside the same callback.
            viewModel.loadingLive.value = true
            // The app logo is decoded again on each share and attached as imgBitmap with share
            // type 4 on both branches.
            var bit = BitmapFactory.decodeResource(resources, R.mipmap.jp_logo)
            if (it == "wechat") {
                // Here the second and third arguments differ, while the moments branch passes one
                // combined string for both.
                OldShareCompat.sharePlatform(
                    CompatShareData(
                        Wechat.NAME,
                        "【示例】",
                        "招聘招人企业版",
                        "https://a.app.qq.com/o/simple.jsp?pkgname=com.zenroro.xiaomei.drjp",
                        shareType = 4,
                        imgBitmap = bit
                    ), null
                )
            } else {
                OldShareCompat.sharePlatform(
                    CompatShareData(
                        WechatMoments.NAME,
                        "【示例】，招聘招人企业版",
                        "【示例】，招聘招人企业版",
                        "https://a.app.qq.com/o/simple.jsp?pkgname=com.zenroro.xiaomei.drjp",
                        shareType = 4,
                        imgBitmap = bit
                    ), null
                )
            }
            viewModel.loadingLive.value = false
        }
    }

    private fun logout() {
        // The progress dialog shown here is dismissed in both the success and the error callback.
        LoadingViewManager.getProgressDialog(requireActivity())
        DemoHelper.getInstance().logout(false, object : EMCallBack {
            override fun onSuccess() {
                try {
                    // On success the callback's thread waits one second before the work moves to
                    // the UI thread.
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                requireActivity().runOnUiThread {
                    // Clears has_identity, opens the role chooser, then asks ScreenManager to pop
                    // every activity except SplashActivity.
                    SharedPreferenceUtil.putInfoBoolean(requireActivity(), "has_identity", false)
                    LoadingViewManager.dimissProgressDialog(requireActivity())
                    val intent = Intent(requireActivity(), ChangeActerActivity::class.java)
                    startActivity(intent)
                    ScreenManager.getScreenManager()
                        .popAllActivityExceptOne(SplashActivity::class.java)
                }
            }

            override fun onError(code: Int, message: String) {
                // Errors only dismiss the dialog and show a toast; preferences and navigation stay
                // as they were.
                activity!!.runOnUiThread {
                    LoadingViewManager.dimissProgressDialog(activity)
                    MentionUtil.showToast(activity, "unbind devicetokens failed")
                }
            }

            // Progress updates are ignored.
            override fun onProgress(progress: Int, status: String) {

            }
        })

    }

}
